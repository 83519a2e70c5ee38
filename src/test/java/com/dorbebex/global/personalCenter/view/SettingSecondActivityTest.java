package com.dorbebex.global.personalCenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
        SharedPerformanceManager.newInstance().deleteValue("APP_SHARE_DOWNLOADURL");
        PersonalHost.reset();
    }

    @Test
    public void theSettingsShowTheCountryAndLogOutAfterConfirmation() {
        Application app = PersonalHost.signedIn();
        Activity settings = PersonalHost.route(app, "/page/settingactivity", null);
        assertEquals("MY", ((TextView) settings.findViewById(R.id.setting_country_code_tv)).getText().toString());
        View logout = settings.findViewById(R.id.setting_logout_btn);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        PersonalHost.tap(PersonalHost.dialog(), "Log out");

        PersonalHost.waitFor("log-out", () -> !AccountManager.Companion.getINSTANCE().isLogin() && settings.isFinishing());
    }

    @Test
    public void aboutTheAppChecksForUpdatesAndSharesTheApp() {
        Application app = PersonalHost.signedIn();
        SharedPerformanceManager.newInstance().saveString("APP_SHARE_DOWNLOADURL", "https://shop.example/app");
        Activity settings = PersonalHost.route(app, "/page/settingactivity", null);
        settings.findViewById(R.id.setting_layout_setting).performClick();
        Activity about = PersonalHost.next(settings);
        assertFalse(((TextView) about.findViewById(R.id.tv_version)).getText().toString().isEmpty());

        about.findViewById(R.id.rl_check_update).performClick();
        PersonalHost.waitFor("the newer version", () -> SharedPerformanceManager.newInstance().getBoolean("is_there_new_version", false));

        about.findViewById(R.id.rl_share_app).performClick();
        Intent share = shadowOf(about).getNextStartedActivity();
        assertTrue(String.valueOf(share), share != null && Intent.ACTION_CHOOSER.equals(share.getAction()));
    }
}
