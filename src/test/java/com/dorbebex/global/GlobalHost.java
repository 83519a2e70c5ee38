package com.dorbebex.global;

import android.app.Activity;
import android.app.Application;

import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.testhost.AppFlow;
import com.android.testhost.ShopHost;
import com.dorbebex.global.home.view.SeldeBexWapActivity;

import org.robolectric.RuntimeEnvironment;

/**
 * The tests' way into the main screens: a returning user of a country (site chosen, terms
 * signed) and the home screen opened by its route.
 */
public final class GlobalHost {
    private GlobalHost() {
    }

    /** The site chosen and its terms signed in a first start; returns the application. */
    public static Application returningUser(String country) {
        Application app = RuntimeEnvironment.getApplication();
        ShopHost.chooseSite(app, country);
        return app;
    }

    /** A first start: no site chosen yet, and the shop server up. */
    public static Application firstStart() {
        AppFlow.startProcess();
        Application app = RuntimeEnvironment.getApplication();
        ShopHost.network(app);
        ShopHost.server();
        return app;
    }

    /** The home screen that a first start from the launcher opens, the country chosen. */
    public static SeldeBexWapActivity firstHome(String country) {
        firstStart();
        return (SeldeBexWapActivity) AppFlow.startToHome(country);
    }

    /** The home screen opened through its route, as the splash screen opens it. */
    public static SeldeBexWapActivity home() {
        JumpActivityUtils.jump2HomeFragment(RuntimeEnvironment.getApplication());
        Activity home = AppFlow.follow(15000);
        return (SeldeBexWapActivity) home;
    }
}
