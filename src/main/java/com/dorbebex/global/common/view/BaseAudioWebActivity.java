/*
 * Hosts a web page with two additions on top of BaseWebActivity: full-screen playback of page
 * video and interception of shop URLs before they load. For full screen, the operation object set
 * on the chrome client in initForAudio forwards to showCustomeView and hideCustomView. These put
 * the player in a black holder over the decor view, hide the system bars and turn to landscape,
 * then undo those steps and restore the saved scroll offset. For URLs, extraInitForWebClient gives
 * the old-page client a login callback and a set of checks, and interruptRushBuyOperation runs a
 * chain of jump helpers where the first match wins. Logins started here are answered in onEvent,
 * which reloads the page or opens the URL saved before login.
 */
package com.dorbebex.global.common.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.hshopdata.utils.ToastUtils;
import com.android.kit.common.view.BaseWebActivity;
import com.android.kit.common.webviewClients.BaseOldWebViewClient;
import com.android.kit.common.webviewClients.BaseWebChromeClient;
import com.android.logmaker.LogMaker;
import com.dorbebex.global.R;
import com.ixlavik.framework.base.BaseSafeWebView;
import com.ixlavik.framework.base.WebViewUtils;
import com.ixlavik.framework.entities.order.OrderItemReqArgg;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.SafeUriUtils;
import com.ixlavik.framework.utils.StringSplitUtils;
import com.seldebex.login.NewLoginManager;
import com.seldebex.login.constants.LoginConstants;
import com.seldebex.login.entities.LoginEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses reach the interception chain through the protected jump helpers, which they can
 * override one by one; jumpToOrderListPage is an empty hook here.
 */
public class BaseAudioWebActivity extends BaseWebActivity {

    /**
     * Passed to startLogin as the source tag; onEvent compares event.from with this exact string,
     * so both must stay the same.
     */
    private final String TAG = "BaseAudioWebActivity";

    /**
     * Every URL constant here is matched with String.contains, so it hits anywhere in the URL,
     * query string included.
     */
    private static final String RUSH_BUY_LOGOUT = "/CAS/logout";
    private static final String RUSH_BUY_LOGIN = "/CAS/remoteLogin";
    private static final String RUSH_BUY_REGISTER = "CAS/mobile/standard/register";
    private static final String RUSH_BUY_ORDER_VERIFICATION = "/in//member/order";

    /**
     * Marks logins started by rushBuyLoginOperation; on success onEvent only reloads the page and
     * ignores mCurrentTargetUrl.
     */
    private static final String RUSH_BUY_LOGIN_TAG = "RUSH_BUY_LOGIN_TAG";

    private static final String RUSH_BUY_PLACE_ORDER_PAGE = "wap_submit_order";

    private static final String RUSH_BUY_CREATE_ORDER_SUCCESS = "/member/gotoPay";

    public static final String ORDER_DETAIL = "/member/orderDetail";

    private static final String RUSH_BUY_VISIT_MAINSITE = "/in/?_ga";

    protected static final String RUSH_BUY_TRACK_ORDER = "/in/member/order";

    private static final int FLAG = 100;

    // 退出全屏后延迟恢复导航栏和滚动位置
    private static final int mDelayMillis = 500;

    /**
     * A page whose URL contains this gets the back key handed to its own script in dealBackEvent.
     */
    private static final String WAP_SUBMIT_ORDER = "app_submit_order";

    private static final String BARGAIN_ORDER_CONFIRM = "order/bargain/confirm";

    /**
     * getFrameLayout builds a new match-parent layout on the base context each time it is asked;
     * the other two callbacks forward to this activity.
     */
    @Override
    protected void initForAudio(BaseWebChromeClient client) {
        client.setOprationFullSreen(new BaseWebChromeClient.OperationFullSreen() {
            @Override
            public FrameLayout getFrameLayout() {
                FrameLayout frameLayout = new FrameLayout(getBaseContext());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                frameLayout.setLayoutParams(layoutParams);
                return frameLayout;
            }

            @Override
            public void showCustomeView(View view, WebChromeClient.CustomViewCallback callback) {
                BaseAudioWebActivity.this.showCustomeView(view, callback);
            }

            @Override
            public void hideCustomView() {
                BaseAudioWebActivity.this.hideCustomView();
            }
        });
        // The client is set only after its full-screen operation is attached, so the page never
        // runs with a client lacking it.
        wbView.setWebChromeClient(client);
    }

    /**
     * After the base settings, runs this page's hooks: the web view's cookie policy and, for the
     * pages that keep the default client, the old-page client with its login and rush-buy
     * interception, which then serves the page. ShopDocWebActivity keeps its own client, which
     * hands the page's links to LiteInterceptJumpManager.
     */
    @Override
    protected void initWebSettings() {
        super.initWebSettings();
        extraInitForWebView(wbView);
        if (!(this instanceof ShopDocWebActivity)) {
            BaseOldWebViewClient webViewClient = new BaseOldWebViewClient(this);
            extraInitForWebClient(webViewClient);
            wbView.setWebViewClient(webViewClient, true);
        }
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags with FLAG_FULLSCREEN as the mask changes only that bit: true writes 0 and
        // clears it, false sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Back is handled on key up and always consumed, so the default back behaviour never runs;
     * every other key goes to the superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                dealBackEvent();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    // 视频播放全屏
    private View customView;
    private FrameLayout fullscreenContainer;
    /**
     * Kept so hideCustomView can tell the page its player left full screen.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Width and height both fill the parent.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Order of checks: the order-submit page gets back first, even in full screen, then full
     * screen is closed, then history is used. Example: canGoBack is true but the current URL
     * equals loadURL, so the page finishes instead of going back.
     */
    @Override
    protected void dealBackEvent() {
        String wbUrl = wbView.getUrl();
        if (wbUrl != null && wbUrl.contains(WAP_SUBMIT_ORDER)) {
            wbView.loadUrl("javascript:vmall_backward()", true);
        } else if (customView != null) {
            hideCustomView();
        } else {
            // 当不能后退，或webview的url没有变化时，直接退出
            if (wbView.canGoBack() == true && !wbView.getUrl().equals(loadURL)) {
                wbView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * Vertical scroll offset of wbView saved when full screen starts and scrolled back to after it
     * ends.
     */
    private int mWbViewScaleY;

    /**
     * Set by wapLoginListener and cleared by the remoteLogin page case; after a successful TAG
     * login a non-empty value is loaded, otherwise the page reloads.
     */
    private String mCurrentTargetUrl;

    /**
     * A second request while a view is already shown is refused by telling its callback it is
     * hidden at once, leaving the current player in place.
     */
    protected void showCustomeView(View customView, WebChromeClient.CustomViewCallback customViewCallback) {
        if (this.customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        hideNavigationBar();

        // Assumes the decor view is a FrameLayout; the cast throws otherwise.
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(getBaseContext());
        fullscreenContainer.addView(customView, COVER_SCREEN_PARAMS);
        decorView.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        this.customView = customView;
        setStatusBarVisibility(false);
        this.customViewCallback = customViewCallback;
        // 保存全屏前 wbview的滚动位置，退出时恢复
        mWbViewScaleY = wbView.getScrollY();
        // 横屏播放
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Does nothing when no view is shown, so a second call after the first is a no-op.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // The page is told its player left full screen only after the holder is removed.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        wbView.setVisibility(View.VISIBLE);
        // 全屏播放退出全屏，将屏幕方向设置为竖直
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Bars and scroll position come back after mDelayMillis on wbView's queue, not at once.
        wbView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showNavigationBar();
                wbView.scrollTo(0, mWbViewScaleY);
            }
        }, mDelayMillis);
    }

    private void hideNavigationBar() {
        View decorView = getWindow().getDecorView();
        // Immersive sticky lets a swipe show the navigation bar briefly, after which it hides
        // again while this flag stays set.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }

    private void showNavigationBar() {
        View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_VISIBLE clears every system UI flag on the decor view, not only the ones
        // hideNavigationBar set.
        int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * Black backdrop for the player; onTouchEvent returns true so touches the player leaves
     * unhandled stop here and never reach the web view below.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    @Override
    protected void extraInitForWebView(BaseSafeWebView baseWebView) {
        super.extraInitForWebView(baseWebView);
        // setAcceptThirdPartyCookies exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            // 设置webview 存储 cookie的策略
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(baseWebView, true);
        }
    }

    @Override
    protected void extraInitForWebClient(BaseOldWebViewClient baseWebViewClient) {
        super.extraInitForWebClient(baseWebViewClient);
        baseWebViewClient.setLoginOperation(new BaseOldWebViewClient.LoginOperation() {

            @Override
            public void wapLoginListener(String mUrl) {
                String[] array = mUrl.split("=", 2);
                try {
                    mCurrentTargetUrl = URLDecoder.decode(StringSplitUtils.safeSplit(array, 1), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    LogMaker.Companion.e(TAG, "exception");
                }
                NewLoginManager.Companion.getINSTANCE().startLogin(BaseAudioWebActivity.this, TAG, true);
            }

        });
        baseWebViewClient.setAccountUrlOperation(new BaseOldWebViewClient.InterruptAccountUrlOperation() {
            @Override
            public boolean isAccountCenter(String url) {
                // Any URL containing "/personal" counts as the account center.
                if (url.contains("/personal")) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean interruptRushBuyOperation(WebView webView, String url) {
                LogMaker.Companion.d(TAG, "[interruptRushBuyOperation]" + "url ");
                // Logout URLs are swallowed with no action so they never load.
                if (url.contains(RUSH_BUY_LOGOUT)) {
                    return true;
                }
                // Each helper returns true once it handles the URL, and later helpers pass a true
                // flag straight through, so only the first match acts. Example: a URL with both
                // "/member/gotoPay" and "/member/orderDetail" goes to payment only.
                boolean isIntercepted = false;
                isIntercepted = jumpToWapCheckOutRushBuy(webView, url, isIntercepted);
                isIntercepted = jumpToHomePageRushBuy(url, isIntercepted);
                isIntercepted = jumpToOrderListByTrackOrder(url, isIntercepted);
                isIntercepted = jumpToOrderListRushBuy(url, isIntercepted);
                isIntercepted = jumpToPaymentRushBuy(url, isIntercepted);
                isIntercepted = jumpToOrderDetail(url, isIntercepted);
                isIntercepted = rushBuyLoginOperation(url, isIntercepted);
                return isIntercepted;
            }

            @Override
            public boolean filterUrlIntent(WebView webView, String url) {
                // Returning true tells the client the URL is handled and must not load; the
                // decision is made on the "page" query value alone.
                String pageValue = WebViewUtils.getAimParamValue(url, "page");
                switch (pageValue) {
                    case "personal":
                    case "logout":
                        return true;
                    case "remoteLogin":
                        // Cleared so the login started next ends with a plain reload instead of an
                        // older target URL.
                        mCurrentTargetUrl = null;
                        NewLoginManager.Companion.getINSTANCE().startLogin(BaseAudioWebActivity.this, TAG, true);
                        return true;
                    case "payment":
                        showToastAndJump2PayActivity(url);
                        return true;
                    case "homePage":
                        // 关闭当前页面回到首页
                        finish();
                        return true;
                    case "addressList":
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public boolean rushBuyPriority(WebView webView, String url) {
                // Parses sbomCodeAndQtys as "id:qty" pairs split on commas. Example: "A1:2,B3:x"
                // gives A1 with qty 2 and B3 with qty 0 after the caught NumberFormatException. A
                // pair with no ':' makes substring(0, -1) throw, which the RuntimeException
                // handler catches before finish runs.
                if (url.contains(BARGAIN_ORDER_CONFIRM)) {
                    try {
                        Uri uriObj = SafeUriUtils.parse(url);
                        String skuIdAndQuantities = uriObj.getQueryParameter("sbomCodeAndQtys");
                        List<String> itemIdQtyList = new ArrayList<>();
                        if (!TextUtils.isEmpty(skuIdAndQuantities)) {
                            itemIdQtyList = Arrays.asList(skuIdAndQuantities.split(","));
                        }
                        // Boolean.valueOf returns false for a missing (null) parameter.
                        boolean enableAutoCoupon = Boolean.valueOf(uriObj.getQueryParameter("enableAutoCoupon"));
                        boolean enablePoint = Boolean.valueOf(uriObj.getQueryParameter("enablePoint"));
                        String makeCode = uriObj.getQueryParameter("activityCode");
                        List<OrderItemReqArgg> itemsList = new ArrayList<>();
                        for (int i = 0; i < itemIdQtyList.size(); i++) {
                            OrderItemReqArgg orderItemReqArgg = new OrderItemReqArgg();
                            orderItemReqArgg.setItemId(itemIdQtyList.get(i).substring(0, itemIdQtyList.get(i).indexOf(":")));
                            int qty = 0;
                            try {
                                qty = Integer.parseInt(itemIdQtyList.get(i).substring(itemIdQtyList.get(i).indexOf(":") + 1));
                            } catch (NumberFormatException e) {
                                LogMaker.Companion.e(TAG, "exception");
                            }
                            orderItemReqArgg.setQty(qty);
                            orderItemReqArgg.setItemType("BG");
                            itemsList.add(orderItemReqArgg);
                        }
                        finish();
                    } catch (UnsupportedOperationException e) {
                        LogMaker.Companion.e(TAG, "UnsupportedOperationException");
                    } catch (RuntimeException e) {
                        LogMaker.Companion.e(TAG, "UnsupportedOperationException");
                    } catch (Exception e) {
                        LogMaker.Companion.e(TAG, "Exception");
                    }
                    // Any bargain-confirm URL counts as handled, whether or not parsing succeeded.
                    return true;
                }
                return false;
            }

            @Override
            public boolean customerService2Mail(WebView webView, String url) {
                // Any URL containing "mailto:" opens mail to the customer service address from
                // resources instead of loading.
                if (url.contains("mailto:")) {
                    CommonUtils.sendMail(BaseAudioWebActivity.this, getString(R.string.customer_service_mail));
                    return true;
                }
                return false;
            }

            @Override
            public boolean guestTrackOrderPay(String url) {
                // Never claims a URL here.
                return false;
            }
        });
    }

    /**
     * The URL is loaded again in the same web view with the extra parameter from
     * addParamForRushBuy; returning true stops the original load.
     */
    protected boolean jumpToWapCheckOutRushBuy(WebView webView, String url, boolean isIntercepted) {
        if (!isIntercepted && url.contains(RUSH_BUY_PLACE_ORDER_PAGE)) {
            // 跳转仍然在webView中显示，加个参数
            String targetUrl = addParamForRushBuy(url);
            webView.loadUrl(targetUrl);
            return true;
        }
        return isIntercepted;
    }

    protected boolean jumpToHomePageRushBuy(String url, boolean isIntercepted) {
        if (!isIntercepted && url.contains(RUSH_BUY_VISIT_MAINSITE)) {
            // 跳转商城首页
            JumpActivityUtils.jump2HomeFragment(this, true, true);
            return true;
        }
        return isIntercepted;
    }

    // 订单跟踪页
    protected boolean jumpToOrderListByTrackOrder(String url, boolean isIntercepted) {
        if (!isIntercepted && url.contains(RUSH_BUY_TRACK_ORDER)) {
            jumpToOrderListPage();
            return true;
        }
        return isIntercepted;
    }

    protected boolean jumpToOrderListRushBuy(String url, boolean isIntercepted) {
        if (!isIntercepted && url.contains(RUSH_BUY_ORDER_VERIFICATION)) {
            jumpToOrderListPage();
            finish();
            return true;
        }
        return isIntercepted;
    }

    /**
     * Does nothing in this class; being protected, a subclass can supply the order-list jump that
     * both order helpers call.
     */
    protected void jumpToOrderListPage() {
    }

    protected boolean jumpToPaymentRushBuy(String url, boolean isIntercepted) {
        if (!isIntercepted && url.contains(RUSH_BUY_CREATE_ORDER_SUCCESS)) {
            showToastAndJump2PayActivity(url);
            return true;
        }
        return isIntercepted;
    }

    /**
     * The success toast is always shown and the page always finishes; the pay jump happens only
     * when an order code is found in the URL.
     */
    private void showToastAndJump2PayActivity(String url) {
        ToastUtils.getInstance().showImageToastSingle(BaseAudioWebActivity.this,
                getResources().getString(R.string.rush_buy_place_order_success), null, 0);
        String orderCode = WebViewUtils.getOrderCode(url);
        if (!TextUtils.isEmpty(orderCode)) {
            jumpToPayActivity(orderCode);
        }
        finish();
    }

    private void jumpToPayActivity(String orderCode) {
    }

    /**
     * The order code is read but not used; the only effect is closing the page.
     */
    protected boolean jumpToOrderDetail(String url, boolean isIntercepted) {
        if (!isIntercepted && url.contains(ORDER_DETAIL)) {
            String orderCode = WebViewUtils.getOrderCode(url);
            finish();
            return true;
        }
        return isIntercepted;
    }

    protected boolean rushBuyLoginOperation(String url, boolean isIntercepted) {
        if (!isIntercepted && (url.contains(RUSH_BUY_LOGIN) || url.contains(RUSH_BUY_REGISTER))) {
            // Offline, a toast is shown and the URL still counts as handled, so the login or
            // register page never loads.
            if (!BaseUtils.isConnectionAvailable(BaseAudioWebActivity.this)) {
                ToastUtils.getInstance().showImageToast(this, getResources().getString(R.string.net_error_toast), null, 0);
                return true;
            }
            NewLoginManager.Companion.getINSTANCE().startLogin(this, RUSH_BUY_LOGIN_TAG, true);
            return true;
        }
        return isIntercepted;
    }

    //登录成功后。响应reload webview
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // Events from other login sources are ignored, and so are event codes other than success
        // and failure.
        if (TAG.equals(event.from)) {
            if (event.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
                ProgressDialogUtil.dismissProgress();
                if (!TextUtils.isEmpty(mCurrentTargetUrl)) {
                    loadWebView(mCurrentTargetUrl);
                } else {
                    wbView.reload();
                }
                LogMaker.Companion.d(TAG, "onEvent:MCP 登录成功");
            } else if (event.getEventCode() == LoginConstants.LOGIN_FAIL) {
                ProgressDialogUtil.dismissProgress();
                LogMaker.Companion.d(TAG, "onEvent:MCP 登录失败");
            }
        } else if (RUSH_BUY_LOGIN_TAG.equals(event.from)) {
            if (event.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
                ProgressDialogUtil.dismissProgress();
                wbView.reload();
                LogMaker.Companion.d(TAG, "onEvent:MCP 登录成功");
            } else if (event.getEventCode() == LoginConstants.LOGIN_FAIL) {
                ProgressDialogUtil.dismissProgress();
                LogMaker.Companion.d(TAG, "onEvent:MCP 登录失败");
            }
        }
    }

    @Override
    protected void callLogoutSuccess() {
        super.callLogoutSuccess();
        if (wbView != null) {
            // WebView must be used on the UI thread, so the reload is posted there in case this
            // callback runs on another thread.
            runOnUiThread(() -> wbView.reload());
        }
    }

}
