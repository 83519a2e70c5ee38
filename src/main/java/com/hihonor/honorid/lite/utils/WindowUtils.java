package com.hihonor.honorid.lite.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Fits the lite SDK's pages to the screen.
 */
public final class WindowUtils {
    private WindowUtils() {
    }

    /**
     * Keeps the page's content clear of the status and navigation bars.
     */
    public static void adjustLayout(Activity activity, View view) {
        view.setFitsSystemWindows(true);
        view.requestApplyInsets();
    }

    /**
     * Lets the keyboard shrink the page, so the focused field of a sign-in form stays visible.
     */
    public static void adjustWindow(Window window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
