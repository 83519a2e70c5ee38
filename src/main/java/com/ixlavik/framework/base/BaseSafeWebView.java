/*
 * WebView built on SafeWebView that, on construction, applies shared settings, loads a host
 * whitelist from shared preferences and installs a load callback. When a URL fails the whitelist
 * or is plain HTTP, that callback opens the URL in an external app and usually finishes the
 * hosting Activity. Client setters wrap non-null clients in BaseWebViewClientWrapper. The load
 * methods drop any URL that URLUtil does not treat as http or https.
 */
package com.ixlavik.framework.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.URLUtil;
import android.webkit.WebViewClient;

import com.android.logmaker.LogMaker;
import com.hihonor.secure.android.common.webview.SafeWebView;
import com.hihonor.secure.android.common.webview.WebViewLoadCallBack;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.SafeUriUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.Map;

/**
 * 封装WebView的设置和支持一些常用的独立的的方法
 *
 */
public class BaseSafeWebView extends SafeWebView {
    private static final String TAG = "BaseWebView";

    /**
     * Kept so initWebViewSettings and jump2SystemWebView can use it after construction.
     */
    private Context context;

    /**
     * Static, so it is shared by all instances. When the stored or passed list is empty, the array
     * from an earlier call is passed to setWhitelist again.
     */
    private static String[] whiteList;

    /**
     * Pipe-separated text form of the whitelist; initWhiteList(String) appends to it and re-splits
     * it.
     */
    private StringBuffer whiteListSb;

    private boolean isLiteHome;

    public BaseSafeWebView(Context context) {
        super(context);
        initAll(context);
    }

    public BaseSafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAll(context);
    }

    public BaseSafeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAll(context);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Null is passed through unwrapped, so a client can still be cleared.
        if (client == null) {
            super.setWebViewClient(client);
        } else {
            // 将此处的客户端共用
            super.setWebViewClient(new BaseWebViewClientWrapper(client), false);
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client, boolean enablePay) {
        if (client == null) {
            super.setWebViewClient(client, enablePay);
        } else {
            // 将此处的客户端共用
            super.setWebViewClient(new BaseWebViewClientWrapper(client), enablePay);
        }
    }

    /**
     * 公共方法
     *
     * @param context
     */
    private void initAll(Context context) {
        // The field must be set first, because initWebViewSettings reads it.
        this.context = context;
        initWebViewSettings();
        initWhiteList();
        initDefaultCallback();
        CommonUtils.switchLanguage(context);
    }

    private void initWebViewSettings() {
        WebViewUtils webViewUtils = new WebViewUtils(context, this);
        webViewUtils.initWebSettings();
    }

    public void initWhiteList(String url) {
        // Both sides are padded with "|" so only whole entries match. For example, with
        // "a.com|b.com", "a.com" is found as "|a.com|" and skipped, while "a.co" is appended.
        if (whiteListSb != null && !("|" + whiteListSb.toString() + "|").contains("|" + url + "|")) {
            whiteListSb.append("|" + url);
            setWhitelist(whiteListSb.toString().split("\\|"));
        }
    }

    private void initWhiteList() {
        whiteListSb = new StringBuffer();
        String urlWhite = SharedPerformanceManager.newInstance().getString("APP_WHITE_LIST", "");
        if (!TextUtils.isEmpty(urlWhite)) {
            whiteListSb.append(urlWhite);
            // Example: "a.com|b.com" splits into two hosts; the pipe is escaped because split
            // takes a regex.
            whiteList = urlWhite.split("\\|");
        }
        setWhitelist(whiteList);
    }

    public void setWhiteList(String whitelistStr) {
        whiteListSb = new StringBuffer();
        if (!TextUtils.isEmpty(whitelistStr)) {
            whiteListSb.append(whitelistStr);
            whiteList = whitelistStr.split("\\|");
        }
        setWhitelist(whiteList);
    }

    /**
     * 初始化 默认处理
     */

    private void initDefaultCallback() {
        setWebViewLoadCallBack(new WebViewLoadCallBack() {
            @Override
            public void onCheckError(String url, ErrorCode errorCode) {
                switch (errorCode) {
                    // Both cases fall through to the same handling; other check errors are ignored
                    // here.
                    case URL_NOT_IN_WHITE_LIST:
                    case HTTP_URL:
                        jump2SystemWebView(url);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void jump2SystemWebView(String url) {
        Uri uri = SafeUriUtils.parse(url);
        // A URL with no parseable host cannot be handed to another app, so the page is simply
        // closed when the context is an Activity.
        if (uri == null || TextUtils.isEmpty(SafeUriUtils.getHost(uri))) {
            if (context != null && context instanceof Activity) {
                ((Activity) context).finish();
            }
        } else {
            try {
                // Uses the view's context as is. Any exception from startActivity, such as no app
                // to handle the URL, is logged and not rethrown.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } catch (Exception e) {
                LogMaker.Companion.e(TAG, "exception");
            } finally {
                // Runs even if the launch failed. A lite-home view stays open because it is
                // embedded rather than a page of its own.
                if (context != null && context instanceof Activity && !isLiteHome) {
                    ((Activity) context).finish();
                }
            }
        }
    }

    /**
     * 对WebViewd的loadUrl 方法进行封装
     *
     * @param url
     * @param isLoadNoCheck 为true时不检查是否为网络地址，直接交给父类加载
     */
    public void loadUrl(String url, boolean isLoadNoCheck) {
        if (!isLoadNoCheck) {
            loadUrl(url);
        } else {
            // Skips this class's isNetworkUrl filter, but the URL still goes through
            // SafeWebView.loadUrl.
            super.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url) {
        // Non-network schemes, such as file or javascript, are dropped with no callback or error.
        if (URLUtil.isNetworkUrl(url)) {
            super.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (URLUtil.isNetworkUrl(url)) {
            super.loadUrl(url, additionalHttpHeaders);
        }
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        if (URLUtil.isNetworkUrl(url)) {
            super.postUrl(url, postData);
        }
    }

    /**
     * 精简首页加载 Iframe H5不做处理
     */
    public void setLiteHome(boolean liteHome) {
        // Read only by jump2SystemWebView, to decide whether to finish the Activity.
        isLiteHome = liteHome;
    }

}
