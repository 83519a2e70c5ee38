/*
 * Holds the string keys for privacy navigation and for looking up policy URLs.
 */
package com.android.hshopdata.constant;

public class PrivacyContants {
    public static final String FROMKEY = "isFrom";//公共常量，此为关键字，标志从哪个页面跳转过读取隐私政策页面用，注意修改处
    public static final String PRIVACY_CONTROLLER_KEY = "PRIVACY_URL";//隐私管理页面跳转的标志
    public static final String PUBLIC_KEY = "public";
    public static final String TERMS_URL_KEY = "terms";
    public static final String COOKIE_URL_KEY = "cookie";
    public static final String PRIVACY_URL_KEY = "privacy";
    /**
     * Each English key is its base key plus "_en"; for example, terms gives terms_en.
     */
    public static final String TERMS_EN_URL_KEY = "terms_en";
    public static final String COOKIE_EN_URL_KEY = "cookie_en";
    public static final String PRIVACY_EN_URL_KEY = "privacy_en";
    public static final String OAPK_KEY = "oapk";

}
