/*
 * Builds the app's page addresses by joining Env.BASE_URL, or Env.BASE_URL_HTTP, with fixed paths
 * and query strings, and holds query fragments for appending to such addresses.
 */
package com.android.hshopdata.constant;

/**
 * Seldebex URL常量类
 *
 */
public class URLConstants {
    /**
     * 后台渠道来源和渠道方式
     */
    public final static String UTM_SOURCE = "utm_source=honorAPP";
    public final static String UTM_MEDIUM = "utm_medium=ownmedia";

    public static final String COOKIE_PATH = ";Path=/";
    public static final String HOST = Env.HOST;
    /**
     * 首页Url的基准
     */
    public static final String BASE_URL = Env.BASE_URL;

    /**
     * Wap网络错误URL
     */
    public static final String SERVER_NOT_RESPOND_URL = "file:///android_asset/htmlResources/serverError.html";
    /**
     * 个人中心的基准URL
     */
    public static final String TAB_USERCENTER_URL_BASE = BASE_URL + "personal/";

    /**
     * 个人中心的URL
     */
    public static final String TAB_USERCENTER_URL = BASE_URL + "personal/" + "?" + "clientVersion=71";
    /**
     * 个人中心HTTP的URL
     */
    public static final String TAB_USERCENTER_URL_HTTP = Env.BASE_URL_HTTP + "personal/" + "?" + "clientVersion=71";

    /**
     * The "?" is not encoded, so a standard query parser reads url=/personal/?clientVersion=71 and
     * isSecure=true as separate parameters.
     */
    public static final String TAB_LOGOUT_USER = BASE_URL + "account/logout?url=/personal/" + "?" + "clientVersion=71" + "&isSecure=true";

    public static final String TAB_ADDRESS_URL = BASE_URL + "order/address/manager?shopConfigId=1";
    /**
     * 首页
     */
    public static final String TAB_INDEX_URL = BASE_URL + "?" + "clientVersion=71";

    /**
     * guest跟url后面 例如：&guestuid=
     */
    public static final String GUEST_UID = "guestuid=";
    public static final String GUEST_SESSION = "guestssession=1";
    public static final String APPVERSIONCODE = "appversioncode=";
    /**
     * The URLs above write the literal 71 instead of using this constant, so changing it here
     * leaves TAB_USERCENTER_URL, TAB_LOGOUT_USER and TAB_INDEX_URL unchanged.
     */
    public static final String VERSION_CODE = "71";

    /**
     * Gives clientVersion=71 without a leading question mark, for appending after an existing
     * query with & or after a ? the caller adds.
     */
    public static final String CLIENT_VERSION_WITHOUT_QM = "clientVersion=" + VERSION_CODE;

    /**
     * 所有的无埋点广告，包括开屏图和广告图
     */
    public static final String ALL_SCREENADS = BASE_URL + "reform/index/allScreenAds.json?version=1";

}
