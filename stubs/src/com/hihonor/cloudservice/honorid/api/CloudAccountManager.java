/*
 * Stand-in for the account SDK's CloudAccountManager (not served). The real one talks to the
 * account app; that app is not installed here, so getPackageName names a package that is absent,
 * the sign-in code sees no usable account app and falls back to the lite web sign-in. Requests
 * that still reach this class answer at once with "account not signed in", as the account app
 * does when it has no account.
 */
package com.hihonor.cloudservice.honorid.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.common.internal.LoginHandler;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.honorid.store.AccountStore;

import java.util.ArrayList;
import java.util.List;

public final class CloudAccountManager {
    private static final String TAG = "CloudAccountManager";

    /**
     * Package of the account app, whose provider and actions the callers name (com.hihonor.id.*).
     */
    private static final String ACCOUNT_PACKAGE = "com.hihonor.id";

    private static final int ERROR_NOT_LOGIN = 31;

    private CloudAccountManager() {
    }

    public static String getPackageName(Context context) {
        return ACCOUNT_PACKAGE;
    }

    public static Bundle buildSilentSignInPara(String appId, int loginChannel, List<String> scopes,
                                               boolean aidl, boolean needAuth) {
        Bundle para = new Bundle();
        para.putString("appId", appId);
        para.putInt("loginChannel", loginChannel);
        para.putStringArrayList("scopes", scopes == null ? new ArrayList<>() : new ArrayList<>(scopes));
        para.putBoolean("AIDL", aidl);
        para.putBoolean("needAuth", needAuth);
        return para;
    }

    public static void silentSignIn(Context context, String packageName, Bundle para, LoginHandler handler,
                                    String level) {
        answerNotSignedIn("silentSignIn", handler);
    }

    public static void getAccountsByType(Context context, String packageName, Bundle request, LoginHandler handler,
                                         String level) {
        answerNotSignedIn("getAccountsByType", handler);
    }

    /**
     * The three switches only steer the account app's own pages, so they are not used here.
     */
    public static void getAuthInfo(Context context, String packageName, String appId, String[] scopes,
                                   int loginChannel, Bundle extra, boolean switch1, boolean switch2,
                                   boolean switch3, LoginHandler handler, String appName, String privacyUrl) {
        answerNotSignedIn("getAuthInfo", handler);
    }

    public static void clearAccountData(Context context) {
        AccountStore.getInstance(context).clear();
    }

    public static CloudAccount parseSignInResultFromIntent(Context context, Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return null;
        }
        return new CloudAccount(intent.getExtras());
    }

    private static void answerNotSignedIn(String call, LoginHandler handler) {
        Log.i(TAG, call + ": account app " + ACCOUNT_PACKAGE + " has no signed-in account");
        if (handler != null) {
            handler.onError(new ErrorStatus(ERROR_NOT_LOGIN, "Account hasnot login"));
        }
    }
}
