/*
 * Compile-time environment switches and service URLs. Every boolean with a number here is false,
 * and every URL string is empty except indexTailKey. Because these are static final constants,
 * javac copies their values into the code that reads them, so a changed value takes effect only
 * when that code is recompiled. The private constructor prevents instances, and initWatcher does
 * nothing.
 */
package com.dorbebex.global.common.constants;

import android.app.Application;

/**
 * EnvConstants
 */
public final class EnvConstants {

    // 连接环境，true上线 false 预置
    public static final boolean IS_LIVE = true;
    public static final boolean IS_INDIA = false;
    public static final boolean IS_AUTO = false;
    public static final boolean IS_HUAW = false;
    public static final boolean DEBUG = false;
    public static final boolean NEW_PACKAGE_READ_FROM_EOMS = false;

    public static final boolean HTTPS_TEST = false;

    /**
     * All URL constants from here on are empty strings.
     */
    public static final String HOST = "";
    public static final String BASE_URL = "";
    public static final String BASE_URL_HTTP = "";
    public static final String MCP_BASE_URL = "";
    public static final String WEB_URL = "";
    public static final String WAP_URL = "";

    public static final String AMS_URL = "";

    public static final String ADDRESS_URL = "";

    /**
     * The two literals are joined at compile time into one constant; it is the only non-empty
     * string in this class.
     */
    public static final String indexTailKey = ".vmall.com" + "/";
    public static final String WAP_URL_HTTPS = "";
    public static final String PTS_URL = "";
    public static final String PMS_URL = "";
    public static final String YY_URL = "";
    public static final String UP_URL = "";
    public static final String WX_URL = "";
    public static final String EASYBUY_URL = "";
    public static final String ONLINESEVICE_URL = "";
    public static final String CART_URL = "";
    public static final String OFFLINESTORE_URL = "";
    public static final String REMARK_URL = "";
    public static final String REMARK_URL_NEW = "";
    public static final String RUSHBUY_URL = "";

    /**
     * Private so the class cannot be instantiated.
     */
    private EnvConstants() {
    }

    /**
     * No-op.
     *
     * @param application application
     */
    public static void initWatcher(Application application) {
    }
}
