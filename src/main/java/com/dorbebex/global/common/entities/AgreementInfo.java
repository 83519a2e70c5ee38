package com.dorbebex.global.common.entities;

/**
 * One agreement of a country asked about or reported by the agreement service: its type (1025
 * user agreement, 1024 privacy policy), the country code and the branch.
 */
public class AgreementInfo {
    private int agrType;
    private String country;
    private int branchId;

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

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }
}
