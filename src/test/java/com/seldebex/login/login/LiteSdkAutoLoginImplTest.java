/*
 * Tests NewLoginManager.autoLogin, the sign-in run at app start, against the SignInHost account
 * service and the ShopServer. restart clears what a new start of the app lacks: the in-memory
 * login responses, the euid and the CSRF token. Each test first prepares saved state, either by a
 * real sign-in or by saving a hand-made response, then calls restart and awaits the LoginEvent
 * that autoLogin produces. The cases are a valid saved refresh token, an unknown one, the site
 * sign-in's rt token, and an installed account app that reports a signed-in user but fails the
 * sign-in. The last case supplies that report through a ContentProvider registered under the
 * account API authority.
 */
package com.seldebex.login.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.android.testhost.ShopHost;
import com.android.testhost.SignInHost;
import com.hihonor.cloudservice.honorid.api.CloudAccountManager;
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
import org.robolectric.Robolectric;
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
        // Both the lite and the lite-site responses are cleared, so isLogin and getUid afterwards
        // reflect only what autoLogin restores.
        AccountManager.Companion.getINSTANCE().clearLiteLoginResp();
        AccountManager.Companion.getINSTANCE().clearLiteSiteLoginResp();
        EuidManager.clearEuid();
        // The token belongs to the old euid, so it is dropped together with it.
        BaseHttpManager.cleanCsrfToken();
    }

    @Test
    public void atStartTheSavedRefreshTokenSignsInToANewSession() {
        SignInHost.signIn(app, true);
        // Kept to show that autoLogin opens a new session instead of reusing the old euid.
        String before = EuidManager.getEuid();
        restart();

        LoginEvent event = SignInHost.awaitLogin(
                () -> NewLoginManager.Companion.getINSTANCE().autoLogin(app, "SeldeBexWapActivity", true));

        assertEquals(4116, event.getEventCode());
        // The same event is also posted as sticky, so a subscriber that registers later still
        // receives it.
        assertEquals(event, EventBus.getDefault().getStickyEvent(LoginEvent.class));
        String after = EuidManager.getEuid();
        assertNotEquals(before, after);
        assertNotNull("the shop knows the new session", ShopHost.server().csrfToken(after));
        assertEquals(after, AccountManager.Companion.getINSTANCE().getLiteLoginResp().getEuid());
        assertEquals(SignInHost.USER_ID, AccountManager.Companion.getINSTANCE().getUid());
    }

    @Test
    public void aRefreshTokenTheShopDoesNotKnowEndsTheAutomaticSignIn() {
        // A minimal response that holds only the success flag and a refresh token the shop never
        // issued.
        LiteLoginResponse saved = SafeGsonUtils.fromJson("{\"success\":true,\"refreshToken\":\"0badc0de\"}",
                LiteLoginResponse.class);
        // Saving it puts the unknown refresh token where autoLogin reads a saved login.
        AccountManager.Companion.getINSTANCE().saveLoginInfo(saved);
        restart();

        LoginEvent event = SignInHost.awaitLogin(
                () -> NewLoginManager.Companion.getINSTANCE().autoLogin(app, "SeldeBexWapActivity", true));

        assertEquals(4098, event.getEventCode());
        // The result code identifies this refusal, and no user may be left signed in.
        assertEquals(200911, event.getResultCode());
        assertFalse(AccountManager.Companion.getINSTANCE().isLogin());
    }

    @Test
    public void theLiteSiteSignInKeepsItsRtTokenForTheAutomaticSignIn() {
        // false selects the site sign-in, and its event code is checked right away.
        assertEquals(4116, SignInHost.signIn(app, false).getEventCode());
        // The rt token from the site response is kept so it can be compared after the automatic
        // sign-in.
        String rtToken = AccountManager.Companion.getINSTANCE().getLiteSiteLoginResp().getResponseData().getRttoken();
        String before = EuidManager.getEuid();
        restart();

        LoginEvent event = SignInHost.awaitLogin(
                () -> NewLoginManager.Companion.getINSTANCE().autoLogin(app, "SeldeBexWapActivity", false));

        assertEquals(4116, event.getEventCode());
        assertTrue(AccountManager.Companion.getINSTANCE().isLogin());
        // The rt token must survive the automatic sign-in unchanged, while the euid below must be
        // new.
        assertEquals(rtToken, AccountManager.Companion.getINSTANCE().getLiteSiteLoginResp().getResponseData().getRttoken());
        assertNotEquals(before, EuidManager.getEuid());
    }

    @Test
    public void anAutomaticSignInTheAccountAppCannotAnswerEndsInAFailure() {
        // The account app, new enough for the full SDK and signed in, whose sign-in then answers
        // with an error.
        PackageInfo accountApp = new PackageInfo();
        // Using CloudAccountManager's package name makes the installed package the one the SDK
        // looks for.
        accountApp.packageName = CloudAccountManager.getPackageName(app);
        // The largest version code passes any minimum version the SDK requires.
        accountApp.versionCode = Integer.MAX_VALUE;
        shadowOf(app.getPackageManager()).installPackage(accountApp);
        ProviderInfo provider = new ProviderInfo();
        // The authority the provider is registered under, so the account app's has_login query
        // reaches it.
        provider.authority = "com.hihonor.id.api.provider";
        // create registers the provider under that authority with Robolectric's content resolver.
        Robolectric.buildContentProvider(SignedInAccountApp.class).create(provider);

        LoginEvent event = SignInHost.awaitLogin(
                () -> NewLoginManager.Companion.getINSTANCE().autoLogin(app, "SeldeBexWapActivity", true));

        assertEquals(4098, event.getEventCode());
        // Failure must leave no user signed in.
        assertFalse(AccountManager.Companion.getINSTANCE().isLogin());
    }

    /** The account app's has_login answer: signed in. */
    public static final class SignedInAccountApp extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query, whatever its uri or selection, gets one row whose hasLogin column is 1.
            // The other methods return null or 0.
            MatrixCursor cursor = new MatrixCursor(new String[] {"hasLogin"});
            cursor.addRow(new Object[] {1});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
