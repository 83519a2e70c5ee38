/*
 * Holds runtime environment values as mutable public static fields that are assigned elsewhere at
 * startup. Until then they keep their defaults: false, the empty string, or null for BASE_URL,
 * which has no initializer. PACKAGE_NAME_SEC is the only final field.
 */
package com.android.hshopdata.constant;

/**
 * <p>常量全局类。</p>常量
 */
public class Env {
    public static boolean IS_LIVE = false;
    // 主机域
    public static String HOST = "";
    //终端请求头服务
    public static String COMMON_SERVICE_NAME = "";
    public static String BASE_URL ;
    public static String BASE_URL_HTTP = "";
    //商城对接使用
    public static boolean IS_HUAW = false;
    public static String APK_NAME = "";
    public static final String PACKAGE_NAME_SEC = "honorStoreSec";
    public static String PACKAGE_NAME="";
}
