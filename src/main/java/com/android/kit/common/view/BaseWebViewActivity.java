/*
 * Hosts a single pull-to-refresh WebView page with a search bar title, a progress bar and network
 * and server error panels, and routes page events from its own WebView and Chrome clients back
 * into that UI. onCreate builds the views, wires the retry panel, installs the JS bridge listeners
 * and clients, and creates the login observer, in that order. Loads pass through loadWebView,
 * which picks between the error panels and a real load. Back presses jump past history entries
 * that FilterUtil blacklists and past runs of repeated URLs. The login observer is registered only
 * between onStart and onStop.
 */
package com.android.kit.common.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.hshopdata.base.activity.BaseActivity;
import com.android.hshopdata.manager.NewSiteLinkPathManager;
import com.android.hshopdata.utils.ActivityUtils;
import com.android.hshopdata.utils.FilterUtil;
import com.android.hshopdata.view.MyLinearGradientView;
import com.android.kit.common.jsCommon.JsActionManager;
import com.android.kit.common.jsCommon.JsMethodManager;
import com.android.kit.common.manager.LiteInterceptJumpManager;
import com.android.kit.common.utils.CookieUtils;
import com.android.kit.common.utils.PageSearchBarUtils;
import com.android.kit.common.utils.UrlInterceptUtils;
import com.android.kit.common.webviewClients.BaseWorkWebChromeClient;
import com.android.kit.common.webviewClients.BaseWorkWebViewClient;
import com.android.logmaker.LogMaker;
import com.dorbebex.commonkit.R;
import com.ixlavik.framework.base.WebViewUtils;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.ScreenShotUtil;
import com.ixlavik.framework.utils.StringSplitUtils;
import com.seldebex.login.NewLoginManager;
import com.seldebex.login.observer.LoginObserver;

import java.util.Locale;

/**
 * Acts as the listener for both web clients and for three JsActionManager callbacks, so page
 * progress, titles, errors, refresh bans and error hiding all arrive as method calls on this
 * activity.
 */
public class BaseWebViewActivity extends BaseActivity implements BaseWorkWebViewClient.StateListener, BaseWorkWebChromeClient.StateListener, JsActionManager.TitleSetListener, JsActionManager.ForbidPullDownRefreshListener, JsActionManager.HideExceptionUIListener {

    private static final String TAG = "BaseWebViewActivity";

    /**
     * Progress value at which the page counts as fully loaded, in both onProgressChange and
     * onPageFinished.
     */
    private static final int PROGRESS_FINISH = 100;
    private static final int WAP_PROGRESS_FINISH = 80;

    /**
     * SwipeRefreshLayout类，主要实现下拉刷新功能
     */
    protected SwipeRefreshLayout mSwipeRefresh;

    protected LinearLayout refreshLayout;
    protected ProgressBar progressBar;

    private TextView systemBusyTxt;
    private TextView tryAgainTxt;
    private TextView refresh;//点击刷新
    protected SearchBar mSearchBar;
    protected RelativeLayout searchBarLayout;
    private MyLinearGradientView myLinearGradientViewBottom;

    protected RefreshWebView wbView;

    /**
     * URL loaded on first display and reloaded whenever the WebView has no current URL;
     * loadWebView ignores it while it is null or empty.
     */
    protected String loadURL;

    /**
     * Path suffixes matched against the current URL after the domain from
     * LiteInterceptJumpManager; pages under these are reloaded from inside the page rather than
     * with WebView.reload().
     */
    private String mAddressUrl = "/address/update";

    private String orderAddressSelectPagePath = "/address/select";

    /**
     * 我的订单相关页面
     */
    private String mOrderDetailUrl = "/member/orderDetail";

    /**
     * Fragments after "#/" that loadOrderListFromPay compares: the history entry must end in
     * "status" and the current page in "payment".
     */
    private String mPay = "payment";

    private String mPayStatus = "status";

    /**
     * Order list markers; onPageFinished turns screenshot blocking off when the finished URL
     * contains any of them.
     */
    private String myPersonlOrder = "/member/order";

    private String myOrder = "order/v2";

    private String myOrderV3 = "v3/order";

    /**
     * Y position of the last ACTION_DOWN, used on ACTION_UP to measure how far the finger
     * travelled.
     */
    private float yStart = 0;
    private JsActionManager.JsForbidPulldownRefreshListener jsForbidPulldownRefreshListener;
    private JsActionManager.JsTitleSetListener mTitleSetListener;
    private JsActionManager.JsHideExceptionListener jsHideExceptionListener;


    /**
     * 下拉刷新开关,默认是开启的
     */
    private boolean canPullDownRefresh = true;

    /**
     * Created once in initLoginCallBack and added to or removed from the login manager as the
     * activity starts and stops.
     */
    private LoginObserver loginObserver;
    /**
     * URL that last hit a server error; onPageFinished leaves the error panel up when that same
     * URL finishes, then clears it.
     */
    private String mFailingUrl;
    protected View IHV_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initViews finds every view that the later steps use, and
        // initLoginCallBack has to create the observer before onStart registers it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseweb);
        ScreenShotUtil.setNeedForbidCapture(getWindow(),false);
        initViews();
        initRefreshLayout();
        initWebSettings();
        initLoginCallBack();
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void initViews() {
        wbView = findViewById(R.id.singleWbView);
        mNetworkErrorAlert = findViewById(R.id.honor_channel_network_error);
        mServerErrorAlert = findViewById(R.id.honor_channel_server_error);
        refreshLayout = findViewById(R.id.refresh_layout);
        progressBar = findViewById(R.id.area_webview_progress_bar);
        systemBusyTxt = findViewById(R.id.system_busy);
        tryAgainTxt = findViewById(R.id.try_again_later);

        refresh = findViewById(R.id.refresh);

        mSwipeRefresh = findViewById(R.id.swipe_refresh_layout); // 得到控件

        // The bar is shown from the start and only hidden once progress reaches 100 or an error
        // panel appears.
        progressBar.setVisibility(View.VISIBLE);
        IHV_view=findView(R.id.IHV_view);

        searchBarLayout = findViewById(R.id.search_bar_layout);
        mSearchBar = findViewById(R.id.action_bar);

        mSearchBar.setOnClickBackIconListener(this::onBackPressed);
        mSearchBar.setOnClickUpdateListener(this::dealUpdateEvent);
        mSearchBar.setOnClickCloseListener(this::dealCloseEvent);

        myLinearGradientViewBottom = mSearchBar.findViewById(R.id.gradient_view_bottom);
        myLinearGradientViewBottom.setVisibility(View.GONE);

        progressBar.setProgressDrawable(getDrawable(R.drawable.progress_horizontal_multicolour_mix));

        //初始化SwipeRefresh和滑动事件监听
        mSwipeRefresh.setColorSchemeResources(R.color.q_and_a_btn);
        // Pull-to-refresh starts disabled; the touch listener enables it per gesture only when the
        // page is scrolled to the top.
        mSwipeRefresh.setEnabled(false);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                wbView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                myLinearGradientViewBottom.setAlpha(0.2f);
                // With no current URL, as before the first load or after a failed one, it falls
                // back to loadURL; otherwise it reloads what is on screen.
                String currentUrl = wbView.getUrl();
                String domain = LiteInterceptJumpManager.getInstance().getDomain();
                if (TextUtils.isEmpty(currentUrl)) {
                    loadWebView(loadURL);
                } else if (currentUrl.startsWith(domain + mAddressUrl) || currentUrl.startsWith(domain + mOrderDetailUrl) || currentUrl.startsWith(domain + orderAddressSelectPagePath)) {
                    // Pages under the address and order paths reload themselves by running
                    // window.location.reload() in the page; the result passed to the callback is
                    // ignored.
                    wbView.evaluateJavascript("javascript:window.location.reload()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                } else {
                    wbView.reload();
                }
                // The spinner is stopped right away; the progress bar, made visible above, shows
                // the load from here.
                onFinishRefresh();
            }
        });

        //设置触摸滑动监听事件，只有页面在顶部时才启用下拉刷新
        wbView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false below leaves every event to the WebView, so scrolling and clicks
                // work as usual while this listener only watches the gesture.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: //当手指按下的时候
                        yStart = event.getY();
                        //如果不是在顶部, 则不启用刷新
                        if (wbView.getScrollY() <= 0 && canPullDownRefresh) {
                            // Checked on each touch-down: refresh is allowed only when scrollY is
                            // 0 or less and no page has banned it through setCanPullDownRefresh.
                            mSwipeRefresh.setEnabled(true);
                        } else {
                            mSwipeRefresh.setEnabled(false);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE: //当手指在屏幕上移动的时候
                        break;
                    case MotionEvent.ACTION_UP: //当手指从屏幕上松开的时候
                        // A vertical move of more than 20 px, for example from y 100 to y 130,
                        // clears any refresh spinner when the finger is lifted.
                        if (Math.abs(event.getY() - yStart) > 20) {
                            onFinishRefresh();
                        }
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Null check covers calls that could arrive when the layout was never found.
     */
    private void onFinishRefresh() {
        if (null != mSwipeRefresh) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Handler for the search bar's update button: the view changes depend on checkAndShowNetWork,
     * but loadWebView runs either way and shows its own network error when there is no connection.
     */
    protected void dealUpdateEvent() {
        if (null != wbView && checkAndShowNetWork()) {
            wbView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            myLinearGradientViewBottom.setAlpha(0.2f);
        }
        loadWebView(loadURL);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop so that login events reach the page only while the activity is
        // visible.
        NewLoginManager.Companion.getINSTANCE().addLoginObserver(loginObserver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        NewLoginManager.Companion.getINSTANCE().removeObserver(loginObserver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes the WebView along with the activity's lifecycle.
        WebViewUtils.pauseWebView(wbView);
    }

    @Override
    protected void onResume(){
        super.onResume();
        WebViewUtils.resumeWebView(wbView);
    }

    /**
     * True when the URL contains any of the three order list markers.
     */
    private boolean isBackFromPay(String url) {
        boolean isBackFromPay;
        /**
         * 我的订单页面
         */
        isBackFromPay = url.contains(myOrder) || url.contains(myOrderV3) || url.contains(myPersonlOrder);
        return isBackFromPay;
    }
    /**
     * Handler for the search bar's close button; it finishes the activity without walking the
     * WebView history.
     */
    protected void dealCloseEvent() {
        finish();
    }

    /**
     * webView初始化设置
     */
    protected void initWebSettings() {

        // 添加JS方法
        JsMethodManager.getInstance().addJsCommonMethod(wbView);
        // Each listener is built with this activity as its callback and added to the shared
        // JsActionManager; onDestroy removes all three.
        mTitleSetListener = new JsActionManager.JsTitleSetListener(this, this);
        JsActionManager.getInstance().addActionOptListener(mTitleSetListener);

        jsForbidPulldownRefreshListener = new JsActionManager.JsForbidPulldownRefreshListener(this, this);
        JsActionManager.getInstance().addActionOptListener(jsForbidPulldownRefreshListener);

        jsHideExceptionListener = new JsActionManager.JsHideExceptionListener(this, this);
        JsActionManager.getInstance().addActionOptListener(jsHideExceptionListener);


        // 使用封装的WebView设置
        WebViewUtils webViewUtils = new WebViewUtils(this, wbView);
        // Both clients report back to this activity; subclasses can supply their own through
        // initWebViewClient and initWebChromeClient.
        webViewUtils.setWebViewClient(initWebViewClient());
        webViewUtils.setWebChromeClient(initWebChromeClient());
        webViewUtils.initWebSettings();

    }

    /**
     * The null check keeps a second call from replacing the observer that onStart has already
     * registered.
     */
    protected void initLoginCallBack() {
        if (null == loginObserver) {
            loginObserver = new LoginObserver() {
                @Override
                public void loginSuccess(String loginData) {
                    callLoginSuccess(loginData);
                }

                @Override
                public void loginFail() {
                    callLoginFail();
                }

                @Override
                public void logoutSuccess() {
                    callLogoutSuccess();
                }

                @Override
                public void logoutFail() {

                }
            };
        }
    }

    /**
     * Hooks for subclasses; the defaults here only log the login event they receive.
     */
    protected void callLoginSuccess(String loginData) {
        LogMaker.Companion.d(TAG, "got loginSuccess");
    }

    protected void callLoginFail() {
        LogMaker.Companion.d(TAG, "got loginFail");
    }

    protected void callLogoutSuccess() {
        LogMaker.Companion.d(TAG, "got logoutSuccess");
    }

    /**
     * Override points for subclasses; the clients are given this activity as their state listener.
     */
    protected BaseWorkWebViewClient initWebViewClient() {
        return new BaseWorkWebViewClient(this, this);
    }

    protected BaseWorkWebChromeClient initWebChromeClient() {
        return new BaseWorkWebChromeClient(this, this);
    }

    /**
     * Tapping the error panel retries: with a connection it reloads the current page or loadURL,
     * and without one it shows the network error again.
     */
    protected void initRefreshLayout() {
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAndShowNetWork()) {
                    wbView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    myLinearGradientViewBottom.setAlpha(0.2f);
                    String currentUrl = wbView.getUrl();
                    if (TextUtils.isEmpty(currentUrl)) {
                        loadWebView(loadURL);
                    } else {
                        String domain = LiteInterceptJumpManager.getInstance().getDomain();
                        // Only the address update and order detail paths are reloaded from inside
                        // the page here.
                        if (currentUrl.startsWith(domain + mAddressUrl) || currentUrl.startsWith(domain + mOrderDetailUrl)) {
                            wbView.evaluateJavascript("javascript:window.location.reload()", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {

                                }
                            });
                        } else {
                            wbView.reload();
                        }
                    }
                } else {
                    fail2ConnectNetwork();
                }
            }
        });
    }

    /**
     * Empty URLs return before updateActionBar; any other URL updates the action bar even when the
     * network or server error panel is shown instead of a load.
     */
    protected void loadWebView(String url) {
        if (BaseUtils.isEmpty(url)) {
            return;
        }
        if (!BaseUtils.isConnectionAvailable(this)) {
            fail2ConnectNetwork();
        } else if (url.equals("file:///android_asset/htmlResources/serverError.html")){
            serverResponseError();
        } else {
            // Cookies are set for the URL before loadUrl so that they go with the first request.
            CookieUtils.setCommonCookie(wbView, url);
            wbView.loadUrl(url);
        }
        updateActionBar(url);
    }

    /**
     * Shows the network panel and hides the server panel so that only one error is visible at a
     * time.
     */
    protected void fail2ConnectNetwork() {
        errorUI();
        mNetworkErrorAlert.setVisibility(View.VISIBLE);
        mServerErrorAlert.setVisibility(View.GONE);
    }

    protected void serverResponseError() {
        errorUI();
        mServerErrorAlert.setVisibility(View.VISIBLE);
        mNetworkErrorAlert.setVisibility(View.GONE);
        // The server panel also gets the system busy text and the try again line.
        systemBusyTxt.setText(R.string.order_system_busy);
        tryAgainTxt.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by both error states: hides the WebView and progress bar, shows the retry panel, and
     * sets the bottom gradient back to full opacity.
     */
    private void errorUI() {
        refreshLayout.setVisibility(View.VISIBLE);
        refresh.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        myLinearGradientViewBottom.setAlpha(1f);
        wbView.setVisibility(View.GONE);
    }

    /**
     * Hides both error panels and the retry layout; the WebView is made visible again by the retry
     * and refresh paths, not here.
     */
    protected void hideErrorUI() {
        mNetworkErrorAlert.setVisibility(View.GONE);
        mServerErrorAlert.setVisibility(View.GONE);
        refresh.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
    }

    /**
     * The cleanup sits in a try block so that a thrown exception is logged and the finally block
     * and super.onDestroy still run.
     */
    @Override
    public void onDestroy() {
        try {
            JsActionManager.getInstance().removeActionOptListener(mTitleSetListener);
            JsActionManager.getInstance().removeActionOptListener(jsForbidPulldownRefreshListener);
            JsActionManager.getInstance().removeActionOptListener(jsHideExceptionListener);
            LogMaker.Companion.d(TAG, "on Destory");
            // The WebView is released and the field cleared; lifecycle code that runs later must
            // not use wbView.
            WebViewUtils.releaseWebView(wbView);
            wbView = null;
            if (refreshLayout != null) {
                refreshLayout.setOnClickListener(null);
            }

            // Removed again in case onStop did not run, then cleared so that the observer is not
            // reused.
            if (loginObserver != null) {
                NewLoginManager.Companion.getINSTANCE().removeObserver(loginObserver);
                loginObserver = null;
            }
        } catch (RuntimeException e) {
            LogMaker.Companion.e(TAG, "RuntimeException");
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "loadingPD dismiss error : ");
        } finally {
            ActivityUtils.ActivityReleaseHW(this);

            refreshLayout = null;
            refresh = null;
            systemBusyTxt = null;
            tryAgainTxt = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // UrlInterceptUtils sees the current URL on every back press before any navigation is
        // decided.
        UrlInterceptUtils.backIntercept(wbView.getUrl(), this);
        if (wbView.canGoBack()) {
            // Tries a jump past blacklisted entries first; only a one-step back goes on to the
            // duplicate check.
            if (doOverrideBack(wbView)) {
                return;
            }
            // contansRepeatUrl navigates on its own when the previous entries repeat the current
            // page, so goBack runs only when it returns false.
            if (!contansRepeatUrl(wbView.getUrl())) {
                wbView.goBack();
            }
            //返回后恢复WebView的显示
            wbView.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    /**
     * Returns true when back has been fully handled, either by a multi-step jump or by closing the
     * activity because the jump would run past the start of history.
     */
    private boolean doOverrideBack(WebView webView) {
        WebBackForwardList backForwardList = webView.copyBackForwardList();
        // It is reached only after canGoBack, so the current index is at least 1 and the first
        // lookup in goBackStep stays in range.
        int step = goBackOrForward(backForwardList);
        // A step of 1 means the previous entry is not blacklisted, so normal back handling
        // continues.
        if (1 == step) {
            return false;
        }
        // With history [A, B, C] at C and both A and B blacklisted, step becomes 3, which is more
        // than the two entries behind C, so the activity finishes.
        if (!webView.canGoBackOrForward(-step)) {
            finish();
            return true;
        }
        //回退
        webView.goBackOrForward(-step);
        return true;
    }

    /**
     * Returns the step from goBackStep unchanged and logs it.
     */
    private int goBackOrForward(WebBackForwardList webBackForwardList) {
        int step = goBackStep(webBackForwardList);
        LogMaker.Companion.i(TAG, "step = " + step);
        if (1 != step && wbView.canGoBackOrForward(-step)) {
        }
        return step;
    }

    /**
     * Counts how many entries to go back so that back lands on the nearest entry that is not
     * blacklisted; a null list or one entry gives 1.
     */
    private int goBackStep(WebBackForwardList webBackForwardList) {
        int step = 1;
        if (webBackForwardList == null) {
            return step;
        }
        int size = webBackForwardList.getSize();
        if (size > 1) {
            WebHistoryItem currentUrlHistory = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - step);
            String oldUrl = currentUrlHistory.getUrl();
            // Walks back past every blacklisted entry. With history [A, B, C, D] at D and B, C
            // blacklisted, step goes 1 (C), 2 (B), 3 (A) and the result is 3. The walk also stops
            // once step passes the current index.
            while (FilterUtil.isBackBlackList(oldUrl)) {
                if (webBackForwardList.getCurrentIndex() < ++step) {
                    break;
                }
                oldUrl = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - step).getUrl();
            }
        }
        return step;
    }

    /**
     * Skips back past earlier entries that repeat the current URL, or that form the status and
     * payment pair, and returns true once it has navigated.
     */
    protected boolean contansRepeatUrl(String curveUrl) {
        WebBackForwardList backForwardList = wbView.copyBackForwardList();
        int peek = 0;
        int currentIndex = backForwardList.getCurrentIndex();
        if (currentIndex > 0) {
            WebHistoryItem item = backForwardList.getItemAtIndex(currentIndex - 1);
            if (item == null) {
                return false;
            }
            String url = item.getUrl();
            // Example: history [A, B, B, B] at index 3 with current URL B; the loop reads index 2
            // again, then 1, then 0, stops at A with peek 3, and goes back three entries.
            if (!TextUtils.isEmpty(url) && url.equals(curveUrl) || loadOrderListFromPay(url, curveUrl)) {
                while (!TextUtils.isEmpty(url) && url.equals(curveUrl) || loadOrderListFromPay(url, curveUrl)) {
                    ++peek;
                    item = backForwardList.getItemAtIndex(currentIndex - peek);
                    // If the walk runs out of entries and the lookup gives null, the method
                    // returns false and does no navigation.
                    if (item == null) {
                        return false;
                    }
                    url = item.getUrl();
                }
                wbView.goBackOrForward(-peek);
                return true;
            }
            // When the previous entry is the order list path, pull-to-refresh is turned back on
            // before a normal back.
            if (!TextUtils.isEmpty(url) && url.endsWith(NewSiteLinkPathManager.getInstance().getCurOrderListPath(myPersonlOrder))) {
                setPullDownRefresh(true);
            }
        }
        return false;
    }

    /**
     * True when both URLs hold "#/", share the part before it, the history URL's fragment is
     * "status" and the current URL's is "payment"; for example "x#/status" and "x#/payment".
     */
    private boolean loadOrderListFromPay(String webUrl, String currentUrl) {
        if (webUrl.contains("#/") && currentUrl.contains("#/")) {
            String[] newSt = webUrl.split("#/");
            String[] plySt = currentUrl.split("#/");

            // safeSplit guards the index reads, since split drops trailing empty parts and can
            // leave fewer than two.
            String url_1 = StringSplitUtils.safeSplit(newSt, 0);
            String url_2 = StringSplitUtils.safeSplit(newSt, 1);
            String url_3 = StringSplitUtils.safeSplit(plySt, 0);
            String url_4 = StringSplitUtils.safeSplit(plySt, 1);
            return url_1.equals(url_3) && url_4.equals(mPay) && url_2.equals(mPayStatus);
        } else {
            return false;
        }
    }

    @Override
    public void onServerError(String currentUrl) {
        // The failing URL is stored before the panel is shown so that onPageFinished for the same
        // URL does not hide it.
        mFailingUrl = currentUrl;
        serverResponseError();
    }

    @Override
    public void onNetworkError() {
        fail2ConnectNetwork();
    }

    /**
     * Subclasses that override these page callbacks must call super so that the action bar stays
     * updated.
     */
    @Override
    @CallSuper
    public void onPageStarted(String currentUrl) {
        updateActionBar(currentUrl);
    }

    @Override
    @CallSuper
    public void onPageFinished(String url) {
        // Leaving an order list page turns screenshot blocking off, the same setting onCreate
        // starts with.
        if (isBackFromPay(url)) {
            ScreenShotUtil.setNeedForbidCapture(getWindow(),false);
        }
        PageSearchBarUtils.setNativeSearchBar(url, searchBarLayout);
        // Finish events before progress reaches 100 return early and leave the loading dialog and
        // the error state as they are.
        if (wbView.getProgress() == PROGRESS_FINISH) {
            ProgressDialogUtil.dismissHomeProgress();
        } else {
            return;
        }
        // Error UI is hidden only when online and the finished URL is not the one that just
        // failed.
        if (BaseUtils.isConnectionAvailable(this) && !TextUtils.equals(url, mFailingUrl)) {
            hideErrorUI(); // 正在加载此处被改变 先隐藏错误界面 待监听到错误再进行显示
        }
        // Cleared here so that a later successful load of the same URL can hide the error panel.
        mFailingUrl = "";
    }

    @Override
    @CallSuper
    public void onPageLoading(String currentUrl) {
        updateActionBar(currentUrl);
    }

    /**
     * Titles reported by the Chrome client go through onSetTitle for pages marked by isFromShopDc,
     * or for non-empty titles on URLs that PageSearchBarUtils.isPtsUrl accepts.
     */
    @Override
    public void onReceivedTitle(String url, String title) {
        if (isFromShopDc || PageSearchBarUtils.isPtsUrl(url) && !TextUtils.isEmpty(title)) {
            onSetTitle(title);
        }
    }

    @Override
    public void onProgressChange(int progress) {
        // canUpdateView is checked first so that late progress callbacks are dropped once the view
        // may no longer be updated.
        if (!canUpdateView()) {
            return;
        }
        // At 100 the bar is hidden and the gradient set to full opacity; below it the bar shows
        // the value and the gradient dims to 0.2.
        if (progress == PROGRESS_FINISH) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                myLinearGradientViewBottom.setAlpha(1f);
            }
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                myLinearGradientViewBottom.setAlpha(0.2f);
                progressBar.setProgress(progress);
            }
        }
    }

    @Override
    public void onSetTitle(String title) {
        if (!canUpdateView()) {
            return;
        }
        if (!TextUtils.isEmpty(title) && mSearchBar != null) {
            // Titles are shown upper-cased in the default locale; empty titles leave the current
            // text.
            mSearchBar.setTitleText(title.toUpperCase(Locale.getDefault()));
        }
    }

    /**
     * Public entry for the same switch that JsActionManager reaches through setCanPullDownRefresh.
     */
    public void setPullDownRefresh(boolean canPullDownRefresh) {
        setCanPullDownRefresh(canPullDownRefresh);
    }

    @Override
    public void setCanPullDownRefresh(boolean canPullDownRefresh) {
        this.canPullDownRefresh = canPullDownRefresh;
        // The flag is stored for the next touch-down check, and the layout is enabled or disabled
        // right away as well.
        mSwipeRefresh.setEnabled(this.canPullDownRefresh);
    }

    /**
     * Called through the JS hide-exception listener; it hides the same panels as hideErrorUI.
     */
    @Override
    public void hideExceptionUI() {
        LogMaker.Companion.i(TAG, "hideExceptionUI()");
        hideErrorUI();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called with each URL that is loaded, started or loading; empty here, for subclasses to
     * adjust their bar per page.
     */
    protected void updateActionBar(String url) {

    }
}
