/*
 * Hosts the sign-in flow and hands its outcome to the callback held in the shared
 * AuthConfiguration. On create it either resumes a redirect delivered as intent data or picks a
 * login surface: a Custom Tab in an external browser, or an in-app WebView page. The WebView path
 * connects SignInWebViewClient and LiteJsBridge, and SignInHandler turns the client's messages
 * into SignInResult objects for the callback. handler is set on the WebView and redirect paths,
 * while webView and webContainer exist only after showSignInPage.
 */
package com.hihonor.honorid.lite.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.browser.customtabs.CustomTabsIntent;

import com.hihonor.honorid.lite.HonorIdAuthService;
import com.hihonor.honorid.lite.WebViewManager;
import com.hihonor.honorid.lite.config.AuthConfiguration;
import com.hihonor.honorid.lite.result.SignInResult;
import com.hihonor.honorid.lite.utils.CustomTabsUtil;
import com.hihonor.honorid.lite.utils.WindowUtils;
import com.hihonor.honorid.lite.utils.log.LogUtil;
import com.dorbebex.openSdk.R;

import java.util.List;

public class SignInActivity extends Activity {

    private static final String TAG = "SignInActivity";

    /**
     * -1 and 0 are the what codes SignInWebViewClient sends; MSG_OAUTH_BACK is sent only by
     * onKeyDown here.
     */
    private static final int MSG_OAUTH_FAIL = -1;

    private static final int MSG_OAUTH_SUCCESS = 0;

    private static final int MSG_OAUTH_BACK = 3;

    private static final int RESULT_SUCCESS = 200;

    private static final int RESULT_CANCAL = -100;

    private AuthConfiguration configuration;

    private Handler handler;

    private WebView webView;

    private LinearLayout webContainer;

    private SignInWebViewClient webViewClient;

    /**
     * handler must already exist, since the client is built with it. Any exception while building
     * the page finishes the activity without calling back.
     */
    private void initWebView() {
        try {
            webContainer = findViewById(R.id.layout_web);
            WindowUtils.adjustLayout(this, webContainer);
            webViewClient = new SignInWebViewClient(this, handler);
            webView = WebViewManager.getInstance().getWebView(this, "SignInConfiguration");
            // -1, -1 are MATCH_PARENT for width and height, so the WebView fills the container.
            webContainer.addView(webView, -1, -1);
            String url = configuration.getBaseUrl() + configuration.toQueryString();
            webView.loadUrl(url);
            LogUtil.d(TAG, "sigin url " + url, true);
            // Page script reaches the bridge as liteJs; backToShop fills the fresh SignInResult
            // given here.
            webView.addJavascriptInterface(new LiteJsBridge(this, configuration, new SignInResult()), "liteJs");
            webView.setWebViewClient(webViewClient);
        } catch (Exception exception) {
            LogUtil.e(TAG, exception.getMessage(), true);
            finish();
        }

    }

    private void routeSignIn() {
        // countryCode must be set, since toLowerCase is called on it. cn in any case gets the
        // in-app page, and every other value tries a Custom Tab.
        if (TextUtils.equals(configuration.getParam("countryCode").toLowerCase(), "cn")) {
            showSignInPage();
        } else {
            launchCustomTab();
        }
    }


    private void launchCustomTab() {
        List<String> customTabPkgs = CustomTabsUtil.getCustomTabsPackages(this);
        // With no package able to serve Custom Tabs, the flow falls back to the in-app page.
        if (customTabPkgs.size() == 0) {
            showSignInPage();
            return;
        }
        try {
            CustomTabsIntent customTabsIntent = createCustomTabsIntent();
            String url = configuration.getBaseUrl() + configuration.toQueryString();
            customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A known browser package is used when it is listed; otherwise the first package
            // CustomTabsUtil returned is used.
            if (customTabPkgs.contains("com.android.chrome")) {
                customTabsIntent.intent.setPackage("com.android.chrome");
            } else {
                customTabsIntent.intent.setPackage(customTabPkgs.get(0));
            }

            customTabsIntent.launchUrl(this, Uri.parse(url));
        } catch (ActivityNotFoundException e) {
            LogUtil.e(TAG, "activity not found! ", true);
        }
        // Runs even after ActivityNotFoundException, so a failed launch ends the flow with only a
        // log entry and no callback.
        this.finish();
    }

    private void showSignInPage() {
        setContentView(R.layout.signin_layout);
        // 设置不允许截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        WindowUtils.adjustWindow(this.getWindow());
        // Created before initWebView because the WebView client takes this handler.
        handler = new SignInHandler();
        this.initWebView();
    }

    // 1: custom tab, 2: WebView, otherwise chosen by country code
    private void dispatchWebLoginMethod() {
        switch (HonorIdAuthService.getWebLoginMethod()) {
            case 1:
                launchCustomTab();
                break;
            case 2:
                showSignInPage();
                break;
            default:
                routeSignIn();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "SignInActivity onCreate", true);
        // Without a shared config there is no callback to report to, so the activity closes with
        // no result.
        configuration = WebViewManager.getInstance().getConfig();
        if (configuration == null) {
            LogUtil.e(TAG, "configuration is null", true);
            this.finish();
            return;
        }
        // The Custom Tab's browser hands the redirect to redirect_uri back here (manifest intent
        // filter); its code and state go through the WebView's redirect check.
        if (getIntent().getData() != null) {
            handler = new SignInHandler();
            // view is null on this path. false means the URI matched neither an error fragment nor
            // the redirect, so the activity closes without a callback; true leaves closing to the
            // handler's success or failure message.
            if (!new SignInWebViewClient(this, handler).shouldOverrideUrlLoading(null, getIntent().getDataString())) {
                this.finish();
            }
            return;
        }
        dispatchWebLoginMethod();
    }

    @Override
    protected void onDestroy() {
        LogUtil.i(TAG, "SignInActivity onDestroy", true);
        // webContainer exists only on the in-app path; releaseWebView is called on every path,
        // with null when no WebView was made.
        if (webContainer != null) {
            webContainer.removeView(webView);
        }
        WebViewManager.getInstance().releaseWebView(webView);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history. Only at the first page is the cancel sent, and the
        // key then goes on to the default handling, which closes the activity.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            handler.sendEmptyMessage(MSG_OAUTH_BACK);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        LogUtil.i(TAG, "SignInActivity onPause", true);
        super.onPause();
    }

    @Override
    protected void onResume() {
        LogUtil.i(TAG, "SignInActivity onResume", true);
        super.onResume();
    }

    @Override
    protected void onStop() {
        LogUtil.i(TAG, "SignInActivity onStop", true);
        super.onStop();
    }

    private CustomTabsIntent createCustomTabsIntent() {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setShowTitle(true);
        return builder.build();
    }

    /**
     * Created on the main thread with the no-argument constructor, so messages from the client's
     * background fetch are handled on the main looper.
     */
    private class SignInHandler extends Handler {
        public SignInHandler() {
            super();
        }

        public void handleMessage(Message message) {
            super.handleMessage(message);
            Bundle data = message.getData();
            SignInResult signInResult = new SignInResult();
            switch (message.what) {
                case MSG_OAUTH_SUCCESS:
                    // These three values come from the redirect query read by SignInWebViewClient;
                    // regionCode and securityLevel may be null.
                    String oauthCode = data.getString("code");
                    String regionCode = data.getString("regionCode");
                    signInResult.setSuccessFlag(true);
                    signInResult.setAuthCode(oauthCode);
                    signInResult.setRegionCode(regionCode);
                    signInResult.setSecurityLevel(data.getString("securityLevel"));
                    signInResult.setStatusCode(RESULT_SUCCESS);
                    LogUtil.i(TAG, "handle MSG_OAUTH_SUCCESS", true);
                    configuration.getCallback().callback(signInResult);
                    finish();
                    break;
                case MSG_OAUTH_FAIL:
                    // Only error is read; a message without it gives status 0, the getInt default.
                    int errorCode = data.getInt("error");
                    String errorDes = data.getString("errorDescription");
                    signInResult.setSuccessFlag(false);
                    signInResult.setStatusCode(errorCode);
                    signInResult.setStatusMessage(errorDes);
                    LogUtil.i(TAG, "handle MSG_OAUTH_FAIL", true);
                    configuration.getCallback().callback(signInResult);
                    LogUtil.d(TAG, "errorCode " + errorCode +
                            " errorDescription = " + errorDes, true);
                    finish();
                    break;
                case MSG_OAUTH_BACK:
                    // Reports -100 but doesn't finish; the back key that sent it closes the
                    // activity through the default handling.
                    signInResult.setStatusCode(RESULT_CANCAL);
                    signInResult.setSuccessFlag(false);
                    signInResult.setStatusMessage("operation canceled");
                    configuration.getCallback().callback(signInResult);
                    LogUtil.d(TAG, "errorCode = " + RESULT_CANCAL + " operation canceled ", true);
                    break;
                default:
                    break;
            }
        }
    }
}
