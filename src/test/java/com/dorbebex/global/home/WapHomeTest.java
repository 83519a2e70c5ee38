/*
 * Robolectric tests of two push paths. In the first, a web-only site's home screen is opened by a
 * tapped push carrying a url, and the WebView's shadow shows which pages it loaded. In the second,
 * the messaging service turns a data message into a notification, and the NotificationManager's
 * shadow shows what was posted. Each test builds its app state through the host helpers, and
 * tearDown closes what AppFlow started so no screen carries over into the next test.
 */
package com.dorbebex.global.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.android.hshopdata.manager.AgreementStatePreserverWrapper;
import com.android.testhost.AppFlow;
import com.android.testhost.ShopHost;
import com.dorbebex.global.GlobalHost;
import com.dorbebex.global.R;
import com.dorbebex.global.common.view.ShopDocWebActivity;
import com.dorbebex.global.fcm.FcmMessagingService;
import com.dorbebex.global.home.view.SeldeBexWapActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPendingIntent;

/**
 * The shop's web home of a web site, and a push received and opened, also while the home screen
 * was not running.
 */
@RunWith(RobolectricTestRunner.class)
public class WapHomeTest {
    @After
    public void tearDown() {
        AppFlow.closeAll();
    }

    @Test
    public void aWebSiteRunsTheShopsPagesInTheHomeAndAColdPushLoadsItsPage() {
        // The Philippines are a site of the web only (the site list's support_native names MY and IN).
        Application app = GlobalHost.returningUser("PH");
        // The push url is built on the local server's base url so that the later check can compare
        // the exact string the WebView loads.
        String push = ShopHost.server().baseUrl() + "/ph/campaign/spring";
        Intent tapped = new Intent(app, SeldeBexWapActivity.class)
                .putExtra("fcm_type", "fcm_type_lite").putExtra("url", push);

        // The home screen is started straight from the push intent, so it was not running before
        // the push, which is the cold case.
        SeldeBexWapActivity home = AppFlow.start(tapped);
        WebView page = home.findViewById(R.id.home_lite_WbView);
        assertTrue(page.isShown());
        // The first load is the site's own page under /ph/; the push page only replaces it
        // afterwards.
        String start = shadowOf(page).getLastLoadedUrl();
        assertTrue(start, start.startsWith(ShopHost.server().baseUrl() + "/ph/"));
        // Polls for up to 15000 ms until the WebView's last loaded url equals the push url
        // exactly.
        assertTrue(AppFlow.await(() -> push.equals(shadowOf(page).getLastLoadedUrl()), 15000));
        // The check is only that the pager is not VISIBLE, so INVISIBLE and GONE both pass.
        assertTrue(home.findViewById(R.id.view_pager).getVisibility() != android.view.View.VISIBLE);
    }

    @Test
    public void aPushIsShownAsANotificationThatOpensItsPageUnlessNotificationsAreOff() {
        Application app = GlobalHost.returningUser("MY");
        FcmMessagingService service = Robolectric.buildService(FcmMessagingService.class).create().get();
        RemoteMessage message = new RemoteMessage.Builder("shop@fcm.example")
                .addData("gcm.n.e", "1").addData("gcm.n.title", "Spring sale").addData("gcm.n.body", "20% off")
                .addData("news_detail2", "https://m.web.example/my/campaign/spring").build();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // With the switch off for MY, onMessageReceived posts nothing, so the shadow holds zero
        // notifications.
        AgreementStatePreserverWrapper.getInstance().saveNotificationSwitchState("MY", false);
        service.onMessageReceived(message);
        assertEquals(0, shadowOf(notifications).size());

        AgreementStatePreserverWrapper.getInstance().saveNotificationSwitchState("MY", true);
        // The same message, sent after the switch is on, must leave exactly one notification,
        // which shows the first call kept none.
        service.onMessageReceived(message);
        assertEquals(1, shadowOf(notifications).size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // The content intent is a PendingIntent; its shadow returns the wrapped Intent that a tap
        // would start.
        ShadowPendingIntent tap = shadowOf(shown.contentIntent);
        Intent opens = tap.getSavedIntent();
        assertEquals(ShopDocWebActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("https://m.web.example/my/campaign/spring", opens.getStringExtra("url"));
        // The message carries only a link, so the intent must carry url and no product id.
        assertNull(opens.getStringExtra("prdId"));
    }
}
