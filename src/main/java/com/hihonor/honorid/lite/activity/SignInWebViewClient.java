/*
 * Watches URLs from the sign-in WebView, and the redirect intent passed in by SignInActivity, for
 * the OAuth outcome and reports it to a Handler. shouldOverrideUrlLoading first looks for an error
 * in the URL fragment, then for a redirect to the configured redirect_uri whose state matches;
 * either match sends one message and stops the load. Success messages carry code, regionCode and
 * securityLevel under MSG_OAUTH_SUCCESS. Failures carry error, optional sub_error and a
 * description under MSG_OAUTH_FAIL. After each page finishes, the URL is also fetched on a
 * background thread, and a JSON error reply is reported the same way.
 */
package com.hihonor.honorid.lite.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hihonor.honorid.lite.WebViewManager;
import com.hihonor.honorid.lite.config.AuthConfiguration;
import com.hihonor.honorid.lite.utils.HttpUtil;
import com.hihonor.honorid.lite.utils.ResponseCallback;
import com.hihonor.honorid.lite.utils.log.LogUtil;
import com.dorbebex.openSdk.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInWebViewClient extends WebViewClient {
    private static final String TAG = "SignInWebViewClient";

    private static final int MSG_OAUTH_FAIL = -1;

    private static final int MSG_OAUTH_SUCCESS = 0;

    private Context context;

    private AuthConfiguration configuration;

    private Handler handler;

    public SignInWebViewClient(Context context, Handler handler) {
        // Config must be set before construction, since checkRedirectUrl reads redirect_uri and
        // state from it.
        configuration = WebViewManager.getInstance().getConfig();
        this.handler = handler;
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.d(TAG, "shouldOverrideUrlLoading url = " + url, true);
        // Fragment errors are checked before the redirect; returning true stops the WebView from
        // loading the callback URL.
        if (handleErrorUrl(url) || checkRedirectUrl(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    private boolean handleErrorUrl(String url) {
        // Any URL holding error anywhere, even in its path, goes on to the fragment parse; false
        // lets checkRedirectUrl try next.
        if (!url.contains("error")) {
            return false;
        }
        String[] arr = url.split("#");
        try {
        if (arr.length >= 2) {
            String errorDce = arr[1];
            // Only positions count, not key names: #error=1101&error_description=bad gives error
            // 1101 and description bad. A fragment with no & or no = throws
            // ArrayIndexOutOfBoundsException, which is caught below, and the method returns false.
            String[] arr1 = errorDce.split("&");
            String error = arr1[0].split("=")[1];
            String errorDescription = arr1[1].split("=")[1];
            LogUtil.d(TAG, "onPageFinished error = " + error +
                    " errorDescription = " + errorDescription, true);
            if (error != null && error.length() > 0) {
                Message msg = handler.obtainMessage();
                Bundle bundle = new Bundle();
                msg.setData(bundle);
                msg.what = MSG_OAUTH_FAIL;
                bundle.putInt("error", Integer.parseInt(error));
                bundle.putString("errorDescription", errorDescription);
                handler.sendMessage(msg);
                return true;
            }
        }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            LogUtil.e(TAG, "handleErrorUrl : " + e.getMessage(), true);
        }
        return false;
    }

    private boolean checkRedirectUrl(String url) {
        String redirectUrl = configuration.getParam("redirect_uri");
        if (TextUtils.isEmpty(redirectUrl)) {
            return false;
        }
        // URLs containing the login_url resource string are never treated as callbacks.
        if (url.contains(context.getString(R.string.login_url))) {
            return false;
        }
        try {
            url = url.replaceAll("[\\\\#]", "/");
            Uri callbackUri = Uri.parse(url);
            String urlHost = callbackUri.getHost();
            Uri redirectUrlUri = Uri.parse(redirectUrl);
            String redirectUrlHost = redirectUrlUri.getHost();
            LogUtil.d(TAG, "url=" + url + " callbackUri=" + redirectUrlUri, true);
            if (TextUtils.equals(urlHost, redirectUrlHost)) {
                String state = callbackUri.getQueryParameter("state");
                String errorState = configuration.getParam("state");
                // state must equal the one sent with the request; otherwise nothing is sent, and
                // false lets the WebView load the URL.
                if (TextUtils.equals(state, errorState)) {
                    String code = callbackUri.getQueryParameter("code");
                    Bundle bundle = new Bundle();
                    Message msg = handler.obtainMessage();
                    // A non-empty code means success; region_code and sL are stored as null when
                    // absent.
                    if (!TextUtils.isEmpty(code)) {
                        String regionCode = callbackUri.getQueryParameter("region_code");
                        bundle.putString("code", code);
                        bundle.putString("regionCode", regionCode);
                        bundle.putString("securityLevel", callbackUri.getQueryParameter("sL"));
                        msg.setData(bundle);
                        msg.what = MSG_OAUTH_SUCCESS;
                    } else {
                        String error = callbackUri.getQueryParameter("error");
                        String subError = callbackUri.getQueryParameter("sub_error");
                        String errorDescription = callbackUri.getQueryParameter("error_description");
                        // error and sub_error default to -1 when absent. A non-numeric value
                        // throws before sendMessage, the catch below logs it, and the method
                        // returns false.
                        bundle.putInt("error", !TextUtils.isEmpty(error) ? Integer.parseInt(error) :-1);
                        bundle.putInt("sub_error", !TextUtils.isEmpty(subError) ? Integer.parseInt(subError) : -1);
                        // A missing description is replaced with the text other errors.
                        bundle.putString("errorDescription", TextUtils.isEmpty(errorDescription) ? "other errors" :
                                errorDescription);
                        msg.setData(bundle);
                        msg.what = MSG_OAUTH_FAIL;
                    }
                    handler.sendMessage(msg);
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "checkRedirectUrl : " + e.getMessage(), true);
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        LogUtil.d(TAG, "onPageFinished url = " + url, true);
        // Runs off the UI thread; only a JSON body with a non-empty error and numeric error and
        // sub_error posts MSG_OAUTH_FAIL.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUtil.get(url, new ResponseCallback<String>() {
                    @Override
                    public void onResponse(String result) {
                        LogUtil.d(TAG, "result = " + result, false);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String error = jsonObject.getString("error");
                            if (error != null && error.length() > 0) {
                                Message msg = handler.obtainMessage();
                                Bundle bundle = new Bundle();
                                msg.setData(bundle);
                                msg.what = MSG_OAUTH_FAIL;
                                bundle.putInt("error", Integer.parseInt(error));
                                bundle.putInt("sub_error", Integer.parseInt(jsonObject.getString("sub_error")));
                                bundle.putString("errorDescription", jsonObject.getString("error_description"));
                                handler.sendMessage(msg);
                            }
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
        super.onPageFinished(webview, url);
    }
}
