/*
 * Hosts one account page in a WebView. onCreate takes the shared configuration from
 * WebViewManager, borrows a pooled WebView and adds it to the layout. It then installs the liteJs
 * bridge and the subclass's client and loads the subclass's URL. Subclasses supply the result
 * type, the client and the URL. Outcomes reach the caller only through the configuration's
 * callback, which sendResult calls from the back key and from PageHandler.
 */
package com.hihonor.honorid.lite.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.hihonor.honorid.lite.WebViewManager;
import com.hihonor.honorid.lite.config.AuthConfiguration;
import com.hihonor.honorid.lite.result.Result;
import com.hihonor.honorid.lite.utils.WindowUtils;
import com.hihonor.honorid.lite.utils.log.LogUtil;
import com.dorbebex.openSdk.R;

/**
 * Base of the lite SDK's account pages: shows the page of the shared configuration in a pooled
 * WebView with the liteJs bridge. A load error, or back on the first page, reports a failed
 * result to the configuration's callback; a load error also closes the page.
 */
public abstract class LiteWebActivity extends Activity {
    /**
     * Message code the WebViewClient sends to PageHandler for a failure; any other code is only
     * logged.
     */
    private static final int MSG_OAUTH_FAIL = -1;

    /**
     * Status sent when back is pressed on the first page; it is the -100 cancel code of Result.
     */
    private static final int RESULT_CANCAL = -100;

    protected AuthConfiguration configuration;

    private WebView webView;

    private LinearLayout webContainer;

    /**
     * A new, empty result of the page's kind.
     */
    protected abstract Result newResult();

    protected abstract WebViewClient createWebViewClient(Handler handler);

    protected abstract String getPageUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(getLocalClassName(), "onCreate", true);
        configuration = WebViewManager.getInstance().getConfig();
        // Without a configuration there is no URL or callback, so the page closes before any
        // layout is set. onDestroy then finds webView null and skips the release.
        if (configuration == null) {
            LogUtil.e(getLocalClassName(), "configuration is null", true);
            finish();
            return;
        }
        setContentView(R.layout.signin_layout);
        // 设置不允许截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        WindowUtils.adjustWindow(getWindow());
        try {
            webContainer = findViewById(R.id.layout_web);
            WindowUtils.adjustLayout(this, webContainer);
            // Borrowed from the manager's pool by configuration name; onDestroy must hand it back
            // through releaseWebView.
            webView = WebViewManager.getInstance().getWebView(this, configuration.getConfigName());
            webContainer.addView(webView, -1, -1);
            // The bridge gets its own new result from newResult, separate from the ones sendResult
            // builds.
            webView.addJavascriptInterface(new LiteJsBridge(this, configuration, newResult()), "liteJs");
            webView.setWebViewClient(createWebViewClient(new PageHandler()));
            String url = getPageUrl();
            LogUtil.d(getLocalClassName(), "page url " + url, false);
            webView.loadUrl(url);
        } catch (Exception exception) {
            LogUtil.e(getLocalClassName(), exception.getMessage(), true);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.i(getLocalClassName(), "onDestroy", true);
        if (webView != null) {
            // The view is detached first because a View can have only one parent, so the pooled
            // WebView could not be added to another layout.
            webContainer.removeView(webView);
            WebViewManager.getInstance().releaseWebView(webView);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && webView != null) {
            // Back first walks the page's history. Only on the first page is the cancel reported,
            // and then the key goes on to the default handling.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            sendResult(false, RESULT_CANCAL, "operation canceled");
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void sendResult(boolean success, int statusCode, String statusMessage) {
        Result result = newResult();
        result.setSuccessFlag(success);
        result.setStatusCode(statusCode);
        result.setStatusMessage(statusMessage);
        configuration.getCallback().callback(result);
    }

    private class PageHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what != MSG_OAUTH_FAIL) {
                LogUtil.d(getLocalClassName(), "page message " + message.what, true);
                return;
            }
            Bundle data = message.getData();
            // A load error carries errorCode; an error reply of the page carries error.
            int errorCode = data.containsKey("errorCode") ? data.getInt("errorCode") : data.getInt("error");
            LogUtil.i(getLocalClassName(), "handle MSG_OAUTH_FAIL " + errorCode, true);
            sendResult(false, errorCode, data.getString("errorDescription"));
            // The failure is sent before finish, so the callback runs while the page is still
            // open.
            finish();
        }
    }
}
