package com.dorbebex.global;

import android.app.Activity;
import android.app.Application;

import com.android.hshopdata.constant.Constants;
import com.android.hshopdata.interceptor.CSRFTokenInterceptor;
import com.android.hshopdata.interceptor.CommonParamsInterceptor;
import com.android.hshopdata.interceptor.CookieInterceptor;
import com.android.hshopdata.interceptor.HeaderInterceptor;
import com.android.hshopdata.manager.AgreementStatePreserverWrapper;
import com.android.hshopdata.runnable.SystemConfigRunnable;
import com.android.hshopdata.utils.AppUtils;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.testhost.AppFlow;
import com.android.testhost.ShopHost;
import com.dorbebex.global.common.manager.CSRFTokenRunnable;
import com.dorbebex.global.home.view.SeldeBexWapActivity;
import com.dorbebex.seldebex.network.HttpConfigs;
import com.dorbebex.seldebex.network.core.HttpEngine;
import com.seldebex.uikit.manager.UIKitDataManager;

import org.robolectric.RuntimeEnvironment;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * The tests' way into the main screens: a returning user of a country (site chosen, terms
 * signed) and the home screen opened by its route.
 */
public final class GlobalHost {
    private GlobalHost() {
    }

    /** The site chosen and its terms signed, as after a first start; returns the application. */
    public static Application returningUser(String country) {
        AppFlow.startProcess();
        Application app = RuntimeEnvironment.getApplication();
        ShopHost.chooseSite(app, country);
        // What the splash screen does first in a process started from the launcher.
        AppUtils.getInstance().setAppStatus(AppUtils.APP_STATUS_NORMAL);
        AgreementStatePreserverWrapper.getInstance().init();
        AgreementStatePreserverWrapper.getInstance()
                .saveSignAndUploadState(Constants.Country.getCountryCodeByBeCode(country), true, true);
        // SplashActivity.doRequestOpenScreen: the CSRF token and the system configuration (web
        // whitelist and the like) are fetched and the content API follows the chosen site.
        new CSRFTokenRunnable(app).run();
        new SystemConfigRunnable(app, "GlobalHost").run();
        UIKitDataManager.getInstance().resetAPI();
        return app;
    }

    /**
     * A first start: no site chosen yet, and the network on which the site-list address of
     * query_site_url (127.0.0.1:18080) reaches the test's shop server.
     */
    public static Application firstStart() {
        AppFlow.startProcess();
        Application app = RuntimeEnvironment.getApplication();
        String siteList = app.getString(R.string.query_site_url);
        String host = siteList.substring(0, siteList.indexOf('/', "http://".length()));
        HttpConfigs configs = new HttpConfigs();
        configs.addInterceptors((Interceptor) chain -> {
            Request request = chain.request();
            String url = request.url().toString();
            if (url.startsWith(host + "/")) {
                request = request.newBuilder().url(ShopHost.server().baseUrl() + url.substring(host.length())).build();
            }
            return chain.proceed(request);
        })
                .addInterceptors(new CommonParamsInterceptor())
                .addInterceptors(new HeaderInterceptor())
                .addInterceptors(new CookieInterceptor(app))
                .addInterceptors(new CSRFTokenInterceptor(app));
        HttpEngine.getInstance().init(app, configs);
        return app;
    }

    /** The home screen opened through its route, as the splash screen opens it. */
    public static SeldeBexWapActivity home() {
        JumpActivityUtils.jump2HomeFragment(RuntimeEnvironment.getApplication());
        Activity home = AppFlow.follow(15000);
        return (SeldeBexWapActivity) home;
    }
}
