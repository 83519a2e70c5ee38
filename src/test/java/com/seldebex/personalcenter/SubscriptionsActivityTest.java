/*
 * Checks the newsletter subscriptions screen against the test shop server. One test posts a
 * subscription first, opens the screen, and unsubscribes after confirming a dialog. It then checks
 * both the empty layout and the server's list for the current euid. The other test opens the
 * screen with no subscriptions and expects the empty layout, with the list layout gone.
 */
package com.seldebex.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.CheckBox;

import com.android.testhost.ShopHost;
import com.dorbebex.global.personalCenter.PersonalHost;
import com.ixlavik.framework.base.EuidManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionsActivityTest {

    @After
    public void tearDown() {
        PersonalHost.reset();
    }

    @Test
    public void aSubscriberUnsubscribesAfterConfirming() {
        Application app = PersonalHost.signedIn();
        // The subscription must exist on the server before the screen is routed to, because the
        // screen is expected to show it after loading.
        PersonalHost.post("/mcp/message/insertNewsletterSubscriber", "{\"email\":\"ana@example.com\"}");
        Activity subscriptions = PersonalHost.route(app, "/personal/subscriptionsactivity", null);
        PersonalHost.waitFor("the subscription", () -> subscriptions.findViewById(R.id.subscriptions_layout).isShown());

        ((CheckBox) subscriptions.findViewById(R.id.checkbox)).setChecked(true);
        // The checkbox is ticked before unsubscribe is pressed, and OK is then tapped in the
        // dialog that follows.
        subscriptions.findViewById(R.id.btn_unsubscribe).performClick();
        PersonalHost.tap(PersonalHost.dialog(), "OK");

        PersonalHost.waitFor("no subscription", () -> subscriptions.findViewById(R.id.no_subscriptions_layout).isShown());
        // The server's list for this euid must be empty as well, not only the screen.
        assertTrue(ShopHost.server().subscriptions(EuidManager.getEuid()).isEmpty());
    }

    @Test
    public void withoutSubscriptionsTheEmptyPageShows() {
        Application app = PersonalHost.signedIn();
        Activity subscriptions = PersonalHost.route(app, "/personal/subscriptionsactivity", null);
        PersonalHost.waitFor("the empty page", () -> subscriptions.findViewById(R.id.no_subscriptions_layout).isShown());
        assertEquals(View.GONE, subscriptions.findViewById(R.id.subscriptions_layout).getVisibility());
    }
}
