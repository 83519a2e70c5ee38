/*
 * Robolectric tests of the feedback screen, reached by route while signed in: one test sends text
 * with a photo, the other is refused for an emoji. The photo path follows the app. An UploadImg
 * posted on the default EventBus makes the screen upload the file to the local server, and the
 * answer arrives as an FBUploadImg event. Submit then sends the feedback, which PersonalRoutes
 * reads back from the server. chooseType opens the type popup and picks its first row.
 */
package com.dorbebex.global.personalCenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.hshopdata.bean.UploadImg;
import com.android.testhost.ShopHost;
import com.android.testhost.SignInHost;
import com.dorbebex.global.R;
import com.dorbebex.global.personalCenter.PersonalHost;
import com.dorbebex.global.personalCenter.entities.FBUploadImg;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import shopserver.PersonalRoutes;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /** Sees the upload's answer reach the screen (EventBus calls public methods of public classes). */
    public static final class UploadListener {
        /**
         * Set only by onEvent and read by the waitFor condition that ends the upload wait.
         */
        volatile boolean answered;

        /**
         * ThreadMode.MAIN delivers on the main looper, so the flag can change only while waitFor
         * runs that looper.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(FBUploadImg uploaded) {
            answered = true;
        }
    }

    @After
    public void tearDown() {
        PersonalHost.reset();
    }

    private static void chooseType(Activity feedback, Application app) {
        feedback.findViewById(R.id.type_layout).performClick();
        // The type list lives in a PopupWindow, outside the activity's views, so its content is
        // reached through the application shadow's latest popup.
        PopupWindow types = shadowOf(app).getLatestPopupWindow();
        ListView list = types.getContentView().findViewById(R.id.listview);
        // Position 0 picks the first type, which the next assertion shows is Product.
        list.performItemClick(null, 0, 0);
    }

    @Test
    public void feedbackWithAPhotoIsSent() throws IOException {
        Application app = PersonalHost.signedIn();
        Activity feedback = PersonalHost.route(app, "/page/feedbackactivity", null);
        chooseType(feedback, app);
        assertEquals("Product", ((TextView) feedback.findViewById(R.id.tv_value)).getText().toString());
        ((EditText) feedback.findViewById(R.id.fb_write_review_et)).setText("The charger gets warm while charging.");

        // An 8 by 8 PNG is written to the app's files directory so the upload has a real image
        // file to read.
        File photo = new File(app.getFilesDir(), "feedback.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UploadListener upload = new UploadListener();
        // The listener is registered before the post so the answer cannot be missed, and it is
        // unregistered afterwards because EventBus keeps its subscribers.
        EventBus.getDefault().register(upload);
        UploadImg picked = new UploadImg();
        picked.setPath(photo.getPath());
        EventBus.getDefault().post(picked);
        PersonalHost.waitFor("the uploaded photo", () -> upload.answered);
        EventBus.getDefault().unregister(upload);
        // The local server must hold exactly one uploaded image.
        assertEquals(1, PersonalRoutes.feedbackImages(ShopHost.server()).size());
        assertTrue(feedback.findViewById(R.id.submit_feedback).isEnabled());
        feedback.findViewById(R.id.submit_feedback).performClick();

        // Both conditions must hold: an entry for the user stored on the server, and the screen
        // finishing.
        PersonalHost.waitFor("the sent feedback", () -> !PersonalRoutes.feedback(ShopHost.server(), SignInHost.USER_ID).isEmpty()
                && feedback.isFinishing());
        List<JsonObject> sent = PersonalRoutes.feedback(ShopHost.server(), SignInHost.USER_ID);
        // The sent body names the chosen type and holds one photo entry, the image uploaded above.
        assertEquals("Product", sent.get(0).get("feedBackType").getAsString());
        assertEquals(1, sent.get(0).getAsJsonArray("photoData").size());
    }

    @Test
    public void emojiAreRefusedBeforeSending() {
        Application app = PersonalHost.signedIn();
        Activity feedback = PersonalHost.route(app, "/page/feedbackactivity", null);
        chooseType(feedback, app);
        ((EditText) feedback.findViewById(R.id.fb_write_review_et)).setText("The charger gets warm \uD83D\uDE21 while charging.");

        // The text contains a surrogate pair, so the click must stop before any request is made.
        feedback.findViewById(R.id.submit_feedback).performClick();

        // The refusal shows in fb_error_comment, the screen stays open, and the server holds no
        // feedback for the user.
        assertEquals("Emoji are not supported.", ((TextView) feedback.findViewById(R.id.fb_error_comment)).getText().toString());
        assertFalse(feedback.isFinishing());
        assertEquals(0, PersonalRoutes.feedback(ShopHost.server(), SignInHost.USER_ID).size());
    }
}
