/*
 * WebView client that decides which URLs the page loads itself and which the app handles natively.
 * shouldOverrideUrlLoading runs a fixed chain: an empty URL or no connection blocks the load, a
 * product detail link opens a native screen, and then optional account hooks and the login hook
 * may claim the URL. Page finish, load errors and offline state are broadcast as events on the
 * default EventBus. isProductDetailURL stores its classification in mShowWhich, which isLogin then
 * reads, so for one URL the two must run in that order.
 */
package com.android.kit.common.webviewClients;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.android.hshopdata.utils.FilterUtil;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.hshopdata.utils.UIUtils;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.entities.BasePageEvent;
import com.ixlavik.framework.entities.FailtoConnectNetworkEvent;
import com.ixlavik.framework.entities.ServerResponseErrorEvent;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeUriUtils;
import com.ixlavik.framework.utils.StringSplitUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BaseOldWebViewClient extends BaseWebViewClient {

    private static final String TAG = "BaseOldWebViewClient";

    /**
     * Optional hooks set by the host. While a hook is null, the steps that need it are skipped.
     */
    private LoginOperation mLoginOperation;

    private InterruptAccountUrlOperation mAccountUrlOperation;

    /**
     * Window in milliseconds passed to the fast-click check that guards opening a product detail
     * screen.
     */
    private static final int FAST_CLICK_TIME_FOR_URL_CLICK = 3000;

    public BaseOldWebViewClient(Context context) {
        mContext = context;
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // When the account hook claims a guest order payment URL, the base onPageStarted is
        // skipped entirely.
        if (mAccountUrlOperation != null && mAccountUrlOperation.guestTrackOrderPay(url))
            return;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView not to load the URL itself. Returning false lets it
        // load normally.
        if (BaseUtils.isEmpty(url))
            return true;
        // With no connection the load is blocked, and a failure event carrying the WebView is
        // posted for listeners.
        if (!BaseUtils.isConnectionAvailable(mContext)) {
            FailtoConnectNetworkEvent event = new FailtoConnectNetworkEvent(view);
            EventBus.getDefault().post(event);
            return true;
        }
        /**
         * 判断是不是商品详情页
         */
        if (isProductDetailURL(url)) {
            // The product check above runs first and sets mShowWhich, which isLogin relies on
            // further down.
            toProductDetail(url, mContext);
            return true;
        }

        if (mAccountUrlOperation != null && mAccountUrlOperation.isAccountCenter(url))
            return true;

        // The hooks are tried in this order. The first one that returns true ends the chain, so
        // later hooks never see that URL.
        if (mAccountUrlOperation != null && (mAccountUrlOperation.filterUrlIntent(view, url) ||
                mAccountUrlOperation.interruptRushBuyOperation(view, url))) {
            return true;
        }

        if (mAccountUrlOperation != null && mAccountUrlOperation.rushBuyPriority(view, url)) {
            return true;
        }

        if (mAccountUrlOperation != null && mAccountUrlOperation.customerService2Mail(view, url)) {
            return true;
        }

        // A login URL is blocked whether or not a login hook is set.
        if (isLogin(url)) {
            if (mLoginOperation != null)
                mLoginOperation.wapLoginListener(url);
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Posted after the base handling. The chrome client posts the same event type, built with
        // 1, when a title arrives.
        BasePageEvent event = new BasePageEvent(2);
        event.setCurrentURL(url);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error cancels the load. No path here proceeds past the error.
        handler.cancel();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The connection state picks the event: with a network available, a server error event is
        // posted; otherwise an offline event is posted.
        if (BaseUtils.isConnectionAvailable(mContext)) {
            ServerResponseErrorEvent event = new ServerResponseErrorEvent(view);
            EventBus.getDefault().post(event);
        } else {
            FailtoConnectNetworkEvent event = new FailtoConnectNetworkEvent(view);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 是否是产品详情url
     */
    private boolean isProductDetailURL(String parseURL) {
        // Stores the classification in mShowWhich as a side effect, and isLogin reads that value.
        mShowWhich = FilterUtil.showInWhichActivity(parseURL);
        return mShowWhich == FilterUtil.SHOW_IN_PRODUCT_DETAIL;
    }

    private boolean isLogin(String parseURL) {
        // True only when the last classification was login, the URL contains account/applogin, and
        // FilterUtil.isLoginWith also accepts it.
        return mShowWhich == FilterUtil.SHOW_IN_LOGIN && parseURL.contains
                ("account/applogin") && FilterUtil.isLoginWith(parseURL);
    }

    /**
     * 解析商品并跳转
     */
    private void toProductDetail(String url, Context context) {
        // Repeats inside the fast-click window are dropped before any parsing.
        if (UIUtils.isFastClick(FAST_CLICK_TIME_FOR_URL_CLICK)) {
            return;
        }
        try {
            if (BaseUtils.isEmpty(url) || context == null) {
                return;
            }

            Uri url_params = SafeUriUtils.parse(url);
            // getEncodedQuery returns null for a URL with no query, so the split throws. The
            // RuntimeException handler then logs it, and no screen opens.
            String query = url_params.getEncodedQuery();
            String[] params = query.split("&");

            Map<String, String> maps = new HashMap();
            for (String param : params) {
                // Each pair is split on '=' and both parts are URL-decoded as UTF-8. Example:
                // "name%20x=1" becomes key "name x" with value "1". For "a=1=2" only "a" and "1"
                // are used.
                String[] name_vals = param.split("=");
                if (StringSplitUtils.safeSplit(name_vals, 1) != null && StringSplitUtils.safeSplit(name_vals, 0) != null) {
                    maps.put(URLDecoder.decode(StringSplitUtils.safeSplit(name_vals, 0), "utf-8"),
                            URLDecoder.decode(StringSplitUtils.safeSplit(name_vals, 1), "utf-8"));
                }
            }

            // The whole decoded query map is handed on, and the product id is picked from it
            // there.
            JumpActivityUtils.startActivityByPrdId(context, maps);
        } catch (RuntimeException e) {
            LogMaker.Companion.e(TAG, "RuntimeException");
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "exception");
        }
    }


    /**
     * Written by isProductDetailURL and read by isLogin. Being protected, subclasses can read it
     * as well.
     */
    protected int mShowWhich;

    protected Context mContext;

    public void setLoginOperation(LoginOperation loginOperation) {
        this.mLoginOperation = loginOperation;
    }

    public void setAccountUrlOperation(InterruptAccountUrlOperation accountUrlOperation) {
        this.mAccountUrlOperation = accountUrlOperation;
    }

    public interface LoginOperation {
        void wapLoginListener(String parseURL);
    }

    /**
     * Each method returns true to claim the URL, which stops further handling in this client.
     */
    public interface InterruptAccountUrlOperation {
        boolean customerService2Mail(WebView view, String url);

        boolean filterUrlIntent(WebView view, String url);

        boolean rushBuyPriority(WebView view, String url);

        boolean guestTrackOrderPay(String url);

        boolean isAccountCenter(String url);

        boolean interruptRushBuyOperation(WebView view, String url);
    }
}
