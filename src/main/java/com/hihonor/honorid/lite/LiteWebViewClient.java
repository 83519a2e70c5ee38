/*
 * Watches the authorization WebView. A navigation whose host and state match the stored redirect
 * URI and state is stopped, and its code is sent to the handler as message 0. Load errors become
 * message -1 with a numeric code and an optional description. The configuration is read from
 * WebViewManager once, when the client is built.
 */
package com.hihonor.honorid.lite;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hihonor.honorid.lite.config.AuthConfiguration;
import com.hihonor.honorid.lite.utils.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拦截授权回调地址并上报错误的WebViewClient
 * 
 */
public class LiteWebViewClient extends WebViewClient {

    private Handler handler;

    private AuthConfiguration config;

    public LiteWebViewClient(Handler handler) {
        config = WebViewManager.getInstance().getConfig();
        this.handler = handler;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
         super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtil.i("LiteWebViewClient", "onPageStarted", true);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtil.i("LiteWebViewClient", "errorCode=" + errorCode + " description=" + description + " failingUrl=" +
            failingUrl, true);
        Message message = handler.obtainMessage();
        Bundle bundle = new Bundle();
        // The bundle is attached before it is filled; setData keeps the same Bundle object, so
        // values put below still reach the handler.
        message.what = -1;
        message.setData(bundle);
        // The test is on the decimal text of the code. 404 or 503 pass and are forwarded unchanged
        // (so would 42). Negative platform codes such as -2 fail, and the description is parsed as
        // JSON instead.
        if (String.valueOf(errorCode).startsWith("4") || String.valueOf(errorCode).startsWith("5")) {
            bundle.putInt("errorCode", errorCode);
        } else {
            JSONObject json;
            try {
                json = new JSONObject(description);
                bundle.putInt("errorCode", Integer.parseInt(json.getString("sub_error")));
                bundle.putString("errorDescription", json.getString("error_description"));
            } catch (JSONException ex) {
                ex.printStackTrace();
                // -100 marks a description that is not JSON or lacks one of the two keys; no
                // description is sent in that case.
                bundle.putInt("errorCode", -100);
            }
        }
        handler.sendMessage(message);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.i("LiteWebViewClient", "shouldOverrideUrlLoading url = " + url, true);
        try {
            url = url.replaceAll("[\\\\#]", "/");
            Uri uri = Uri.parse(url);
            String urlHost = uri.getHost();
            Uri callbackUri = Uri.parse(config.getParam("redirect_uri"));
            String callbackHost = callbackUri.getHost();
            LogUtil.i("LiteWebViewClient", "url=" + url + " callbackUri=" + callbackUri, true);
            // Only host and state are compared, not scheme or path. A URL with no host throws
            // here; the exception is caught below and the load proceeds normally.
            if (urlHost.equals(callbackHost) && TextUtils.equals(uri.getQueryParameter("state"),
                config.getParam("state"))) {
                String code = uri.getQueryParameter("code");
                Message message = handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                message.setData(bundle);
                message.what = 0;
                handler.sendMessage(message);
                // Returning true keeps the WebView from loading the redirect URI itself.
                return true;
            }
       } catch (Exception ex) {
            LogUtil.e("LiteWebViewClient", "shouldOverrideUrlLoading : " + ex.getMessage(), true);
        }
        // Unmatched or failing URLs go to the default handling, which lets the WebView load them;
        // the rewritten url is the one passed on.
        return super.shouldOverrideUrlLoading(view, url);
    }

}
