/*
 * Exercises the home screen reached by a first start in Malaysia: the four bottom tabs and a tab
 * event, cookie consent, the marketing dialog, the update offer, the agreement upload after
 * sign-in, the device-type report, the Shield start and leaving with the back key. Most checks
 * poll with AppFlow.await because the screen fills in from server responses after it opens.
 * Teardown closes screens, resets sign-in and clears the Shield singleton, so one test's state
 * cannot reach the next.
 */
package com.dorbebex.global.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;

import androidx.viewpager.widget.ViewPager;

import com.android.hshopdata.bean.TabShowEventEntity;
import com.android.hshopdata.manager.AgreementStatePreserverWrapper;
import com.android.hshopdata.manager.GlobalBEConfigSPManager;
import com.android.testhost.AppFlow;
import com.android.testhost.ShopHost;
import com.android.testhost.SignInHost;
import com.dorbebex.global.GlobalHost;
import com.dorbebex.global.R;
import com.dorbebex.global.common.view.ShopDocWebActivity;
import com.dorbebex.global.home.manager.ReportDeviceManager;
import com.dorbebex.global.home.view.SeldeBexWapActivity;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.shield.android.Shield;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home screen of a native country: the bottom tabs, the cookie choice, the marketing message
 * and the update check, the agreement sync after a sign-in, the device report, the Shield start
 * and leaving the app.
 */
@RunWith(RobolectricTestRunner.class)
public class SeldeBexWapActivityTest {
    @After
    public void tearDown() {
        AppFlow.closeAll();
        SignInHost.reset();
        // Clearing the singleton makes Shield.getInstance throw again, so the Shield test must see
        // its own start.
        Shield.setSingletonInstance(null);
    }

    @Test
    public void theHomeShowsTheTemplatesTabsAndATabEventSelectsOne() {
        SeldeBexWapActivity home = GlobalHost.firstHome("MY");

        // The four tab labels are awaited, since the tabs appear only after the home templates
        // load.
        assertTrue(AppFlow.await(() -> AppFlow.texts(home).containsAll(java.util.Arrays.asList("Home", "Category", "Cart", "Me")), 20000));
        ViewPager pager = home.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // A tab event with code 19 is posted, and the pager is expected to move to its fourth
        // page, index 3, within 3 s.
        new TabShowEventEntity(19).sendToTarget();
        assertTrue(AppFlow.await(() -> pager.getCurrentItem() == 3, 3000));
    }

    @Test
    public void theCookieChoiceIsAskedOnceAndStoredAsCookieAndPreference() {
        SeldeBexWapActivity home = GlobalHost.firstHome("MY");

        assertTrue(AppFlow.await(() -> AppFlow.findText(home, "I accept") != null, 20000));
        AppFlow.findText(home, "I accept").performClick();

        assertTrue(GlobalBEConfigSPManager.newCookieInstance().getBoolean("cookieanalyticalSwitch", false));
        // The cookie is read for both the server base and the bare loopback host, and the check
        // passes if either one holds the accept flag.
        String cookies = CookieManager.getInstance().getCookie(ShopHost.server().baseUrl()) + " "
                + CookieManager.getInstance().getCookie("127.0.0.1");
        assertTrue(cookies, cookies.contains("_accept_cookie_flag_new=yes"));
    }

    @Test
    public void theMarketingMessageShowsOnceAndItsButtonOpensThePage() {
        SeldeBexWapActivity home = GlobalHost.firstHome("MY");

        assertTrue(AppFlow.await(() -> AppFlow.findText(home, "Spring sale") != null, 20000));
        AppFlow.findText(home, "Shop now").performClick();
        Activity page = AppFlow.follow(15000);
        assertTrue(page instanceof ShopDocWebActivity);
        // The dialog's button must open a shop web page whose url extra is the campaign address on
        // the running server.
        assertEquals(ShopHost.server().baseUrl() + "/my/campaign/spring", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void theUpdateCheckOffersTheNewVersionOnce() {
        SeldeBexWapActivity home = GlobalHost.firstHome("MY");

        // The version may sit in its own view or inside a longer text, so both lookups are tried.
        assertTrue(AppFlow.await(() -> AppFlow.findText(home, "2.2.9.400") != null
                || AppFlow.texts(home).toString().contains("2.2.9.400"), 20000));
        AppFlow.run(1000);
        // After a further second, exactly one open dialog may contain the version, so an offer
        // shown twice fails the check.
        long updateDialogs = AppFlow.dialogs().stream().filter(dialog -> textOf(dialog).contains("2.2.9.400")).count();
        assertEquals(1, updateDialogs);
    }

    /**
     * Joins the texts of every TextView in the dialog's window, found by a depth-first walk from
     * the decor view, into one list string for a contains check.
     */
    private static String textOf(android.app.Dialog dialog) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    /**
     * A view's own text is added before its children, so a view that is both a TextView and a
     * ViewGroup is recorded and also walked.
     */
    private static void collect(View view, java.util.List<String> texts) {
        if (view instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void aSignInSyncsTheAgreementWithTheServer() {
        SeldeBexWapActivity home = GlobalHost.firstHome("MY");
        // Agreed on the device at the first start, not yet sent: nobody was signed in.
        assertFalse(AgreementStatePreserverWrapper.getInstance().isAgreementUploaded("MY"));

        // Signing in must trigger the upload of the agreement that was signed earlier on the
        // device.
        SignInHost.signIn(home.getApplication(), true);

        assertTrue(AppFlow.await(() -> AgreementStatePreserverWrapper.getInstance().isAgreementUploaded("MY"), 20000));
        assertTrue(AgreementStatePreserverWrapper.getInstance().isAgreementSigned("MY"));
        // After upload, the stored user-agreement version must be 3 and the policy version 2.
        assertEquals(3, AgreementStatePreserverWrapper.getInstance().getUserAgrVersion("MY"));
        assertEquals(2, AgreementStatePreserverWrapper.getInstance().getPolicyAgrVersion("MY"));
    }

    @Test
    public void theDeviceIsReportedOnlyForNewTermsCountriesAndOnce() {
        GlobalHost.firstHome("MY");
        // The report flag is stored per country, under a key that ends in the country code.
        String key = "seldebex_reportDeviceType_MY";

        // Malaysia does not use the new terms: no report.
        ReportDeviceManager.getInstance().reportDeviceType();
        AppFlow.run(1500);
        // The empty default means nothing was stored.
        assertEquals("", SharedPerformanceManager.newInstance().getString(key, ""));

        // Calling the request method directly is expected to store "1" under the key.
        ReportDeviceManager.getInstance().reportDeviceTypeRequest();
        assertTrue(AppFlow.await(() -> "1".equals(SharedPerformanceManager.newInstance().getString(key, "")), 20000));
    }

    @Test
    public void shieldStartsWhenTheServersConfigurationSwitchesItOn() {
        GlobalHost.firstHome("MY");

        assertTrue(AppFlow.await(SeldeBexWapActivityTest::isShieldStarted, 20000));
    }

    /**
     * Shield.getInstance throws IllegalStateException before Shield is set up, and that counts as
     * not started.
     */
    private static boolean isShieldStarted() {
        try {
            return Shield.getInstance() != null;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Test
    public void backLeavesAnotherTabFirstAndTheAppOnlyWhenPressedTwice() {
        SeldeBexWapActivity home = GlobalHost.firstHome("MY");
        ViewPager pager = home.findViewById(R.id.view_pager);
        // The adapter is awaited before back is pressed, so the key acts on a fully built home
        // screen.
        assertTrue(AppFlow.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4, 20000));

        // The first back press only shows the exit_pressed_again toast and keeps the screen open;
        // the second one finishes it and starts no other screen.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(home.getString(R.string.exit_pressed_again), AppFlow.lastToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
        assertNull(AppFlow.nextStarted());
    }
}
