/*
 * Shows the web cart for the current country at a URL built from the country site URL plus the
 * cart path for "/v3/cart". After each page load it copies the cartId cookie into shared
 * preferences, where CartWapActivity's login handling looks for it. It reloads the web view after
 * login, after add-to-cart results and on cart-count events whose source is not "query". EventBus
 * registration runs from onActivityCreated to onDestroyView, and visibility changes pause or
 * resume the web view unless WAP_COUNTRY is set.
 */
package com.seldebex.product.cart.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;

import com.android.hshopdata.bean.AddResultToast;
import com.android.hshopdata.bean.ShopCartNumEventEntity;
import com.android.hshopdata.manager.CartNumberManager;
import com.android.hshopdata.manager.NewSiteLinkPathManager;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.ToastUtils;
import com.android.kit.common.manager.LiteInterceptJumpManager;
import com.android.kit.common.utils.LocationUtils;
import com.android.kit.common.view.BaseWebViewFragment;
import com.android.kit.common.webviewClients.BaseWorkWebViewClient;
import com.android.logmaker.LogMaker;
import com.dorbebex.seldebex.network.core.ThreadModeCallback;
import com.ixlavik.framework.base.WebViewUtils;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.seldebex.product.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CartWapFragment extends BaseWebViewFragment {

    private String url;
    private CountryInfo countryInfo;
    private static final String TAG = "CartWapFragment";

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is kept for the cart-count request made after a successful add.
        mContext = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //cart page need EventBus for update cart num
        EventBus.getDefault().register(this);
        handleCartDetail();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here matches the registration in onActivityCreated, so a recreated view
        // does not register twice.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void handleCartDetail() {
        countryInfo = LocationUtils.getLocalCountryInfo(CommonUtils.getCountry());
        // A missing country only logs; an empty URL or a URL without a slash also shows the error
        // UI.
        if (countryInfo == null) {
            LogMaker.Companion.d(TAG, "can find countryInfo");
            return;
        }
        url = countryInfo.getCountry_url();
        if (BaseUtils.isEmpty(url)) {
            LogMaker.Companion.d(TAG, "country url is empty");
            serverResponseError();
            return;
        }
        int index = url.lastIndexOf("/");
        if (index != -1) {
            // For "x/y/z" this keeps "x/y" and appends the path that getCurCartPath returns for
            // "/v3/cart".
            url =url.substring(0, index)+ NewSiteLinkPathManager.getInstance().getCurCartPath("/v3/cart");
            loadWebView(url);
        } else {
            LogMaker.Companion.d(TAG, "country url is invalid");
            serverResponseError();
        }
    }

    @Override
    protected BaseWorkWebViewClient initWebViewClient() {
        BaseWorkWebViewClient baseWorkWebViewClient = new BaseWorkWebViewClient(getActivity(), this);
        baseWorkWebViewClient.setUrlCartListener(LiteInterceptJumpManager.getInstance(),false);
        return baseWorkWebViewClient;
    }

    @Override
    protected void callLoginSuccess(String forwardUrl) {
        super.callLoginSuccess(forwardUrl);
        SharedPerformanceManager spm = SharedPerformanceManager.newInstance();
        spm.getString("cartId", "");
        ThreadModeCallback.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The view may have been paused by setUserVisibleHint, so it is resumed before
                // reloading.
                WebViewUtils.resumeWebView(wbView);
                wbView.reload();
            }
        });
    }


    @Override
    protected void updateActionBar(String url) {
        super.updateActionBar(url);
        setSearchBar(url);
    }

    private void setSearchBar(String url) {
        if (url == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The cart tab view is set only for URLs containing "/shoppingCart".
        if(url.contains("/shoppingCart")){
            mSearchBar.setCartTabView();
        }
    }

    @Override
    public void onPageFinished(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String urlCookie = cookieManager.getCookie(url);
        LogMaker.Companion.i(TAG, "urlCookie loaded: " + !TextUtils.isEmpty(urlCookie));
        if (!TextUtils.isEmpty(urlCookie)) {
            // For "a=1; cartId=abc; b=2" the split and trim give "cartId=abc", and the text after
            // its first '=' gives "abc". Every item containing "cartId" is saved, so a later match
            // overwrites an earlier one.
            String[] cookieArray = urlCookie.split(";");
            for (String cookie : cookieArray) {
                String item = cookie.trim();
                if (item.contains("cartId")) {
                    // value follows the "cartId=" prefix
                    String cartId = item.substring(item.indexOf('=') + 1);
                    LogMaker.Companion.i(TAG, "cartId saved");
                    SharedPerformanceManager.newInstance().saveString("cartId", cartId);
                }
            }
        }
        super.onPageFinished(url);
        setSearchBar(url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddResultToast toast) {
        if (!isCanUpdateView()) {
            return;
        }
        // A success toast shows only when this page's activity is on top, while a failure toast
        // always shows; both outcomes reload the cart page.
        boolean isTop = BaseUtils.isStackTop(getContext());
        //弹框样式
        if (toast.isSuccess()) {
            if(isTop) {
                ToastUtils.getInstance().showImageToast(getContext(), toast.obtainToastTxt()
                        , R.drawable.toast_success, 0);
            }
            // Refreshes the native cart count after a successful add.
            CartNumberManager.getInstance().getShopCartNumber(mContext);
        } else {
            ToastUtils.getInstance().showImageToast(getContext(), toast.obtainToastTxt(),
                    null, 0);
        }
        ThreadModeCallback.runOnUIThread(() -> wbView.reload());
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // With WAP_COUNTRY set, visibility changes neither pause nor resume the web view.
        if(SharedPerformanceManager.newInstance().getBoolean("WAP_COUNTRY",false)){
            return;
        }
        if (isVisibleToUser) {
            WebViewUtils.resumeWebView(wbView);
        } else {
            WebViewUtils.pauseWebView(wbView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity eventEntity) {
        if (!isCanUpdateView()) {
            return;
        }
        String source=eventEntity.getSource();
        // Events with source "query" are skipped, so only other sources, such as "payment" from
        // CartWapActivity, trigger a reload.
        if(!TextUtils.isEmpty(source)&&"query".equals(source)){
            return;
        }
        ThreadModeCallback.runOnUIThread(() -> wbView.reload());
    }
}
