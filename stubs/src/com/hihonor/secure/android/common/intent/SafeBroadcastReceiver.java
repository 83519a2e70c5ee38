/*
 * Stand-in for the vendor security library's SafeBroadcastReceiver (not served): hands the
 * received intent on as a SafeIntent and drops a null one.
 */
package com.hihonor.secure.android.common.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class SafeBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            onReceiveMsg(context, new SafeIntent(intent));
        }
    }

    public abstract void onReceiveMsg(Context context, Intent intent);
}
