package com.seldebex.login.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.testhost.ShopHost;
import com.android.testhost.SignInHost;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.base.EuidManager;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.seldebex.login.AccountManager;
import com.seldebex.login.NewLoginManager;
import com.seldebex.login.entities.LiteLoginResponse;
import com.seldebex.login.entities.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiteSdkAutoLoginImplTest {
    private Application app;

    @Before
    public void setUp() {
        app = SignInHost.start();
    }

    @After
    public void tearDown() {
        SignInHost.reset();
    }

    /** What a new start of the app has lost: the signed-in user in memory, the euid and the token. */
    private static void restart() {
        AccountManager.Companion.getINSTANCE().clearLiteLoginResp();
        AccountManager.Companion.getINSTANCE().clearLiteSiteLoginResp();
        EuidManager.clearEuid();
        BaseHttpManager.cleanCsrfToken();
    }

    @Test
    public void atStartTheSavedRefreshTokenSignsInToANewSession() {
        SignInHost.signIn(app, true);
        String before = EuidManager.getEuid();
        restart();

        LoginEvent event = SignInHost.awaitLogin(
                () -> NewLoginManager.Companion.getINSTANCE().autoLogin(app, "SeldeBexWapActivity", true));

        assertEquals(4116, event.getEventCode());
        assertEquals(event, EventBus.getDefault().getStickyEvent(LoginEvent.class));
        String after = EuidManager.getEuid();
        assertNotEquals(before, after);
        assertNotNull("the shop knows the new session", ShopHost.server().csrfToken(after));
        assertEquals(after, AccountManager.Companion.getINSTANCE().getLiteLoginResp().getEuid());
        assertEquals(SignInHost.USER_ID, AccountManager.Companion.getINSTANCE().getUid());
    }

    @Test
    public void aRefreshTokenTheShopDoesNotKnowEndsTheAutomaticSignIn() {
        LiteLoginResponse saved = SafeGsonUtils.fromJson("{\"success\":true,\"refreshToken\":\"0badc0de\"}",
                LiteLoginResponse.class);
        AccountManager.Companion.getINSTANCE().saveLoginInfo(saved);
        restart();

        LoginEvent event = SignInHost.awaitLogin(
                () -> NewLoginManager.Companion.getINSTANCE().autoLogin(app, "SeldeBexWapActivity", true));

        assertEquals(4098, event.getEventCode());
        assertEquals(200911, event.getResultCode());
        assertFalse(AccountManager.Companion.getINSTANCE().isLogin());
    }

    @Test
    public void theLiteSiteSignInKeepsItsRtTokenForTheAutomaticSignIn() {
        assertEquals(4116, SignInHost.signIn(app, false).getEventCode());
        String rtToken = AccountManager.Companion.getINSTANCE().getLiteSiteLoginResp().getResponseData().getRttoken();
        String before = EuidManager.getEuid();
        restart();

        LoginEvent event = SignInHost.awaitLogin(
                () -> NewLoginManager.Companion.getINSTANCE().autoLogin(app, "SeldeBexWapActivity", false));

        assertEquals(4116, event.getEventCode());
        assertTrue(AccountManager.Companion.getINSTANCE().isLogin());
        assertEquals(rtToken, AccountManager.Companion.getINSTANCE().getLiteSiteLoginResp().getResponseData().getRttoken());
        assertNotEquals(before, EuidManager.getEuid());
    }
}
