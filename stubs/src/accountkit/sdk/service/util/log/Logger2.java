/*
 * Stand-in for the account kit's Logger2 (not served): writes to the Android log. The flag marks
 * a message that may be printed as it is; others are written only at debug level.
 */
package accountkit.sdk.service.util.log;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void debug(String tag, String msg, boolean printable) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg, boolean printable) {
        if (printable) {
            Log.i(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg, boolean printable) {
        if (printable) {
            Log.e(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }
}
