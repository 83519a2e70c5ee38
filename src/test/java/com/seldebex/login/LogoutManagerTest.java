/*
 * Checks that LogoutManager.logout undoes a sign-in made through SignInHost, for both kinds the
 * host offers: signIn with true and with false. Each test signs in, calls logout, then idles the
 * main looper so work posted there runs before the assertions. Afterwards the account singleton,
 * the saved login beans in SharedPerformanceManager, the euid and BaseHttpManager's CSRF token
 * must all be empty, and a registered LoginObserver must have heard logoutSuccess.
 */
package com.seldebex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.CookieManager;

import com.android.testhost.ShopHost;
import com.android.testhost.SignInHost;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.base.EuidManager;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.seldebex.login.observer.LoginObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoutManagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = SignInHost.start();
    }

    @After
    public void tearDown() {
        SignInHost.reset();
    }

    @Test
    public void logoutClearsTheUserTheSessionAndTheCsrfToken() {
        SignInHost.signIn(app, true);
        String shop = ShopHost.server().baseUrl();
        // Before logout, the WebView cookie jar for the shop's base URL must hold the current
        // euid, so the test starts from a live session.
        assertTrue(CookieManager.getInstance().getCookie(shop).contains("euid=" + EuidManager.getEuid()));
        // A one-element array lets the anonymous observer set a flag that the test method can
        // read.
        boolean[] loggedOut = new boolean[1];
        // Only logoutSuccess records anything, so a failure path leaves the flag false.
        NewLoginManager.Companion.getINSTANCE().addLoginObserver(new LoginObserver() {
            @Override
            public void loginSuccess(String forwardUrl) {
            }

            @Override
            public void logoutSuccess() {
                loggedOut[0] = true;
            }

            @Override
            public void loginFail() {
            }

            @Override
            public void logoutFail() {
            }
        });

        LogoutManager.Companion.getINSTANCE().logout(app);
        // Runs what logout posted to the main looper. Without it, the observer and state checks
        // would run before that work does.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(loggedOut[0]);
        assertFalse(AccountManager.Companion.getINSTANCE().isLogin());
        assertEquals("", AccountManager.Companion.getINSTANCE().getUid());
        // The saved response under sp_lite_resp_bean must be emptied too, so nothing from the
        // session stays stored.
        assertEquals("", SharedPerformanceManager.newInstance().getString("sp_lite_resp_bean", ""));
        assertEquals("", EuidManager.getEuid());
        // The token goes back to null, not to an empty string.
        assertNull(BaseHttpManager.getCurCSRFToken());
    }

    @Test
    public void logoutAfterASiteLoginLeavesNoUserSignedIn() {
        // false selects the site sign-in, whose saved bean is sp_lite_site_bean.
        SignInHost.signIn(app, false);
        assertTrue(AccountManager.Companion.getINSTANCE().isLogin());

        LogoutManager.Companion.getINSTANCE().logout(app);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AccountManager.Companion.getINSTANCE().isLogin());
        assertEquals("", SharedPerformanceManager.newInstance().getString("sp_lite_site_bean", ""));
    }
}
