/*
 * Turns FLAG_SECURE on or off for a window, which blocks or allows screenshots and screen
 * recording of its content; a null window is ignored and any Throwable from the flag change is
 * logged and swallowed.
 */
package com.ixlavik.framework.utils;

import android.view.Window;
import android.view.WindowManager;

import com.android.logmaker.LogMaker;

public class ScreenShotUtil {

    private static final String TAG = "ScreenShotUtils";

    public static void setNeedForbidCapture(Window mWindow, boolean needForbid) {
        if (mWindow == null) {
            return;
        }
        try {
            if (needForbid) {
                mWindow.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                mWindow.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }

        } catch (Throwable e) {
            LogMaker.Companion.d(TAG,"setNeedForbidCapture Error");
        }
    }
}
