/*
 * Robolectric tests of MineFragment, hosted in a bare FragmentActivity the way the home screen
 * adds the personal_center tab. They cover signing in from the login text or from a row that needs
 * sign-in, rows that open pages when already signed in, and rows built by the server. setUp makes
 * a first start for every test. signInAfterTapping taps a view, follows the started login through
 * the custom tab and the account page, and returns once the login event arrives.
 * PersonalHost.pause comes before each tap because the app's double-tap guard drops taps less than
 * 800 ms apart.
 */
package com.dorbebex.global.personalCenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.testhost.SignInHost;
import com.dorbebex.global.personalCenter.PersonalHost;
import com.dorbebex.global.R;
import com.seldebex.login.entities.LoginEvent;
import com.seldebex.uikit.UikitHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Set by setUp for each test, and used by the sign-in helpers and the application-level intent
     * checks.
     */
    private Application app;

    @Before
    public void setUp() {
        app = PersonalHost.started();
    }

    @After
    public void tearDown() {
        PersonalHost.reset();
    }

    /** The Mine tab as the home screen shows it for the bottom-bar tab of type personal_center. */
    private static FragmentActivity mine() {
        // The host is started through PersonalHost with no intent, so reset destroys it along with
        // the other screens.
        FragmentActivity host = PersonalHost.start(FragmentActivity.class, null);
        MineFragment mine = new MineFragment();
        mine.setPageType("personal_center");
        mine.setPageId("3");
        // commitNow adds the fragment at once, so its views can be found as soon as mine returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        return host;
    }

    /** Taps the view and signs in on the account page the login it starts opens. */
    private void signInAfterTapping(FragmentActivity host, View view) {
        SignInHost.installBrowser(app);
        // awaitLogin runs the block and returns the LoginEvent that follows it. The tapped view
        // starts the sign-in, which opens a custom tab, and the account page's answer is delivered
        // back to the app.
        LoginEvent event = SignInHost.awaitLogin(() -> {
            PersonalHost.pause();
            view.performClick();
            Intent signIn = shadowOf(host).getNextStartedActivity();
            Intent tab = SignInHost.openCustomTab(signIn);
            SignInHost.deliver(app, SignInHost.signInOnAccountPage(tab, SignInHost.ACCOUNT, SignInHost.PASSWORD));
        });
        assertEquals(4116, event.getEventCode());
    }

    @Test
    public void signingInFromTheMineTabShowsTheUserAndItsCounters() {
        FragmentActivity host = mine();
        TextView login = host.findViewById(R.id.tv_login);
        assertEquals(View.VISIBLE, login.getVisibility());

        signInAfterTapping(host, login);
        TextView coupons = host.findViewById(R.id.tv_coupons_cnt);
        TextView messages = host.findViewById(R.id.tv_message);
        // The counters arrive by requests after the sign-in, so the test waits for coupons 2 and
        // messages 11; contentEquals compares the CharSequence text directly.
        UikitHost.waitFor("counters", () -> "2".contentEquals(coupons.getText()) && "11".contentEquals(messages.getText()));
        TextView name = host.findViewById(R.id.tv_user_name);
        assertEquals(SignInHost.ACCOUNT, name.getText().toString());
        assertTrue(name.isShown());

        PersonalHost.pause();
        host.findViewById(R.id.civ_head_portrait).performClick();
        // The account centre is started through the application rather than the host, so the
        // application's shadow is the one peeked.
        UikitHost.waitFor("the account centre", () -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith("OpenAccountActivity");
        });
    }

    @Test
    public void aRowThatNeedsTheSignInOpensAfterIt() {
        FragmentActivity host = mine();

        // Tapping coupons while signed out starts the login first; only after it does the host
        // start the coupons page.
        signInAfterTapping(host, host.findViewById(R.id.rl_coupons));

        UikitHost.waitFor("the coupons", () -> {
            Intent next = shadowOf(host).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith("CouponsActivity");
        });
    }

    @Test
    public void theAddressesAndVouchersRowsOpenTheirPages() {
        // Signing in before the fragment exists lets these rows open their pages directly, with no
        // login step.
        PersonalHost.signedIn();
        FragmentActivity host = mine();
        PersonalHost.pause();
        host.findViewById(R.id.rl_addresses).performClick();
        Intent addresses = shadowOf(host).getNextStartedActivity();
        // The addresses row starts a subpage whose mark extra is address.
        assertEquals("address", addresses.getStringExtra("mark"));

        PersonalHost.pause();
        host.findViewById(R.id.rl_top_voucher).performClick();
        assertTrue(shadowOf(host).getNextStartedActivity().getComponent().getClassName().endsWith("CouponsActivity"));
    }

    @Test
    public void theServerBuiltRowsShowAndOpenTheirPages() {
        FragmentActivity host = mine();
        View root = host.getWindow().getDecorView();
        // The server-built rows appear after a request and a layout; a height above zero shows the
        // row was laid out.
        UikitHost.waitFor("the server's rows", () -> {
            View help = PersonalHost.find(root, "Help centre");
            return help != null && help.getHeight() > 0;
        });

        View help = PersonalHost.find(root, "Help centre");
        assertTrue(help.getWidth() > 0);
        // The text view has no click listener, so the loop climbs to the first parent that has
        // one, which is the row.
        while (!help.hasOnClickListeners()) {
            help = (View) help.getParent();
        }
        PersonalHost.pause();
        help.performClick();
        // The row navigates by route, and routedTo returns the path it reached: here the support
        // screen's.
        assertEquals("/page/supportactivity", UikitHost.routedTo(app));
    }
}
