/*
 * Checks that a DAP report raised by a web page through the JavaScript bridge reaches the test
 * server. The test builds the web activity and takes the object registered as vmallAndroid on its
 * WebView. It calls dapReport with an event id and a JSON string, then polls the server while
 * idling the main looper. The report must arrive as a JSON object whose eventId is the one given
 * and whose content field holds the page's JSON as a string.
 */
package com.android.kit.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.android.kit.common.jsCommon.JsCommonMethod;
import com.android.kit.common.view.BaseWebActivity;
import com.android.kit.common.view.RefreshWebView;
import com.android.testhost.ShopHost;
import com.dorbebex.commonkit.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import shopserver.ShopServer;

/** A web page's DAP report sent to the report host. */
@RunWith(RobolectricTestRunner.class)
public class DapReportManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPageReportReachesTheDapServer() throws InterruptedException {
        ShopServer server = ShopHost.server();
        ShopHost.chooseSite(app, "MY");
        BaseWebActivity activity = Robolectric.buildActivity(BaseWebActivity.class).setup().get();
        // The bridge is taken from the registered JavaScript interface, so the call goes to the
        // same object a page script would reach.
        JsCommonMethod bridge = (JsCommonMethod) shadowOf((RefreshWebView) activity.findViewById(R.id.singleWbView))
                .getJavascriptInterface("vmallAndroid");
        // Reports already on the shared server are counted first, so only the one sent here is
        // checked even if earlier tests reported too.
        int before = server.dapReports().size();

        bridge.dapReport("100012701", "{\"click\":\"1\",\"module\":{\"name\":\"banner\",\"index\":2}}");

        // Up to 100 rounds of 100 ms (about 10 seconds), stopping as soon as one more report has
        // arrived.
        for (int i = 0; i < 100 && server.dapReports().size() == before; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        List<JsonObject> reports = server.dapReports();
        assertEquals(before + 1, reports.size());
        // The new report is the one at index before, the first past those counted earlier.
        JsonObject report = reports.get(before);
        assertEquals("100012701", report.get("eventId").getAsString());
        // The content arrives as a string holding JSON, so it is parsed again before its nested
        // module name is read.
        JsonObject content = JsonParser.parseString(report.get("content").getAsString()).getAsJsonObject();
        assertEquals("banner", content.getAsJsonObject("module").get("name").getAsString());
        assertTrue(content.has("click"));
    }
}
