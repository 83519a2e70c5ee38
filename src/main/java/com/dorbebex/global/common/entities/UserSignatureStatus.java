/*
 * Per-agreement signing record that adds language, version, signing time, two agreement flags,
 * latest version and a need-sign flag to the fields of AgreementInfo, with a plain getter and
 * setter for each.
 */
package com.dorbebex.global.common.entities;

public class UserSignatureStatus extends AgreementInfo {
    private String language;
    private long version;
    private long signTime; // 签署时间
    /**
     * agree and isAgree are independent fields. isAgree() and setAgree use agree, while
     * isIsAgree() and setIsAgree use isAgree. Setting one leaves the other unchanged.
     */
    private boolean agree;
    private boolean isAgree;
    //  最新协议版本号
    private long latestVersion;
    /**
     * 是否需要签署协议
     */
    private boolean needSign;


    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getSignTime() {
        return signTime;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public boolean isAgree() {
        return agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    public boolean isIsAgree() {
        return isAgree;
    }

    public void setIsAgree(boolean agree) {
        isAgree = agree;
    }

    public long getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(long latestVersion) {
        this.latestVersion = latestVersion;
    }

    public boolean isNeedSign() {
        return needSign;
    }

    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }
}
