/*
 * Pairs a loading WebView with its load progress from 0 to 100. Both values are fixed at
 * construction.
 */
package com.ixlavik.framework.entities;

import android.webkit.WebView;

/**
 * 网页加载进度事件
 */
public class WebShowProgressEvent {

    /**
     * 加载中的WebView
     */
    private WebView webView;

    /**
     * 加载进度，0-100
     */
    private int progress;

    public WebShowProgressEvent(WebView webView, int progress) {
        this.webView = webView;
        this.progress = progress;
    }
}
