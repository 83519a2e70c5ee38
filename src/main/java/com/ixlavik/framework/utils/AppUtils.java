/*
 * Reports whether the running app was built debuggable by testing FLAG_DEBUGGABLE in the
 * ApplicationInfo flags reached through CommonApplication. The answer is computed once and cached
 * in a volatile Boolean. If the lookup throws, the exception is logged and the app counts as not
 * debuggable.
 */
package com.ixlavik.framework.utils;

import android.content.pm.ApplicationInfo;

import com.android.logmaker.LogMaker;
import com.ixlavik.framework.CommonApplication;

public class AppUtils {

    public static final String TAG = "AppUtils";

    private static volatile Boolean isDebug;

    /**
     * 检测App是否是debugApk
     *
     * @return 是否是debugapk
     */
    public static boolean isApkDebugable() {
        // Null means the value is not computed yet. Two threads may both compute it, but each run
        // reads the same flags and stores the same value.
        if (isDebug == null) {
            isDebug = checkDebugable();
        }

        return isDebug;
    }

    private static boolean checkDebugable() {
        boolean result;
        try {
            result = (CommonApplication.getApplication().getApplicationContext().getApplicationInfo().flags
                    & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "exception");
            result = false;
        }
        return result;
    }
}
