/*
 * Robolectric checks of the points page opened through the router path "/page/point". Signed in,
 * the page shows a balance of 250, three history rows and the "Worth RM 2.5" line, and its
 * learn-more link opens a screen whose web view holds the rules. Signed out, the page starts the
 * sign-in screen instead of showing its empty state. The tests share PersonalHost's app state, and
 * tearDown resets it after each test so nothing carries over.
 */
package com.dorbebex.global.personalCenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.testhost.SignInHost;
import com.dorbebex.global.R;
import com.dorbebex.global.personalCenter.PersonalHost;
import com.hihonor.honorid.lite.activity.SignInActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PointsDetailActivityTest {

    @After
    public void tearDown() {
        PersonalHost.reset();
    }

    @Test
    public void thePointsPageShowsTheBalanceTheHistoryAndTheRules() {
        Application app = PersonalHost.signedIn();
        Activity points = PersonalHost.route(app, "/page/point", null);
        TextView total = points.findViewById(R.id.total_point_num_tv);
        ListView list = points.findViewById(R.id.points_detail_listview);
        PersonalHost.waitFor("balance", () -> "250".contentEquals(total.getText()));
        // The adapter's count includes the ListView's header and footer views, so these are added
        // to the three history rows. With one header and no footer, for example, the wait ends
        // when the count reaches 4.
        PersonalHost.waitFor("history", () -> list.getAdapter().getCount() == 3 + list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals("Worth RM 2.5", ((TextView) points.findViewById(R.id.point_equals_tv)).getText().toString());

        points.findViewById(R.id.learn_more_tv).performClick();
        // PersonalHost.next takes the screen started from the points page, here the one opened by
        // the learn-more click.
        Activity rules = PersonalHost.next(points);
        WebView page = rules.findViewById(R.id.point_rule_wb);
        // The rules are loaded into the web view as data, not as a URL, so the check reads the
        // shadow's last loaded data.
        assertTrue(shadowOf(page).getLastLoadData().data.contains("Points rules"));
    }

    @Test
    public void signedOutThePointsPageAsksForTheSignIn() {
        Application app = PersonalHost.started();
        Activity points = PersonalHost.route(app, "/page/point", null);
        PersonalHost.waitFor("sign-in", () -> {
            Intent started = shadowOf(points).peekNextStartedActivity();
            return started != null && SignInActivity.class.getName().equals(started.getComponent().getClassName());
        });
        // The no-points panel must stay hidden, so a signed-out user sees the sign-in and not an
        // empty history.
        assertEquals(View.GONE, points.findViewById(R.id.no_points_layout).getVisibility());
    }
}
