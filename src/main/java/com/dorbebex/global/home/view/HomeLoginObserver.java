/*
 * Reacts to login and logout events for the home screen. On login it builds an AgreementManager
 * and checks agreement signing. On logout it stores the agreement state for the previous uid. For
 * a country set to switch to the lite site, it also wipes WebView cookies, the saved atToken and
 * lite login info, then reloads the web view if it shows an account page. Both failure callbacks
 * do nothing.
 */
package com.dorbebex.global.home.view;

import android.app.Application;
import android.webkit.CookieManager;

import com.android.hshopdata.manager.AgreementStatePreserverWrapper;
import com.android.hshopdata.utils.CommonUtils;
import com.android.kit.common.view.RefreshWebView;
import com.dorbebex.global.common.manager.AgreementManager;
import com.ixlavik.framework.CommonApplication;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.seldebex.login.AccountManager;
import com.seldebex.login.observer.LoginObserver;

import org.jetbrains.annotations.Nullable;

/**
 * @desc 首页登录注销监听
 */
public class HomeLoginObserver extends LoginObserver {
    /**
     * May be null; logoutSuccess checks it before use.
     */
    private RefreshWebView safeWebView;

    public HomeLoginObserver(RefreshWebView safeWebView) {
        this.safeWebView = safeWebView;
    }

    /**
     * 登录成功回调
     */
    @Override
    public void loginSuccess(@Nullable String accountNameOrPhone) {
        // A fresh AgreementManager is created on every login callback, using the application
        // context.
        Application application = CommonApplication.getApplication();
        AgreementManager agreementManager = new AgreementManager(application);
        agreementManager.checkAgreementSignNew();
    }

    /**
     * 登录失败回调
     */
    @Override
    public void loginFail() {

    }

    /**
     * 退出登录成功回调
     */
    @Override
    public void logoutSuccess() {
        // When previous_uid is missing or empty, storing agreement state is skipped.
        String uid = SharedPerformanceManager.newInstance().getString("previous_uid", "");
        if (!BaseUtils.isEmpty(uid)) {
            AgreementStatePreserverWrapper.getInstance().storeAgreementStateInfo(uid);
        }

        //退出登录,清除liteCookies
        CountryInfo countryBeanByBeCode = com.ixlavik.framework.utils.CommonUtils.getCountryInfoByBeCode(CommonUtils.getCountry());
        // Cookies and the atToken entry are cleared only for countries switched to the lite site.
        // Other countries keep their cookies; LogoutManager has cleared the lite login data.
        if (countryBeanByBeCode != null && countryBeanByBeCode.isChangeToLite()) {
            CookieManager.getInstance().removeAllCookies(null);
            SharedPerformanceManager.newInstance().saveString("atToken", "");
            AccountManager.Companion.getINSTANCE().clearLiteSiteLoginInfo();
            // Only a page whose URL contains /account is reloaded. If CURRENT_WAP_COUNTRY_URL was
            // never saved, the target is an empty string.
            if (safeWebView != null && CommonUtils.contains(safeWebView.getUrl(), "/account")) {
                safeWebView.loadUrl(SharedPerformanceManager.newInstance().getString("CURRENT_WAP_COUNTRY_URL", ""));
            }
        }


    }

    /**
     * 退出登录失败回调
     */
    @Override
    public void logoutFail() {

    }
}
