/*
 * Handles page-level WebView events for shop screens. Start, loading, finish and error events go
 * to an optional StateListener, a URL or cart interceptor may take over navigation, and a
 * SearchBar is shown or hidden by URL. Payment pages are tracked too: when CommonUtils reports a
 * Europe or South Africa country and a URL has matched the regex_pts resource, the hosts of later
 * non-matching URLs are added to a BaseSafeWebView whitelist. Requests matching that pattern also
 * forbid screenshots on the host Activity. Intent URLs whose browser fallback passes the host
 * check are loaded directly, SSL errors cancel the load, and a render-process crash tears the
 * WebView down.
 */
package com.android.kit.common.webviewClients;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.FilterUtil;
import com.android.kit.common.utils.PageSearchBarUtils;
import com.android.kit.common.view.SearchBar;
import com.android.logmaker.LogMaker;
import com.dorbebex.commonkit.R;
import com.ixlavik.framework.base.BaseSafeWebView;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeUriUtils;
import com.ixlavik.framework.utils.ScreenShotUtil;

import java.util.Locale;
import java.util.regex.Pattern;

public class BaseWorkWebViewClient extends BaseWebViewClient {

    private static final String TAG = "BaseWorkWebViewClient";
    /**
     * Must be an Activity by the time shouldInterceptRequest runs, since it is cast to Activity
     * there.
     */
    protected Context mContext;
    private BaseWorkWebViewClient.StateListener mStateListener;
    /**
     * Set as a side effect of isProductDetailURL to the FilterUtil category of the last URL
     * checked.
     */
    protected int mShowWhich;
    private BaseWorkWebViewClient.UrlInterceptor mUrlInterceptor;
    private BaseWorkWebViewClient.UrlCartInterceptor mUrlCartInterceptor;
    private boolean isFormProduct;
    private boolean isFormCart;
    private boolean isFromPersonalCenter;
    private SearchBar mSearchBar;
    /**
     * Becomes true at the first payment URL and is never reset, so whitelisting stays active for
     * the rest of this client's life.
     */
    private boolean startLoadPayUrl;
    /**
     * One-time flag that doUpdateVisitedHistory reads and then resets.
     */
    private boolean needClearHistory = false;

    public interface StateListener {
        void onPageStarted(String url);
        void onPageLoading(String url);
        void onPageFinished(String url);
        void onServerError(String url);
        void onNetworkError();
    }

    public interface UrlInterceptor {
        public boolean isIntercept(Context context, WebView view, String url, SearchBar searchBar, boolean isFormPersonalCenter, boolean isFromProduct);
    }

    public interface UrlCartInterceptor {
        public boolean isCartIntercept(Context context, WebView view, String url, SearchBar searchBar, boolean isFormCart);
    }


    public BaseWorkWebViewClient(Context context) {
        this.mContext = context;
        this.mStateListener = null;
        startLoadPayUrl = false;
    }

    public BaseWorkWebViewClient(Context context, BaseWorkWebViewClient.StateListener listener) {
        this.mContext = context;
        this.mStateListener = listener;
        startLoadPayUrl = false;
    }

    public BaseWorkWebViewClient(Context context, BaseWorkWebViewClient.StateListener listener, SearchBar searchBar) {
        this.mContext = context;
        this.mStateListener = listener;
        this.mSearchBar = searchBar;
        startLoadPayUrl = false;
    }

    public void setFromPersonalCenter(boolean isFromPersonalCenter) {
        this.isFromPersonalCenter = isFromPersonalCenter;
    }

    public void setStateListener(BaseWorkWebViewClient.StateListener listener) {
        this.mStateListener = listener;
    }

    /**
     * isFormProduct is stored together with the interceptor and passed to every isIntercept call.
     */
    public void setUrlInterceptorListener(BaseWorkWebViewClient.UrlInterceptor listener, boolean isFormProduct) {
        this.isFormProduct = isFormProduct;
        this.mUrlInterceptor = listener;
    }

    public void setUrlCartListener(UrlCartInterceptor urlCartListener, boolean isFormCart) {
        this.isFormCart = isFormCart;
        this.mUrlCartInterceptor = urlCartListener;
    }



    // 本页面加载
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mStateListener != null) {
            mStateListener.onPageStarted(url);
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Returning true from this callback tells WebView the crash is handled so the app process
        // is not killed; the view must not be used afterwards.
        LogMaker.Companion.e(TAG, "onRenderProcessGone");
        try {
            // The view is detached from its parent first so the dead view leaves the layout before
            // it is torn down.
            final ViewParent parent = view.getParent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (parent != null) {
                    final ViewGroup group = (ViewGroup) parent;
                    group.removeView(view);
                }
            }
            view.setDownloadListener(null);
            // remove the WebViewClient
            view.setWebViewClient(null);
            view.setWebChromeClient(null);
            view.stopLoading();
            view.clearHistory();
            view.clearCache(true);
            view.removeAllViews();
            // destroy comes last because the view must not be called once it is destroyed.
            view.destroy();
        } catch (RuntimeException e) {
            LogMaker.Companion.e(TAG, "RuntimeException");
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "onRenderProcessGone removeView error");
        }
        return true;
    }

    /**
     * 页面加载完成后根据URL设置搜索框的显示或隐藏
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mSearchBar != null) {
            // The search bar is updated before the listener hears onPageFinished.
            PageSearchBarUtils.setSearchBarShow(url, mSearchBar);
        }
        if (mStateListener != null) {
            mStateListener.onPageFinished(url);
        }
    }

    // api < 24
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The pay-URL check and onPageLoading run before interception, so they happen even for
        // URLs an interceptor then takes over.
        interceptPayUrl(url, view);
        if (mStateListener != null) {
            mStateListener.onPageLoading(url);
        }

        // 在这里对URL进行拦截
        if (mUrlInterceptor != null) {
            // When set, the URL interceptor's answer is returned and the cart interceptor is never
            // asked; true stops WebView from loading the URL itself.
            return mUrlInterceptor.isIntercept(view.getContext(), view, url, mSearchBar, isFromPersonalCenter,
                    isFormProduct);
        }
        if (mUrlCartInterceptor != null) {
            return mUrlCartInterceptor.isCartIntercept(view.getContext(), view, url, mSearchBar, isFormCart);
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    @TargetApi(24)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (!TextUtils.isEmpty(url) && url.startsWith("intent")) {
            try {
                String[] split = url.split("S.browser_fallback_url=");
                if (split.length > 1) {
                    url = split[1].split(";")[0];
                    Uri fallbackUri = SafeUriUtils.parse(url);
                    if (isSberbankUri(fallbackUri)) {
                        String host = fallbackUri.getHost();
                        ((BaseSafeWebView) view).initWhiteList(host);
                        view.loadUrl(url);
                        return true;
                    }
                }
            } catch (Exception e) {
            }
        }
        // Reads the request URL again rather than the local url, which may have been overwritten
        // with the fallback.
        interceptPayUrl(request.getUrl().toString(), view);
        if (mStateListener != null) {
            mStateListener.onPageLoading(request.getUrl().toString());
        }

        // 在这里对URL进行拦截
        if (mUrlInterceptor != null) {
            return mUrlInterceptor.isIntercept(view.getContext(), view, request.getUrl().toString(), mSearchBar, isFromPersonalCenter,
                    isFormProduct);
        }
        if (mUrlCartInterceptor != null) {
            return mUrlCartInterceptor.isCartIntercept(view.getContext(), view, request.getUrl().toString(), mSearchBar, isFormCart);
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    private static boolean isSberbankUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // Only http and https fallbacks pass, so other schemes continue through normal handling.
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
            return false;
        }
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Example: host "Pay.X.Y.ru" lowercases and splits into [pay, x, y, ru], and "y", the
        // label second from the end, is compared with the fixed word; a single-label host fails
        // the length check.
        String[] labels = host.toLowerCase(Locale.ROOT).split("\\.");
        return labels.length >= 2 && "sberbank".equals(labels[labels.length - 2]);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any certificate error cancels the load, so no page is shown past an invalid certificate.
        handler.cancel();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request,
                                WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    /**
     * 加载出错时根据网络是否可用回调服务器错误或网络错误
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (mStateListener != null) {
            // Connectivity decides which callback fires: if a network is available the server is
            // blamed, otherwise the device is treated as offline.
            if (BaseUtils.isConnectionAvailable(mContext)) {
                mStateListener.onServerError(failingUrl);
            } else {
                mStateListener.onNetworkError();
            }
        }
    }

    // api >= 21
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

        // On API 21 and above, WebView's default request overload calls the String overload, so
        // the SDK guards here and below keep the pay-URL check from running twice for one request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            interceptPayUrl(request.getUrl().toString(), view);
            // Unchecked cast, so mContext must be an Activity.
            final Activity activity = (Activity) mContext;
            if (isPtsUrl(request.getUrl().toString())) {
                // shouldInterceptRequest runs off the UI thread, so the window flag is set through
                // runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 禁止截屏
                        ScreenShotUtil.setNeedForbidCapture(activity.getWindow(), true);
                    }
                });
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    // api < 21
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            interceptPayUrl(url, view);
            final Activity activity = (Activity) mContext;
            if (isPtsUrl(url)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 禁止截屏
                        ScreenShotUtil.setNeedForbidCapture(activity.getWindow(), true);
                    }
                });
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * 判断该 url 是否为 非 H5 的商品详情url
     */
    private boolean isProductDetailURL(String url) {
        // Stores the FilterUtil category in mShowWhich before comparing it with the product-detail
        // value.
        mShowWhich = FilterUtil.showInWhichActivity(url);
        return mShowWhich == FilterUtil.SHOW_IN_PRODUCT_DETAIL;
    }

    /**
     * 支付页面webview白名单控制
     */
    private void interceptPayUrl(String url, WebView webView) {
        // Whitelisting applies only when CommonUtils reports a Europe or South Africa country.
        if (CommonUtils.isEuropeCountry() || CommonUtils.isSouthAfricaCountry()) {
            if (isEuropeOrSouthAfricaPayUrl(url) && !startLoadPayUrl) {
                startLoadPayUrl = true;
            }

            // Example: after a regex_pts URL sets startLoadPayUrl, a later URL outside the pattern
            // has its host passed to initWhiteList, while further payment URLs add nothing.
            if (startLoadPayUrl && webView instanceof BaseSafeWebView && !isEuropeOrSouthAfricaPayUrl(url)) {
                Uri mUri = SafeUriUtils.parse(url);
                String hostName = mUri.getHost();
                ( (BaseSafeWebView) webView).initWhiteList(hostName);
            }
        }
    }
    /**
     * 支付页面webview白名单控制
     */
    private boolean isEuropeOrSouthAfricaPayUrl(String url) {
        // Empty input returns false before the regex resource is read.
        if (BaseUtils.isEmpty(url)) {
            return false;
        }

        String patternStr = mContext.getString(R.string.regex_pts);
        if (Pattern.compile(patternStr).matcher(url).find()) {
            return true;
        }
        return false;
    }

    public boolean isPtsUrl(String url) {
        // The pattern is read from resources and compiled again on every call.
        String patternStr = mContext.getString(R.string.regex_pts);
        if (Pattern.compile(patternStr).matcher(url).find()) {
            return true;
        }
        return false;
    }

    public void setNeedClearHistory() {
        // Arms a one-time history wipe that runs at the next doUpdateVisitedHistory.
        needClearHistory = true;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // Clearing here, after the new page is recorded, leaves that page as the current entry
        // with nothing to go back to; the flag is reset first so later navigations keep their
        // history.
        if (needClearHistory) {
            needClearHistory = false;
            view.clearHistory();
        }
    }
}
