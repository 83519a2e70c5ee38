/*
 * Holds environment flags and the host and base-URL strings used to configure Retrofit requests.
 * As static final primitives and strings they are compile-time constants inlined into callers, so
 * changing one needs those callers recompiled.
 */
package com.android.kit.common.constants;

import android.app.Application;

/**
 * Retrofit请求测试环境和现网环境域名配置
 */

public final class EnvConstants {
    /**
     * The private constructor keeps the class from being instantiated, since it only exposes
     * statics.
     */
    private EnvConstants() {
    }

    public static final boolean IS_AUTO = true;
    public static final boolean HTTPS_TEST = true;

    public static final boolean IS_INDIA = false;
    public static final boolean IS_LIVE = false;
    public static final boolean IS_HUAW = false;
    public static final boolean DEBUG = true;

    public static final boolean NEW_PACKAGE_READ_FROM_EOMS = true;

    /**
     * The body is empty, so calling it with any Application has no effect.
     */
    public static void initWatcher(Application app) {
    }

    /**
     * 头域名
     */
    public static final String HOST = "";
    public static final String BASE_URL = "";
    public static final String BASE_URL_HTTP = "";
    public static final String WAP_URL = "";
    public static final String MCP_BASE_URL ="";
    public static final String OFFLINESTORE_URL ="";
    public static final String WX_URL = "";
    public static final String CART_URL = "";
    public static final String EASYBUY_URL ="";
    public static final String UP_URL =  "";
    public static final String RUSHBUY_URL=  "";
    public static final String YY_URL=  "";
    public static final String ONLINESEVICE_URL =  "";

    public static final String indexTailKey = ".hwcloudtest";
    public static final String AMS_URL =  "";
    public static final String PTS_URL =  "";
    public static final String PMS_URL =  "";
    public static final String ADDRESS_URL = "";
    public static final String REMARK_URL = "";
    public static final String REMARK_URL_NEW = "";

    public static final String WEB_URL = "";

    public static final String WAP_URL_HTTPS = "";
}
