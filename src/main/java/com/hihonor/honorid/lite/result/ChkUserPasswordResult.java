package com.hihonor.honorid.lite.result;

/**
 * Result of a password check: the ID token that the check page returns.
 */
public class ChkUserPasswordResult extends Result {
    private String idToken;

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
