/*
 * Checks how a web client given LiteInterceptJumpManager as its URL interceptor routes links. A
 * page under the MY shop domain is left to the WebView. A link to an outside finance host is taken
 * over and sent to the browser as an ACTION_VIEW intent. The client is built by hand on the
 * activity's own WebView, and the manager's domain must equal the test server's base URL plus /my.
 */
package com.android.kit.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.android.kit.common.view.BaseWebActivity;
import com.android.kit.common.webviewClients.BaseWorkWebViewClient;
import com.android.testhost.ShopHost;
import com.dorbebex.commonkit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Links of a shop web page taken out of the WebView. */
@RunWith(RobolectricTestRunner.class)
public class LiteInterceptJumpManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void shopPagesStayInTheWebViewAndFinancePagesOpenInTheBrowser() {
        ShopHost.chooseSite(app, "MY");
        BaseWebActivity activity = Robolectric.buildActivity(BaseWebActivity.class).setup().get();
        WebView page = activity.findViewById(R.id.singleWbView);
        // as the payment and product pages set up their client
        BaseWorkWebViewClient client = new BaseWorkWebViewClient(activity, activity);
        // The manager is a singleton, and its domain is checked below after the site was chosen,
        // so it reflects the MY site.
        client.setUrlInterceptorListener(LiteInterceptJumpManager.getInstance(), false);
        String shop = ShopHost.server().baseUrl() + "/my";
        assertEquals(shop, LiteInterceptJumpManager.getInstance().getDomain());

        // false leaves the shop page to the WebView, and no activity may have been started for it.
        assertFalse(client.shouldOverrideUrlLoading(page, shop + "/support/faq"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // true means the client handled the finance link itself instead of loading it in the page.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://finance-ap.vendor.example/loan?order=MY2401000001"));

        // The queue was empty after the shop link, so this intent comes from the finance link; its
        // host must be the link's host.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("finance-ap.vendor.example", browser.getData().getHost());
    }
}
