/*
 * Turns failures seen by a password-check WebView into failure messages for a Handler supplied by
 * its owner. When a page finishes, the same URL is fetched again on a new thread through HttpUtil.
 * If the JSON reply has a non-empty error, it is posted as MSG_OAUTH_FAIL with numeric error and
 * sub_error plus a description. WebView load errors are posted under the same what code, carrying
 * errorCode and, when available, a description. The Handler runs the messages on its own looper,
 * away from the fetching thread.
 */
package com.hihonor.honorid.lite.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hihonor.honorid.lite.WebViewManager;
import com.hihonor.honorid.lite.config.AuthConfiguration;
import com.hihonor.honorid.lite.utils.HttpUtil;
import com.hihonor.honorid.lite.utils.ResponseCallback;
import com.hihonor.honorid.lite.utils.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChkUserPwdWebViewClient extends WebViewClient {

    private static final String TAG = "ChkUserPwdWebViewClient";

    /**
     * The only what code this client sends, for both page errors and load errors.
     */
    private static final int MSG_OAUTH_FAIL = -1;

    private Handler handler;

    private AuthConfiguration configuration;

    public ChkUserPwdWebViewClient(Handler handler) {
        // Read once here; the config must exist before construction, since onPageFinished calls
        // getBaseUrl on it.
        configuration = WebViewManager.getInstance().getConfig();
        this.handler = handler;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtil.d(TAG, "onPageFinished url = " + url + " configuration url = " + configuration.getBaseUrl(), true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUtil.get(url, new ResponseCallback<String>() {
                    @Override
                    public void onResponse(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // getString throws when error is absent, so a reply without that key
                            // ends in the catch and sends nothing.
                            String error = jsonObject.getString("error");
                            if (error != null && error.length() > 0) {
                                Message msg = handler.obtainMessage();
                                Bundle bundle = new Bundle();
                                msg.setData(bundle);
                                msg.what = MSG_OAUTH_FAIL;
                                // Both codes must be integer strings: error "1101" is stored as
                                // 1101, while a non-numeric value throws NumberFormatException
                                // before sendMessage and the report is dropped.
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
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtil.d(TAG, "errorCode=" + errorCode + " description=" + description + " failingUrl=" + failingUrl, true);
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        msg.what = MSG_OAUTH_FAIL;
        msg.setData(bundle);
        // The split is on the first decimal digit: 404 or 503 is kept as the code, while WebView's
        // negative error constants such as -2 take the JSON branch.
        if (String.valueOf(errorCode).startsWith("4") || String.valueOf(errorCode).startsWith("5")) {
            bundle.putInt("errorCode", errorCode);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(description);
                // In this branch errorCode holds sub_error, not error, from the JSON description.
                bundle.putInt("errorCode", Integer.parseInt(jsonObject.getString("sub_error")));
                bundle.putString("errorDescription", jsonObject.getString("error_description"));
            } catch (JSONException e) {
                e.printStackTrace();
                // A description that isn't JSON or lacks either key ends with errorCode -100.
                bundle.putInt("errorCode", -100);
            }
        }
        handler.sendMessage(msg);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
