/*
 * Holds the one shared auth configuration and a pool of idle WebViews for the lite SDK's
 * activities. getWebView reuses a pooled view only when the stored configuration's name matches
 * the requested type; otherwise it builds and configures a fresh ProgressWebView. Either way it
 * resumes the view before returning it. releaseWebView returns a view to the pool after pointing
 * its context at the application context. Each view is wrapped in a MutableContextWrapper, so the
 * same view can move between activities without keeping any of them alive.
 */
package com.hihonor.honorid.lite;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hihonor.honorid.lite.config.AuthConfiguration;
import com.hihonor.honorid.lite.view.ProgressWebView;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

/**
 * WebViewManager
 *
 */
public final class WebViewManager {


    /**
     * Works with the instance field in getInstance; only a successful compareAndSet publishes a
     * manager.
     */
    private static final AtomicReference<WebViewManager> mInstanceRef = new AtomicReference<>();

    private static WebViewManager instance = null;

    private final Queue<WebView> idleWebViews;

    /**
     * Static even though it is accessed through instance methods, so it is shared process-wide and
     * the last setConfig wins.
     */
    private static AuthConfiguration config;

    private WebViewManager() {
        lock = new Object();
        this.idleWebViews = new LinkedBlockingQueue<>();
    }

    /**
     * getInstance
     *
     * @return 单例
     */
    public synchronized static WebViewManager getInstance() {
        // The method is synchronized, so the loop runs at most twice: the first pass stores a new
        // manager and the second returns it.
        while (true) {
            WebViewManager ins = instance;
            if (ins != null) {
                return ins;
            }
            if (mInstanceRef.compareAndSet(null, new WebViewManager())) {
                instance = mInstanceRef.get();
            }
        }
    }


    /**
     * Serializes the creation and configuration of new WebViews.
     */
    private Object lock;

    private void configureWebView(Context context, WebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Lets content from other hosts keep cookies in this view.
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        String userAgent = webSettings.getUserAgentString();
        // 添加sdk 版本信息
        userAgent += ";HonorIdLiteSDK_Version=101105";
        webSettings.setUserAgentString(userAgent);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollContainer(false);
        webSettings.setGeolocationEnabled(false);
        // disable auto complete
        webView.setSaveEnabled(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        WebView.setWebContentsDebuggingEnabled(false);

        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Set cache size to 80 mb
        webSettings.setAppCacheMaxSize(1024 * 1024 * 80);
        // Enable HTML5 offline storage in WebView.
        // Set the path to the database. This path must exist
        // or the application cache will not be enabled.
        String appCachePath = context.getDir("cache", Context.MODE_PRIVATE).getPath();
        // getDir creates the directory if it is missing, which meets the existence requirement
        // stated above.
        webSettings.setAppCachePath(appCachePath);
        webSettings.setDatabasePath(context.getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    }

    /**
     * A pooled WebView is reused only when the current configuration's name matches type.
     * Otherwise the polled view is destroyed and a new one built. The configuration must be set
     * whenever the pool is non-empty.
     */
    private WebView obtainWebView(Context context, String type) {
        WebView webView = idleWebViews.poll();
        // A reused view's wrapper is repointed to the caller's context before it is returned.
        if (webView != null && config.getConfigName().equals(type)) {
            ((MutableContextWrapper)webView.getContext()).setBaseContext(context);
            return webView;
        }
        if (webView != null) {
            // A pooled view of another type is destroyed rather than put back into the pool.
            webView.destroy();
        }
        synchronized (lock) {
            // The wrapper lets recycleWebView later swap the activity for the application context.
            webView = new ProgressWebView(new MutableContextWrapper(context));
            configureWebView(context, webView);
            return webView;
        }
    }

    private void recycleWebView(WebView webView) {
        try {
            // Only views wrapped in MutableContextWrapper, as obtainWebView creates them, are
            // pooled. Pointing the wrapper at the application context keeps the pooled view from
            // holding the activity.
            if (webView.getContext() instanceof MutableContextWrapper) {
                MutableContextWrapper context = (MutableContextWrapper) webView.getContext();
                context.setBaseContext(context.getApplicationContext());
                idleWebViews.offer(webView);
            }
            // A view whose context is an Activity is not pooled; the exception thrown here is
            // caught below and only printed.
            if (webView.getContext() instanceof Activity) {
                throw new RuntimeException("leaked");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setConfig(AuthConfiguration mConfig) {
        this.config = mConfig;
    }

    public AuthConfiguration getConfig() {
        return this.config;
    }


    /**
     * 回收WebView以便复用
     *
     * @param webView
     */
    public void releaseWebView(WebView webView) {
        recycleWebView(webView);
    }

    /**
     * 获取一个已恢复运行的WebView
     *
     * @param context
     * @param type
     * @return
     */

    public WebView getWebView(Context context, String type) {
        WebView webView = obtainWebView(context, type);
        try {
            // onResume and resumeTimers undo a pause, and resumeTimers acts on every WebView in
            // the process. A failure here is only logged.
            webView.onResume();
            webView.resumeTimers();
        } catch (Exception e) {
            Log.d("ApplicationContext", "resumeWebview ERROR");
        }
        return webView;
    }

    public WebView peekIdleWebView() {
        // Returns the next pooled view without removing it, or null when the pool is empty.
        return idleWebViews.peek();
    }
}
