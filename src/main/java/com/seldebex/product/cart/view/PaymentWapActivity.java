/*
 * Shows a payment web page whose URL comes from the "loadUrl" intent extra. On creation it marks
 * the window through ScreenShotUtil and reports a screen view. The search-bar state follows each
 * URL through PageSearchBarUtils, while the more and cart icons are hidden whenever a title is
 * set. After login it reloads when both the forward URL and the current page are order pages and
 * otherwise goes to the home fragment; a failed login shows the error UI, and the web view is
 * released in onDestroy.
 */
package com.seldebex.product.cart.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.hshopdata.utils.SoftHideKeyBoardUtil;
import com.android.hshopdata.utils.Utils;
import com.android.kit.common.manager.LiteInterceptJumpManager;
import com.android.kit.common.utils.PageSearchBarUtils;
import com.android.kit.common.view.BaseWebViewActivity;
import com.android.kit.common.webviewClients.BaseWorkWebViewClient;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.dorbebex.seldebex.network.core.ThreadModeCallback;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.base.WebViewUtils;
import com.ixlavik.framework.utils.ScreenShotUtil;
import com.seldebex.product.R;

@Route(path = "/product/wappayment")
public class PaymentWapActivity extends BaseWebViewActivity {
    private String TAG="PaymentWapActivity";

    private String REPORTINFO="PaymentOptionPage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setImmersionWhite(this);
        SoftHideKeyBoardUtil.assistActivity(this);
        // This must run before loadWebView because it fills the inherited loadURL field.
        getIntentData();
        loadWebView(loadURL);

        ScreenShotUtil.setNeedForbidCapture(getWindow(), true);
        FireBaseManager.getInstance().uploadScreenView(REPORTINFO);
    }
    private void getIntentData()
    {
        SafeIntent intent = new SafeIntentEx(getIntent());
        String url = intent.getStringExtra("loadUrl");
        // A missing extra leaves loadURL null, and it goes to loadWebView unchecked.
        loadURL = url;
    }
    @Override
    public void onSetTitle(String title) {
        super.onSetTitle(title);
        mSearchBar.findViewById(R.id.layout_iv_more).setVisibility(View.GONE);
        mSearchBar.findViewById(R.id.layout_iv_cart).setVisibility(View.GONE);
    }


    protected BaseWorkWebViewClient initWebViewClient() {
        BaseWorkWebViewClient baseWorkWebViewClient = new BaseWorkWebViewClient(this, this);
        // This page uses the URL interceptor listener, whereas the cart screens set a cart
        // listener.
        baseWorkWebViewClient.setUrlInterceptorListener(LiteInterceptJumpManager.getInstance(),false);
        return baseWorkWebViewClient;
    }

    @Override
    protected void updateActionBar(String url) {
        super.updateActionBar(url);
        PageSearchBarUtils.setSearchBarShow(url,mSearchBar);
        PageSearchBarUtils.setSearchIcon(url,mSearchBar);
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        PageSearchBarUtils.setNativeSearchBar(url,searchBarLayout);
        PageSearchBarUtils.setSearchBarShow(url,mSearchBar);
        PageSearchBarUtils.setSearchIcon(url,mSearchBar);
    }


    /**
     * Path marker that callLoginSuccess looks for in both the forward URL and the current URL.
     */
    public static final String ORDER = "/member/order";
    @Override
    protected void callLoginSuccess(String forwardUrl) {
        super.callLoginSuccess(forwardUrl);
        if (!TextUtils.isEmpty(forwardUrl)) {
            ThreadModeCallback.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // If forwardUrl and the current page both contain "/member/order", the page
                    // reloads in place; a login started from any other page sends the user to the
                    // home fragment.
                    if (forwardUrl.contains(ORDER) && wbView.getUrl().contains(ORDER)) {
                        wbView.reload();
                    } else {
                        JumpActivityUtils.jump2HomeFragment(getApplicationContext());
                    }
                }
            });
        }
    }

    @Override
    protected void callLoginFail() {
        super.callLoginFail();
        ThreadModeCallback.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The error UI is switched on the UI thread.
                serverResponseError();
            }
        });

    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the web view only when one was created.
        if(wbView!=null)
            WebViewUtils.releaseWebView(wbView);
    }
}
