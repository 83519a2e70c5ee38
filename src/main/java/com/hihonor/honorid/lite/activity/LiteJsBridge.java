/*
 * Gives page script in a WebView a set of Java callbacks; SignInActivity registers it as liteJs.
 * backToShop and verifyResult report an outcome through the configuration's ResultCallback and
 * then finish the hosting Activity. onLogout and userInfoChange repost their work to the main
 * looper and announce it to the app as broadcasts. The script calls these methods on a WebView
 * background thread, not on the UI thread.
 */
package com.hihonor.honorid.lite.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.hihonor.honorid.lite.config.AuthConfiguration;
import com.hihonor.honorid.lite.result.ChkUserPasswordResult;
import com.hihonor.honorid.lite.result.Result;
import com.hihonor.honorid.lite.result.ResultCallback;
import com.hihonor.honorid.lite.utils.log.LogUtil;

public class LiteJsBridge {

    private static final String TAG = "LiteJs";

    private static final int RESULT_SUCCESS = 200;

    private static final int RESULT_CANCAL = -100;

    /**
     * Supplied by the creator; backToShop writes its status into this same instance before handing
     * it to the callback.
     */
    private Result result;

    private AuthConfiguration configuration;

    private Context context;

    public LiteJsBridge(Context mContext, AuthConfiguration mConfiguration, Result result) {
        LogUtil.d(TAG, "LiteJs create", true);
        context = mContext;
        configuration = mConfiguration;
        this.result = result;
    }

    @JavascriptInterface
    public void backToShop() {
        LogUtil.i(TAG, "backToShop ", true);
        if (context == null) {
            LogUtil.i(TAG, "mContext is null ", true);
            return;
        }

        // Only an Activity host is acted on, and any other Context makes the call a no-op after
        // logging. A null configuration still closes the page, but without a callback.
        if (context instanceof Activity) {
            if (configuration != null) {
                result.setStatusCode(RESULT_CANCAL);
                result.setStatusMessage("cancel");
                configuration.getCallback().callback(result);
            }
            ((Activity) context).finish();
        }
    }

    @JavascriptInterface
    public void onLogout() {
        LogUtil.i(TAG, "onLogout", true);
        if (context == null) {
            LogUtil.e(TAG, "mContext is null ", true);
            return;
        }

        // Posting to a Handler on the main looper returns control to the script at once and sends
        // the broadcast from the main thread.
        new Handler(Looper.getMainLooper()).post(() -> sendRemoveAccountBroadcast());
    }

    private void sendRemoveAccountBroadcast() {
        try {
            Intent intent = new Intent("com.hihonor.id.ACTION_REMOVE_ACCOUNT");
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void userInfoChange(String scene, String name) {
        LogUtil.d(TAG, "userInfoChange name = " + name, true);
        if (context == null) {
            LogUtil.e(TAG, "mContext is null ", true);
            return;
        }

        // dispatchUserInfoChange takes name first, so the arguments are swapped here to match.
        new Handler(Looper.getMainLooper()).post(() -> dispatchUserInfoChange(name, scene));
    }

    private void dispatchUserInfoChange(String name, String scene) {
        try {
            // name selects the event: the literal scene sends the scene value as a user-info
            // change, and any other name is sent as a nickname with scene as the avatar URL.
            if ("scene".equals(name)) {
                LogUtil.d(TAG, "scene = " + scene, true);
                Intent intent = new Intent("com.hihonor.id.ACTION_USERINFO_CHANGE");
                intent.putExtra("scene", scene);
                context.sendBroadcast(intent);
            } else {
                sendHeadPicChangeBroadcast(scene, name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void verifyResult(String flag, String IdToken) {
        LogUtil.d(TAG, "verifyResult " + " clientNonce=" + flag + " idToken=" + IdToken, false);
        if (context instanceof Activity) {
            ChkUserPasswordResult result = new ChkUserPasswordResult();
            // A null or empty token counts as a failed check with status -100; flag, logged as
            // clientNonce, never reaches the result.
            if (TextUtils.isEmpty(IdToken)) {
                result.setSuccessFlag(false);
                result.setStatusCode(RESULT_CANCAL);
                result.setStatusMessage("check pwd fail , idToken is null");
            } else {
                result.setSuccessFlag(true);
                result.setStatusCode(RESULT_SUCCESS);
                result.setIdToken(IdToken);
            }
            LogUtil.i(TAG, "verifyResult enter", true);
            // The callback may be null here, but configuration itself must be set.
            ResultCallback callback = configuration.getCallback();
            if (callback != null) {
                LogUtil.i(TAG, "verifyResult callback", true);
                callback.callback(result);
            }
            ((Activity) context).finish();
        }
    }

    /**
     * When called from dispatchUserInfoChange, headUrl is the script's scene argument and nickName
     * is its name argument.
     */
    private void sendHeadPicChangeBroadcast(String headUrl, String nickName) {
        if (context == null) {
            LogUtil.e(TAG, "mContext is null ", true);
            return;
        }

        Intent intent = new Intent("com.hihonor.id.ACTION_HEAD_PIC_CHANGE");
        intent.putExtra("avatarUrl", headUrl);
        intent.putExtra("nickName", nickName);
        context.sendBroadcast(intent);
    }
}
