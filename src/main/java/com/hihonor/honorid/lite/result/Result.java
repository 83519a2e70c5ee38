package com.hihonor.honorid.lite.result;

/**
 * Outcome of a lite SDK call: whether it succeeded, its status code (200 on success, -100 when
 * the user cancelled) and a status message.
 */
public class Result {
    private boolean successFlag;

    private int statusCode;

    private String statusMessage;

    public boolean isSuccessFlag() {
        return successFlag;
    }

    public void setSuccessFlag(boolean successFlag) {
        this.successFlag = successFlag;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{successFlag=" + successFlag + ", statusCode=" + statusCode
                + ", statusMessage=" + statusMessage + "}";
    }
}
