/*
 * A write-only request holder: each setter stores its string as given, with no validation, and the
 * class itself never reads any value back.
 */
package com.dorbebex.global.personalCenter.entities;

/**
 * Body of the priority (V-code) request, sent as JSON.
 */
public class VCodeRequest {
    private String country;
    private String lang;
    private String portal;
    private String version;
    /**
     * Both codes are kept as strings, so leading zeros survive intact.
     */
    private String priorityCode;
    private String verifyCode;

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setPortal(String portal) {
        this.portal = portal;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPriorityCode(String priorityCode) {
        this.priorityCode = priorityCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
