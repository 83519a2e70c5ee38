/*
 * Wraps one WebView and its Context so a screen can attach its callbacks and apply a fixed
 * settings profile in one call. The constructor stores both, the two client setters store
 * callbacks, and initWebSettings attaches them before configuring JavaScript, file and content
 * access, storage, caching, zoom and the user agent. The package name written into the user agent
 * comes from a static value shared by every instance, so setUserAgentPkg must run before
 * initWebSettings to take effect. After clearWebView releases and drops the view, initWebSettings
 * does nothing. Static helpers read a URL query value, load HTML strings, and pause, resume or
 * tear down any WebView.
 */
package com.ixlavik.framework.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.logmaker.LogMaker;
import com.hihonor.secure.android.common.webview.SafeWebSettings;
import com.ixlavik.framework.utils.AppUtils;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.BuildEx;
import com.ixlavik.framework.utils.CommonUtils;

public class WebViewUtils {

    // ******************************************* PUBLIC FUNCTION ***************************************/

    public WebSettings getSettings() {
        // Null until initWebSettings has run on a non-null view, because only initSafeSettings
        // assigns it.
        return settings;
    }

    public static void setUserAgentPkg(String sPgk) {
        // Static and shared by all instances, and read only when a user agent is built, so views
        // already initialised keep their old value.
        WebViewUtils.sPgk = sPgk;
    }

    public static String getOrderCode(String url) {
        return getAimParamValue(url, "orderCode");
    }

    public static String getOrderCodes(String url) {
        return getAimParamValue(url, "orderCodes");
    }

    public static String getTradeAmount(String url) {
        return getAimParamValue(url, "trade_amount");
    }

    /**
     * Splits on param plus '=' and copies characters from the text after the first occurrence
     * until a space, '&' or that piece ends. Example: url "pay?orderCode=A12&x=1" with param
     * "orderCode" splits into "pay?" and "A12&x=1", and the loop collects "A12". An empty url, a
     * missing parameter or nothing after '=' gives an empty string. String.split reads param as a
     * regular expression.
     */
    public static String getAimParamValue(String url, String param) {
        StringBuilder value = new StringBuilder("");
        param = param + "=";
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains(param)) {
            String[] orderStrings = url.split(param);
            if (orderStrings.length > 1) {
                for (int i = 0; i < orderStrings[1].length(); i++) {
                    final char currentChar = orderStrings[1].charAt(i);
                    if (currentChar != ' ' && currentChar != '&') {
                        value.append(currentChar);
                    } else {
                        break;
                    }
                }
            }
        }
        return value.toString();
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    public void setWebChromeClient(WebChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
    }

    /**
     * Clients are attached before settings are applied, and a client set after this call is
     * attached only when initWebSettings runs again. A BaseSafeWebView gets the two-argument
     * setter with true instead of the plain one.
     */
    public void initWebSettings() {
        if (webViewClient != null && this.wbView != null) {
            if (this.wbView instanceof BaseSafeWebView) {
                ((BaseSafeWebView) this.wbView).setWebViewClient(webViewClient, true);
            } else {
                this.wbView.setWebViewClient(webViewClient);
            }
        }
        if (webChromeClient != null && this.wbView != null) {
            this.wbView.setWebChromeClient(webChromeClient);
        }
        initSafeSettings();
    }

    /**
     * The field is nulled after release, so later calls on this instance skip the destroyed view.
     */
    public void clearWebView() {
        if (this.wbView != null) {
            releaseWebView(this.wbView);
            this.wbView = null;
        }
    }

    /**
     * Loads an HTML string as UTF-8 text/html. When BuildEx reports MAGIC_SDK_INT of at least 11,
     * it uses loadDataWithBaseURL with a null base and history URL; otherwise it uses loadData.
     */
    public static void loadUrlByJudgingVersion(WebView webView, String loadString) {
        if (BuildEx.VERSION.MAGIC_SDK_INT >= MIN_SDK_LOAD_DATA_WITH_BASE_URL) {
            webView.loadDataWithBaseURL(null, loadString, "text/html", "utf-8", null);
        } else {
            webView.loadData(loadString, "text/html", "utf-8");
        }
    }

    /**
     * <pause以暂停多有操作>
     *
     * @param webView <webview>
     */
    public static void pauseWebView(WebView webView) {
        if (webView == null) {
            return;
        }

        try {
            // onPause affects only this view, but pauseTimers stops JavaScript timers, layout and
            // parsing for every WebView in the process until resumeTimers runs. Exceptions are
            // only logged at debug level.
            webView.onPause();
            webView.pauseTimers();
        } catch (Exception e) {
            LogMaker.Companion.d(TAG, "pauseWebview ERROR");
        }
    }

    /**
     * <resume以恢复多有操作>
     *
     * @param webView <webview>
     */
    public static void resumeWebView(WebView webView) {
        if (webView == null) {
            return;
        }

        try {
            webView.onResume();
            webView.resumeTimers();
        } catch (Exception e) {
            LogMaker.Companion.d(TAG, "resumeWebview ERROR");
        }
    }

    /**
     * Only stores the arguments; no setting is applied until initWebSettings.
     */
    public WebViewUtils(Context context, WebView webView) {
        this.context = context;
        this.wbView = webView;
    }

    private void initSafeSettings() {
        if (this.wbView == null) {
            return;
        }
        // The SafeWebSettings helper runs first, so any setter below that touches the same option
        // overrides it.
        SafeWebSettings.initWebviewAndSettings(this.wbView);
        WebView.setWebContentsDebuggingEnabled(AppUtils.isApkDebugable());

        settings = this.wbView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setBuiltInZoomControls(false);// 是否显示缩放按钮
        settings.setSupportZoom(true);// 设置内置的缩放控件。若为false，则该WebView不可缩放

        settings.setUseWideViewPort(true); // 是否使用wide viewport
        settings.setSaveFormData(false); // 是否要保存表单数据

        settings.setSavePassword(false); // 是否保存表单密码
        settings.setAllowContentAccess(false);
        settings.setDatabaseEnabled(true); // 开启数据库缓存
        settings.setLoadWithOverviewMode(true); // 是否以viewport模式运行
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false); // 是否允许通过file scheme的url加载Javascript
        settings.setGeolocationEnabled(false); // 开启此功能后应用未被授权，也会被添加权限
        this.wbView.setSaveEnabled(false); // 是否采用Bundle FreezeWeb
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // 混合加载

        this.wbView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        // 1024 * 1024 * 80 = 83,886,080 bytes, that is 80 MiB.
        settings.setAppCacheMaxSize(1024 * 1024 * 80);

        String appCachePath = context.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCachePath);

        String databasePath = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(databasePath);

        // Chosen once from the connection state at init. Online pages always come from the
        // network, and offline pages come from the cache when present. The mode is not updated if
        // connectivity changes later.
        if (BaseUtils.isConnectionAvailable(context)) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存
        }
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高渲染优先级
        try {
            // Exceptions are logged and ignored, and the later NARROW_COLUMNS call replaces this
            // value anyway.
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "exception");
        }

        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        settings.setPluginState(WebSettings.PluginState.ON); // 会支持Flash
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 支持内容自适应
        CookieManager.getInstance().setAcceptThirdPartyCookies(this.wbView, true);
        // 设置最小的文字大小，可以让同步的webview显示更好
        settings.setMinimumFontSize(1); // 设置最小的字体
        settings.setMinimumLogicalFontSize(1); // 设置最小的逻辑字体
        settings.setTextZoom(100); // 文字缩放
        // The user agent is the default string with sEnvLabel appended. Only when the default is
        // non-empty and lacks "package=" does it also get
        // ";package=<name>;appversioncode=<code>;". Example: default "...Mobile", package
        // "com.x.y" and version code 120 give "...Mobile;package=com.x.y;appversioncode=120;" with
        // sEnvLabel in between. The "package=" check keeps the suffix from being added twice.
        StringBuilder userAgent = new StringBuilder();
        String defaultUA = settings.getUserAgentString();
        userAgent.append(defaultUA).append(sEnvLabel);
        if (!TextUtils.isEmpty(defaultUA) && !defaultUA.contains("package=")) {
            userAgent.append(";package=");
            // sPgk is used when non-empty; otherwise the context's own package name is used.
            userAgent.append(TextUtils.isEmpty(sPgk) ? context.getPackageName() : sPgk);
            userAgent.append(";").append("appversioncode=");
            userAgent.append(CommonUtils.getAppVersionCode(context));
            userAgent.append(";");
        }
        LogMaker.Companion.d("wmf", "userAgent = " + userAgent);
        settings.setUserAgentString(userAgent.toString());
    }

    /**
     * Casts the parent to ViewGroup, removes the view, then removes every remaining child of that
     * parent too. The method is static synchronized, so concurrent callers take the class lock in
     * turn.
     */
    private static synchronized void removeWebView(WebView view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
                ((ViewGroup) parent).removeAllViews();
            }
        }
    }

    /**
     * Detaches the view first, then stops loading, disables JavaScript, drops the listeners and
     * clears the cache including disk files, form data, matches, SSL choices, history and
     * children. destroy comes last because the view must not be used after it, so callers must
     * drop their reference.
     */
    public static void releaseWebView(WebView webView) {
        if (webView != null) {
            // 避免内存泄漏
            removeWebView(webView);
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.setDownloadListener(null);
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.clearCache(true);
            webView.clearFormData();
            webView.clearMatches();
            webView.clearSslPreferences();
            webView.clearDisappearingChildren();
            webView.clearAnimation();
            webView.clearHistory();
            webView.freeMemory();
            webView.clearView();
            webView.removeAllViews();
            webView.freeMemory();
            // 回收webview里面的资源
            webView.destroy();
        }
    }

    // ******************************************* MEMBER VARIABLES **************************************/
    private static final String TAG = "WebViewUtils";
    private static final String sEnvLabel = "";
    private static final int MIN_SDK_LOAD_DATA_WITH_BASE_URL = 11;
    private static String sPgk;
    private WebView wbView;
    private Context context;
    private WebChromeClient webChromeClient;
    private WebViewClient webViewClient;
    private WebSettings settings;
}
