/*
 * Drives the password check end to end against the sign-in test host. Each test calls
 * chkUserPassword, builds the activity it starts, posts the password to the host's chkUserPwd
 * endpoint as the page would, and passes the JSON answer to the page's liteJs bridge. The callback
 * adds every ChkUserPasswordResult to a shared list, so a test can check that exactly one result
 * arrived and what it holds. setUp starts the host before each test and tearDown resets it, so
 * accounts and sessions do not carry from one test into the next.
 */
package com.hihonor.honorid.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.testhost.ShopHost;
import com.android.testhost.SignInHost;
import com.dorbebex.openSdk.R;
import com.hihonor.honorid.lite.activity.ChkUserPwdActivity;
import com.hihonor.honorid.lite.activity.LiteJsBridge;
import com.hihonor.honorid.lite.result.ChkUserPasswordResult;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HonorIdAuthServiceTest {
    private Application app;
    /**
     * Filled by the result callback given in checkPassword. JUnit makes a new instance for each
     * test, so the list starts empty every time.
     */
    private final List<ChkUserPasswordResult> results = new ArrayList<>();

    @Before
    public void setUp() {
        app = SignInHost.start();
    }

    @After
    public void tearDown() {
        SignInHost.reset();
    }

    /**
     * Opens the password check, and does what its page does when the user submits the password:
     * posts it to the account service and reports the answer to the page's bridge.
     */
    private Activity checkPassword(String password) throws Exception {
        HonorIdAuthService.chkUserPassword(app, "shop-app", "en-my", "MY", results::add);
        // The intent is taken from the shadow application, so chkUserPassword must run first or
        // there is no started activity to build.
        Activity check = Robolectric.buildActivity(ChkUserPwdActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        // The WebView is expected as the first child of the layout_web container, and the cast
        // fails if the layout places anything else there.
        WebView page = (WebView) ((ViewGroup) check.findViewById(R.id.layout_web)).getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        // Confirms the page came from the configured test host before its URL is used as the base
        // of the POST.
        assertTrue(url, url.startsWith(app.getString(R.string.default_test_host_drru) + "/CAS/mobile/chkUserPwd.html?"));

        // Resolving an absolute path against the page URL keeps the page's scheme, host and port
        // but drops its path and query.
        HttpURLConnection post = (HttpURLConnection) new URL(new URL(url), "/CAS/mobile/chkUserPwd").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            out.write(("account=" + URLEncoder.encode(SignInHost.ACCOUNT, StandardCharsets.UTF_8)
                    + "&password=" + URLEncoder.encode(password, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        }
        // optString lets an answer without an idToken, as on a refused password, pass an empty
        // token to the bridge instead of throwing.
        JSONObject answer = new JSONObject(SignInHost.read(post));
        ((LiteJsBridge) shadowOf(page).getJavascriptInterface("liteJs"))
                .verifyResult(answer.getString("flag"), answer.optString("idToken", ""));
        return check;
    }

    @Test
    public void theRightPasswordGivesAnIdToken() throws Exception {
        Activity check = checkPassword(SignInHost.PASSWORD);

        // A finishing activity shows the bridge closed the check after a successful flag.
        assertTrue(check.isFinishing());
        assertEquals(1, results.size());
        assertTrue(results.get(0).isSuccessFlag());
        assertEquals(200, results.get(0).getStatusCode());
    }

    @Test
    public void aWrongPasswordFailsTheCheck() throws Exception {
        checkPassword("wrong");

        assertEquals(1, results.size());
        assertFalse(results.get(0).isSuccessFlag());
        // A refusal must still reach the callback once, with the flag false and this status code,
        // rather than being dropped.
        assertEquals(-100, results.get(0).getStatusCode());
    }
}
