/*
 * WebView that switches the app language on construction. It wraps any non-null WebViewClient in
 * BaseWebViewClientWrapper. It loads or posts a URL only when URLUtil treats it as http or https,
 * and calls WebViewUtils.resumeWebView on this view before each accepted load. The two-argument
 * loadUrl can bypass that check.
 */
package com.ixlavik.framework.base;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixlavik.framework.utils.CommonUtils;

import java.util.Map;

/**
 * 封装WebView的设置和支持一些常用的独立的的方法
 *
 */
public class BaseWebView extends WebView {
    public BaseWebView(Context context) {
        super(context);
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    /**
     * 公共方法
     *
     * @param context
     */
    private void init(Context context) {
        // Runs in every constructor, after the superclass has been set up.
        CommonUtils.switchLanguage(context);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        if (client == null) {
            super.setWebViewClient(client);
        } else {
            // 将此处的客户端共用
            super.setWebViewClient(new BaseWebViewClientWrapper(client));
        }
    }

    /**
     * isLoadNoCheck 为true时不检查是否为网络地址，直接交给父类加载
     *
     * @param url
     */
    public void loadUrl(String url, boolean isLoadNoCheck) {
        if (!isLoadNoCheck) {
            loadUrl(url);
        } else {
            // Goes straight to WebView.loadUrl, so both the scheme check and the resumeWebView
            // call are skipped.
            super.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url) {
        // A rejected URL is dropped silently, and in that case resumeWebView is not called.
        if (URLUtil.isNetworkUrl(url)) {
            WebViewUtils.resumeWebView(this);
            super.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (URLUtil.isNetworkUrl(url)) {
            WebViewUtils.resumeWebView(this);
            super.loadUrl(url, additionalHttpHeaders);
        }
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        // Same filter as loadUrl, so POST bodies are sent only to http or https URLs.
        if (URLUtil.isNetworkUrl(url)) {
            WebViewUtils.resumeWebView(this);
            super.postUrl(url, postData);
        }
    }
}
