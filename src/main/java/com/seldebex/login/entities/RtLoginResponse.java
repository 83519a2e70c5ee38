package com.seldebex.login.entities;

/**
 * Reply of the shop's refresh-token login: the new session euid.
 */
public class RtLoginResponse {
    private boolean success;

    private int resultCode;

    private String euid;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getEuid() {
        return euid;
    }
}
