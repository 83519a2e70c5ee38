package com.dorbebex.global.utils;

import android.content.Context;
import android.content.Intent;

import com.android.logmaker.LogMaker;
import com.dorbebex.global.splash.fragment.SplashActivity;

/**
 * Starts the app again from the splash screen, in a new task that replaces the old one; used when
 * Android brought a screen back in a process that never went through the splash screen.
 */
public class RestartApp {
    private static final String TAG = "RestartApp";

    private RestartApp() {
    }

    public static void restartAPP(Context context) {
        LogMaker.Companion.i(TAG, "restartAPP");
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
