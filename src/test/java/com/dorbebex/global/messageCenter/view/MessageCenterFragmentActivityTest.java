/*
 * Robolectric tests of the message centre opened through JumpActivityUtils.jump2Message. When
 * signed in, its two lists (activities and system notices) fill from the local server, a message
 * expands on click, and a notice opens its order and is then marked read on the server. When
 * signed out, the centre starts the sign-in while its pager stays shown. PersonalHost drives the
 * flow: next() starts the screen the app asked for, waitFor runs the main looper until a condition
 * holds, and reset in tearDown destroys the started screens and signs out.
 */
package com.dorbebex.global.messageCenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.testhost.ShopHost;
import com.android.testhost.SignInHost;
import com.dorbebex.global.R;
import com.dorbebex.global.common.view.LoadFootView;
import com.dorbebex.global.personalCenter.PersonalHost;
import com.seldebex.personalcenter.PersonalCenterSubpageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.PersonalRoutes;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterFragmentActivityTest {

    @After
    public void tearDown() {
        PersonalHost.reset();
    }

    /**
     * Counts data rows only. The adapter's count includes footer views, so they are subtracted,
     * and a list with no adapter yet counts 0. For example, five messages plus one footer give an
     * adapter count of 6 and rows 5.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void theBellOpensTheMessagesAndANoticeOpensItsOrderAndIsRead() {
        Application app = PersonalHost.signedIn();
        JumpActivityUtils.jump2Message(app);
        MessageCenterFragmentActivity centre = (MessageCenterFragmentActivity) PersonalHost.next(app);
        ListView activities = centre.getActFragment().getView().findViewById(R.id.msg_list);
        ListView notices = centre.getSysFragment().getView().findViewById(R.id.msg_list);
        // The two fragments load separately, so the test waits until each list has exactly five
        // rows.
        PersonalHost.waitFor("both lists", () -> rows(activities) == 5 && rows(notices) == 5);
        // All five fit one page: at the list's end the footer hides.
        LoadFootView footer = centre.getActFragment().footerView;
        // LOADING_FINISH is the state of a list with no further page, and in that state the footer
        // must be GONE.
        footer.resetState(LoadFootView.Status.LOADING_FINISH);
        assertEquals(View.GONE, footer.getVisibility());
        // A message with no link and no product folds its content line; it keeps a width either way.
        String spring = "Thank you for joining our spring event.";
        // Selecting position 2 brings the third message into view; find only matches views that
        // are shown.
        activities.setSelection(2);
        PersonalHost.waitFor("the third message", () -> PersonalHost.find(activities, spring) != null);
        assertTrue(PersonalHost.find(activities, spring).getWidth() > 0);
        PersonalHost.find(activities, spring).performClick();
        // The click expands the text: the test waits for max lines to reach 8 while the view keeps
        // a non-zero width.
        PersonalHost.waitFor("the message open", () -> {
            View open = PersonalHost.find(activities, spring);
            return open != null && ((TextView) open).getMaxLines() == 8 && open.getWidth() > 0;
        });

        // Switching to the system tab makes the notices list shown, which find requires.
        centre.findViewById(R.id.system_rb).performClick();
        View shipped = PersonalHost.find(notices, "Your order has shipped");
        // The matched view is the title text nested inside the row; the loop climbs parents up to
        // msg_item_layout, the view that takes the click.
        while (shipped.getId() != R.id.msg_item_layout) {
            shipped = (View) shipped.getParent();
        }
        shipped.performClick();

        // The order detail is started through the application, with the mark and order_code extras
        // that the subpage reads.
        Intent track = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonalCenterSubpageActivity.class.getName(), track.getComponent().getClassName());
        assertEquals("order_detail", track.getStringExtra("mark"));
        assertEquals("MY2401000002", track.getStringExtra("order_code"));
        // Marking read is a server request, so the test polls the local server's record of notice
        // 2001 for the signed-in user.
        PersonalHost.waitFor("the notice read", () -> PersonalRoutes.read(ShopHost.server(), SignInHost.USER_ID, 2001));
    }

    @Test
    public void signedOutTheMessagesAskForTheSignIn() {
        Application app = PersonalHost.started();
        JumpActivityUtils.jump2Message(app);
        Activity centre = PersonalHost.next(app);
        PersonalHost.waitFor("the sign-in", () -> {
            // peek leaves the sign-in intent queued rather than consuming it.
            Intent next = shadowOf(centre).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith("SignInActivity");
        });
        assertTrue(centre.findViewById(R.id.msg_viewpager).isShown());
    }
}
