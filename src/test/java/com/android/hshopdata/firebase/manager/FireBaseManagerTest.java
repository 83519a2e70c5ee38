/*
 * Robolectric test that analytics events reach Firebase from both sources. It sends one screen
 * view from native code and one through the web page's JavaScript bridge. It then polls Firebase
 * Analytics' on-device SQLite store until both screen names appear, and checks for the app_native
 * and app_webview markers.
 */
package com.android.hshopdata.firebase.manager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.android.kit.common.jsCommon.JsCommonMethod;
import com.android.kit.common.view.BaseWebActivity;
import com.android.kit.common.view.RefreshWebView;
import com.android.testhost.ShopHost;
import com.dorbebex.commonkit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** Analytics events reaching Firebase. */
@RunWith(RobolectricTestRunner.class)
public class FireBaseManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void nativeAndWebScreenViewsReachFirebase() throws InterruptedException {
        ShopHost.chooseSite(app, "MY");
        // as the splash screen does, before the screens open
        FireBaseManager.getInstance().init(app);
        BaseWebActivity activity = Robolectric.buildActivity(BaseWebActivity.class).setup().get();
        // This is the JavaScript interface registered on the screen's web view, the same object a
        // web page calls.
        JsCommonMethod bridge = (JsCommonMethod) shadowOf((RefreshWebView) activity.findViewById(R.id.singleWbView))
                .getJavascriptInterface("vmallAndroid");

        FireBaseManager.getInstance().uploadScreenView("CategoryPage");
        // The event name and its JSON parameters are passed as a page script would pass them.
        bridge.eventReport("screen_view", "{\"screen_name\":\"WapCartPage\",\"page_category_1\":\"Cart\"}");

        String stored = "";
        // At most 100 rounds of 100 ms, about 10 seconds, with an early stop once both names are
        // stored.
        for (int i = 0; i < 100 && !(stored.contains("CategoryPage") && stored.contains("WapCartPage")); i++) {
            Thread.sleep(100);
            // Runs the tasks posted to Robolectric's main looper, which otherwise stay queued.
            ShadowLooper.idleMainLooper();
            stored = storedEvents();
        }
        // The asserts run even after a timeout, so a failure shows which event is missing.
        assertTrue(stored.contains("CategoryPage"));
        assertTrue(stored.contains("app_native"));
        assertTrue(stored.contains("WapCartPage"));
        assertTrue(stored.contains("app_webview"));
    }

    /** The events Firebase Analytics keeps on the device until its service takes them. */
    private String storedEvents() {
        File file = app.getDatabasePath("google_app_measurement_local.db");
        StringBuilder events = new StringBuilder();
        // Early in the wait the database file may not exist yet, and then the result is an empty
        // string.
        if (file.exists()) {
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                 Cursor rows = db.rawQuery("select entry from messages where type = 0", null)) {
                while (rows.moveToNext()) {
                    // ISO-8859-1 maps each byte to one char, so the ASCII names inside the binary
                    // entries survive for contains(). A UTF-8 decode could replace invalid bytes
                    // instead.
                    events.append(new String(rows.getBlob(0), StandardCharsets.ISO_8859_1));
                }
            } catch (SQLiteException notYetCreated) {
                // A database created without its table yet counts as empty, and the loop tries
                // again.
                return "";
            }
        }
        return events.toString();
    }
}
