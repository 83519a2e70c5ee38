/*
 * Stand-in for the account SDK's core library Logger2 (not served): writes to the Android log
 * through the account kit's stand-in Logger2.
 */
package lib.core.base.utils.log;

public final class Logger2 {
    private Logger2() {
    }

    public static void i(String tag, String msg, boolean printable) {
        accountkit.sdk.service.util.log.Logger2.info(tag, msg, printable);
    }
}
