package com.hihonor.honorid.lite.utils.log;

import android.content.Context;

/**
 * Log of the lite SDK's pages, with the level names they use; writes through LogUtil under the
 * same rule for messages that are not printable.
 */
public final class LogUtil2 {
    private LogUtil2() {
    }

    public static void init(Context context) {
        LogUtil.init(context);
    }

    public static void debug(String tag, String msg, boolean printable) {
        LogUtil.d(tag, msg, printable);
    }

    public static void info(String tag, String msg, boolean printable) {
        LogUtil.i(tag, msg, printable);
    }

    public static void i(String tag, String msg, boolean printable) {
        LogUtil.i(tag, msg, printable);
    }

    public static void error(String tag, String msg, boolean printable) {
        LogUtil.e(tag, msg, printable);
    }

    public static void e(String tag, String msg, boolean printable) {
        LogUtil.e(tag, msg, printable);
    }
}
