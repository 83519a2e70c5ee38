/*
 * Logs the user out when a package-removed broadcast names the account service package returned by
 * CloudAccountManager.getPackageName. It skips this when login uses the full SDK. Null inputs, the
 * logged-out state and missing intent data are each checked in turn and end the call early.
 */
package com.dorbebex.global.login.receiver;

import android.content.Context;
import android.content.Intent;

import com.android.logmaker.LogMaker;
import com.hihonor.cloudservice.honorid.api.CloudAccountManager;
import com.hihonor.loginbasic.utils.LogUtil;
import com.hihonor.loginbasic.utils.LoginUtils;
import com.hihonor.secure.android.common.intent.SafeBroadcastReceiver;
import com.seldebex.login.AccountManager;
import com.seldebex.login.LogoutManager;

public class AccountUninstallReceiver extends SafeBroadcastReceiver {
    private final String TAG = getClass().getName();
    public final static String ACTION_HNID_ACCOUNT_UNINSTALL = "android.intent.action.PACKAGE_REMOVED";

    @Override
    public void onReceiveMsg(Context context, Intent intent) {
        if (context == null || intent == null) {
            LogMaker.Companion.i(TAG, "no context or intent");
            return;
        }
        if (!AccountManager.Companion.getINSTANCE().isLogin()) {
            LogMaker.Companion.i(TAG, "login status is false，ignore logout intent");
            LogUtil.d("当前为非登录状态，不处理卸载事件");
            return;
        }
        String action = intent.getAction();
        // The removed package is read from the data URI, so without data there is nothing to
        // compare against.
        if (intent.getData()==null) {
            LogMaker.Companion.i(TAG, "no intent.getdata");
            return;
        }
        // For a package broadcast the data URI has the form "package:<name>", so the
        // scheme-specific part is the bare package name.
        String packageName = intent.getData().getSchemeSpecificPart();
        // The action and the package must both match. Removal of any other app is ignored.
        if (ACTION_HNID_ACCOUNT_UNINSTALL.equals(action)&&CloudAccountManager.getPackageName(context).equals(packageName)) {// 帐号卸载
            LogUtil.w("帐号卸载，退出登录");
            // full sdk登录时，不在这里退出登录
            if (!LoginUtils.INSTANCE.isUseFullSdkLogin(context)){
                LogoutManager.Companion.getINSTANCE().logout(context);
            }
        }
    }
}
