/*
 * Hosts shop pages in BaseWebActivity and checks three behaviours through its WebView and the
 * object registered on it as vmallAndroid. A ProductShare action from the page sets the
 * upper-cased title in the top bar. Page load errors show the server error view or the network
 * error view, depending on whether a network is active. Back follows a backto address only when it
 * points at the shop's own host. Each test chooses the MY site first and builds a fresh activity.
 */
package com.android.kit.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.kit.common.jsCommon.JsCommonMethod;
import com.android.testhost.ShopHost;
import com.dorbebex.commonkit.R;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A shop web page hosted with the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void thePageCallsTheNativeBridge() {
        ShopHost.chooseSite(app, "MY");
        BaseWebActivity activity = Robolectric.buildActivity(BaseWebActivity.class).setup().get();
        RefreshWebView page = activity.findViewById(R.id.singleWbView);
        JsCommonMethod bridge = (JsCommonMethod) shadowOf(page).getJavascriptInterface("vmallAndroid");

        // The action is passed as one JSON string whose TYPE picks what the bridge does and whose
        // TITLE is the page's text.
        bridge.actionByParam("{\"TYPE\":\"ProductShare\",\"TITLE\":\"Phone X\"}");
        // Idling lets any work the action posts to the main thread run before the title is read.
        ShadowLooper.idleMainLooper();

        TextView title = activity.findViewById(R.id.top_text);
        // The page sent Phone X; the title bar must show it upper-cased.
        assertEquals("PHONE X", title.getText().toString());
        assertEquals("20209300", bridge.getAppVersion());
        // The user agent must carry the package field; the message prints the full string when it
        // does not.
        assertTrue(page.getSettings().getUserAgentString(),
                page.getSettings().getUserAgentString().contains("package=com.hihonor.hstore.global"));
    }

    @Test
    public void aPageLoadErrorShowsTheServerErrorOnlineAndTheNetworkErrorOffline() {
        ShopHost.chooseSite(app, "MY");
        BaseWebActivity activity = Robolectric.buildActivity(BaseWebActivity.class).setup().get();
        RefreshWebView page = activity.findViewById(R.id.singleWbView);
        WebViewClient client = shadowOf(page).getWebViewClient();
        String url = ShopHost.server().baseUrl() + "/my/cart";

        // With the default network still active, a host lookup error must show the server error
        // view and hide the network error view.
        client.onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "server down", url);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.honor_channel_server_error).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.honor_channel_network_error).getVisibility());

        // Removing the active network makes the next error count as offline, which swaps which
        // error view is shown.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        client.onReceivedError(page, WebViewClient.ERROR_CONNECT, "offline", url);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.honor_channel_network_error).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.honor_channel_server_error).getVisibility());
    }

    @Test
    public void backFollowsABacktoAddressOnlyToAPageTheViewMayShow() {
        ShopHost.chooseSite(app, "MY");
        // Saved before the activity is built, so the flag is already in the preferences while the
        // activity sets up.
        SharedPerformanceManager.newInstance().saveBoolean("WAP_COUNTRY", true);
        BaseWebActivity activity = Robolectric.buildActivity(BaseWebActivity.class).setup().get();
        RefreshWebView page = activity.findViewById(R.id.singleWbView);
        String shop = ShopHost.server().baseUrl();

        // The backto address points at another host, so back must not follow it.
        String elsewhere = shop + "/my/login?backto=https://elsewhere.example/my/cart";
        activity.loadWebView(elsewhere);
        // The URL is pushed into the shadow history so the WebView has an entry for back to act
        // on.
        shadowOf(page).pushEntryToHistory(elsewhere);
        activity.backPressed();
        // The last loaded URL is still the login page itself, so the outside backto was ignored.
        assertEquals(elsewhere, shadowOf(page).getLastLoadedUrl());

        String sameSite = shop + "/my/login?backto=" + shop + "/my/cart";
        activity.loadWebView(sameSite);
        shadowOf(page).pushEntryToHistory(sameSite);
        activity.backPressed();
        // With a backto on the shop's own host, back loads the cart page it names.
        assertEquals(shop + "/my/cart", shadowOf(page).getLastLoadedUrl());
    }
}
