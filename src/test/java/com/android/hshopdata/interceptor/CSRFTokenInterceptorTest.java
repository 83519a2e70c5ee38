/*
 * Checks that a subscribe call made while holding another session's CSRF token still succeeds for
 * the right session. The test runs the system config call to get a session id, fetches a token
 * with that id cleared, restores the id, then runs the newsletter subscribe call. The assertions
 * need three things for the restored session: the stored current token is that session's token,
 * the header the server last saw on the subscribe path carries that token, and the subscription
 * was recorded. ShopHost supplies the shared server and runs each runnable until it yields the
 * typed answer.
 */
package com.android.hshopdata.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.hshopdata.bean.subscription.InsertNewsletterSubscriberResp;
import com.android.hshopdata.runnable.AddEmailSubscribeRunnable;
import com.android.hshopdata.runnable.SystemConfigRunnable;
import com.android.hshopdata.bean.SystemConfig;
import com.android.testhost.ShopHost;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.base.EuidManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

/** The CSRF rules: a token of another session is refused with 403, fetched again, and the call retried once. */
@RunWith(RobolectricTestRunner.class)
public class CSRFTokenInterceptorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One server is shared across the test; its per-session tokens and recorded headers are what
     * the assertions read.
     */
    private final ShopServer server = ShopHost.server();

    @Test
    public void aStaleTokenIsRefusedThenFetchedAgainAndTheCallRetried() {
        ShopHost.chooseSite(app, "MY");
        // The config call runs first so that EuidManager holds a session id to remember and later
        // restore.
        assertTrue(ShopHost.run(new SystemConfigRunnable(app, "test"), SystemConfig.class).isSuccess());
        String mySession = EuidManager.getEuid();
        // another session's token, e.g. left from before the session changed
        EuidManager.clearEuid();
        // The token is requested while no session id is set, so it is not issued for mySession;
        // the next assertion makes sure it really differs, otherwise the test could pass with no
        // stale token at all.
        String otherToken = BaseHttpManager.requestCSRFTokenForLogin();
        assertNotEquals(server.csrfToken(mySession), otherToken);
        // Restoring the id without the matching token leaves the client holding a token of another
        // session when the subscribe call goes out.
        EuidManager.setEuid(mySession);

        InsertNewsletterSubscriberResp answer = ShopHost.run(new AddEmailSubscribeRunnable(app, "ana@example.com",
                AddEmailSubscribeRunnable.NO_USE), InsertNewsletterSubscriberResp.class);

        assertTrue(answer.isSuccess());
        // The token kept by BaseHttpManager and the header on the subscribe request must both be
        // mySession's, which shows the request that reached the server carried a token fetched
        // again, not the stale one.
        assertEquals(server.csrfToken(mySession), BaseHttpManager.getCurCSRFToken());
        assertEquals(server.csrfToken(mySession), server.lastHeader("/mcp/message/insertNewsletterSubscriber", "CsrfToken"));
        assertTrue(server.subscriptions(mySession).contains("NEWS"));
    }
}
