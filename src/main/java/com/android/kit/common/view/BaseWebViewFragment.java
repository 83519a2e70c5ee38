/*
 * Hosts a web page inside a fragment and manages the UI around it: a search bar whose back,
 * refresh and close buttons drive navigation, a load progress bar, pull-to-refresh, and panels for
 * network and server errors. onCreateView inflates the layout and then finds the views, wires the
 * retry panel, configures the WebView with its clients and JS bridge, and builds the login
 * observer, in that order, because each later step uses views found by initViews. The WebView
 * clients report back through the StateListener callbacks, which switch between the page and the
 * error panels. The login observer is registered only between onResume and onPause, and listeners
 * and the WebView are released in onDestroyView.
 */
package com.android.kit.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.hshopdata.base.fragment.BaseFragment;
import com.android.hshopdata.utils.ActivityUtils;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.hshopdata.view.MyLinearGradientView;
import com.android.kit.common.jsCommon.JsActionManager;
import com.android.kit.common.jsCommon.JsMethodManager;
import com.android.kit.common.utils.CookieUtils;
import com.android.kit.common.webviewClients.BaseWorkWebChromeClient;
import com.android.kit.common.webviewClients.BaseWorkWebViewClient;
import com.android.logmaker.LogMaker;
import com.dorbebex.commonkit.R;
import com.ixlavik.framework.base.BaseSafeWebView;
import com.ixlavik.framework.base.WebViewUtils;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.seldebex.login.NewLoginManager;
import com.seldebex.login.observer.LoginObserver;

import java.util.Locale;

/**
 * 基础的WebView实现
 */
public class BaseWebViewFragment extends BaseFragment implements
        BaseWorkWebViewClient.StateListener, BaseWorkWebChromeClient.StateListener, JsActionManager.TitleSetListener {
    /**
     * At or above this progress value, onProgressChange dismisses the shared progress dialogs,
     * before the page reaches 100.
     */
    private static final int WAP_PROGRESS_FINISH = 80;
    /**
     * The progress bar is hidden only when progress equals exactly this value.
     */
    private static final int PROGRESS_FINISH = 100;
    private static final String TAG = "BaseWebViewActivity";
    /**
     * Built once in initLoginCallBack, added to the login manager in onResume and removed in
     * onPause and onDestroyView.
     */
    protected LoginObserver loginObserver;
    protected ProgressBar progressBar;
    protected LinearLayout refreshLayout;
    protected BaseSafeWebView wbView;
    protected TextView systemBusyTxt;
    protected TextView tryAgainTxt;
    protected TextView refresh;
    protected String loadURL;
    protected Context mContext;
    private MyLinearGradientView myLinearGradientViewBottom;
    private JsActionManager.JsTitleSetListener mTitleSetListener;
    protected SearchBar mSearchBar;
    // 网络异常view
    private View mNetworkErrorAlert;
    // 服务器异常view
    private View mServerErrorAlert;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Y position of the last ACTION_DOWN on the WebView, used at ACTION_UP to measure how far the
     * finger dragged.
     */
    private float yStart = 0;

    /**
     * Compared with the last "&"-separated segment of the current URL in onBackPressed.
     */
    private static final String PAYMENT_SUCCESS = "status=TRADE_SUCCESS";
    private static final String ORDER_PAGE = "/member/order";
    /**
     * Set by inflation in onCreateView; findViewById searches only under it, so lookups work only
     * after that call.
     */
    private View mRootView;

    @Nullable
    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation has to come first because every init step below finds its views through
        // mRootView.
        mRootView = inflater.inflate(R.layout.fragment_baseweb, container, false);
        // 初始化控件
        initViews();
        initRefreshLayout();
        initWebSettings();
        initLoginCallBack();
        return mRootView;
    }

    protected <T extends View> T findViewById(@IdRes int resId) {
        return mRootView.findViewById(resId);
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
        mSwipeRefresh = findViewById(R.id.swipe_refresh_layout);
        refresh = findViewById(R.id.refresh);
        progressBar.setVisibility(View.VISIBLE);
        mSearchBar = findViewById(R.id.action_bar);
        // The back icon goes through onBackPressed, so the payment and order page redirect also
        // applies to it.
        mSearchBar.setOnClickBackIconListener(this::onBackPressed);
        mSearchBar.setOnClickUpdateListener(this::dealUpdateEvent);
        mSearchBar.setOnClickCloseListener(this::dealCloseEvent);
        mSearchBar.setCartTabView();
        // The gradient stays hidden, but its alpha is still switched between 0.2 while loading and
        // 1 when loading ends or an error shows.
        myLinearGradientViewBottom = mSearchBar.findViewById(R.id.gradient_view_bottom);
        myLinearGradientViewBottom.setVisibility(View.GONE);

        // 设置加载时进度条的配色
        progressBar.setProgressDrawable(getContext().getDrawable(R.drawable.progress_horizontal_multicolour_mix));

        mSwipeRefresh.setColorSchemeResources(R.color.q_and_a_btn);
        mSwipeRefresh.setEnabled(true);
        // Shows the WebView again, reloads the current page and stops the spinner at once, so the
        // load progress is shown by progressBar and not by the spinner.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                hideErrorUI();
                wbView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                myLinearGradientViewBottom.setAlpha(0.2f);
                wbView.reload();
                onFinishRefresh();
            }
        });

        wbView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        yStart = event.getY();
                        // Pull-to-refresh is enabled only while the page is scrolled to the top
                        // when the finger goes down.
                        if (wbView.getScrollY() <= 0) {
                            mSwipeRefresh.setEnabled(true);
                        } else {
                            mSwipeRefresh.setEnabled(false);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A vertical drag of more than 20 pixels stops the refresh spinner; for
                        // example, down at y=100 and up at y=150 gives 50, so setRefreshing(false)
                        // runs. Returning false below lets the WebView still receive the touch for
                        // scrolling and clicks.
                        if (Math.abs(event.getY() - yStart) > 20) {
                            onFinishRefresh();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private void onFinishRefresh() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public boolean checkAndShowNetWork() {
        // Only reports connectivity and displays nothing itself.
        return BaseUtils.isConnectionAvailable(getContext());
    }

    protected void dealUpdateEvent() {
        // The web UI is restored only when online, but loadWebView runs either way; when offline,
        // loadWebView then shows the network error panel.
        if (wbView != null && checkAndShowNetWork()) {
            hideErrorUI();
            wbView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            myLinearGradientViewBottom.setAlpha(0.2f);
        }
        loadWebView(loadURL);
    }

    protected void dealCloseEvent() {
        getActivity().finish();
    }



    protected void initWebSettings() {
        // Registers the JS methods and the title listener before the clients are set; both clients
        // get this fragment as their StateListener, so their events come back to onServerError,
        // onNetworkError, onPageLoading and onProgressChange.
        JsMethodManager.getInstance().addJsCommonMethod(wbView);
        mContext = getContext();
        mTitleSetListener = new JsActionManager.JsTitleSetListener(this, mContext);
        JsActionManager.getInstance().addActionOptListener(mTitleSetListener);

        // 初始化WebViewUtils，目的是为了调用WebView相关设置，从而规范WebView的设置
        WebViewUtils webViewUtils = new WebViewUtils(getContext(), wbView);
        // 给WebView设置不同的WbViewClient实例
        webViewUtils.setWebViewClient(initWebViewClient());
        // 给WebView设置不同的WbChromeViewClient实例
        webViewUtils.setWebChromeClient(initWebChromeClient());
        // webSetting的设置
        webViewUtils.initWebSettings();
    }

    protected void initLoginCallBack() {
        // The guard keeps a single observer per instance; registration happens in onResume, not
        // here. Login results go to the overridable hooks, and a failed logout is ignored.
        if (loginObserver == null) {
            loginObserver = new LoginObserver() {
                @Override
                public void logoutSuccess() {
                    LogMaker.Companion.d("wmf", "logoutSuccess");
                }

                @Override
                public void logoutFail() {
                }

                @Override
                public void loginSuccess(String token) {
                    callLoginSuccess(token);
                }

                @Override
                public void loginFail() {
                    callLoginFail();
                }
            };
        }
    }

    protected void callLoginSuccess(String token){
        LogMaker.Companion.d(TAG, "got loginSuccess");
    }

    protected void callLoginFail(){
        LogMaker.Companion.d(TAG, "got loginFail");
    }

    /**
     * Subclasses override this to supply their own client; the web client gets the context, while
     * the chrome client below gets the activity.
     */
    protected BaseWorkWebViewClient initWebViewClient() {
        return new BaseWorkWebViewClient(getContext(), this);
    }

    protected BaseWorkWebChromeClient initWebChromeClient() {
        return new BaseWorkWebChromeClient(getActivity(), this);
    }

    protected void loadWebView(String targetUrl) {
        // Does nothing when BaseUtils.isEmpty reports the URL as empty. Otherwise it shows the
        // network panel when offline, shows the server panel for the bundled server error page
        // without loading it, or sets the shared cookies before loadUrl so the request carries
        // them. updateActionBar runs in all three cases.
        if (!BaseUtils.isEmpty(targetUrl)) {
            if (!BaseUtils.isConnectionAvailable(getContext())) {
                fail2ConnectNetwork();
            } else if (targetUrl.equals("file:///android_asset/htmlResources/serverError.html")) {
                serverResponseError();
            } else {
                CookieUtils.setCommonCookie(wbView, targetUrl);
                wbView.loadUrl(targetUrl);
                hideErrorUI();
            }
            updateActionBar(targetUrl);
        }
    }



    /**
     * 初始化刷新页面的UI
     */
    protected void initRefreshLayout() {
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connectivity check is repeated on each tap; when online, the stored loadURL
                // is loaded again, not the WebView's current URL.
                if (!BaseUtils.isConnectionAvailable(getContext())) {
                    fail2ConnectNetwork();
                } else {
                    hideErrorUI();
                    wbView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    myLinearGradientViewBottom.setAlpha(0.2f);
                    loadWebView(loadURL);
                }
            }
        });
    }

    /**
     * 无法连接网络的UI处理
     */
    protected void fail2ConnectNetwork() {
        errorUI();
        mNetworkErrorAlert.setVisibility(View.VISIBLE);
        mServerErrorAlert.setVisibility(View.GONE);
    }

    /**
     * Shared by both error types: shows the retry panel, hides the progress bar and the WebView,
     * and sets the gradient to full alpha; callers then choose which alert is visible.
     */
    private void errorUI() {
        refreshLayout.setVisibility(View.VISIBLE);
        refresh.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        myLinearGradientViewBottom.setAlpha(1f);
        wbView.setVisibility(View.GONE);
    }

    /**
     * 服务器响应异常的UI处理
     */
    protected void serverResponseError() {
        errorUI();
        mServerErrorAlert.setVisibility(View.VISIBLE);
        mNetworkErrorAlert.setVisibility(View.GONE);
        // The busy text and the retry hint are set on every server error, so the panel always
        // shows the same message.
        systemBusyTxt.setText(R.string.order_system_busy);
        tryAgainTxt.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏错误UI
     */
    protected void hideErrorUI() {
        // Leaves the WebView and progress bar alone; callers make them visible again themselves.
        mNetworkErrorAlert.setVisibility(View.GONE);
        mServerErrorAlert.setVisibility(View.GONE);
        refresh.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // The try block keeps a failure in any release step from skipping the finally block and
        // super.onDestroyView; the title listener is removed before the WebView is released.
        try {
            // 释放监听和WebView
            JsActionManager.getInstance().removeActionOptListener(mTitleSetListener);
            WebViewUtils.releaseWebView(wbView);
            wbView = null;
            if (refreshLayout != null) {
                refreshLayout.setOnClickListener(null);
            }

            if (mSeldeBexActionBar != null) {
                mSeldeBexActionBar.setOnSeldeBexActionBarItemClickListener(null);
                mSeldeBexActionBar = null;
            }
            if (loginObserver != null) {
                NewLoginManager.Companion.getINSTANCE().removeObserver(loginObserver);
                // Cleared so that a recreated view builds and registers a new observer through
                // initLoginCallBack and onResume.
                loginObserver = null;
            }
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "Exception = " + e.getMessage());
        } finally {
            ActivityUtils.ActivityReleaseHW(getActivity());
            // 资源释放
            refreshLayout = null;
            refresh = null;
            systemBusyTxt = null;
            tryAgainTxt = null;
        }
        super.onDestroyView();
    }

    /**
     * 返回键操作
     */
    public void onBackPressed() {
        // 支付成功页或订单页点击返回时，直接跳转到我的页面
        if (!TextUtils.isEmpty(wbView.getUrl())) {
            // The condition groups as (last segment equals PAYMENT_SUCCESS) or (URL contains
            // ORDER_PAGE). For example, ".../pay?id=1&status=TRADE_SUCCESS" ends in the success
            // segment, so the user is sent to the mine page. Otherwise the WebView goes back in
            // its history, or the activity finishes when there is no history.
            String[] url = wbView.getUrl().split("&");
            if (url.length > 0 && url[url.length - 1].equals(PAYMENT_SUCCESS) || wbView.getUrl().contains(ORDER_PAGE)) {
                JumpActivityUtils.jump2MineFragment(getContext());
                return;
            }
        }
        if (wbView.canGoBack()) {
            wbView.goBack();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Empty hook, called with every URL from loadWebView and onPageLoading.
     */
    protected void updateActionBar(String targetUrl) {
    }

    @Override
    public void onServerError(String errorUrl) {
        serverResponseError();
    }

    @Override
    public void onNetworkError() {
        fail2ConnectNetwork();
    }

    @Override
    public void onPageLoading(String targetUrl) {
        updateActionBar(targetUrl);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The observer is registered only while resumed, so login results that arrive while the
        // fragment is paused are not delivered.
        NewLoginManager.Companion.getINSTANCE().removeObserver(loginObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        NewLoginManager.Companion.getINSTANCE().addLoginObserver(loginObserver);
    }

    @Override
    public void onProgressChange(int newProgress) {
        // For example, a value of 85 shows the bar at 85 with the gradient at 0.2 and, since 85 >=
        // 80, dismisses the dialogs; at 100 the bar is hidden and the gradient returns to 1.
        if (newProgress == PROGRESS_FINISH) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                myLinearGradientViewBottom.setAlpha(1f);
            }
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                myLinearGradientViewBottom.setAlpha(0.2f);
                progressBar.setProgress(newProgress);
            }
        }
        if (newProgress >= WAP_PROGRESS_FINISH) {
            ProgressDialogUtil.dismissHomeProgress();
            ProgressDialogUtil.dismissProgress();
        }
    }

    /**
     * Empty page hooks for subclasses to override.
     */
    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onReceivedTitle(String title, String url) {

    }

    @Override
    public void onSetTitle(String title) {
        if (mSearchBar != null) {
            // Titles are upper-cased with the default locale, so "Orders" becomes "ORDERS";
            // nothing happens if the search bar has not been found yet.
            mSearchBar.setTitleText(title.toUpperCase(Locale.getDefault()));
        }
    }
}
