/*
 * Forwards each WebView callback to a wrapped WebViewClient, and falls back to WebViewClient's own
 * behavior when that client is null. It also adds three behaviors of its own. onPageStarted
 * reports every page URL through UrlReporterUtils, and for a SafeWebView with whitelist checking
 * on, it passes only whitelisted URLs to the wrapped client. An SSL error with no wrapped client
 * is cancelled, and a render process crash is never forwarded: the WebView is detached, stripped
 * of its listeners and destroyed here.
 */
package com.ixlavik.framework.base;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.android.logmaker.LogMaker;
import com.hihonor.secure.android.common.webview.SafeWebView;
import com.ixlavik.framework.utils.UrlReporterUtils;

public final class BaseWebViewClientWrapper extends WebViewClient {
    private static final String TAG = "BaseSafeWebViewClientWrapper";
    /**
     * Receiver of every forwarded callback. It is set only in the constructors, and every method
     * checks it for null, so a null client means WebViewClient's default handling.
     */
    private WebViewClient mWebViewClient;
    /**
     * Read only in onPageStarted, and only when the view is a SafeWebView; for any other WebView
     * the whitelist is never consulted.
     */
    private final boolean needWhiteListCheck;

    public BaseWebViewClientWrapper(@NonNull WebViewClient webViewClient, boolean whiteListCheck) {
        mWebViewClient = webViewClient;
        needWhiteListCheck = whiteListCheck;
    }

    /**
     * Whitelist checking is on by default. Use the two-argument constructor with false to let a
     * SafeWebView pass every URL to the wrapped client.
     */
    public BaseWebViewClientWrapper(@NonNull WebViewClient webViewClient) {
        mWebViewClient = webViewClient;
        needWhiteListCheck = true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The report runs first, so URLs that the whitelist rejects below are reported too.
        UrlReporterUtils.reportUrlLoad(view.getContext(), url);
        // For a SafeWebView the wrapped client receives onPageStarted only when the URL is
        // whitelisted or no whitelist check is needed.
        if (view instanceof SafeWebView) {
            if (needWhiteListCheck) {
                SafeWebView v = (SafeWebView) view;
                boolean white = v.isWhiteListUrl(url);
                // A rejected URL goes to the SafeWebView's onCheckError, and the wrapped client
                // never sees this onPageStarted; what then happens to the load is left to
                // onCheckError.
                if (!white) {
                    v.onCheckError(v, url);
                } else if (mWebViewClient != null) {
                    mWebViewClient.onPageStarted(view, url, favicon);
                } else {
                    super.onPageStarted(view, url, favicon);
                }
            } else if (mWebViewClient != null) {
                mWebViewClient.onPageStarted(view, url, favicon);
            } else {
                super.onPageStarted(view, url, favicon);
            }
        } else {
            if (mWebViewClient != null) {
                mWebViewClient.onPageStarted(view, url, favicon);
            } else {
                super.onPageStarted(view, url, favicon);
            }
        }
    }

    /**
     * WebView calls the overload its API level supports, and each is forwarded to the same
     * overload of the wrapped client. If that client overrides only the string variant,
     * WebViewClient's default request variant calls on to it.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return mWebViewClient != null ? mWebViewClient.shouldInterceptRequest(view, request) : super.shouldInterceptRequest(view, request);
    }

    @Override
    @Nullable
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return mWebViewClient != null ? mWebViewClient.shouldInterceptRequest(view, url) : super.shouldInterceptRequest(view, url);
    }

    /**
     * The boolean comes from the wrapped client: true keeps WebView from loading the URL itself.
     * No whitelist check applies here; only onPageStarted consults it.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return mWebViewClient != null ? mWebViewClient.shouldOverrideUrlLoading(view, url) : super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return mWebViewClient != null ? mWebViewClient.shouldOverrideUrlLoading(view, request) : super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mWebViewClient != null) {
            mWebViewClient.onPageFinished(view, url);
        } else {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (mWebViewClient != null) {
            mWebViewClient.onLoadResource(view, url);
        } else {
            super.onLoadResource(view, url);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onPageCommitVisible(WebView view, String url) {
        if (mWebViewClient != null) {
            mWebViewClient.onPageCommitVisible(view, url);
        } else {
            super.onPageCommitVisible(view, url);
        }
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        if (mWebViewClient != null) {
            mWebViewClient.onTooManyRedirects(view, cancelMsg, continueMsg);
        } else {
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
        }
    }

    /**
     * Both error overloads are forwarded independently. The request-based one on API 23 and above
     * also fires for subresources, while the legacy one reports main-page errors only.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (mWebViewClient != null) {
            mWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    @TargetApi(23)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (mWebViewClient != null) {
            mWebViewClient.onReceivedError(view, request, error);
        } else {
            super.onReceivedError(view, request, error);
        }
    }

    @Override
    @TargetApi(23)
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (mWebViewClient != null) {
            mWebViewClient.onReceivedHttpError(view, request, errorResponse);
        } else {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (mWebViewClient != null) {
            mWebViewClient.onFormResubmission(view, dontResend, resend);
        } else {
            super.onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (mWebViewClient != null) {
            mWebViewClient.doUpdateVisitedHistory(view, url, isReload);
        } else {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    @Override
    @TargetApi(21)
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        if (mWebViewClient != null) {
            mWebViewClient.onReceivedClientCertRequest(view, request);
        } else {
            super.onReceivedClientCertRequest(view, request);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (mWebViewClient != null) {
            mWebViewClient.onReceivedHttpAuthRequest(view, handler, host, realm);
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return mWebViewClient != null ? mWebViewClient.shouldOverrideKeyEvent(view, event) : super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if (mWebViewClient != null) {
            mWebViewClient.onUnhandledKeyEvent(view, event);
        } else {
            super.onUnhandledKeyEvent(view, event);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (mWebViewClient != null) {
            mWebViewClient.onScaleChanged(view, oldScale, newScale);
        } else {
            super.onScaleChanged(view, oldScale, newScale);
        }
    }

    @Override
    @TargetApi(12)
    public void onReceivedLoginRequest(WebView view, String realm, @Nullable String account, String args) {
        if (mWebViewClient != null) {
            mWebViewClient.onReceivedLoginRequest(view, realm, account, args);
        } else {
            super.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    @Override
    @TargetApi(8)
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Without a wrapped client the handler is cancelled directly, so a certificate error never
        // lets the load proceed.
        if (mWebViewClient != null) {
            mWebViewClient.onReceivedSslError(view, handler, error);
        } else {
            handler.cancel();
        }
    }

    /**
     * Handled here even when a wrapped client exists, and that client's override is never called.
     * Returning true tells WebView the crash was dealt with, so the app process is not killed, but
     * this WebView must not be used afterwards.
     */
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        LogMaker.Companion.e(TAG, "onRenderProcessGone");
        try {
            ViewParent vp = view.getParent();
            // The parent is cast to ViewGroup. Any exception in this teardown, that cast included,
            // is caught and only logged; this skips the remaining steps while the method still
            // returns true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && vp != null) {
                ViewGroup vg = (ViewGroup) vp;
                vg.removeView(view);
            }
            // The download listener and both clients are cleared before loading stops and the view
            // is destroyed, so no further callbacks reach them during teardown.
            view.setDownloadListener(null);
            view.setWebViewClient(null);
            view.setWebChromeClient(null);
            view.stopLoading();
            view.clearHistory();
            view.clearCache(true);
            view.removeAllViews();
            // Destroy comes last, after the view has left its parent and been emptied; the WebView
            // is unusable afterwards.
            view.destroy();
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "onRenderProcessGone removeView error");
        }
        return true;
    }

    /**
     * Safe Browsing hits are forwarded only on API 27 and above, where WebView delivers them.
     */
    @RequiresApi(api = Build.VERSION_CODES.O_MR1)
    @Override
    public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
        if (mWebViewClient != null) {
            mWebViewClient.onSafeBrowsingHit(view, request, threatType, callback);
        } else {
            super.onSafeBrowsingHit(view, request, threatType, callback);
        }
    }
}
