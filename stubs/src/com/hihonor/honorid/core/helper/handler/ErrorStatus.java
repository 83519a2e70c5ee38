/*
 * Stand-in for the account SDK's ErrorStatus (not served): an error code with its reason, as the
 * sign-in handlers receive it.
 */
package com.hihonor.honorid.core.helper.handler;

public class ErrorStatus {
    private final int errorCode;

    private final String errorReason;

    public ErrorStatus(int errorCode, String errorReason) {
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorReason() {
        return errorReason;
    }
}
