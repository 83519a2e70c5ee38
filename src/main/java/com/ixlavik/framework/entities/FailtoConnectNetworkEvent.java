/*
 * Pairs the WebView whose page load could not reach the network with the event, fixed at
 * construction.
 */
package com.ixlavik.framework.entities;

import android.webkit.WebView;

/**
 * 网页加载时网络连接失败事件
 */
public class FailtoConnectNetworkEvent {

    /**
     * 出错的WebView
     */
    private WebView webView;

    public FailtoConnectNetworkEvent(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
