/*
 * Finishes every activity in LiveActivityManager's general list when the system locale changes;
 * other broadcast actions are ignored.
 */
package com.dorbebex.global.utils.common;

import android.content.Context;
import android.content.Intent;

import com.android.logmaker.LogMaker;
import com.hihonor.secure.android.common.intent.SafeBroadcastReceiver;

public class LocaleChangeReceiver extends SafeBroadcastReceiver {
    @Override
    public void onReceiveMsg(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.LOCALE_CHANGED")) {
            LogMaker.Companion.e("LocaleChangeReceiver", "Language change");
            // Only the general list is finished here; the product list is left as it is.
            LiveActivityManager.getInstance().finishActivity();
        }
    }

}
