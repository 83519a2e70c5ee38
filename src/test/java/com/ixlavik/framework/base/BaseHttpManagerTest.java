/*
 * Sends real API calls through the shop's runnables to the in-process ShopServer and inspects what
 * the server recorded for each path: query parameters, cookies and headers. Each test first picks
 * the MY site, which fixes the locale and country values, and tearDown resets the sign-in host so
 * the euid, tokens and session do not reach the next test. The cases cover the common parameters
 * added to a request, the CSRF token fetched before a marked POST, and session cookies from one
 * answer being sent with the next request.
 */
package com.ixlavik.framework.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.hshopdata.bean.QueryUserOrderCountsResp;
import com.android.hshopdata.bean.subscription.InsertNewsletterSubscriberResp;
import com.android.hshopdata.manager.CartNumberManager;
import com.android.hshopdata.runnable.AddEmailSubscribeRunnable;
import com.android.hshopdata.runnable.CartNumberRunnable;
import com.android.hshopdata.runnable.OrderCountRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.kit.common.manager.AddOneToCartRunnable;
import com.android.hshopdata.bean.AddResultToast;
import com.android.hshopdata.bean.ShopCartNumEventEntity;
import com.android.testhost.ShopHost;
import com.android.testhost.SignInHost;
import com.ixlavik.framework.utils.CookieShareManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import shopserver.ShopServer;

/** API requests through BaseHttpManager, OkHttpManagerAdapter and the interceptors. */
@RunWith(RobolectricTestRunner.class)
public class BaseHttpManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shared server from ShopHost. Its lastParams, lastCookies and lastHeader return what the
     * most recent call to a path carried.
     */
    private final ShopServer server = ShopHost.server();

    @Before
    public void chooseSite() {
        // Must run before any request, because the lang, country and _areacode values asserted
        // below come from the chosen site.
        ShopHost.chooseSite(app, "MY");
    }

    @After
    public void tearDown() {
        SignInHost.reset();
    }

    @Test
    public void aRequestCarriesTheCommonParamsAndCookies() {
        // Signing in first gives the order-count call a user, so the server answers with that
        // user's counts.
        SignInHost.signIn(app, true);
        QueryUserOrderCountsResp counts = ShopHost.run(
                new OrderCountRunnable(app, URLUtils.initRequestParams()), QueryUserOrderCountsResp.class);

        assertEquals(1, counts.getUnpaidOrderCount());
        assertEquals(1, counts.getUnreceiptOrderCount());
        assertEquals(1, counts.getRmaAppCount());
        Map<String, String> params = server.lastParams("/mcp/queryUserOrderCnt");
        assertEquals("6", params.get("portal"));
        assertEquals("71", params.get("version"));
        assertEquals("en_MY", params.get("lang"));
        assertEquals("MY", params.get("country"));
        Map<String, String> cookies = server.lastCookies("/mcp/queryUserOrderCnt");
        assertEquals("MY", cookies.get("_areacode"));
        // android_id is checked only for its length of 64 characters, not for its value.
        assertEquals(64, cookies.get("android_id").length());
    }

    @Test
    public void aCsrfMarkedPostFetchesTheTokenFirstAndSendsIt() {
        InsertNewsletterSubscriberResp answer = ShopHost.run(new AddEmailSubscribeRunnable(app, "ana@example.com",
                AddEmailSubscribeRunnable.USE_IN_HOME), InsertNewsletterSubscriberResp.class);

        assertTrue(answer.isSuccess());
        String euid = EuidManager.getEuid();
        // The token BaseHttpManager holds must equal the one the server issued for the current
        // euid. The subscribe POST must also carry that same value in its CsrfToken header, which
        // shows the token was fetched before the POST was sent.
        assertEquals(server.csrfToken(euid), BaseHttpManager.getCurCSRFToken());
        assertEquals(BaseHttpManager.getCurCSRFToken(),
                server.lastHeader("/mcp/message/insertNewsletterSubscriber", "CsrfToken"));
        // The server records the subscription under the euid of the session that sent it.
        assertTrue(server.subscriptions(euid).contains("NEWS"));
    }

    @Test
    public void theSessionCookiesOfAnAnswerGoWithTheNextRequests() {
        // A guest add-to-cart answer sets the session cookies. The toast text is the failure
        // message if it does not succeed.
        AddResultToast added = ShopHost.run(new AddOneToCartRunnable(app, "2601010001", 2), AddResultToast.class);
        assertTrue(added.obtainToastTxt(), added.isSuccess());
        // This call matters only for the cookies it carries, which were gathered from the previous
        // answer.
        ShopHost.run(new CartNumberRunnable(app), ShopCartNumEventEntity.class);

        String euid = EuidManager.getEuid();
        assertEquals(server.csrfToken(euid), BaseHttpManager.getCurCSRFToken());
        Map<String, String> cookies = server.lastCookies("/mcp/getTotalNum");
        assertEquals(euid, cookies.get("euid"));
        // The cartId sent must match the value kept in the shared cookie store.
        assertEquals(CookieShareManager.newInstance(app).getString("cartId", ""), cookies.get("cartId"));
        assertEquals(2, server.cartCount(euid));
        // Puts the singleton cart count back to zero so later tests do not see this cart.
        CartNumberManager.getInstance().putCartNum(0);
    }
}
