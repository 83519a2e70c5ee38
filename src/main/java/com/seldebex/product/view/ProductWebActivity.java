/*
 * Shows a product detail web page in a WebView and adds native controls around it: a search bar
 * with a cart button and a "more" popup offering home, share, messages and feedback. onCreate
 * works out the page URL from the launching intent, adds a JavaScript bridge, builds the
 * share-to-earn callback and then loads the page. EventBus events keep the cart count, the
 * unread-message dot and the steps that follow a login in sync. When a page finishes loading, a
 * cartId cookie is copied into shared preferences, and the search bar is reconfigured for the new
 * URL.
 */
package com.seldebex.product.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.bean.ShopCartNumEventEntity;
import com.android.hshopdata.bean.UpdateMsgStatusResp;
import com.android.hshopdata.manager.CartNumberManager;
import com.android.hshopdata.manager.GlobalDomainManager;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.hshopdata.utils.SoftHideKeyBoardUtil;
import com.android.hshopdata.utils.Utils;
import com.android.hshopdata.view.MyLinearGradientView;
import com.android.kit.common.jsCommon.JsCommonMethod;
import com.android.kit.common.manager.LiteInterceptJumpManager;
import com.android.kit.common.manager.UnreadMsgRunnable;
import com.android.kit.common.utils.PageSearchBarUtils;
import com.android.kit.common.utils.RawShareUtils;
import com.android.kit.common.view.BaseWebViewActivity;
import com.android.kit.common.view.SearchBar;
import com.android.kit.common.webviewClients.BaseWorkWebChromeClient;
import com.android.kit.common.webviewClients.BaseWorkWebViewClient;
import com.android.logmaker.LogMaker;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.dorbebex.seldebex.network.core.ThreadModeCallback;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.base.BaseSafeWebView;
import com.ixlavik.framework.base.BaseWebView;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.constants.MCPErrorConstants;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.seldebex.login.AccountManager;
import com.seldebex.login.NewLoginManager;
import com.seldebex.login.constants.LoginConstants;
import com.seldebex.login.entities.LoginEvent;
import com.seldebex.product.R;
import com.seldebex.product.entities.CpsUserInfo;
import com.seldebex.product.entities.CpsUserRespInfo;
import com.seldebex.product.manager.CpsUserInfoCallback;
import com.seldebex.product.manager.ProductEventManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this route path so the router can open the activity by path instead of by
 * class.
 */
@Route(path = "/product/productdetail")
public class ProductWebActivity extends BaseWebViewActivity implements View.OnClickListener {
    private static final String TAG = "ProductWebActivity";
    /**
     * Used both to build product page URLs and to test whether a URL is a product page, which
     * decides toolbar icons and the reload after login.
     */
    public static final String PRODUCT = "/product/";
    /**
     * Matched against both the login forward URL and the current page URL in callLoginSuccess.
     */
    public static final String ORDER = "/member/order";
    /**
     * The plain URL shared by the popup share button and by shareToApp; set from the resolved load
     * URL and left null if resolution fails.
     */
    private String share_prd_url;
    /**
     * Read from GlobalDomainManager once in getLoadUrl and reused when the share-to-earn URL is
     * rebuilt.
     */
    private String domain_url;
    private String intentPrdId;
    private String intentSkuCode;
    private PopupWindow moreBtnPop;
    private ImageView ivMessageRed;
    /**
     * Holds 0 or 1 as mirrored from UpdateMsgStatusResp; it is read only when the popup is built,
     * to set the initial red dot.
     */
    private int unReadMessage = 0;
    /**
     * Whether the popup was showing at ACTION_DOWN on the more icon.
     */
    private boolean preShow = false;
    private CpsUserInfoCallback cpsUserInfoCallback;

    /**
     * Order matters: getLoadUrl fills loadURL, which loadWebView reads, and the bridge and share
     * callback are set up before the page can call into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setImmersionWhite(this);
        SoftHideKeyBoardUtil.assistActivity(this);
        EventBus.getDefault().register(this);
        getLoadUrl();
        extraInitForWebView(wbView);
        initCallback();
        loadWebView(loadURL);
    }

    /**
     * Picks the page URL by priority: a product id first, then a full product URL, then shopdcurl.
     * For example, prdId "123" with skuCode "456" gives the wap domain + "/product/123.html#456",
     * while with no skuCode it ends at ".html".
     */
    private void getLoadUrl() {
        final SafeIntent safeIntent = new SafeIntentEx(getIntent());
        intentPrdId = safeIntent.getStringExtra("prdId");
        intentSkuCode = safeIntent.getStringExtra("skuCode");
        String intentPrdUrl = safeIntent.getStringExtra("prdUrl");
        String shopdcurl = safeIntent.getStringExtra("shopdcurl");
        domain_url = GlobalDomainManager.getInstance().getWapUrl();
        // With no wap domain, an error is shown and loadURL and share_prd_url are left as they
        // were.
        if (BaseUtils.isEmpty(domain_url)) {
            LogMaker.Companion.d(TAG, "country url is empty");
            serverResponseError();
            return;
        }
        if (!BaseUtils.isEmpty(intentPrdId)) {
            loadURL = domain_url + PRODUCT + intentPrdId + ".html" + (BaseUtils.isEmpty(intentSkuCode) ? "" : "#" + intentSkuCode);
        } else if (!TextUtils.isEmpty(intentPrdUrl)) {
            loadURL = intentPrdUrl;
        } else {
            // Reached only when neither a product id nor a product URL was supplied; with no
            // shopdcurl either, there is nothing to load.
            if (TextUtils.isEmpty(shopdcurl)) {
                serverResponseError();
                return;
            }
            loadURL = shopdcurl;
        }
        share_prd_url = loadURL;
    }

    /**
     * The more and cart icons are shown only while the current URL contains "/product/" and are
     * hidden on every other page.
     */
    @Override
    public void onSetTitle(String title) {
        super.onSetTitle(title);
        if (wbView.getUrl().contains(PRODUCT)) {
            mSearchBar.findViewById(R.id.layout_iv_more).setVisibility(View.VISIBLE);
            mSearchBar.findViewById(R.id.layout_iv_cart).setVisibility(View.VISIBLE);
        } else {
            mSearchBar.findViewById(R.id.layout_iv_more).setVisibility(View.GONE);
            mSearchBar.findViewById(R.id.layout_iv_cart).setVisibility(View.GONE);
        }
    }

    @Override
    protected BaseWorkWebViewClient initWebViewClient() {
        BaseWorkWebViewClient client = new BaseWorkWebViewClient(this, this);
        // URL interception is delegated to the shared LiteInterceptJumpManager instance.
        client.setUrlInterceptorListener(LiteInterceptJumpManager.getInstance(), true);
        return client;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mSearchBar.setSearchBarCartStyle("cart_more_bar", this);
        // The bottom gradient of the search bar is hidden when the layout has one.
        MyLinearGradientView viewById = mSearchBar.findViewById(com.android.hshopdata.R.id.gradient_view_bottom);
        if (viewById != null) {
            viewById.setVisibility(View.GONE);
        }
        progressBar.setProgressDrawable(getDrawable(com.dorbebex.commonkit.R.drawable.progress_horizontal_multicolour_mix));
        initShowMorePop();
        // The listener returns true, so it consumes every touch on the more icon and decides alone
        // when the popup opens.
        mSearchBar.findViewById(R.id.layout_iv_more).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Remember whether the popup was open when the touch began, so a tap that closed it does not reopen it
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    preShow = moreBtnPop.isShowing();
                }
                // The state must come from ACTION_DOWN because dispatchTouchEvent has already
                // dismissed a showing popup by the time ACTION_UP reaches this view, so isShowing
                // would always read false here.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && !preShow) {
                    showMoreBtnPop();
                }
                return true;
            }
        });
        // A second route to the popup, used when the search bar reports a click on its more
        // control.
        mSearchBar.setOnClickMoreListener(new SearchBar.ClickMoreListener() {
            @Override
            public void onClickMoreEvent() {
                showMoreBtnPop();
            }
        });
        mSearchBar.findViewById(com.android.hshopdata.R.id.layout_iv_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpActivityUtils.jump2WapCart(ProductWebActivity.this, false);
            }
        });
    }

    private void setUnReadMessage(int status) {
        unReadMessage = status;
    }

    /**
     * Builds the popup once per activity; the home, share, message and feedback buttons all route
     * to onClick. It is focusable and dismisses on outside touches, with an empty background
     * drawable set, as PopupWindow needs on older Android versions for that dismissal to work.
     */
    private void initShowMorePop() {
        View popView = View.inflate(this, R.layout.popup_product_detail_more, null);
        moreBtnPop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        moreBtnPop.setOutsideTouchable(true);
        moreBtnPop.setFocusable(true);
        moreBtnPop.setBackgroundDrawable(new BitmapDrawable());
        TextView btnHome = popView.findViewById(R.id.btn_home);
        View btnShare = popView.findViewById(R.id.btn_share);
        btnHome.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        View messageBtn = popView.findViewById(R.id.btn_message);
        View feedbackBtn = popView.findViewById(R.id.btn_feedback);
        ivMessageRed = popView.findViewById(R.id.v_message_red);
        messageBtn.setOnClickListener(this);
        feedbackBtn.setOnClickListener(this);
        // The red dot reflects only the value held when the popup is built; later changes arrive
        // through the UpdateMsgStatusResp event.
        if (unReadMessage == 0) {
            ivMessageRed.setVisibility(View.GONE);
        } else {
            ivMessageRed.setVisibility(View.VISIBLE);
        }
    }

    private void dismissPop() {
        if (moreBtnPop != null && moreBtnPop.isShowing()) {
            moreBtnPop.dismiss();
        }
    }

    private void showMoreBtnPop() {
        // Does nothing while finishing, after releaseMoreBtnPop has cleared the popup, or when it
        // is already open.
        if (!isFinishing() && moreBtnPop != null && !moreBtnPop.isShowing()) {
            // Anchored below the more icon, aligned to its end edge and shifted 35 pixels up.
            moreBtnPop.showAsDropDown(mSearchBar.findViewById(R.id.layout_iv_more), 0, -35, Gravity.END);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any ACTION_UP or ACTION_MOVE anywhere in the activity closes the popup before the event
        // is passed on as normal.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (moreBtnPop != null && moreBtnPop.isShowing()) {
                dismissPop();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * After login, product pages and order pages that were already open are reloaded so they pick
     * up the session; any other forward URL is loaded instead. For example, an order forward URL
     * while an order page is showing reloads, but the same URL from a non-order page navigates to
     * it.
     */
    @Override
    protected void callLoginSuccess(final String forwardUrl) {
        super.callLoginSuccess(forwardUrl);
        if (TextUtils.isEmpty(forwardUrl)) {
            return;
        }
        // WebView calls must run on the UI thread, and login callbacks may arrive on another
        // thread.
        ThreadModeCallback.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (forwardUrl.contains(PRODUCT) || (forwardUrl.contains(ORDER) && wbView.getUrl().contains(ORDER))) {
                    wbView.reload();
                } else {
                    wbView.loadUrl(forwardUrl);
                }
            }
        });
    }

    @Override
    protected void callLoginFail() {
        super.callLoginFail();
        ThreadModeCallback.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Shows the more and cart icons again after a failed login, whatever page is open.
                mSearchBar.findViewById(R.id.layout_iv_more).setVisibility(View.VISIBLE);
                mSearchBar.findViewById(R.id.layout_iv_cart).setVisibility(View.VISIBLE);
            }
        });
    }

    private void releaseMoreBtnPop() {
        if (moreBtnPop != null) {
            moreBtnPop.dismiss();
            // Clearing the field turns later dismissPop and showMoreBtnPop calls into no-ops.
            moreBtnPop = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Every popup button closes the popup before acting.
        int id = v.getId();
        if (id == R.id.btn_home) {
            dismissPop();
            JumpActivityUtils.jump2HomeFragment(this, true, true);
        } else if (id == R.id.btn_share) {
            dismissPop();
            RawShareUtils.rawShare(this, share_prd_url);
        } else if (id == R.id.btn_feedback) {
            dismissPop();
            JumpActivityUtils.jump2FeedbackActivity(this);
        } else if (id == R.id.btn_message) {
            dismissPop();
            if (!AccountManager.Companion.getINSTANCE().isLogin()) {
                // Login is started with TAG as its source so that the LoginEvent handler opens the
                // message page once login succeeds.
                NewLoginManager.Companion.getINSTANCE().startLogin(this, TAG, true);
            } else {
                JumpActivityUtils.jump2Message(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseMoreBtnPop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity cartNumEventEntity) {
        CartNumberManager.getInstance().putCartNum(cartNumEventEntity.obtainCartnum());
        mSearchBar.showCartNum(cartNumEventEntity.obtainCartnum());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        if (loginEvent.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            if (TextUtils.equals(loginEvent.getFrom(), TAG)) {
                JumpActivityUtils.jump2Message(this);
            } else if (TextUtils.equals(loginEvent.from, "ProductWebActivity_CPS")) {
                ProductEventManager.queryCPSUserInfo(this, cpsUserInfoCallback);
                LogMaker.Companion.i(TAG, "loginEvent.isSuccess");
            }
            getUnReadMessageData();
        } else if (loginEvent.getEventCode() == LoginConstants.LOGIN_FAIL) {
            // Only a failed login begun by share-to-earn closes the progress dialog here.
            if (TextUtils.equals(loginEvent.from, "ProductWebActivity_CPS")) {
                ProgressDialogUtil.dismissProgress();
                LogMaker.Companion.i(TAG, "!loginEvent.isSuccess");
            }
        }
    }

    private void getUnReadMessageData() {
        // The unread-message request runs on a worker thread started by BaseHttpManager.
        BaseHttpManager.startThread(new UnreadMsgRunnable(ProductWebActivity.this));
    }

    /**
     * Builds the handler for the share-to-earn user info result. A not-logged-in result starts
     * login, any other failure is only logged, and success builds a share URL carrying the user's
     * tracking values and opens the share sheet.
     */
    private void initCallback() {
        cpsUserInfoCallback = new CpsUserInfoCallback() {
            @Override
            public void CpsUserInfoGetResult(CpsUserRespInfo cpsUserRespInfo) {
                if (cpsUserRespInfo == null) {
                    return;
                }
                if (!cpsUserRespInfo.isSuccess()) {
                    if (TextUtils.equals(cpsUserRespInfo.getResultCode(), String.valueOf(MCPErrorConstants.NOT_LOGIN))) {
                        // Login is tagged with the CPS source, so a successful login makes the
                        // LoginEvent handler run the query again.
                        doLogin();

                    } else {
                        LogMaker.Companion.d(TAG, "micro service error.");
                    }
                }
                if (cpsUserRespInfo.isSuccess()) {
                    CpsUserInfo cpsUserInfo = cpsUserRespInfo.getCpsUserInfo();
                    if (BaseUtils.isEmpty(domain_url)) {
                        LogMaker.Companion.d(TAG, "country url is empty");
                        return;
                    }
                    // With a product id, the URL is rebuilt without the "#sku" fragment so the
                    // query string can follow ".html"; otherwise the shared URL is used as it is.
                    String shareUrl = BaseUtils.isEmpty(intentPrdId) ? share_prd_url : domain_url + PRODUCT + intentPrdId + ".html";
                    // Traced with id "123", sku "456", cid "c1", mid "m1" and wi "w1", the result
                    // is the domain + "/product/123.html?cid=c1&wi=mid:m1,fid:3_456,cid:c1,wi:w1".
                    if (!BaseUtils.isEmpty(cpsUserInfo.getCid())) {
                        shareUrl += (shareUrl.contains("?") ? "&" : "?") + "cid=" + cpsUserInfo.getCid();
                    }
                    if (!BaseUtils.isEmpty(cpsUserInfo.getMid())) {
                        shareUrl += (shareUrl.contains("?") ? "&" : "?") + "wi=mid:" + cpsUserInfo.getMid();
                    }
                    if (!BaseUtils.isEmpty(intentSkuCode)) {
                        shareUrl += ",fid:" + "3_" + intentSkuCode;
                    }
                    if (!BaseUtils.isEmpty(cpsUserInfo.getCid())) {
                        shareUrl += ",cid:" + cpsUserInfo.getCid();
                    }
                    if (!BaseUtils.isEmpty(cpsUserInfo.getWi())) {
                        shareUrl += ",wi:" + cpsUserInfo.getWi();
                    }
                    RawShareUtils.rawShare(ProductWebActivity.this, shareUrl);
                }
            }
        };
    }

    /**
     * The page calls these methods through the bridge added in extraInitForWebView; there is one
     * constructor for each WebView base type.
     */
    private class ProductJsInterface extends JsCommonMethod {
        public ProductJsInterface(BaseSafeWebView safeWebView) {
            super(safeWebView);
        }

        public ProductJsInterface(BaseWebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public void shareToApp() {
            // Shares the plain page URL with no tracking values.
            RawShareUtils.rawShare(ProductWebActivity.this, share_prd_url);
        }

        @JavascriptInterface
        public void shareToEarn() {
            // The result goes to cpsUserInfoCallback, so initCallback must have run before the
            // page calls this.
            ProductEventManager.queryCPSUserInfo(ProductWebActivity.this, cpsUserInfoCallback);
        }
    }

    private void extraInitForWebView(BaseSafeWebView webView) {
        // Page JavaScript reaches ProductJsInterface under this bridge name.
        webView.addJavascriptInterface(new ProductJsInterface(webView), "vmallAndroid");
    }

    private void doLogin() {
        // Posted to the main looper so login starts on the UI thread whatever thread delivers the
        // callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NewLoginManager.Companion.getINSTANCE().startLogin(ProductWebActivity.this, "ProductWebActivity_CPS", true);
            }
        });
    }

    @Override
    protected void updateActionBar(String pageUrl) {
        super.updateActionBar(pageUrl);
        // Search bar visibility and its search icon are updated from the URL each time the action
        // bar is updated.
        PageSearchBarUtils.setSearchBarShow(pageUrl, mSearchBar);
        PageSearchBarUtils.setSearchIcon(pageUrl, mSearchBar);
    }

    @Override
    public void onPageFinished(String pageUrl) {
        // Enables cookies, then scans the page's cookies for cartId. For example, "a=1;
        // cartId=xyz" splits on ";", is trimmed to "cartId=xyz", and "xyz" is saved under the key
        // "cartId".
        CookieManager.getInstance().setAcceptCookie(true);
        String cookieStr = CookieManager.getInstance().getCookie(pageUrl);
        LogMaker.Companion.i(TAG, "urlCookie is empty: " + TextUtils.isEmpty(cookieStr));
        if (!TextUtils.isEmpty(cookieStr)) {
            String[] cookieArray = cookieStr.split(";");
            for (int i = 0; i < cookieArray.length; i++) {
                String cookie = cookieArray[i].trim();
                if (cookie.startsWith("cartId=")) {
                    String cartId = cookie.substring("cartId=".length());
                    LogMaker.Companion.i(TAG, "cartId:" + cartId);
                    SharedPerformanceManager.newInstance().saveString("cartId", cartId);
                }
            }
        }
        // The base page-finished handling runs only after the cookie scan, and the native search
        // bar settings are applied after it.
        super.onPageFinished(pageUrl);
        PageSearchBarUtils.setNativeSearchBar(pageUrl, searchBarLayout);
        PageSearchBarUtils.setSearchBarShow(pageUrl, mSearchBar);
        PageSearchBarUtils.setSearchIcon(pageUrl, mSearchBar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also handed to the chrome client's static handler.
        BaseWorkWebChromeClient.dealActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sticky, so a status posted before this activity registered is still delivered when it
     * registers. Nothing changes until the popup's dot view exists; a value of 1 shows the dot,
     * and any other value hides it and stores 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(UpdateMsgStatusResp updateMsgStatusResp) {
        if (ivMessageRed != null) {
            if (updateMsgStatusResp.getHasUnreadMsg() == 1) {
                ivMessageRed.setVisibility(View.VISIBLE);
                setUnReadMessage(1);
            } else {
                setUnReadMessage(0);
                ivMessageRed.setVisibility(View.GONE);
            }
        }
    }
}
