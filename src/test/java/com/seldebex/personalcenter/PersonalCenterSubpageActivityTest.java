/*
 * Checks which shop URL the personal-center web subpage loads for two routes. The first is a
 * signed-in user's unpaid orders, chosen by the "mark" extra. The second is a guest's order
 * tracking. Each URL is compared with the test server's base URL plus the expected path.
 */
package com.seldebex.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.webkit.WebView;

import com.android.testhost.ShopHost;
import com.android.testhost.SignInHost;
import com.dorbebex.global.personalCenter.PersonalHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterSubpageActivityTest {

    @After
    public void tearDown() {
        PersonalHost.reset();
    }

    /**
     * Reads the last URL loaded into singleWbView through Robolectric's WebView shadow.
     */
    private static String loaded(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.singleWbView)).getLastLoadedUrl();
    }

    @Test
    public void theUnpaidOrdersBadgeOpensTheShopsUnpaidOrdersPage() {
        Application app = PersonalHost.signedIn();
        Bundle extras = new Bundle();
        extras.putString("mark", "unpaid");
        // The mark "unpaid" becomes the tagId query value: base + /my/member/order?tagId=unpaid.
        Activity orders = PersonalHost.route(app, "/personal/personalsubpage", extras);
        assertEquals(ShopHost.server().baseUrl() + "/my/member/order?tagId=unpaid", loaded(orders));
    }

    @Test
    public void aGuestTracksAnOrderOnTheShopsTrackingPage() {
        // Uses started() rather than signedIn(), so the tracking page is reached with no user
        // signed in.
        Application app = PersonalHost.started();
        Activity track = PersonalHost.route(app, "/guest/order", null);
        assertEquals(ShopHost.server().baseUrl() + "/my/trackorder/popup?operation_type=app", loaded(track));
    }
}
