package com.seldebex.login.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.android.hshopdata.R;
import com.android.hshopdata.manager.GlobalDomainManager;
import com.android.testhost.AppFlow;
import com.android.testhost.SignInHost;
import com.dorbebex.global.GlobalHost;
import com.dorbebex.global.home.view.SeldeBexWapActivity;
import com.seldebex.login.manager.LoginGuestManager;
import com.seldebex.product.view.ProductWebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;

/** The guest checkout: a shop page asks for a sign-in before the order and the user goes on as a guest. */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {
    @After
    public void tearDown() {
        AppFlow.closeAll();
        SignInHost.reset();
    }

    @Test
    public void checkingOutAsAGuestOpensTheOrderAfterTheGuestLogin() throws Exception {
        SeldeBexWapActivity home = GlobalHost.firstHome("MY");
        String wap = GlobalDomainManager.getInstance().getWapUrl();

        // A product page asks for a sign-in before checkout; the user continues as a guest.
        ProductWebActivity product = AppFlow.start(new Intent(home, ProductWebActivity.class)
                .putExtra("prdId", "10086001").putExtra("skuCode", "2601010001"));
        WebView productPage = product.findViewById(R.id.singleWbView);
        assertTrue(shadowOf(productPage).getWebViewClient().shouldOverrideUrlLoading(productPage,
                wap + "/account/appiframelogin?from=cart&sku=2601010001&qty=1"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_two).performClick();

        // The hidden page loads the guest login; the web engine's part: it is fetched with the
        // page's cookies and finishes.
        WebView guest = ReflectionHelpers.getField(LoginGuestManager.INSTANCE, "guestWebView");
        String guestUrl = shadowOf(guest).getLastLoadedUrl();
        assertEquals(wap + "/customer/guestLogin.json", guestUrl);
        HttpURLConnection guestLogin = (HttpURLConnection) new URL(guestUrl).openConnection();
        guestLogin.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(guestUrl));
        SignInHost.read(guestLogin);
        shadowOf(guest).getWebViewClient().onPageFinished(guest, guestUrl);

        // No shop page of this native site handed a CSRF token over: the order opens with the
        // checkout's parameters.
        assertEquals(wap + "/order/confirm?sku=2601010001&qty=1", shadowOf(productPage).getLastLoadedUrl());
    }
}
