/*
 * Checks that handleLogoutCookie seeds the WebView cookie store for the MY shop path. The store
 * must hold the app's fixed cookies, a tid equal to the TID saved in preferences and 32 characters
 * long, and the boot type. The cookie store is process-wide, so every cookie is removed after the
 * test.
 */
package com.android.kit.common.manager;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.webkit.CookieManager;

import com.android.testhost.ShopHost;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop's WebView cookies seeded for the chosen country. */
@RunWith(RobolectricTestRunner.class)
public class SeldeBexCookieManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearCookies() {
        // Without this, cookies set here would still be in CookieManager for the next test that
        // reads it.
        CookieManager.getInstance().removeAllCookies(null);
    }

    @Test
    public void theShopPagesGetTheAppCookies() {
        ShopHost.chooseSite(app, "MY");

        SeldeBexCookieManager.handleLogoutCookie(app);

        // Read for the /my/ path of the test server, where the MY pages load; each assertion
        // prints the whole cookie string when it fails.
        String cookies = CookieManager.getInstance().getCookie(ShopHost.server().baseUrl() + "/my/");
        String tid = SharedPerformanceManager.newInstance().getString("TID", "");
        assertTrue(cookies, cookies.contains("utm_source=honorAPP"));
        assertTrue(cookies, cookies.contains("appversioncode=20209300"));
        assertTrue(cookies, cookies.contains("app_version=71"));
        // The TID is read from the preferences after the call, so the cookie must match the value
        // the app saved, and an empty TID fails the length check.
        assertTrue(cookies, cookies.contains("tid=" + tid) && tid.length() == 32);
        assertTrue(cookies, cookies.contains("apk_boot_type=1"));
    }
}
