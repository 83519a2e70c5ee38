/*
 * Covers NewLoginManager's sign-in paths against the SignInHost account pages and the ShopServer.
 * The paths are a full custom-tab sign-in, the form of the address handed to the browser, refusal
 * of an altered authorisation code, the WebView fallback that only follows a redirect whose state
 * matches, and CSRF token renewal after the session changes. setUp starts the host and tearDown
 * resets it. awaitLogin runs the given steps and returns the LoginEvent that ends the sign-in,
 * which the tests check by its codes and against the AccountManager singleton.
 */
package com.seldebex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.hshopdata.bean.AddResultToast;
import com.android.kit.common.manager.AddOneToCartRunnable;
import com.android.testhost.ShopHost;
import com.android.testhost.SignInHost;
import com.dorbebex.openSdk.R;
import com.hihonor.honorid.lite.activity.SignInActivity;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.base.EuidManager;
import com.seldebex.login.entities.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.net.URI;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class NewLoginManagerTest {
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
    public void signingInThroughTheCustomTabStartsASignedInShopSession() {
        // With true, signIn drives the whole custom-tab flow and returns the final event.
        LoginEvent event = SignInHost.signIn(app, true);

        assertEquals(4116, event.getEventCode());
        assertEquals(SignInHost.USER_ID, AccountManager.Companion.getINSTANCE().getUid());
        assertEquals("Ana", AccountManager.Companion.getINSTANCE().getUserInfo().getNickName());
        String euid = EuidManager.getEuid();
        assertEquals(euid, AccountManager.Companion.getINSTANCE().getLiteLoginResp().getEuid());
        // A CSRF token stored by the server for this euid shows the shop opened a session for it.
        assertNotNull("the shop knows the session", ShopHost.server().csrfToken(euid));
        assertFalse(AccountManager.Companion.getINSTANCE().getLiteLoginResp().getRefreshToken().isEmpty());
    }

    @Test
    public void theSignInAddressHandedToTheBrowserIsWellFormed() throws Exception {
        // An installed browser makes a custom tab available, so startLogin hands the address to
        // the browser rather than to the in-app page.
        SignInHost.installBrowser(app);
        NewLoginManager.Companion.getINSTANCE().startLogin(app, "test", true);
        Intent tab = SignInHost.openCustomTab(shadowOf(app).getNextStartedActivity());

        // The scopes are joined with spaces, which a URI may not hold as they are.
        String query = new URI(tab.getDataString()).getQuery();
        // The URI constructor throws on raw spaces, so reaching this assertion shows the query was
        // encoded. It must still contain openid.
        assertTrue(query, query.contains("openid"));
    }

    @Test
    public void aCodeTheShopDoesNotKnowIsRefused() {
        SignInHost.installBrowser(app);
        LoginEvent event = SignInHost.awaitLogin(() -> {
            NewLoginManager.Companion.getINSTANCE().startLogin(app, "test", true);
            Intent tab = SignInHost.openCustomTab(shadowOf(app).getNextStartedActivity());
            Uri redirect = SignInHost.signInOnAccountPage(tab, SignInHost.ACCOUNT, SignInHost.PASSWORD).getData();
            // Only the value of the code parameter is swapped, keeping state and everything else,
            // so a rejection can only come from the code.
            Uri forged = Uri.parse(redirect.toString().replace("code=" + redirect.getQueryParameter("code"), "code=0badc0de"));
            // The BROWSABLE category makes the redirect look like one delivered by a browser.
            SignInHost.deliver(app, new Intent(Intent.ACTION_VIEW, forged).addCategory(Intent.CATEGORY_BROWSABLE));
        });

        assertEquals(4098, event.getEventCode());
        // Both the event code and the result code are fixed for this refusal, and no user may be
        // left signed in.
        assertEquals(200910, event.getResultCode());
        assertFalse(AccountManager.Companion.getINSTANCE().isLogin());
    }

    @Test
    public void withoutACustomTabBrowserTheSignInPageTakesOnlyTheRedirectOfItsState() {
        LoginEvent event = SignInHost.awaitLogin(() -> {
            // No browser is installed here, so startLogin starts SignInActivity with its own
            // WebView.
            NewLoginManager.Companion.getINSTANCE().startLogin(app, "test", true);
            Activity activity = Robolectric.buildActivity(SignInActivity.class, shadowOf(app).getNextStartedActivity())
                    .setup().get();
            WebView webView = (WebView) ((ViewGroup) activity.findViewById(R.id.layout_web)).getChildAt(0);
            ShadowWebView page = shadowOf(webView);
            // The page URL is wrapped in a view intent aimed at a browser package, so the host's
            // account-page helper can sign in and produce the redirect.
            Intent tab = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getLastLoadedUrl())).setPackage("com.android.chrome");
            String redirect = SignInHost.signInOnAccountPage(tab, SignInHost.ACCOUNT, SignInHost.PASSWORD).getDataString();

            String state = Uri.parse(redirect).getQueryParameter("state");
            // With another state value, shouldOverrideUrlLoading must return false and the page
            // does not take the redirect. The real redirect returns true and is handled.
            assertFalse(page.getWebViewClient().shouldOverrideUrlLoading(webView, redirect.replace(state, "another")));
            assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, redirect));
            // Runs the sign-in completion posted to the main looper before awaitLogin collects the
            // event.
            shadowOf(Looper.getMainLooper()).idle();
        });

        assertEquals(4116, event.getEventCode());
        assertEquals(SignInHost.USER_ID, AccountManager.Companion.getINSTANCE().getUid());
    }

    @Test
    public void aCsrfCheckedCallAfterSignInRenewsTheTokenForTheNewSession() throws Exception {
        // Fetching a token before sign-in gives a guest euid to compare with.
        BaseHttpManager.requestCSRFTokenForLogin();
        String guest = EuidManager.getEuid();
        SignInHost.signIn(app, true);
        String signedIn = EuidManager.getEuid();
        // Sign-in must replace the guest euid, or the token check below could pass with the old
        // token.
        assertNotEquals(guest, signedIn);

        CartListener cart = new CartListener();
        // Registered before the request starts, so the result event cannot be missed. It is
        // unregistered in finally, so a timeout does not leave it on the default bus.
        EventBus.getDefault().register(cart);
        try {
            BaseHttpManager.startThread(new AddOneToCartRunnable(app, "2601010001", 1));
            // The runnable runs on another thread and posts an AddResultToast. The test waits up
            // to 20 seconds for it.
            assertTrue(cart.done.await(20, TimeUnit.SECONDS));
        } finally {
            EventBus.getDefault().unregister(cart);
        }

        ShopServer server = ShopHost.server();
        assertTrue(cart.toast.isSuccess());
        assertEquals(1, server.cartCount(signedIn));
        // The current token must be the one the server holds for the signed-in euid, which shows
        // the token was renewed for the new session.
        assertEquals(server.csrfToken(signedIn), BaseHttpManager.getCurCSRFToken());
    }

    /** Catches the add-to-cart result. */
    public static final class CartListener {
        /**
         * Released once by onEvent, and it is the test's only wait on the thread that posts the
         * event.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Written by the thread that posts the event and read by the test thread.
         */
        volatile AddResultToast toast;

        @Subscribe
        public void onEvent(AddResultToast data) {
            toast = data;
            done.countDown();
        }
    }
}
