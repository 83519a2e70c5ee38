/*
 * Opens the account centre through NewLoginManager.openUserCenter with a signed-in user and builds
 * the OpenAccountActivity it starts. One test loads the centre's page from the test host and
 * checks that it shows the user and has a logout hook. It then calls the liteJs bridge's onLogout
 * as the page would and checks that the shop session ends. The other test passes a token the
 * account service refuses, fires onPageFinished itself and polls until the activity closes,
 * expecting the user to stay signed in. setUp signs in through the custom tab before every test.
 */
package com.seldebex.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.testhost.ShopHost;
import com.android.testhost.SignInHost;
import com.dorbebex.openSdk.R;
import com.hihonor.honorid.lite.activity.LiteJsBridge;
import com.hihonor.honorid.lite.activity.OpenAccountActivity;
import com.ixlavik.framework.utils.CookieShareManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class OpenUserCenterTest {
    private Application app;

    @Before
    public void setUp() {
        app = SignInHost.start();
        SignInHost.signIn(app, true);
    }

    @After
    public void tearDown() {
        SignInHost.reset();
    }

    /** Opens the account centre with the token. */
    private Activity open(String accessToken) {
        NewLoginManager.Companion.getINSTANCE().openUserCenter(app, accessToken);
        // Takes the intent that openUserCenter just started, so this must follow that call
        // directly.
        return Robolectric.buildActivity(OpenAccountActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
    }

    private static WebView page(Activity centre) {
        // The WebView is expected as the first child of the layout_web container.
        return (WebView) ((ViewGroup) centre.findViewById(R.id.layout_web)).getChildAt(0);
    }

    @Test
    public void theAccountCentreShowsTheUserAndItsLogoutSignsOutOfTheShop() throws Exception {
        // The atToken saved in the shared cookie store at sign-in is the token the centre is
        // opened with.
        Activity centre = open(CookieShareManager.newInstance().getString("atToken", ""));
        WebView page = page(centre);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(app.getString(R.string.default_test_host_drru) + "/CAS/atRemoteLogin?"));
        // The page is fetched over HTTP so its HTML can be checked, because here the WebView only
        // records the URL it was asked to load. The HTML must show the nickname and call
        // liteJs.onLogout.
        String html = SignInHost.read((HttpURLConnection) new URL(url).openConnection());
        assertTrue(html, html.contains("Ana") && html.contains("liteJs.onLogout()"));

        // The user taps "Log out" on the page.
        ((LiteJsBridge) shadowOf(page).getJavascriptInterface("liteJs")).onLogout();
        // Runs the logout work posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(centre.isFinishing());
        assertFalse(AccountManager.Companion.getINSTANCE().isLogin());
    }

    @Test
    public void aTokenTheAccountServiceRefusesClosesTheCentreAndKeepsTheUserSignedIn() throws Exception {
        Activity centre = open("0badc0de");
        WebView page = page(centre);

        // onPageFinished is called by hand to start the handling that follows a page load.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // Polls up to 100 times at 50 ms, about five seconds, idling the main looper each round,
        // and stops as soon as the activity is finishing.
        for (int i = 0; i < 100 && !centre.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(centre.isFinishing());
        // A refused token only closes the centre, and the user stays signed in.
        assertTrue(AccountManager.Companion.getINSTANCE().isLogin());
    }
}
