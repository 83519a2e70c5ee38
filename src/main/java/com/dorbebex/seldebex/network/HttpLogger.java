package com.dorbebex.seldebex.network;

/**
 * A logging sink that is provided through HttpConfigs.setLogger.
 */
public interface HttpLogger {

    /**
     * Log information.
     * @param tag tag.
     * @param message message.
     */
     void i(String tag, String message);

    /**
     * Log error.
     * @param tag tag.
     * @param message message.
     */
     void e(String tag, String message);
}
