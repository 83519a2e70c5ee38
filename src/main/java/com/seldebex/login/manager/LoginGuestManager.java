/*
 * Runs a guest login in a hidden WebView and then opens order confirmation either in a cart screen
 * or in a UI WebView supplied beforehand. loginGuest loads customer/guestLogin.json from the wap
 * domain; when that page finishes, the client builds the confirm-order query from csrfToken and
 * iframeUrl. setUIWebView and setCsrfToken have to be called before that page finishes, because
 * the callback reads both fields then. The hidden WebView is reused across calls until a finished
 * guest login releases it.
 */
package com.seldebex.login.manager;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.hshopdata.manager.GlobalDomainManager;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.base.BaseWebView;
import com.ixlavik.framework.base.WebViewUtils;
import com.ixlavik.framework.router.model.VMPostcard;

/**
 * 游客登录
 * 加载游客登录接口后，拼接csrfToken得到orderUrl；
 * 用于wap启动游客登录
 */
public enum LoginGuestManager {
    INSTANCE;

    public static final String TAG = "LoginGuestManager";

    private WebViewUtils webViewUtils;

    private BaseWebView guestWebView;

    private String csrfToken;

    private WebView mUIWebView;

    public void loginGuest(final Context context, final String iframeUrl, final boolean isCart) {
        final String baseHomeUrl;
        String wapUrl = GlobalDomainManager.getInstance().getWapUrl();
        // Guarantees a trailing slash so the paths appended below join correctly.
        if (wapUrl.endsWith("/")) {
            baseHomeUrl = wapUrl;
        } else {
            baseHomeUrl = wapUrl + "/";
        }
        if (guestWebView == null) {
            guestWebView = new BaseWebView(context);
        }
        if (webViewUtils == null) {
            webViewUtils = new WebViewUtils(context, guestWebView);
        }
        webViewUtils.initWebSettings();
        guestWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogMaker.Companion.d(TAG, "loginGuest onPageFinished");
                // Only the guest-login endpoint triggers the follow-up; any other page finishing
                // in the hidden WebView is ignored.
                if (url.contains("customer/guestLogin.json")) {
                    String mParams = "";
                    // With a token, iframeUrl is appended as is and carries its own separator, so
                    // token abc with &id=1 gives CsrfToken=abc&id=1; without a token a leading &
                    // is stripped, and an iframeUrl lacking one is dropped, leaving an empty
                    // query.
                    if (!TextUtils.isEmpty(csrfToken)) {
                        mParams = "CsrfToken=" + csrfToken + iframeUrl;
                    } else if (iframeUrl.startsWith("&")) {
                        mParams = iframeUrl.substring(1);
                    }
                    LogMaker.Companion.d(TAG, "loginGuest onPageFinished");
                    // Without a UI WebView nothing opens and the hidden WebView is released.
                    if (mUIWebView == null) {
                        webViewUtils.clearWebView();
                        webViewUtils = null;
                        guestWebView = null;
                        return;
                    }
                    // The cart case also needs mUIWebView set, since the null check above returns
                    // before reaching here.
                    if (isCart) {
                        VMPostcard postcard = new VMPostcard("/product/wapcart");
                        postcard.mBundle.putString("orderUrl", baseHomeUrl + "order/confirm?" + mParams);
                        postcard.mBundle.putBoolean("isFormModule", false);
                        JumpActivityUtils.startActivityByIntent(context, postcard);
                    } else {
                        mUIWebView.loadUrl(baseHomeUrl + "order/confirm?" + mParams);
                    }
                    webViewUtils.clearWebView();
                    webViewUtils = null;
                    guestWebView = null;
                    // Clearing the UI WebView means the next guest login needs a fresh
                    // setUIWebView call to open anything.
                    setUIWebView(null);
                }
            }
        });
        String url = baseHomeUrl + "customer/guestLogin.json";
        guestWebView.loadUrl(url);
    }

    public void setUIWebView(WebView webView) {
        this.mUIWebView = webView;
    }

    public void setCsrfToken(String csrfToken) {
        this.csrfToken = csrfToken;
    }
}
