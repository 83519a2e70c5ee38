/*
 * Checks the cookie settings. Accepting all cookies turns on the marketing switch and its stored
 * preference, and leaving the screen writes the acceptance cookie for the test server's base URL.
 * The terms route opens the country's cookie policy page. tearDown deletes the three stored
 * switches and every web cookie before resetting PersonalHost, so each test starts with no cookie
 * choice.
 */
package com.dorbebex.global.personalCenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Switch;

import com.android.testhost.ShopHost;
import com.dorbebex.global.R;
import com.dorbebex.global.personalCenter.PersonalHost;
import com.android.hshopdata.manager.GlobalBEConfigSPManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingCookieActivityTest {

    @After
    public void tearDown() {
        // Deleting the keys, rather than writing false, returns each switch to its unset default
        // for the next test.
        for (String key : new String[]{"cookieFunctionSwitch", "cookieanalyticalSwitch", "cookieMarketSwitch"}) {
            GlobalBEConfigSPManager.newCookieInstance().deleteValue(key);
        }
        CookieManager.getInstance().removeAllCookies(null);
        PersonalHost.reset();
    }

    @Test
    public void acceptingAllCookiesSavesTheChoiceAndSetsTheSitesCookie() {
        PersonalHost.started();
        Activity cookies = PersonalHost.start(SettingCookieActivity.class, null);
        Switch marketing = cookies.findViewById(R.id.setting_cookie_btn_marketing);

        cookies.findViewById(R.id.account_all_cookie_tv).performClick();
        assertTrue(marketing.isChecked());
        assertTrue(GlobalBEConfigSPManager.newCookieInstance().getBoolean("cookieMarketSwitch", false));

        // The cookie is read only after going back, because leaving the screen is what the test
        // expects to write it.
        cookies.onBackPressed();
        String set = CookieManager.getInstance().getCookie(ShopHost.server().baseUrl());
        // The message shows the actual cookie string, or "null" when none was set, if the check
        // fails.
        assertTrue(String.valueOf(set), set != null && set.contains("_accept_cookie_flag_new=yes"));
    }

    @Test
    public void theTermsLinkOpensTheCountrysCookiePolicy() {
        Application app = PersonalHost.started();
        Bundle extras = new Bundle();
        extras.putString("country_code", "MY");
        extras.putString("country_lang", "en_MY");
        // These extras ask for the policy as opened from the terms screen for MY in en_MY.
        extras.putString("isFrom", "TermsActivity");
        Activity policy = PersonalHost.route(app, "/page/settingcookiepolicy", extras);
        WebView page = policy.findViewById(R.id.singleWbView);
        // For MY the policy URL is the base URL followed by "/my/cookies".
        assertEquals(ShopHost.server().baseUrl() + "/my/cookies", shadowOf(page).getLastLoadedUrl());
    }
}
