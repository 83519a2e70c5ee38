/*
 * Drives the message list screen through the app's router for three message categories and checks
 * its RecyclerView against the test shop server. Each test signs in with PersonalHost, opens a
 * category with open(), and passes row-count conditions to PersonalHost.waitFor. delete() is the
 * shared step that confirms a deletion in the dialog fragment, whether a long press or a posted
 * MsgLongClickEvent brought it up. Activity rows are found through the page's TangramEngine, which
 * is read by reflection. tearDown resets PersonalHost after each test.
 */
package com.seldebex.message.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.hshopdata.bean.MsgLongClickEvent;
import com.android.testhost.ShopHost;
import com.android.testhost.SignInHost;
import com.dorbebex.global.personalCenter.PersonalHost;
import com.ixlavik.framework.router.VMRouter;
import com.seldebex.message.R;
import com.seldebex.uikit.UikitHost;
import com.seldebex.uikit.view.MsgListSecondView;
import com.tmall.wireless.tangram.TangramEngine;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import shopserver.PersonalRoutes;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UIKitMessageListActivityTest {

    @After
    public void tearDown() {
        PersonalHost.reset();
    }

    private static UIKitMessageListActivity open(Application app, String type) {
        VMRouter.navigation(app, "vmall://" + app.getPackageName() + "/message/list?messageType=" + type);
        return (UIKitMessageListActivity) PersonalHost.next(app);
    }

    /**
     * A list with no adapter yet counts as 0 rows, so the conditions below can be checked before
     * the first load sets an adapter.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void delete(UIKitMessageListActivity page) {
        // Idles the main looper so the dialog fragment is committed before it is looked up by the
        // tag "UIKitMessageListActivity". Fragment commits are posted, so findFragmentByTag could
        // return null without this step.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("UIKitMessageListActivity");
        dialog.getView().findViewById(com.android.hshopdata.R.id.delete).performClick();
        // Runs whatever the delete click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMessageLinkOpensItsCategoryMarksItReadAndALongPressDeletesAMessage() {
        Application app = PersonalHost.signedIn();
        UIKitMessageListActivity page = open(app, "LogisticsMsg");
        RecyclerView list = page.findViewById(R.id.uikit_messages_view);
        PersonalHost.waitFor("the two logistics messages", () -> rows(list) == 2);
        // Just opening the category must mark both logistics messages, 2001 and 2002, as read on
        // the server for this user.
        PersonalHost.waitFor("the category read", () -> PersonalRoutes.read(ShopHost.server(), SignInHost.USER_ID, 2001)
                && PersonalRoutes.read(ShopHost.server(), SignInHost.USER_ID, 2002));

        // Long-presses a MsgListSecondView row, which brings up the delete dialog that delete()
        // then confirms.
        UikitHost.view(list, MsgListSecondView.class).findViewById(com.seldebex.uikit.R.id.rl_item_second).performLongClick();
        delete(page);
        PersonalHost.waitFor("one message left", () -> rows(list) == 1);

        // Deleted stays deleted: the category opened again shows one message.
        RecyclerView again = open(app, "LogisticsMsg").findViewById(R.id.uikit_messages_view);
        // A new activity loads the list again, so a count of 1 shows that the deletion reached the
        // server and not only the adapter.
        PersonalHost.waitFor("one message after reopening", () -> rows(again) == 1);
    }

    @Test
    public void aDeleteTheServerRefusesKeepsTheMessageAndSaysSo() {
        Application app = PersonalHost.signedIn();
        UIKitMessageListActivity page = open(app, "NtfMsg");
        RecyclerView list = page.findViewById(R.id.uikit_messages_view);
        PersonalHost.waitFor("the three notifications", () -> rows(list) == 3);

        // Builds the same kind of event a long press would post, with dialog type "delete_type"
        // and code "A1001", for a message that the test server refuses to delete.
        MsgLongClickEvent event = new MsgLongClickEvent();
        event.setDialogType("delete_type");
        event.setCode("A1001");
        EventBus.getDefault().post(event);
        shadowOf(Looper.getMainLooper()).idle();
        delete(page);

        PersonalHost.waitFor("the refusal", () -> "This message cannot be deleted.".equals(UikitHost.toast()));
        // After the refusal all three rows remain and the empty-state layout is not visible.
        assertEquals(3, rows(list));
        assertTrue(page.findViewById(R.id.no_message_layout).getVisibility() != View.VISIBLE);
    }

    /** The row of the activity message with this title, scrolled into view. */
    private static View activityRow(UIKitMessageListActivity page, RecyclerView list, String title) {
        // The engine is a private field of the activity. Reading it by reflection lets UikitHost
        // find the msg_list_first_view cell with the given title and bring its row into view.
        TangramEngine engine = ReflectionHelpers.getField(page, "engine");
        return UikitHost.show(list, engine, UikitHost.cell(engine, "msg_list_first_view", "title", title));
    }

    @Test
    public void activityMessagesOpenTheirPointsAndCartPagesAndAnExpiredOneStaysStill() {
        Application app = PersonalHost.signedIn();
        UIKitMessageListActivity page = open(app, "ActivityMsg");
        RecyclerView list = page.findViewById(R.id.uikit_messages_view);
        PersonalHost.waitFor("the five activity messages", () -> rows(list) == 5);

        activityRow(page, list, "Points for your reviews").findViewById(com.seldebex.uikit.R.id.card_view_pic).performClick();
        // Clicking a row's picture routes the app, and routedTo reports the path, e.g. /page/point
        // for the points message.
        assertEquals("/page/point", UikitHost.routedTo(app));
        activityRow(page, list, "Still in your cart").findViewById(com.seldebex.uikit.R.id.card_view_pic).performClick();
        assertEquals("/product/wapcart", UikitHost.routedTo(app));

        View expired = activityRow(page, list, "Spring event");
        expired.findViewById(com.seldebex.uikit.R.id.card_view_pic).performClick();
        // The expired message shows its activity_end_text, and its click routes nowhere, so
        // routedTo returns null.
        assertEquals(View.VISIBLE, expired.findViewById(com.seldebex.uikit.R.id.activity_end_text).getVisibility());
        assertNull(UikitHost.routedTo(app));
    }
}
