/*
 * Gathers preference key names, a URL query fragment and report type codes, all as plain string
 * constants.
 */
package com.android.hshopdata.constant;

/**
 * 常量
 *
 */
public class AppConstants {

    // sp相关
    public static final String PREF_DEFAULT_URL = "key_url";
    public static final String PREF_DAP_URL = "dap_url";
    public static final String PREF_LOGIN_CHANNEL = "key_login_channel";
    public static final String PREF_LAST_LOGGEDIN_TIME = "key_last_logged_in_time";
    public static final String PREF_LOGIN_STATUS = "login_status";
    public static final String PREF_REQ_CLIENT_TYPE = "key_req_clienttype";
    public static final String PREF_CROSS_SITE_LOGIN = "key_cross_site_login";
    public static final String PREF_COUNTRY_LANG_CODE = "key_country_lang_code";
    public static final String PREF_COUNTRY_CODE = "key_country_code";

    /**
     * Starts with & and ends with =, so it follows an existing query and comes before the version
     * number. For example, "?a=1" + this + "120" gives "?a=1&appversioncode=120".
     */
    public static final String  APP_VERSION_CODE="&appversioncode=";

    //上报类型
    public static final String REPORTTYPE_APP_LAUNCH = "1";  //应用启动
    /**
     * Report types are digit strings, not ints, so they are matched with equals rather than ==.
     */
    public static final String REPORTTYPE_APP_LOGIN = "2";  //应用登录
    public static final String REPORTTYPE_APP_LOGOUT = "3";  //应用登出

    public static final String UNLISTEDPUSHTOKENREQUEST_SUCCEED = "unlistedpushtokenrequest_succeed";  //上报波导标记
}
