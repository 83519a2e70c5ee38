/*
 * A routed web activity that loads the "url" intent extra into its own WebView after setting
 * cookies for that URL. It shows a network-error or server-error panel in place of the page when
 * needed. onCreate must call initViews before initRefreshLayout and initWebSettings, because both
 * use the views it finds. Tapping the refresh layout hides the panels, shows the WebView and
 * progress bar, and retries the same URL. Server errors posted on EventBus for this WebView show
 * the server panel, and back navigates the web history before finishing.
 */
package com.dorbebex.global.common.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.base.activity.BaseActivity;
import com.android.hshopdata.utils.ActivityUtils;
import com.android.kit.common.webviewClients.BaseOldWebViewClient;
import com.android.kit.common.webviewClients.BaseWebChromeClient;
import com.android.logmaker.LogMaker;
import com.dorbebex.global.R;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.base.WebViewUtils;
import com.ixlavik.framework.entities.ServerResponseErrorEvent;
import com.ixlavik.framework.utils.BaseUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/page/wap")
public class WapWebActivity extends BaseActivity {
    private static final String TAG = "WapWebActivity";
    public ProgressBar progressBar;
    protected LinearLayout refreshLayout;
    protected TextView refresh;
    protected TextView systemBusyTxt;
    protected TextView tryAgainTxt;
    protected String loadURL;
    private WebView webView;
    private WebViewUtils webViewUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wap_web);
        EventBus.getDefault().register(this);
        initViews();
        initRefreshLayout();
        initWebSettings();
        SafeIntentEx safeIntent = new SafeIntentEx(getIntent());
        loadURL = safeIntent.getStringExtra("url");
        loadWebView(loadURL);
    }
    private void initViews() {
        webView = (WebView) findViewById(R.id.home_webview);
        progressBar = (ProgressBar) findViewById(R.id.area_webview_progress_bar);
        // The two alert fields are not declared in this class but come from the superclass.
        mNetworkErrorAlert = (ViewGroup) findViewById(R.id.honor_channel_network_error);
        mServerErrorAlert = (ViewGroup) findViewById(R.id.honor_channel_server_error);
        refreshLayout = (LinearLayout) findViewById(R.id.refresh_layout);
        systemBusyTxt = (TextView) findViewById(R.id.system_busy);
        tryAgainTxt = (TextView) findViewById(R.id.try_again_later);
        refresh = (TextView) findViewById(R.id.refresh);
    }
    protected void initWebSettings() {
        webViewUtils = new WebViewUtils(this, webView);
        webViewUtils.setWebViewClient(new BaseOldWebViewClient(this));
        BaseWebChromeClient webChromeClient = new BaseWebChromeClient(this,progressBar);
        webViewUtils.setWebChromeClient(webChromeClient);
        webViewUtils.initWebSettings();
    }
    protected void loadWebView(String urlClick) {
        // A null or empty URL loads nothing and shows no error panel.
        if (BaseUtils.isEmpty(urlClick)) {
            return;
        }
        // Without a connection the page is not requested, and the network panel is shown instead.
        if (!BaseUtils.isConnectionAvailable(this)) {
            fail2ConnectNetwork();
        } else if (urlClick.equals("file:///android_asset/htmlResources/serverError.html")) {
            serverResponseError();
        } else {
            // Cookies, including third-party ones for this WebView, are enabled. The clientVersion
            // cookie is set with and without Path=/, and flush writes the cookies out before the
            // page request starts.
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(webView,true);
            cookieManager.setCookie(urlClick, "clientVersion=71;Path=/");
            cookieManager.setCookie(urlClick, "clientVersion=71");
            cookieManager.flush();
            webView.loadUrl(urlClick);
            hideErrorUI();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServerResponseErrorEvent serverResponseErrorEvent) {
        // Events are posted app-wide, so only those whose WebView equals this activity's WebView
        // are handled.
        if (serverResponseErrorEvent != null && serverResponseErrorEvent.getWebView().equals(webView)) {
            serverResponseError();
        }
    }


    protected void fail2ConnectNetwork() {
        errorUI();
        mNetworkErrorAlert.setVisibility(View.VISIBLE);
        mServerErrorAlert.setVisibility(View.GONE);
    }
    protected void serverResponseError() {
        errorUI();
        mServerErrorAlert.setVisibility(View.VISIBLE);
        mNetworkErrorAlert.setVisibility(View.GONE);
        systemBusyTxt.setText(R.string.system_busy);
        tryAgainTxt.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the WebView and the progress bar and shows the refresh area. Each caller then chooses
     * which alert to show.
     */
    private void errorUI(){
        refreshLayout.setVisibility(View.VISIBLE);
        refresh.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
    }
    /**
     * Leaves the WebView's visibility untouched. The refresh click shows it again before retrying.
     */
    protected void hideErrorUI() {
        mNetworkErrorAlert.setVisibility(View.GONE);
        mServerErrorAlert.setVisibility(View.GONE);
        refresh.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
    }

    protected void initRefreshLayout() {
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideErrorUI();
                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                loadWebView(loadURL);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Walks back through the WebView's history first, and finishes the activity only when no
        // earlier page remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Releasing the WebView can throw. Errors are only logged, and the finally block still
        // unregisters from EventBus and drops the view references before super.onDestroy.
        try {
            LogMaker.Companion.d(TAG, "on Destory");
            WebViewUtils.releaseWebView(webView);
            webView = null;
            if (refreshLayout!=null) {
                refreshLayout.setOnClickListener(null);
            }
        } catch (RuntimeException e) {
            LogMaker.Companion.e(TAG,"RuntimeException");
        } catch (Exception e) {
            LogMaker.Companion.e(TAG,"loadingPD dismiss error : ");
        } finally {
            EventBus.getDefault().unregister(this);
            ActivityUtils.ActivityReleaseHW(this);
            refreshLayout = null;
            refresh = null;
            systemBusyTxt = null;
            tryAgainTxt = null;
        }
        super.onDestroy();
    }
}
