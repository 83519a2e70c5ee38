/*
 * Hosts a pooled WebView showing the web page for the operation currently stored in
 * WebViewManager, and turns messages from LiteWebViewClient into a result for that operation's
 * callback. initWebView fetches the configuration, takes a WebView matching its name, loads the
 * base URL plus the query string, and attaches a client bound to a ResultHandler. Each handled
 * message calls the callback once and then finishes the activity.
 */
package com.hihonor.honorid.lite;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.hihonor.honorid.lite.config.AuthConfiguration;
import com.hihonor.honorid.lite.result.ChkUserPasswordResult;
import com.hihonor.honorid.lite.result.Result;
import com.hihonor.honorid.lite.result.SignInResult;
import com.hihonor.honorid.lite.result.SignOutResult;
import com.dorbebex.openSdk.R;

/**
 * 加载授权网页并将结果回调给调用方的Activity
 *
 */

public class LiteAuthActivity extends Activity {

    private WebView webView;
    private LiteWebViewClient webViewClient;
    /**
     * Read once in initWebView; if the singleton later stores a different configuration, this
     * reference does not change.
     */
    private AuthConfiguration config;
    private LinearLayout webContainer;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signin_layout);
        initWebView();
    }

    private void initWebView() {
        // A Handler made with no arguments binds to the current thread's looper. Since this is
        // created during onCreate, messages from the WebViewClient are handled on the main thread.
        handler = new ResultHandler();
        config = WebViewManager.getInstance().getConfig();
        // Without a configuration the activity closes at once and no callback runs.
        if (config == null) {
            this.finish();
            return;
        }
        try {
            webContainer = (LinearLayout) findViewById(R.id.layout_web);
            //将获取成功的webView设置给作为layout布局
            //WebView 设置
            webViewClient = new LiteWebViewClient(handler);
            // The configuration name decides whether a pooled WebView can be reused.
            webView = WebViewManager.getInstance().getWebView(this, config.getConfigName());
            webContainer.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Log.e("LiteAuthActivity", "loadUrl");
            webView.loadUrl(config.getBaseUrl() + config.toQueryString());
            Log.e("LiteAuthActivity", "url = " + config.getBaseUrl());
            webView.setWebViewClient(webViewClient);
        } catch (Exception e) {
            // Any failure while setting up the view finishes the activity without a callback.
            Log.e("LiteAuthActivity", "initWebView : Exception " + e.toString());
            this.finish();
        }
    }

    private class ResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Log.e("LiteAuthActivity", "handleMessage ");
            super.handleMessage(msg);
            Bundle data = msg.getData();
            LiteAuthActivity activity = LiteAuthActivity.this;
            // SignOutResult is the default. The name checks below replace it for sign-in and
            // password-check configurations, so every other configuration reports a SignOutResult.
            Result result = new SignOutResult();
            if (TextUtils.equals(activity.config.getConfigName(), "SignInConfiguration")) {
                result = new SignInResult();
            }
            if (TextUtils.equals(activity.config.getConfigName(), "ChkUserPwdConfiguration")) {
                result = new ChkUserPasswordResult();
            }
            switch (msg.what) {
                // -1 comes from onReceivedError. errorDescription is absent when the code began
                // with 4 or 5 or the JSON could not be read, so the status message is then null.
                case -1:
                    int error = data.getInt("errorCode");
                    String errorDescription = data.getString("errorDescription");
                    result.setSuccessFlag(false);
                    result.setStatusCode(error);
                    result.setStatusMessage(errorDescription);
                    Log.e("LiteAuthActivity", "result " + result.toString());
                    activity.config.getCallback().callback(result);
                    Log.e("LiteAuthActivity", "errorCode " + error + " errorDescription = " + errorDescription);
                    activity.finish();
                    break;
                // 0 comes from an intercepted redirect URI. The cast assumes a sign-in
                // configuration, since only SignInResult is given an auth code.
                case 0:
                    String code = data.getString("code");
                    result.setSuccessFlag(true);
                    ((SignInResult) result).setAuthCode(code);
                    result.setStatusCode(200);
                    Log.e("LiteAuthActivity", "result " + result.toString());
                    activity.config.getCallback().callback(result);
                    activity.finish();
                    break;
                // 2 carries no data, so whichever result type was chosen above is reported as a
                // plain success.
                case 2:
                    result.setSuccessFlag(true);
                    result.setStatusCode(200);
                    Log.e("LiteAuthActivity", "result " + result.toString());
                    activity.config.getCallback().callback(result);
                    activity.finish();
                    break;
                // Any other code is ignored and the activity stays open.
                default:
                    break;
            }
        }
    }
}
