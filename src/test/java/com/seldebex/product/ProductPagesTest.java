/*
 * Each test builds its activity with Robolectric under an AppCompat theme and reads the WebView's
 * last loaded URL through its shadow. It acts as the page would, either by asking the
 * WebViewClient whether to override a link or by calling a vmallAndroid bridge method through
 * reflection. The base wap is the test server's base URL plus /my and is set before each test, and
 * UikitHost.reset runs after each test.
 */
package com.seldebex.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.android.testhost.ShopHost;
import com.android.testhost.SignInHost;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.seldebex.product.cart.view.CartWapActivity;
import com.seldebex.product.cart.view.PaymentWapActivity;
import com.seldebex.product.view.ProductWebActivity;
import com.seldebex.uikit.UikitHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The web pages of the shop in the app's own screens: the product page with its share and
 * share-to-earn, the cart and checkout, and the payment page; their URLs, their link interception
 * and their JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductPagesTest {
    /**
     * Set anew in setUp for every test.
     */
    private Application app;
    /**
     * The prefix of every expected page URL: the server base with /my appended.
     */
    private String wap;

    @Before
    public void setUp() {
        app = UikitHost.start();
        wap = ShopHost.server().baseUrl() + "/my";
    }

    @After
    public void tearDown() {
        UikitHost.reset();
    }

    private <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent.setClass(app, type));
        // The theme is set before setup() runs onCreate, because AppCompat activities need an
        // AppCompat theme when they build their views.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        A activity = controller.setup().get();
        UikitHost.onTop(activity);
        return activity;
    }

    private static WebView web(Activity activity) {
        return activity.findViewById(R.id.singleWbView);
    }

    /** The page follows a link, as the WebView asks its client. */
    private static boolean follow(WebView web, String url) {
        // True means the client handles the URL itself instead of letting the WebView load it.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    /** The page's JS calls a method of the app's vmallAndroid object. */
    private static void callJs(WebView web, String method) throws Exception {
        // Finds the public no-argument method by name on the object registered as vmallAndroid and
        // invokes it as the page's JS would. setAccessible allows the call even when the bridge
        // class itself is not public.
        Object bridge = shadowOf(web).getJavascriptInterface("vmallAndroid");
        java.lang.reflect.Method call = bridge.getClass().getMethod(method);
        call.setAccessible(true);
        call.invoke(bridge);
    }

    @Test
    public void theProductPageLoadsTheProductAndSharesAnEarningLinkOnceSignedIn() throws Exception {
        ProductWebActivity page = open(ProductWebActivity.class,
                new Intent().putExtra("prdId", "10086001").putExtra("skuCode", "2601010001"));
        WebView web = web(page);
        // The product id becomes the path and the SKU becomes the fragment:
        // /product/10086001.html#2601010001.
        assertEquals(wap + "/product/10086001.html#2601010001", shadowOf(web).getLastLoadedUrl());

        // Share to earn needs a signed-in user: the shop says so and the sign-in starts.
        callJs(web, "shareToEarn");
        UikitHost.waitFor("sign-in", () -> {
            Intent started = shadowOf(app).peekNextStartedActivity();
            return started != null;
        });
        // Before sign-in, shareToEarn starts some activity. It is taken off the queue so that the
        // next check sees only the share chooser.
        shadowOf(app).getNextStartedActivity();

        SignInHost.signIn(app, true);
        callJs(web, "shareToEarn");
        UikitHost.waitFor("share", () -> {
            Intent started = shadowOf(app).peekNextStartedActivity();
            return started != null && Intent.ACTION_CHOOSER.equals(started.getAction());
        });
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String link = share.getStringExtra(Intent.EXTRA_TEXT);
        // The earning link adds cid=10086 and a wi value of mid:M plus five digits, fid:3_ plus
        // the SKU, cid:10086 and share_to_earn_6. The digits vary, hence the regex, and
        // Pattern.quote keeps the dots and question mark of the prefix literal.
        assertTrue(link, link.matches(java.util.regex.Pattern.quote(wap + "/product/10086001.html?cid=10086&wi=mid:M")
                + "\\d{5},fid:3_2601010001,cid:10086,wi:share_to_earn_6"));

        // Share passes the page's own link on.
        callJs(web, "shareToApp");
        Intent plain = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(wap + "/product/10086001.html#2601010001", plain.getStringExtra(Intent.EXTRA_TEXT));

        // A finished page keeps the site's cart id, also when it is the page's first cookie.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().setCookie(wap, "cartId=c7");
        page.onPageFinished(wap + "/product/10086001.html");
        assertEquals("c7", SharedPerformanceManager.newInstance().getString("cartId", ""));
    }

    @Test
    public void thePaymentLinkOfAProductPageOpensThePaymentPageWhichKeepsItsOwnLinks() {
        ProductWebActivity product = open(ProductWebActivity.class, new Intent().putExtra("prdId", "10086002"));
        String pay = wap + "/order/gotoPay?orderCode=MY2401000001";
        // The gotoPay link is intercepted and routed to /product/wappayment instead of loading in
        // the product page.
        assertTrue(follow(web(product), pay));
        assertEquals("/product/wappayment", UikitHost.routedTo(app));

        PaymentWapActivity payment = open(PaymentWapActivity.class, new Intent().putExtra("loadUrl", pay));
        assertEquals(pay, shadowOf(web(payment)).getLastLoadedUrl());
        // The payment window sets FLAG_SECURE, and there the same link is not overridden, so the
        // payment page loads it itself.
        assertTrue((payment.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertFalse(follow(web(payment), pay));
    }

    @Test
    public void theCartLoadsTheSitesCartAndItsCheckoutOpensInTheCartScreen() {
        CartWapActivity cart = open(CartWapActivity.class, new Intent());
        // Without extras the cart loads /shoppingCart; with isFormModule set, a fragment in
        // cart_container loads /v3/cart instead.
        assertEquals(wap + "/shoppingCart", shadowOf(web(cart)).getLastLoadedUrl());

        CartWapActivity tab = open(CartWapActivity.class, new Intent().putExtra("isFormModule", true));
        // The fragment is added after setup, so the condition checks both the fragment and its
        // view before the WebView is read.
        UikitHost.waitFor("cart fragment", () -> tab.getSupportFragmentManager().findFragmentById(R.id.cart_container) != null
                && tab.getSupportFragmentManager().findFragmentById(R.id.cart_container).getView() != null);
        WebView fragmentWeb = tab.getSupportFragmentManager().findFragmentById(R.id.cart_container).getView()
                .findViewById(R.id.singleWbView);
        assertEquals(wap + "/v3/cart", shadowOf(fragmentWeb).getLastLoadedUrl());

        String checkout = wap + "/v3/order/confirm";
        // From the fragment's page, the checkout link is intercepted and routed to
        // /product/wapcart.
        assertTrue(follow(fragmentWeb, checkout));
        assertEquals("/product/wapcart", UikitHost.routedTo(app));

        CartWapActivity order = open(CartWapActivity.class, new Intent().putExtra("orderUrl", checkout));
        // With orderUrl, the cart screen loads that URL directly in its own WebView.
        assertEquals(checkout, shadowOf(web(order)).getLastLoadedUrl());
        assertNotNull(order.getSupportFragmentManager());
    }
}
