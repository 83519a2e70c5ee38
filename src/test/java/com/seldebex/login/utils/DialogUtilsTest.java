package com.seldebex.login.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;

import com.android.hshopdata.R;
import com.android.hshopdata.manager.GlobalDomainManager;
import com.android.kit.common.manager.LiteInterceptJumpManager;
import com.android.testhost.ShopHost;
import com.android.testhost.SignInHost;
import com.seldebex.login.manager.LoginGuestManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {
    private Application app;

    @Before
    public void setUp() {
        app = SignInHost.start();
    }

    @After
    public void tearDown() {
        LoginGuestManager.INSTANCE.setCsrfToken(null);
        LoginGuestManager.INSTANCE.setUIWebView(null);
        SignInHost.reset();
    }

    @Test
    public void checkingOutAsAGuestOpensTheOrderWithTheGuestSessionsToken() throws Exception {
        String wap = GlobalDomainManager.getInstance().getWapUrl();
        // The shop page's session, and the CSRF token its requests carry (SeldeBexWapActivity hands it over).
        HttpURLConnection tokenJs = (HttpURLConnection) new URL(ShopHost.server().baseUrl() + "/csrftoken.js").openConnection();
        Matcher token = Pattern.compile("csrftoken = \"([^\"]+)\"").matcher(SignInHost.read(tokenJs));
        assertTrue(token.find());
        String euid = tokenJs.getHeaderField("Set-Cookie").replaceAll("euid=([^;]+).*", "$1");
        LoginGuestManager.INSTANCE.setCsrfToken(token.group(1));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView shopPage = new WebView(activity);

        // The shop page asks for a sign-in before checkout; the user continues as a guest.
        assertTrue(LiteInterceptJumpManager.getInstance().isIntercept(activity, shopPage,
                wap + "/account/appiframelogin?from=cart&sku=2601010001&qty=1", null, false, false));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_two).performClick();

        // The hidden page loads the guest login with the page's session cookie and finishes.
        Field field = LoginGuestManager.class.getDeclaredField("guestWebView");
        field.setAccessible(true);
        WebView guest = (WebView) field.get(LoginGuestManager.INSTANCE);
        String guestUrl = shadowOf(guest).getLastLoadedUrl();
        assertEquals(wap + "/customer/guestLogin.json", guestUrl);
        HttpURLConnection guestLogin = (HttpURLConnection) new URL(guestUrl).openConnection();
        guestLogin.setRequestProperty("Cookie", "euid=" + euid);
        assertTrue(SignInHost.read(guestLogin).contains("\"success\":true"));
        shadowOf(guest).getWebViewClient().onPageFinished(guest, guestUrl);

        assertEquals(wap + "/order/confirm?CsrfToken=" + token.group(1) + "&sku=2601010001&qty=1",
                shadowOf(shopPage).getLastLoadedUrl());
        assertEquals(token.group(1), ShopHost.server().csrfToken(euid));
    }
}
