package com.hihonor.honorid.lite.utils.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Log of the lite SDK. A message passed with printable false may carry account data (codes,
 * tokens, page replies) and is written only in a debuggable app, as are debug messages.
 */
public final class LogUtil {
    private static final String PREFIX = "HonorIdLite_";

    private static volatile boolean debuggable = false;

    private LogUtil() {
    }

    /**
     * Reads whether the app is debuggable.
     */
    public static void init(Context context) {
        if (context != null) {
            debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    public static void d(String tag, String msg, boolean printable) {
        if (debuggable) {
            Log.d(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg, boolean printable) {
        if (printable || debuggable) {
            Log.i(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, boolean printable) {
        if (printable || debuggable) {
            Log.e(PREFIX + tag, String.valueOf(msg));
        }
    }
}
