/*
 * Plain holder for one agreement signing record: language, country, whether the user agreed, and
 * the integer sign type, agreement type and branch id. Setters store values as given, with no
 * checks.
 */
package com.dorbebex.global.home.entities;

/**
 * SignInfo协议签署信息
 */
public class SignInfo {
    private String language;
    /**
     * Defaults to false and the int fields to 0 until set, so a record that was never filled reads
     * as not agreed.
     */
    private boolean isAgree;
    private int signType;
    private int agrType;
    private String country;
    private int branchId;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isAgree() {
        return isAgree;
    }

    public void setAgree(boolean isAgree) {
        this.isAgree = isAgree;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public int getAgrType() {
        return agrType;
    }

    public void setAgrType(int agrType) {
        this.agrType = agrType;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getBranchId() {
        return branchId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }
}
