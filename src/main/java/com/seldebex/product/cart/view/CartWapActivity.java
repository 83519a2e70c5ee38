/*
 * Hosts the web shopping cart in one of three modes chosen from the launch intent: it embeds
 * CartWapFragment when isFormModule is set, it loads a given orderUrl, or it builds the cart URL
 * from the current country's site URL. The web view refreshes on resume while on a cart page,
 * after login when no cartId is stored, and on GuestToCart events. refreshPage prefers a pending
 * forwardUrl over a plain reload. EventBus registration runs from onCreate to onDestroy, and the
 * search-bar icons follow the loaded URL.
 */
package com.seldebex.product.cart.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.bean.ShopCartNumEventEntity;
import com.android.hshopdata.bean.cart.GuestToCart;
import com.android.hshopdata.manager.CartNumberManager;
import com.android.hshopdata.manager.NewSiteLinkPathManager;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.SoftHideKeyBoardUtil;
import com.android.hshopdata.utils.Utils;
import com.android.kit.common.manager.LiteInterceptJumpManager;
import com.android.kit.common.utils.PageSearchBarUtils;
import com.android.kit.common.view.BaseWebViewActivity;
import com.android.kit.common.webviewClients.BaseWorkWebViewClient;
import com.android.logmaker.LogMaker;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.dorbebex.seldebex.network.core.ThreadModeCallback;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.seldebex.product.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/product/wapcart")
public class CartWapActivity extends BaseWebViewActivity {
    private static final String TAG = "CartWapActivity";
    private String url;
    private String domain_url;
    private String forwardUrl;
    /**
     * These path fragments both detect cart pages in onResume and, for mCartShop, build the cart
     * path.
     */
    private String mCart = "v3/cart";
    private String mCartShop = "shoppingCart";
    /**
     * onCreate overwrites this from the intent extra, so a value set earlier through setFormModul
     * does not survive creation.
     */
    private boolean isFormModule = false;
    private String orderUrl;

    public void setFormModul(boolean formModul) {
        isFormModule = formModul;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setImmersionWhite(this);
        SoftHideKeyBoardUtil.assistActivity(this);
        EventBus.getDefault().register(this);
        mSwipeRefresh.setEnabled(true);
        SafeIntent intent = new SafeIntentEx(getIntent());
        isFormModule=intent.getBooleanExtra("isFormModule",false);
        orderUrl=intent.getStringExtra("orderUrl");
        if(isFormModule){
            setContentView(R.layout.cart_container);
            FragmentManager fragmentManager = getSupportFragmentManager();
            // A fragment that already exists after recreation is reused, so a second one is not
            // added to the container.
            CartWapFragment flowFragment =
                    (CartWapFragment) fragmentManager.findFragmentById(R.id.cart_container);
            if (flowFragment == null) {
                flowFragment = new CartWapFragment();
                fragmentManager.beginTransaction().add(R.id.cart_container, flowFragment).commit();
            }
        }else{
            if(!TextUtils.isEmpty(orderUrl)){
                handleOrderUrl(orderUrl);
            }else {
                // The activity closes only when no country info exists or its URL is empty; a URL
                // without a slash shows the error UI and keeps the activity open.
                if (!handleCartDetail()) {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // TextUtils.isEmpty also covers a null URL before any page has loaded.
        if(!TextUtils.isEmpty(wbView.getUrl())&&
                (wbView.getUrl().contains(mCart)||wbView.getUrl().contains(mCartShop))){
            refreshPage();
        }
    }

    private void handleOrderUrl(String orderUrl){
        mSwipeRefresh.setEnabled(false);
        if (!TextUtils.isEmpty(orderUrl)) {
            url = orderUrl;
            wbView.loadUrl(url);
        } else {
            LogMaker.Companion.d(TAG, "prdUrl is invalid");
            serverResponseError();
        }
    }

    private boolean handleCartDetail() {
        CountryInfo countryInfo = CommonUtils.getCountryInfoByBeCode(CommonUtils.getCountry());
        if (countryInfo == null) {
            LogMaker.Companion.d(TAG, "can find countryInfo");
            return false;
        }
        url = countryInfo.getCountry_url();
        // Keeps the unmodified country URL; the retry click checks it to decide whether a reload
        // is possible.
        domain_url=url;
        if (BaseUtils.isEmpty(url)) {
            LogMaker.Companion.d(TAG, "country url is empty");
            serverResponseError();
            return false;
        }

        // For a URL "x/y/z" this keeps "x/y" and appends whatever getCurCartPath returns for
        // "/shoppingCart"; with a trailing slash only that slash is dropped.
        int index = url.lastIndexOf("/");
        if(index!=-1) {
            url =url.substring(0,index)+ NewSiteLinkPathManager.getInstance().getCurCartPath("/"+mCartShop);
            loadWebView(url);
        }else{
            LogMaker.Companion.d(TAG, "country url is invalid");
            serverResponseError();
        }
        return true;
    }

    @Override
    protected void initRefreshLayout() {
        // Retry reloads the built cart URL in url, and only when a country URL was found.
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                if (!BaseUtils.isEmpty(domain_url)) {
                    hideErrorUI();
                    wbView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    loadWebView(url);
                }
            }
        });
    }

    @Override
    protected void callLoginSuccess(String forwardUrl) {
        super.callLoginSuccess(forwardUrl);
        this.forwardUrl = forwardUrl;
        // A page reload happens only when no cartId is stored yet, and it runs on the UI thread
        // because it touches the WebView.
        if(BaseUtils.isEmpty(SharedPerformanceManager.newInstance().getString("cartId", ""))
        ){
            ThreadModeCallback.runOnUIThread(()->refreshPage());
        }
    }

    private void refreshPage() {
        if (!TextUtils.isEmpty(forwardUrl)) {
            // The forward URL is used once and then cleared, so later refreshes fall back to a
            // reload.
            wbView.loadUrl(forwardUrl);
            forwardUrl = "";
        } else {
            wbView.reload();
        }
    }

    protected BaseWorkWebViewClient initWebViewClient() {
        BaseWorkWebViewClient baseWorkWebViewClient = new BaseWorkWebViewClient(this, this);
        baseWorkWebViewClient.setUrlCartListener(LiteInterceptJumpManager.getInstance(),true);
        return baseWorkWebViewClient;
    }


    @Override
    protected void updateActionBar(String url) {
        super.updateActionBar(url);
        setSearchIcon(url);
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        setSearchIcon(url);
        PageSearchBarUtils.setSearchBarShow(url,mSearchBar);
        // On a URL that isPtsUrl matches, this posts the current cart count with source "payment";
        // CartWapFragment reloads on such events unless the source is "query".
        if(PageSearchBarUtils.isPtsUrl(url)){
            ShopCartNumEventEntity eventEntity=new ShopCartNumEventEntity();
            eventEntity.setSource("payment");
            eventEntity.setCartnum(CartNumberManager.getInstance().getCartNum());
            EventBus.getDefault().post(eventEntity);
        }
    }

    /**
     * eventbus must be public
     *
     * @param toast
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GuestToCart toast) {
       // Any GuestToCart event refreshes the page, which loads a pending forwardUrl first if one
       // is set.
       refreshPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        CommonUtils.hiddenSoft(this);
    }

    private void setSearchIcon(String url) {
        if (url == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The more and cart icons show only on URLs containing "/product/".
        if(url.contains("/product/")) {
            mSearchBar.findViewById(R.id.layout_iv_more).setVisibility(View.VISIBLE);
            mSearchBar.findViewById(R.id.layout_iv_cart).setVisibility(View.VISIBLE);
        }else{
            mSearchBar.findViewById(R.id.layout_iv_more).setVisibility(View.GONE);
            mSearchBar.findViewById(R.id.layout_iv_cart).setVisibility(View.GONE);
        }
    }
}
