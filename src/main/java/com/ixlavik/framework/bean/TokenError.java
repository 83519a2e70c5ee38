/*
 * Holds the result code from a server error body returned when a token check fails.
 */
package com.ixlavik.framework.bean;

/**
 * token校验失败时服务器返回的错误报文
 */
public class TokenError {

    /**
     * 错误码
     */
    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }
}
