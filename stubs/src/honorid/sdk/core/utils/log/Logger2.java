/*
 * Stand-in for the account SDK core's Logger2 (not served): writes to the Android log through the
 * account kit's stand-in Logger2.
 */
package honorid.sdk.core.utils.log;

public final class Logger2 {
    private Logger2() {
    }

    public static void debug(String tag, String msg, boolean printable) {
        accountkit.sdk.service.util.log.Logger2.debug(tag, msg, printable);
    }

    public static void info(String tag, String msg, boolean printable) {
        accountkit.sdk.service.util.log.Logger2.info(tag, msg, printable);
    }

    public static void error(String tag, String msg, boolean printable) {
        accountkit.sdk.service.util.log.Logger2.error(tag, msg, printable);
    }
}
