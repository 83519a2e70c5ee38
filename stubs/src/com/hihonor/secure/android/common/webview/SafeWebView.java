/*
 * Stand-in for the vendor security library's SafeWebView (not served): a WebView that loads only
 * https URLs whose host is on its whitelist, and reports any other URL to its load callback.
 */
package com.hihonor.secure.android.common.webview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

public class SafeWebView extends WebView {
    private String[] whitelist = new String[0];

    private String[] pathWhitelist = new String[0];

    private WebViewLoadCallBack webViewLoadCallBack;

    public SafeWebView(Context context) {
        super(context);
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWhitelist(String[] whitelist) {
        this.whitelist = whitelist == null ? new String[0] : whitelist.clone();
    }

    /**
     * Entries are URL prefixes (scheme, host and path): a URL starting with one may load.
     */
    public void setWhitelistWithPath(String[] whitelist) {
        this.pathWhitelist = whitelist == null ? new String[0] : whitelist.clone();
    }

    /**
     * Null while no entry is set, so callers can tell "no whitelist yet".
     */
    public String[] getWhitelist() {
        return whitelist.length == 0 ? null : whitelist.clone();
    }

    public void setWebViewLoadCallBack(WebViewLoadCallBack callBack) {
        this.webViewLoadCallBack = callBack;
    }

    /**
     * The URL starts with an entry of the path whitelist, or its host is an entry of the whitelist,
     * or lies below one (an entry may be a full URL).
     */
    public boolean isWhiteListUrl(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String entry : pathWhitelist) {
            if (entry != null && !entry.trim().isEmpty() && url.startsWith(entry.trim())) {
                return true;
            }
        }
        for (String entry : whitelist) {
            if (entry == null || entry.trim().isEmpty()) {
                continue;
            }
            String allowed = entry.contains("://") ? Uri.parse(entry.trim()).getHost() : entry.trim();
            if (allowed != null && (host.equals(allowed) || host.endsWith("." + allowed))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells the load callback why url is refused; false when it may load.
     */
    public boolean onCheckError(WebView view, String url) {
        WebViewLoadCallBack.ErrorCode error = null;
        if (!isWhiteListUrl(url)) {
            error = WebViewLoadCallBack.ErrorCode.URL_NOT_IN_WHITE_LIST;
        } else if (url.startsWith("http://") && !isLocal(url)) {
            error = WebViewLoadCallBack.ErrorCode.HTTP_URL;
        }
        if (error != null && webViewLoadCallBack != null) {
            webViewLoadCallBack.onCheckError(url, error);
        }
        return error != null;
    }

    private static boolean isLocal(String url) {
        String host = Uri.parse(url).getHost();
        return "127.0.0.1".equals(host) || "localhost".equals(host);
    }

    @Override
    public void loadUrl(String url) {
        if (!onCheckError(this, url)) {
            super.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (!onCheckError(this, url)) {
            super.loadUrl(url, additionalHttpHeaders);
        }
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        if (!onCheckError(this, url)) {
            super.postUrl(url, postData);
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        setWebViewClient(client, false);
    }

    /**
     * The client sees only URLs that passed the whitelist check of loadUrl.
     */
    public void setWebViewClient(WebViewClient client, boolean enablePay) {
        super.setWebViewClient(client);
    }
}
