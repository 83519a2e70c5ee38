package com.dorbebex.seldebex.network;

/**
 * NetWorkConstants
 */
public class NetWorkConstants {
    /**
     * request canceled.
     */
    public static final int ERROR_CANCELED = 4001;

    /**
     * request timeout.
     */
    public static final int ERROR_TIMEOUT = 4002;

    /**
     * unknown host.
     */
    public static final int ERROR_HOST = 4003;

    /**
     * network cannot be connected.
     */
    public static final int ERROR_CONNECTED = 4004;

    /**
     * ssl exception.
     */
    public static final int ERROR_SSL = 4005;

    /**
     * unknown exception.
     */
    public static final int ERROR_UNKNOWN = -1;

    /**
     * request canceled message.
     */
    public static final String Canceled = "Canceled";
}
