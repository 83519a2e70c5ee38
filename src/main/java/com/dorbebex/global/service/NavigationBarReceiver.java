/*
 * Receives broadcasts through the SafeBroadcastReceiver base class and takes no action on any
 * message it receives.
 */
package com.dorbebex.global.service;

import android.content.Context;
import android.content.Intent;

import com.hihonor.secure.android.common.intent.SafeBroadcastReceiver;

public class NavigationBarReceiver extends SafeBroadcastReceiver {

    @Override
    public void onReceiveMsg(Context context, Intent intent) {
    }
}
