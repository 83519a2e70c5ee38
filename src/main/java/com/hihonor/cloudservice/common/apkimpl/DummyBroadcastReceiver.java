/*
 * Turns account broadcasts into calls on a caller-supplied LoginHandler. onReceiveMsg first
 * registers a cross-process receiver once per instance, under a lock shared by all instances, and
 * then dispatches on the integer "notifyType" extra. Login, logout and login-result messages
 * rebuild a HonorAccount from the extras, fill in a missing device id, save it to the account
 * store and report the stored account list to the handler. Error messages become an ErrorStatus,
 * while auth-success and real-name messages reach the handler only when it is an AuthLoginHandler.
 */
package com.hihonor.cloudservice.common.apkimpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.cloudservice.common.internal.AuthLoginHandler;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.common.internal.LoginHandler;
import com.hihonor.cloudservice.honorid.api.CloudAccountManager;
import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.secure.android.common.intent.SafeBroadcastReceiver;

import honorid.sdk.core.account.AccountUtils;
import honorid.sdk.core.utils.DeviceIdUtils;
import honorid.sdk.core.utils.log.Logger2;

/**
 * dummy broadcastReceiver<br>
 * parse account, login, logout, error info, <br>
 * and invoke Callback implemented by user interface
 */
public class DummyBroadcastReceiver extends SafeBroadcastReceiver {
    /**
     * Static, so one monitor serializes registration across every receiver instance, though the
     * flag it guards belongs to each instance.
     */
    private static Object LOCK = new Object();

    private Context context = null;
    private LoginHandler loginHandler = null;
    /**
     * Set once registration has been attempted, and it stays true even when registration threw
     * IllegalArgumentException, so registration is not retried.
     */
    private boolean receiverRegistered = false;

    /**
     * constructor
     *
     * @param context
     * @param loginHandler
     */
    public DummyBroadcastReceiver(Context context, LoginHandler loginHandler) {
        this.context = context;
        this.loginHandler = loginHandler;
    }

    @Override
    public void onReceiveMsg(Context context, Intent intent) {
        Logger2.debug("DummyBroadcastReceiver", "onReceiveMsg", true);
        // Only the first message triggers the cross-process registration
        synchronized (LOCK) {
            if (!receiverRegistered) {
                try {
                    Bundle receiverExtra = new Bundle();
                    receiverExtra.putBoolean("CrossProcessCallReceiver", true);
                    AccountUtils.registerReceiver(this.context, receiverExtra);
                } catch (IllegalArgumentException ex) {
                    // The exception is only logged, so the flag is still set and message dispatch
                    // below still runs.
                    Logger2.error("DummyBroadcastReceiver", "IllegalArgumentException", true);
                }
                receiverRegistered = true;
            }
        }
        // Without a handler the message is dropped after registration.
        if (this.loginHandler != null) {
            Bundle loginResult = intent.getExtras();
            // A missing type reads as -1 and falls to the default branch, so nothing is delivered.
            int notifyType = loginResult.getInt("notifyType", -1);
            switch (notifyType) {
                case 1:
                    handleLogin(loginHandler, loginResult);
                    return;
                case 2:
                    handleLogout(loginHandler, loginResult);
                    return;
                case 3:
                    handleLoginResult(loginHandler, loginResult);
                    return;
                case 4:
                    handleError(loginHandler, loginResult);
                    return;
                case 5:
                    // The account is parsed from the whole intent rather than from the extras
                    // bundle, and a plain LoginHandler gets nothing for this type.
                    CloudAccount account = CloudAccountManager.parseSignInResultFromIntent(this.context, intent);
                    if (loginHandler instanceof AuthLoginHandler) {
                        ((AuthLoginHandler) loginHandler).onAuthSuccess(account);
                    }
                    break;
                case 6:
                    // Copies the boolean result from the intent into the bundle, as false when
                    // absent, so onRealName sees it alongside the other extras.
                    loginResult.putBoolean("result", intent.getBooleanExtra("result", false));
                    handleRealName(loginHandler,  loginResult);
                    return;
                default:
                    return;
            }
        }
    }

    private void handleError(LoginHandler loginHandler, Bundle loginResult) {
        int errorCode = loginResult.getInt("errorCode", -1);
        String errorMsg = loginResult.getString("errorMsg", "");
        ErrorStatus errorStatus = new ErrorStatus(errorCode, errorMsg);
        loginHandler.onError(errorStatus);
    }

    /**
     * Unlike login and logout, no user index is computed, and the handler just receives the full
     * account array.
     */
    private void handleLoginResult(LoginHandler loginHandler, Bundle loginResult) {
        HonorAccount honorAccount = new HonorAccount().fromBundle(loginResult);
        // The device id is filled before saving, and the account list is fetched only after the
        // save; handleLogin and handleLogout keep the same order.
        ensureDeviceId(honorAccount, context);
        com.hihonor.honorid.store.AccountStore.getInstance(context).saveAccount(honorAccount);
        CloudAccount[] accounts = AccountUtils.getCloudAccounts(context);
        Logger2.info("DummyBroadcastReceiver", "loginResult", true);
        loginHandler.onFinish(accounts);
    }

    private void handleLogin(LoginHandler loginHandler, Bundle loginResult) {
        HonorAccount honorAccount = new HonorAccount().fromBundle(loginResult);
        ensureDeviceId(honorAccount, context);
        com.hihonor.honorid.store.AccountStore.getInstance(context).saveAccount(honorAccount);
        CloudAccount[] accounts = AccountUtils.getCloudAccounts(context);
        // An account without a user id searches the list with an empty string.
        String userId = "";
        if (!TextUtils.isEmpty(honorAccount.getUserId())) {
            userId = honorAccount.getUserId();
        }
        Logger2.info("DummyBroadcastReceiver", "loginResult", true);
        loginHandler.onLogin(accounts, AccountUtils.findAccountIndex(accounts, userId));
    }

    private void handleLogout(LoginHandler loginHandler, Bundle loginResult) {
        HonorAccount honorAccount = new HonorAccount().fromBundle(loginResult);
        ensureDeviceId(honorAccount, context);
        com.hihonor.honorid.store.AccountStore.getInstance(context).saveAccount(honorAccount);
        CloudAccount[] accounts = AccountUtils.getCloudAccounts(context);
        String userId = "";
        if (!TextUtils.isEmpty(honorAccount.getUserId())) {
            userId = honorAccount.getUserId();
        }
        Logger2.info("DummyBroadcastReceiver", "loginResult", true);
        loginHandler.onLogout(accounts, AccountUtils.findAccountIndex(accounts, userId));
    }

    private void handleRealName(LoginHandler loginHandler, Bundle loginResult) {
        if (loginHandler instanceof AuthLoginHandler) {
            ((AuthLoginHandler) loginHandler).onRealName(loginResult);
        }
    }

    /**
     * Treats an empty id or the text "null" in any letter case as missing: "NULL" is replaced,
     * while "abc" is kept. A null from DeviceIdUtils becomes an empty string, so setDeviceId never
     * receives null.
     */
    private static void ensureDeviceId(HonorAccount account, Context context) {
        String deviceId = account.getDeviceId();
        if (!TextUtils.isEmpty(deviceId) && !"null".equalsIgnoreCase(deviceId)) {
            return;
        }
        String id = DeviceIdUtils.getDeviceId(context, 0);
        if (id == null) {
            id = "";
        }
        account.setDeviceId(id);
    }
}
