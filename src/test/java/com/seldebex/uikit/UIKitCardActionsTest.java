/*
 * Drives the coupon and newsletter cards of home page 1 through their real views. openHome hosts a
 * main-tab UIKitSubTabFragment and waits for its pageInfo. card() finds an item cell by its
 * floor's dataId and scrolls its view onto the screen. Each tap then waits for the toast or the
 * view state that the shop's answer produces. Sign-in through SignInHost happens before or between
 * taps, and it decides whether a tap opens an activity or sends the claim.
 */
package com.seldebex.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.testhost.SignInHost;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The coupon and newsletter cards of a server page: claiming a coupon and subscribing, with the
 * answers the shop gives.
 */
@RunWith(RobolectricTestRunner.class)
public class UIKitCardActionsTest {
    private Application app;
    /**
     * Set by openHome. card() reads its engine and list, so openHome must run first.
     */
    private UIKitSubTabFragment home;

    @Before
    public void setUp() {
        app = UikitHost.start();
    }

    @After
    public void tearDown() {
        UikitHost.reset();
    }

    private void openHome() {
        home = new UIKitSubTabFragment();
        home.setPageId("1");
        home.setMainTab(true);
        UikitHost.host(home);
        // The page loads on io threads, and until pageInfo is set the engine holds no cards, so
        // card() would find nothing.
        UikitHost.waitFor("home", () -> home.pageInfo != null);
    }

    /**
     * index counts only the card's item cells, because UikitHost.cells leaves out Category headers
     * and footers and EmptyView padding.
     */
    private View card(String dataId, int index) {
        BaseCell cell = UikitHost.cells(home.engine, dataId).get(index);
        return UikitHost.show(home.mRecyclerView, home.engine, cell);
    }

    private static void tapAndWaitForToast(View view, String text) {
        view.performClick();
        // Passes as soon as the latest toast has this text. waitFor gives up after 400 tries 25 ms
        // apart, roughly ten seconds plus idle time.
        UikitHost.waitFor("toast " + text, () -> text.equals(UikitHost.toast()));
    }

    @Test
    public void aSignedInUserClaimsACouponOnceAndTheCardTurnsGrey() {
        // Signed in before the page loads, so the coupon card is bound for a signed-in user from
        // the start.
        SignInHost.signIn(app, true);
        openHome();
        View coupon = card("coupons-home", 0);
        // coupo_use holds the card's action text; it is read before any tap to confirm the
        // unclaimed state.
        assertEquals("Claim", ((TextView) coupon.findViewById(R.id.coupo_use)).getText().toString());

        tapAndWaitForToast(coupon.findViewById(R.id.coupon_layout), "Coupon claimed.");
        assertEquals("Claimed", ((TextView) coupon.findViewById(R.id.coupo_use)).getText().toString());

        // The card now knows the limit is reached and sends nothing more.
        tapAndWaitForToast(coupon.findViewById(R.id.coupon_layout), "This coupon has run out.");
    }

    @Test
    public void couponsTheShopRefusesShowItsReasonAndAGuestIsAskedToSignIn() {
        // No sign-in here, so the first tap below is made as a guest.
        openHome();
        assertEquals("15% OFF", ((TextView) card("coupons-home", 1).findViewById(R.id.coupon_discount_tv)).getText().toString());
        View later = card("coupons-home", 2);
        assertEquals("Starts soon", ((TextView) later.findViewById(R.id.coupo_use)).getText().toString());

        // As a guest, the tap starts an activity instead of sending a request.
        // getNextStartedActivity also consumes that intent.
        later.findViewById(R.id.coupon_layout).performClick();
        assertNotNull("the sign-in starts", shadowOf(app).getNextStartedActivity());

        // Signing in after the view was bound: the same view now sends the claim, and the shop
        // answers with its refusal text.
        SignInHost.signIn(app, true);
        tapAndWaitForToast(later.findViewById(R.id.coupon_layout), "This coupon cannot be claimed yet.");
    }

    @Test
    public void theNewsletterCardSubscribesAnAddressOnce() {
        openHome();
        View card = card("subscribe-home", 0);
        EditText mail = card.findViewById(R.id.subscribe_mail_et);
        TextView error = card.findViewById(R.id.new_subscription_error_msg);

        mail.setText("not-an-address");
        card.findViewById(R.id.submit_subscription).performClick();
        // The invalid address is rejected without a wait, so the error text is set during the
        // click itself.
        assertEquals("Please enter a valid e-mail address.", error.getText().toString());

        // nanoTime makes the address one not used before, so only the second attempt below meets
        // an existing subscription.
        String address = "ana." + System.nanoTime() + "@example.com";
        mail.setText(address);
        card.findViewById(R.id.submit_subscription).performClick();
        // Once the address is valid, the same error view reports the unticked terms instead.
        assertEquals("Please read and agree to the terms first.", error.getText().toString());

        // Both agreement rows are tapped before submitting; without them the form stops at the
        // terms message above.
        card.findViewById(R.id.mail_agree_ll).performClick();
        card.findViewById(R.id.news_agree_ll).performClick();
        card.findViewById(R.id.submit_subscription).performClick();
        // isShown is true only when the view and all its ancestors are visible, so this waits
        // until the success layout is actually on screen.
        UikitHost.waitFor("subscribed", () -> card.findViewById(R.id.subscription_success_layout).isShown());
        assertFalse(card.findViewById(R.id.subscription_layout).isShown());

        card.findViewById(R.id.re_subscription).performClick();
        // The same address in upper case: the expected refusal shows it is matched without regard
        // to case.
        mail.setText(address.toUpperCase(java.util.Locale.ROOT));
        card.findViewById(R.id.mail_agree_ll).performClick();
        card.findViewById(R.id.news_agree_ll).performClick();
        card.findViewById(R.id.submit_subscription).performClick();
        // Both visibility and text are checked, since the error view has already shown other
        // messages earlier in this test.
        UikitHost.waitFor("refused", () -> error.isShown()
                && "This e-mail address is already subscribed.".equals(error.getText().toString()));
        assertTrue(card.findViewById(R.id.subscription_layout).isShown());
    }
}
