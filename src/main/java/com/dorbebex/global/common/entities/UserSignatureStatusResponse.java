package com.dorbebex.global.common.entities;

/**
 * Reply of the old agreement query and signing calls; the tag tells which call it answers
 * (CheckAgreementSignRunnable.QUERY_TAG or UploadAgreementRunnable.SIGN_TAG) and error code -1
 * marks a failed call.
 */
public class UserSignatureStatusResponse {
    private int errorCode;
    private String tag;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
