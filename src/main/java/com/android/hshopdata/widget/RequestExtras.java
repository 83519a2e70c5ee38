/*
 * Mutable holder of per-request options: a flag marking a CSRF-token request plus connect and read
 * timeouts, which stay false and 0 until set.
 */
package com.android.hshopdata.widget;

public class RequestExtras {
    private boolean isCSRFTokenRequest;
    private long connectTimeOut;
    private long readTimeOut;

    public boolean isCSRFTokenRequest() {
        return isCSRFTokenRequest;
    }

    public void setCSRFTokenRequest(boolean CSRFTokenRequest) {
        isCSRFTokenRequest = CSRFTokenRequest;
    }

    public long getConnectTimeOut() {
        return connectTimeOut;
    }

    public void setConnectTimeOut(long connectTimeOut) {
        this.connectTimeOut = connectTimeOut;
    }

    public long getReadTimeOut() {
        return readTimeOut;
    }

    public void setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
    }
}
