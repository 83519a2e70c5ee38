/*
 * Shows the guest order-tracking web page inside the base web activity, routed at /guest/order.
 * onCreate builds the page URL from the global wap domain plus the track-order path and loads it.
 * If that domain is empty, nothing is loaded. The activity is registered with EventBus from
 * onCreate to onDestroy, so a LoginEvent can close it on login success or dismiss the progress
 * dialog on failure. Both back paths switch the WebView to no-cache before handing off to the base
 * class.
 */
package com.seldebex.personalcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.manager.GlobalDomainManager;
import com.android.hshopdata.manager.NewSiteLinkPathManager;
import com.android.hshopdata.utils.SoftHideKeyBoardUtil;
import com.android.hshopdata.utils.Utils;
import com.android.kit.common.manager.LiteInterceptJumpManager;
import com.android.kit.common.view.BaseWebActivity;
import com.android.kit.common.view.SearchBar;
import com.android.kit.common.webviewClients.BaseWorkWebViewClient;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.seldebex.login.constants.LoginConstants;
import com.seldebex.login.entities.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/guest/order")
public class GuestTrackOrderActivity extends BaseWebActivity {


    private static final String TAG = "GuestTrackOrderActivity";
    /**
     * Wap domain read once in onCreate; it also decides whether the page load and the bell-hiding
     * step run at all.
     */
    protected String baseURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setImmersionWhite(this);
        SoftHideKeyBoardUtil.assistActivity(this);
        EventBus.getDefault().register(this);
        baseURL = GlobalDomainManager.getInstance().getWapUrl();
        if (!TextUtils.isEmpty(baseURL)) {
            // No separator is added, so the URL is exactly the domain followed by whatever path
            // the manager returns for the track-order page.
            loadURL = baseURL+NewSiteLinkPathManager.getInstance().getTrackOrderPath("/trackorder/popup");
            loadWebView(loadURL);
            hideView();
        }

    }

    private void hideView() {
        View view = findViewById(R.id.layout_iv_message_bell);
        // The bell view may be absent from the inflated layout, so it is only hidden when found.
        if (view!=null)
        {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initActionBar() {
        SearchBar success_search_bar = findViewById(R.id.action_bar);
        success_search_bar.showNormalTitleBar(getString(R.string.track_order_title));
    }

    @Override
    protected BaseWorkWebViewClient initWebViewClient() {
        BaseWorkWebViewClient webViewClient = new BaseWorkWebViewClient(this, this);
        webViewClient.setUrlInterceptorListener(LiteInterceptJumpManager.getInstance(), false);
        return webViewClient;
    }

    @Override
    protected void dealBackEvent() {
        // Cache mode is switched before the base back handling, so any page the WebView loads
        // afterwards bypasses the cache.
        wbView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        super.dealBackEvent();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        wbView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Delegates to the base class backPressed() rather than super.onBackPressed().
        super.backPressed();
    }

    /**
     * Main-thread delivery lets finish() and the dialog dismissal run directly; other event codes
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        if (event.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            finish();
        } else if (event.getEventCode() == LoginConstants.LOGIN_FAIL) {
            ProgressDialogUtil.dismissProgress();
        }

    }

    @Override
    protected void dealActionBar() {
        super.dealActionBar();
        // Runs after the base setup and hides the platform action bar, so the SearchBar titled in
        // initActionBar serves as the header.
        mActionBar = getActionBar();
        if (mActionBar != null) {
            mActionBar.hide();
        }
    }




}
