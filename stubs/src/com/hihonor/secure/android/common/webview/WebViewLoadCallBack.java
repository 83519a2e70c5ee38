/*
 * Stand-in for the vendor security library's WebViewLoadCallBack (not served).
 */
package com.hihonor.secure.android.common.webview;

public interface WebViewLoadCallBack {
    enum ErrorCode {
        URL_NOT_IN_WHITE_LIST,
        HTTP_URL
    }

    void onCheckError(String url, ErrorCode errorCode);
}
