package com.dorbebex.global.common.entities;

/**
 * One signed agreement sent to the agreement service: type, country, language and whether it was
 * agreed.
 */
public class SignatureInfo {
    private int agrType;
    private String country;
    private String language;
    private boolean isAgree;

    public void setAgrType(int agrType) {
        this.agrType = agrType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setIsAgree(boolean isAgree) {
        this.isAgree = isAgree;
    }
}
