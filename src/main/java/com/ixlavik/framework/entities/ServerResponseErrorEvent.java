/*
 * Pairs the WebView whose page got an error reply from the server with the event, fixed at
 * construction.
 */
package com.ixlavik.framework.entities;

import android.webkit.WebView;

/**
 * 网页加载时服务器返回错误事件
 */
public class ServerResponseErrorEvent {

    /**
     * 出错的WebView
     */
    private WebView webView;

    public ServerResponseErrorEvent(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
