/*
 * Feeds hand-built OkHttp responses with Set-Cookie headers to the afterRequest hooks of
 * SaveCookieCallback and LoginCookieCallback, then checks where the cookies end up: the euid in
 * EuidManager and cart values in the shared CookieShareManager store. The answer helper builds a
 * 200 response for a given URL with one header per cookie. forget clears the euid and the WebView
 * cookie jar after each test, so stored values cannot leak into the next one.
 */
package com.ixlavik.framework.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.webkit.CookieManager;

import com.android.testhost.ShopHost;
import com.ixlavik.framework.utils.CookieShareManager;
import com.seldebex.login.manager.LoginCookieCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/** Cookie parsing of answers: the euid kept, a broken login euid refused, the cart cookies stored. */
@RunWith(RobolectricTestRunner.class)
public class SaveCookieCallbackTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forget() {
        EuidManager.clearEuid();
        CookieManager.getInstance().removeAllCookies(null);
    }

    /**
     * Each cookie string becomes its own Set-Cookie header, in the order given. The request URL is
     * the address the callback sees for the answer.
     */
    private static Response answer(String url, String... setCookies) {
        Response.Builder builder = new Response.Builder().request(new Request.Builder().url(url).build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK");
        for (String cookie : setCookies) {
            builder.addHeader("Set-Cookie", cookie);
        }
        return builder.build();
    }

    @Test
    public void theEuidIsKeptForTheNextRequests() {
        ShopHost.chooseSite(app, "MY");
        // The euid cookie carries Expires, Path and Domain attributes, and a lang cookie comes
        // alongside it. Only the euid value is expected to be kept.
        new SaveCookieCallback(true, app).afterRequest(answer("https://shop.example/mcp/getTotalNum",
                "euid=5f3a9c; Expires=Thu, 05-Oct-2017 05:20:00 GMT; Path=/; Domain=shop.example", "lang=en"));

        // Only the value before the first attribute is kept.
        assertEquals("5f3a9c", EuidManager.getEuid());
    }

    @Test
    public void theCartCookieIsStoredAndClearedAndABrokenLoginEuidSavesNothing() {
        ShopHost.chooseSite(app, "MY");
        CookieShareManager shared = CookieShareManager.newInstance(app);
        String addCartItem = "https://shop.example/mcp/v1/addCartItem";

        // An addCartItem answer writes both its cartId and hasmail cookies into the shared store.
        new LoginCookieCallback(true, app).afterRequest(answer(addCartItem, "cartId=c1; Path=/", "hasmail=1; Path=/"));
        assertEquals("c1", shared.getString("cartId", ""));
        assertEquals("1", shared.getString("hasmail", ""));
        // An empty quoted cartId clears the stored value instead of leaving c1.
        new LoginCookieCallback(true, app).afterRequest(answer(addCartItem, "cartId=\"\"; Path=/"));
        assertEquals("", shared.getString("cartId", ""));

        // A known euid, so that refusing the broken one can be seen.
        EuidManager.setEuid("before");
        // With euid=undefined the whole liteLogin answer is refused: the euid stays as before, and
        // the cartId c2 from the same answer is not stored.
        new LoginCookieCallback(true, app).afterRequest(answer("https://shop.example/mcp/account/liteLogin",
                "euid=undefined; Path=/", "cartId=c2; Path=/"));
        assertEquals("before", EuidManager.getEuid());
        assertEquals("", shared.getString("cartId", ""));
    }
}
