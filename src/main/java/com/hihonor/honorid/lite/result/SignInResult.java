package com.hihonor.honorid.lite.result;

/**
 * Result of a sign-in: the authorization code, the account's region and the security level that
 * the sign-in page reached.
 */
public class SignInResult extends Result {
    private String authCode;

    private String regionCode;

    private String securityLevel;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getSecurityLevel() {
        return securityLevel;
    }

    public void setSecurityLevel(String securityLevel) {
        this.securityLevel = securityLevel;
    }
}
