/*
 * Checks the settings screen and the about screen it leads to. Settings shows the country MY, and
 * logging out needs a confirming dialog before it signs out and finishes the screen. With the home
 * screen open behind it, the session cookie "euid=" is gone afterwards. The about screen shows a
 * version, records that a newer version exists and shares the download link through a chooser.
 * tearDown resets PersonalHost and closes every activity AppFlow holds.
 */
package com.dorbebex.global.personalCenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.android.testhost.AppFlow;
import com.android.testhost.ShopHost;
import com.dorbebex.global.GlobalHost;
import com.dorbebex.global.R;
import com.dorbebex.global.personalCenter.PersonalHost;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.seldebex.login.AccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingSecondActivityTest {

    @After
    public void tearDown() {
        PersonalHost.reset();
        AppFlow.closeAll();
    }

    @Test
    public void theSettingsShowTheCountryAndLogOutAfterConfirmationWhileTheHomeScreenIsOpen() {
        Application app = PersonalHost.signedIn();
        // The home screen of MY (a lite site with a native home) stays open behind the settings.
        GlobalHost.home();
        Activity settings = PersonalHost.route(app, "/page/settingactivity", null);
        assertEquals("MY", ((TextView) settings.findViewById(R.id.setting_country_code_tv)).getText().toString());
        View logout = settings.findViewById(R.id.setting_logout_btn);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        // The button only opens a dialog; the account is signed out after its "Log out" button is
        // tapped.
        PersonalHost.tap(PersonalHost.dialog(), "Log out");

        // Both conditions must hold: the account is no longer logged in and the settings screen is
        // finishing.
        PersonalHost.waitFor("log-out", () -> !AccountManager.Companion.getINSTANCE().isLogin() && settings.isFinishing());
        // The home screen's login observer clears the lite site's cookies, the session's with them.
        String cookies = CookieManager.getInstance().getCookie(ShopHost.server().baseUrl());
        // String.valueOf turns a null cookie string into "null", which has no "euid=", so no
        // cookies at all also passes.
        assertFalse(cookies, String.valueOf(cookies).contains("euid="));
    }

    @Test
    public void aboutTheAppChecksForUpdatesAndSharesTheAppsDownloadLink() {
        Application app = PersonalHost.signedIn();
        Activity settings = PersonalHost.route(app, "/page/settingactivity", null);
        settings.findViewById(R.id.setting_layout_setting).performClick();
        Activity about = PersonalHost.next(settings);
        assertFalse(((TextView) about.findViewById(R.id.tv_version)).getText().toString().isEmpty());

        about.findViewById(R.id.rl_check_update).performClick();
        // The update check stores is_there_new_version; it runs in the background, so the flag is
        // waited for.
        PersonalHost.waitFor("the newer version", () -> SharedPerformanceManager.newInstance().getBoolean("is_there_new_version", false));

        about.findViewById(R.id.rl_share_app).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so it can be read
        // only once.
        Intent share = shadowOf(about).getNextStartedActivity();
        assertTrue(String.valueOf(share), share != null && Intent.ACTION_CHOOSER.equals(share.getAction()));
        // The chooser wraps the real share intent under EXTRA_INTENT, and that inner intent
        // carries the link as EXTRA_TEXT.
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(ShopHost.server().baseUrl() + "/download/shop.apk", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
