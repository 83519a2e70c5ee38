/*
 * Holds the app's shared string keys, request codes and numeric settings, and answers whether a
 * site is "native" for the running app. The screen width and height are kept in static fields that
 * are read lazily from DensityUtil and can be overwritten through the reset methods. The two
 * isNativeCountryCode overloads resolve a site through the CommonUtils helpers and pass only when
 * the app's numeric version code is at least the site's support version. The nested Country enum
 * carries fixed per-market data, while its static lookups read the live site list from CommonUtils
 * and ignore the enum's own fields.
 */
package com.android.hshopdata.constant;

import android.text.TextUtils;

import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.Utils;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.entities.Site;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class Constants {

    /**
     * Log tag shared by the outer class and the nested Country enum; both isNativeCountryCode
     * overloads and getAgreementNativeCountryList pass it to LogMaker.
     */
    private static final String TAG = "Constants";

    public static final String WAP_COUNTRY = "WAP_COUNTRY";
    public static final int PROTOCOL_DETAIL = 0x74;
    // APP
    public static final String APP_NAME = "hshopupdate.apk";

    /* 适配 */
    private static int screenHeight;
    /**
     * Zero or negative means "not read yet", so the getters below refill these fields on demand;
     * they are static and shared by every caller in the process.
     */
    private static int screenWidth;

    /**
     * Lazily caches the width from DensityUtil on the first call; if DensityUtil yields 0, nothing
     * sticks and the next call asks again.
     */
    public static int getScreenWidth() {
        if (screenWidth <= 0) {
            screenWidth = DensityUtil.getScreenWidth();
        }
        return screenWidth;
    }

    /**
     * Overwrites the cached width without checking it; passing 0 or a negative value makes the
     * next getScreenWidth re-read it from DensityUtil.
     */
    public static void resetScreenWidth(int screenWidth) {
        Constants.screenWidth = screenWidth;
    }

    /**
     * Same lazy caching as getScreenWidth, applied to the height field.
     */
    public static int getScreenHeight() {
        if (screenHeight <= 0) {
            screenHeight = DensityUtil.getScreenHeight();
        }
        return screenHeight;
    }

    /**
     * Any value of 0 or below clears the cached height, so the next getScreenHeight reloads it.
     */
    public static void resetScreenHeight(int screenHeight) {
        Constants.screenHeight = screenHeight;
    }

    /* 渠道 */
    public static final String CHANNEL = "CHANNEL";

    // 单品页相关
    public static final String PRDURL = "prdUrl";
    /**
     * Holds the same string as PRODUCT_DETAIL_ID, so either constant reads or writes the same key.
     */
    public static final String PRDID = "prdId";
    public static final String OAPP_DEFAULT_SEARCH_WORD = "DEFAULT_SEARCH_WORD";//默认搜索词
    public static final String OAPP_SUPPORT_SPECIAL_TERMAL = "OAPP_SUPPORT_SPECIAL_TERMINAL";
    /**
     * These two values are the recognised settings stored under the OAPP_SUPPORT_SPECIAL_TERMINAL
     * key: "0" for not supported and "1" for the short-term plan.
     */
    public static final String OAPP_SPECIAL_TERMAL_NOT_SUPPORT = "0";//不支持特殊终端
    public static final String OAPP_SPECIAL_TERMAL_SHORT_TERM_PLAN = "1";//短期按需套餐

    //快讯日志埋点标记
    public static final String FCM_TYPE = "fcm_type";
    public static final String FCM_TYPE_NATIVE = "fcm_type_native";
    public static final String FCM_TYPE_LITE = "fcm_type_lite";


    /**
     * Shares its value with PAGE_TYPE_CATEGORY.
     */
    public static final String CATEGORY = "category";
    /**
     * GALLERY_INDEX and HOME_URL_KEY are both "index", so a map or bundle cannot tell the two
     * apart.
     */
    public static final String GALLERY_INDEX = "index";
    public static final String IMAGEURL = "imageUrls";
    public static final String HOME_URL_KEY = "index";
    public static final String EXPLORE_URL_KEY = "home/explore";
    public static final String PERSONAL_URL_KEY = "personal";
    public static final String ORDERURL = "orderUrl";//订单详情H5链接参数
    public static final String TABINDEX = "tabIndex";//跳转H5哪个tab的链接参数
    public static final String SKUCODE = "skuCode";//商品编码
    public static final String PRODUCT_DETAIL_ID = "prdId";//商品id


    public static final String BRAND_HONOR = "honor";

    public static final String BRAND_SERVICE_SITE_AD = "brand_service_site_ad";

    public static final String OAPK_PAY_SUPPORT = "OAPK_PAY_SUPPORT";

    public static final String SHARE_APP_LINK = "APP_SHARE_DOWNLOADURL";
    public static final String APP_DYNAMIC_STYLE_PATH = "APP_DYNAMIC_STYLE_PATH";//首页样式更新时路径
    public static final String CLIENT_LOGO = "CLIENT_LOGO";
    public static final String MEDIA_IMG_PATH = "MEDIA.SERVER.IMAGE.ROOT.PATH";    //图片上传路径
    /**
     * The text and the numeric limit below both use 99, so changing one without the other makes
     * them disagree.
     */
    public static final String CART_NUM_MAX_SHOW_TEXT = "99+";
    public static final int CART_NUM_MAX_SHOW = 99;
    /**
     * Same value as WAPINTENT, so both name one extra.
     */
    public static final String INTENT = "intent";
    public static final String URL = "url";


    /**
     * WebViewActivity data
     */
    public static final String WAPINTENT = "intent";
    public static final String WAPINTENT_COUNTRY = "country";
    public static final String WAPINTENT_LANGUAGE = "language";
    public static final String WAPINTENT_PRD_DETAIL = "prdDetail";
    public static final String WAPINTENT_HOMEPAGE = "homePage";
    public static final String WAPINTENT_POINT_DETAIL = "pointDetail";
    //跳转h5首页tab链接
    public static final String WAPINTENT_TABINDEX = "tabIndex";
    public static final String WAPINTENT_REDIRECT = "redirect";
    public static final String ISSELECTORCOUNTRY = "isSelectorCountry";
    /**
     * PRODUCT_ORD begins with this prefix, so any string that contains PRODUCT_ORD also contains
     * PRODUCT_DETAIL_JUMP; a check for the broader prefix made first also matches order paths.
     */
    public static final String PRODUCT_DETAIL_JUMP = "/product/";
    public static final String PRODUCT_ORD = "/product/ord-";


    public static final int REQUEST_HONOR_ACCOUNT_CENTER = 1100;

    public static final String APP_PAY_OPTION_TEXT = "APP_PAY_OPTION_TEXT";//分期弹窗内容
    public static final int TYPE_SELDEBEX_POLICY = 0;
    public static final int TYPE_WAP_TERMS_POLICY = 4;
    public static final int TYPE_WAP_PRIVACY_POLICY = 5;
    public static final int PRODUCT_TYPE_DEPOSIT = 4;
    /**
     * Package-private, so only classes in this package can use it.
     */
    static final String FLAG_TRUE = "true";
    public static final String WAP_URL_DOMAIN_REGEX = "^((http://)|(https://))?([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,6}(/)+[a-zA-Z]{2,61}(/)";
    public static final String REDIRECT_URL = "redirectURL";

    public static final String NEW_SITE_LINK_PATH = "NewSiteLinkPath";

    public static final String LOCAL_SPLASH_URL = "LOCAL_SPLASH_URL";
    public static final String COOKIE_COUNTRY_CODE = "country_code";
    public static final String COOKIE_COUNTRY_LANG = "country_lang";
    public static final String COUNTRY_CODE_SELECTED = "country_code_selected";
    public static final String COUNTRY_LANG_SELECTED = "country_lang_selected";
    public static final String COUNTRY_CODE = "cookie_country_code";
    public static final String COUNTRY_LANG = "cookie_country_lang";
    public static final String NATIVE_SITES_AGREEMENT_COOKIE_LIST = "NATIVE_SITES_AGREEMENT_COOKIE_LIST";
    public static final String NATIVE_SITES_AGREEMENT_STATE_LIST = "NATIVE_SITES_AGREEMENT_STATE_LIST";
    public static final String IS_REPORT_DOWNLOAD_CHANNEL = "is_report_download_channel";
    public static final String LAST_VERSIONCODE_APP = "last_versionCode_app";
    public static final String FCM_URL = "fcm_url";
    public static final String HONOR_CARE_SWITCH = "HONOR_CARE_SWITCH";
    public static final String FCM_PRD_URL = "fcm_prd_url";

    public static final String SHOPDCURL = "shopdcurl";
    /**
     * The delimiters for semicolon, ampersand and equals sign are kept as strings, so they suit
     * String.split and joining.
     */
    public static final String SPLIT_SEMICOLON = ";";
    public static final String SPLIT_AND = "&";
    public static final String EVENT_APP_OPEN_INTERVAL = "event_app_open_interval";
    public static final String EUID = "euid";
    public static final String UKMC = "__ukmc";

    /**
     * Follows the Android intent-URI syntax for a String extra, where the "S." prefix marks the
     * value type, and ends in "=" so the value can be appended directly.
     */
    public static final String BROWSER_FALLBACK_URL = "S.browser_fallback_url=";

    public static final String SPLASH_URL = "splash_prd_url";

    public static final String RUSH_PRD_BACKURL = "backUrl";
    public static final String REQUEST_SYSTEMCONFIGKEYS = "systemConfigKeys";
    public static final String REQUEST_PLACEHOLDER = "placeholder";

    public static final String OAPP_TIME_FORMAT = "OAPP_TIME_FORMAT";

    public static final String SPLIT_EQUAL = "=";

    public static final String OAPP_PAY_SWITCH = "OAPP_PAY_SWITCH";

    // 其他
    public static final String URL_CONTAINS_BACKTO = "backto";

    /**
     * Card-group kinds are compared as strings: "1" for up and "2" for down.
     */
    public static final String GROUP_DOWN_CARD_VIEW = "2";
    public static final String GROUP_UP_CARD_VIEW = "1";
    public static final String OAPP_GUEST_BUY_SWITCH = "ENABLE_GUEST_CHECKOUT";

    public static final String MAX_COD_ORDER_AMOUNT = "MAX_COD_ORDER_AMOUNT";

    public static final String APP_ADDR_ZIP_TIPS = "APP_ADDR_ZIP_TIPS";
    public static final String OAPP_ADDRESS_AUTO_FILL = "OAPP_ADDRESS_AUTO_FILL";
    public static final String OAPP_ADDRESS_CONFIG = "OAPP_ADDRESS_CONFIG";

    public static final String APP_WHITE_LIST = "APP_WHITE_LIST";
    public static final String APP_SITE_ID_MAPPING = "APP_SITE_ID_MAPPING";

    /**
     * The two status codes are 0 and 2; no constant uses 1.
     */
    public static final int STATUS_FORCE_KILLED = 0;
    public static final int STATUS_NORMAL = 2;


    public static final int PRIORITY_UPDATE = 1;

    public static final String PRD_ATTR_COLOR_MAP = "OAPP_COLOR_VALUE";
    public static final String PRD_ATTR_COLOR_NAME = "OAPP_COLOR_NAME";

    public static final String POLICY = "policy";

    public static final String OAPP_PURCHASE_DESCRIPTION = "purchase_description";

    public static final float RTL_MOVE = 180.0f;
    public static final float LTR_MOVE = 360.0f;

    public static final String WAP_INTENT_PAGE = "page";

    public static final String CARTID = "cartId";
    public static final String FLAG = "flag";
    public static final String UID = "uid";
    public static final String ID = "id";
    public static final String EXTRA_FROM_SEARCH = "isFromSearch";
    public static final String IS_SHOW_MY_REVIEWS = "isShowMyReviews";
    public static final String INTENT_FROM = "intentFrom";

    public static final String INTENT_FROM_CID = "cid";
    public static final String INTENT_FROM_WAP = "wap";
    public static final String INTENT_FROM_NOTIFICATION = "notification";
    public static final String INTENT_FROM_DYNAMIC_LINKS = "dynamicLinks";
    public static final String INTENT_FROM_WI = "wi";
    public static final String OAPP_COOKIE_POLICY = "wap_cookie_policy_new";
    public static final String LOGIN_CHANGE_PRIVACY_TIPS = "wap_login_change_privacy_tips";
    public static final String OAPK_DATACOPY_CONTENT = "OAPK_DATACOPY_CONTENT";
    public static final String OAPK_SUSCRIBE_TIPS = "OAPK_SUSCRIBE_TIPS";
    public static final String OAPP_ORDER_SUBSCIBE_TIPS = "OAPP_ORDER_SUBSCIBE_TIPS";
    public static final String JUMP_TAB_TYPE = "JUMP_TAB_TYPE";
    public static final String PAGEID = "pageId";
    public static final String OAPP_SUBSCRIBE_SWITCH = "OAPP_SUBSCRIBE_SWITCH";
    public static final String OAPP_APP_CUSTOMER_ONLINE = "app_customer_online";
    public static final String OAPP_APP_CUSTOMER_SERVICE = "app_customer_service";
    public static final String OAPP_POINT_DESCRIPTION = "app_point_rules_aq_description";
    public static final String OAPP_POINT_ENABLED = "OVERSEA_POINT_ENABLED";
    public static final String PAGE_TYPE_HOME = "homepage";
    public static final String PAGE_TYPE_PRODUCT = "product";
    public static final String PAGE_TYPE_SEARCH = "search";
    public static final String PAGE_TYPE_CATEGORY = "category";
    public static final String PAGE_TYPE_CART = "Cart";
    public static final String PAGE_TYPE_PERSONAL_CENTER = "personal_center";
    public static final String PAGE_TYPE_COUPONS = "coupons";
    public static final String PAGE_TYPE_SECOND_CATEGORY = "second_category";
    public static final String PAGE_TYPE_DISCOVERY = "discovery";

    public static final String IS_FIRST_OPEN_APP = "is_first_open_app";
    public static final String IS_THERE_NEW_VERSION = "is_there_new_version";

    /**
     * 谷歌海外搜索过来版本的字段标识
     */
    public static final String googleResultHostKey = "m.shop.example";
    public static final String PUSH_MSG = "push_msg";
    public static final String PREVIOUS_UID = "previous_uid";

    public static final int PRICE_DISCOUNT_SCALE_TWO = 2;

    public static final int TYPE_USER_AGREEMENT = 2;

    public static final int DETAIL_PRODUCT = 0;

    public static final String LAST_CHECK_AGR_TIME = "LAST_CHECK_AGR_TIME";
    public static final String AREA_CODE_KEY = "_areacode";


    public static final String OAPP_REVIEW_TERMS = "wap_review_legal_popup_content";
    public static final String MAGIC_VERSION_FLAG = "androidhwext:style/Theme.Magic";

    public static final String SHOW_NOTIFICATION_DIALOG_TIME = "show_notification_dialog_time";
    /**
     * Works out to 24 * 60 * 60 * 1000 = 86,400,000 milliseconds, one day; the product is computed
     * in int, which it fits, and then widened to long.
     */
    public static final long SHOW_NOTIFICATION_INTERVAL_TIME = 24 * 60 * 60 * 1000;


    public static final String WHETHER_SET_SALE_INFO = "whether_set_sale_info";

    public static final String FONT_REGULAR = "FONT_REGULAR";
    public static final String FONT_REGULAR_PATH = "fonts/Font_Regular.ttf";
    public static final String FONT_MEDIUM = "FONT_MEDIUM";
    public static final String FONT_MEDIUM_BOLD = "FONT_MEDIUM_BOLD";
    public static final String FONT_MEDIUM_PATH = "fonts/Font_Medium.ttf";
    public static final String CURRENT_WAP_COUNTRY_URL = "CURRENT_WAP_COUNTRY_URL";
    public static final String CURRENT_COUNTRY_SITE = "CURRENT_COUNTRY_SITE";
    public static final String CURRENT_FCM_TOPIC = "CURRENT_FCM_TOPIC";
    public static final String CURRENT_COUNTRY_CODE = "CURRENT_COUNTRY_CODE";
    public static final String HONOR_CLUB_URL = "honor_club_url";

    public static final String HAS_GOTTEN_SYSTEM_CONFIG = "HAS_GOTTEN_SYSTEM_CONFIG";


    public static final String SBERBANK = "sberbank";

    public static final String SBERBANK_BACK_URL_1 = "app.appsflyer.com";

    public static final String SBERBANK_BACK_URL_2 = "securepayments.sberbank";

    public static final String SBERBANK_BACK_URL_3 = "www.sberbank.ru";
    public static final String PAYURL = "loadUrl";
    public static final int TERMS_WELCOME = 117;
    public static final int UPDATE_TO_TERMS_WELCOME = 118;

    public static final int USER_AGREEMENT_TYPE = 1025;
    public static final int USER_AGREEMENT_TYPE_HUAW = 268;
    public static final int POLICY_AGREEMENT_TYPE_HUAW = 0x2780;
    public static final int POLICY_AGREEMENT_TYPE = 1024;

    public static final String EVENT_APP_OPEN_TIME = "event_app_open_time";
    public static final String SCREEN_TYPE = "screen_type";
    public static final int SCREEN_TYPE_INT_DEFAULT = 0;
    public static final int SCREEN_TYPE_INT_RING = 2;

    public static final String NON_DISPLAY_SPEC_ATTRIBUTES = "NON_DISPLAY_SPEC_ATTRIBUTES";

    public static final String DISPLAY_MISC_TAX = "DISPLAY_MISC_TAX";

    public static final String OAPP_UPPER_LIMIT_AMOUNT_OF_SPECIAL_TERMAL = "OAPP_UPPER_LIMIT_AMOUNT_OF_SPECIAL_TERMAL";

    public static final int READ_WRITE_PERMISSION = 0x0001;
    /**
     * Same value (48) as PermissionRequestCode.ACCESS_FINE_LOCATION.
     */
    public static final int LOCATION_PERMISSION = 0x0030;//48

    public static final String SHIELD_REPORT_SWITCH = "SHIELD_REPORT_SWITCH";//屏蔽开关
    public static final String SHIELD_SITE_ID = "SHIELD_SITE_ID";//屏蔽站点
    public static final String SHIELD_SECRET_KEY = "SHIELD_SECRET_KEY";//秘钥
    public static final String SELDEBEX_REPORT_DEVICETYPE = "seldebex_reportDeviceType";//上报设备类型

    public static final String LOCALE_MS_KEY = "locale_MS";//支持马来文字显示

    public static final String OVERSEA_TAX_DEFAULT = "OVERSEA_TAX_DEFAULT";
    public static final String UTF8 = "utf-8";

    /**
     * Request codes for permission prompts; each code listed is distinct, and the decimal values
     * in the trailing comments match the hex literals.
     */
    public static class PermissionRequestCode {

        public static final int ACCESS_FINE_LOCATION = 0x0030;//48
        public static final int ACCESS_COARSE_LOCATION = 0x00040;//64
        public static final int CALL_PHONE = 0x0010;//16
        public static final int READ_PHONE_STATE = 0x0020;//32
        public static final int ACCESS_CAMERA = 0x0060;//96
        /**
         * This code is 0, the int default, so a request code that was never set equals it.
         */
        public static final int WRITE_EXTERNAL_STORAGE = 0x0000;//0
        public static final int MULTI_REQUEST = 0x0050;//80
        public static final int NEED_NO_PERMISSION = 0x0100;
        public static final int OFFSET1 = 0x1;
        public static final int OFFSET2 = 0x02;
        public static final int OFFSET3 = 0x03;

        public static final int OFFSET4 = 0x04;

    }

    public static final int REASON_NORMAL = 0;

    /**
     * 是否是原生站点
     */
    public static boolean isNativeCountryCode(String beCode) {
        String currentVersion;
        String supportVersion;
        // The site entity is fetched before the empty check. Returns true only if beCode is
        // non-empty, the entity exists and supports beCode natively, a Site is found for beCode,
        // and both version strings are non-empty and parse as longs with current >= support.
        QuerySiteEntity querySiteEntity = CommonUtils.getQuerySiteEntity();
        if (TextUtils.isEmpty(beCode)) {
            return false;
        }
        if (null != querySiteEntity && querySiteEntity.isSupportNative(beCode)) {
            // Fully qualified because the simple name CommonUtils points to the imported hshopdata
            // helper, which supplies getQuerySiteEntity and getAllSitesInfo; this site lookup
            // comes from the framework class of the same name.
            Site site = com.ixlavik.framework.utils.CommonUtils.getSiteInfoByBeCode(beCode);
            if (site == null) {
                return false;
            }
            supportVersion = site.getSupport_version();
            currentVersion = Utils.getVersionCode();
            if (TextUtils.isEmpty(supportVersion) || TextUtils.isEmpty(currentVersion)) {
                return false;
            } else {
                try {
                    // Compares numerically, not as text: current "120" and support "100" gives
                    // true; current "99" and support "100" falls through to false, though "99"
                    // sorts after "100" as a string.
                    if (Long.parseLong(currentVersion) >= Long.parseLong(supportVersion)) {
                        return true;
                    }
                } catch (NumberFormatException e) {
                    // NumberFormatException is a subclass of IllegalArgumentException, which the
                    // log text names. Any version string that is not a plain long, such as "1.2",
                    // ends here and yields false.
                    LogMaker.Companion.e(TAG, "isNativeCountryCode IllegalArgumentException " +
                            "currentVersion =" + currentVersion + "supportVersion =" + supportVersion);
                    return false;
                }
            }
        } else {
            return false;
        }
        // Reached only when both versions parsed but the current one is lower than the supported
        // one.
        return false;
    }

    //返回是否是原声站点
    public static boolean isNativeCountryCode(String beCode, String lang) {
        String currentVersion;
        String supportVersion;
        // Differs from the one-argument overload in that lang must also be non-empty, and the Site
        // is resolved by lang, not beCode. The native-support check still uses beCode, so both
        // values must point at consistent data.
        QuerySiteEntity querySiteEntity = CommonUtils.getQuerySiteEntity();
        if (TextUtils.isEmpty(beCode)) {
            return false;
        }
        if (null != querySiteEntity && !TextUtils.isEmpty(lang) && querySiteEntity.isSupportNative(beCode)) {
            // The Site found here by language provides the support version that is compared below.
            Site site = com.ixlavik.framework.utils.CommonUtils.getSiteInfoByBeLang(lang);
            if (site == null) {
                return false;
            }
            supportVersion = site.getSupport_version();
            currentVersion = Utils.getVersionCode();
            if (TextUtils.isEmpty(supportVersion) || TextUtils.isEmpty(currentVersion)) {
                return false;
            } else {
                try {
                    // The same numeric gate as the other overload: support "200" and current "150"
                    // returns false through the trailing return.
                    if (Long.parseLong(currentVersion) >= Long.parseLong(supportVersion)) {
                        return true;
                    }
                } catch (NumberFormatException e) {
                    LogMaker.Companion.e(TAG, "isNativeCountryCode IllegalArgumentException " +
                            "currentVersion =" + currentVersion + "supportVersion =" + supportVersion);
                    return false;
                }
            }
        } else {
            return false;
        }
        return false;
    }


    /**
     * Each constant's arguments map by position onto the constructor parameters, not in the order
     * of the comment above them. For example, DE has webIntercept "/de/", both Europe flags true
     * and branchid "1".
     */
    public enum Country {
        // 国家码 站点标识 是否hauw 货币单位 货币代码 是否原生站点 订单来源 webIntercept是否拦截h5页面
        IN("IN", "IN", false, "\u20b9", "INR", false, "253", "/in/", false, false, "0"),
        MY("MY", "MY", false, "RM", "MYR", true, "63", "/my/", false, false, "0"),
        /**
         * Several constants can share one country code (GB and GB_HN_B2C are both "GB"), but each
         * has a different beCode. Mapping from country code back to a constant therefore needs the
         * beCode.
         */
        GB("GB", "GB", false, "\u00a3", "GBP", false, "853", "/uk/", true, true, "0"),
        GB_HN_B2C("GB", "GB_HN_B2C", false, "\u00a3", "GBP", false, "853", "/uk/", true, true, "0"),
        DE("DE", "DE", false, "\u20ac", "EUR", false, "2303", "/de/", true, true, "1"),
        DE_HN_B2C("DE", "DE_HN_B2C", false, "\u20ac", "EUR", true, "2303", "/de/", true, true, "0"),
        ES("ES", "ES", false, "\u20ac", "EUR", false, "1053", "/es/", true, true, "0"),
        ES_HN_B2C("ES", "ES_HN_B2C", false, "\u20ac", "EUR", false, "1053", "/es/", true, true, "0"),
        FR("FR", "FR", false, "\u20ac", "EUR", false, "2253", "/fr/", true, true, "0"),
        FR_HN_B2C("FR", "FR_HN_B2C", false, "\u20ac", "EUR", true, "2253", "/fr/", true, true, "0"),
        IT("IT", "IT", false, "\u20ac", "EUR", false, "1003", "/it/", true, true, "1"),
        IT_HN_B2C("IT", "IT_HN_B2C", false, "\u20ac", "EUR", false, "1003", "/it/", true, true, "0"),
        NL("NL", "NL", false, "\u20ac", "EUR", false, "1603", "/nl/", true, true, "0"),
        /**
         * RU's beCode differs from its country code, and its webIntercept is ".ru/" with no
         * leading slash. It is flagged as European in the first Europe flag but not in the second.
         */
        RU("RU", "RUHONOR", false, "\u20bd", "RUB", true, "623", ".ru/", true, false, "0");

        /**
         * Set once in the constructor; none of these fields has a setter.
         */
        private String countryCode;//国家码
        private String beCode;
        private String coin;
        private String coinCode;
        private String orderSource;//订单来源
        private String branchid;
        private boolean isHuaw;//是否是哈维荣耀B2C
        private boolean isNative;//是否是原生站点
        private boolean isEuropeCountry;//是否属于欧盟站点
        private boolean isEuropeCountryDouble;//是否属于欧盟站点
        private String webIntercept;//拦截h5页面的路径标识

        /**
         * 对枚举值进行初始化
         *
         * @param countryCode           国家码
         * @param beCode                站点标识
         * @param isHuaw                是否为荣耀
         * @param coin                  货币单位
         * @param coinCode              货币代码
         * @param isNative              是否为原生站点
         * @param orderSource           订单来源
         * @param webIntercept          拦截h5页面的路径标识
         * @param isEuropeCountry       是否属于欧洲国家
         * @param isEuropeCountryDouble 是否属于欧洲国家
         * @param branchid              分支标识
         */
        Country(String countryCode, String beCode, boolean isHuaw, String coin, String coinCode, boolean isNative, String orderSource, String webIntercept,
                boolean isEuropeCountry, boolean isEuropeCountryDouble, String branchid) {
            // Every field is assigned straight from the matching parameter, with no checks or
            // defaults; null input is stored as given.
            this.countryCode = countryCode;
            this.beCode = beCode;
            this.isHuaw = isHuaw;
            this.coin = coin;
            this.coinCode = coinCode;
            this.isNative = isNative;
            this.orderSource = orderSource;
            this.webIntercept = webIntercept;
            this.isEuropeCountry = isEuropeCountry;
            this.isEuropeCountryDouble = isEuropeCountryDouble;
            this.branchid = branchid;
        }

        public String getCountryCode() {
            return countryCode;
        }

        /**
         * Searches the live site list, not the enum constants. The comparison is case-sensitive
         * and null-tolerant through TextUtils.equals, and the first matching site wins. Returns an
         * empty string when the list is null or nothing matches.
         */
        public static String getBeCodeByCountryCode(String countryCode) {
            List<Site> list = CommonUtils.getAllSitesInfo();
            if (list != null) {
                for (Site site : list) {
                    // If two sites share a country code, only the earlier one's beCode is ever
                    // returned.
                    if (TextUtils.equals(countryCode, site.getCountryCode())) {
                        return site.getBeCode();
                    }
                }
            }
            return "";
        }

        /**
         * get CountryCode By BeCode
         */
        public static String getCountryCodeByBeCode(String beCode) {
            // Case-insensitive: "gb" matches a site whose beCode is "GB". A null argument matches
            // nothing because equalsIgnoreCase(null) is false, so the result is an empty string.
            List<Site> list = CommonUtils.getAllSitesInfo();
            if (list != null) {
                for (Site site : list) {
                    // Calls getBeCode on each site, so every site in the list must carry a
                    // non-null beCode.
                    if (site.getBeCode().equalsIgnoreCase(beCode)) {
                        return site.getCountryCode();
                    }
                }
            }
            return "";
        }

        public String getBeCode() {
            return beCode;
        }

        public boolean isHuaw() {
            return isHuaw;
        }

        public String getCoin() {
            return coin;
        }

        public String getCoinCode() {
            return coinCode;
        }

        public String getBranchid() {
            return branchid;
        }

        /**
         * Combines the stored flag with the Env.IS_HUAW switch and whether the constant's name
         * contains "HW". toString is not overridden here, so it yields the constant name.
         */
        public boolean isNative() {
            if (Env.IS_HUAW) {
                // When the switch is on, only names containing "HW" can report the stored flag.
                // None of the names listed above contains it, so each of them returns false in
                // that case.
                if (toString().contains("HW")) {
                    return isNative;
                } else {
                    return false;
                }
            } else {
                if (toString().contains("HW")) {
                    return false;
                } else {
                    return isNative;
                }
            }
        }


        public String getOrderSource() {
            return orderSource;
        }

        public String getWebIntercept() {
            return webIntercept;
        }

        public boolean isAnEuropeCountry() {
            return isEuropeCountry;
        }

        public boolean isAnEuropeCountryDouble() {
            return isEuropeCountryDouble;
        }

        /**
         * 根据beCode返回对应的货币单位
         */
        public static String getCoinByCountryCode(String beCode) {
            // The parameter is looked up as a beCode in the framework site data. An unknown code,
            // or a null result from the lookup, gives an empty string rather than null.
            Site site = com.ixlavik.framework.utils.CommonUtils.getSiteInfoByBeCode(beCode);
            if (site != null) {
                return site.getCoin();
            }
            return "";
        }

        /**
         * 根据beCode返回对应的货币编码
         */
        public static String getCoinCodeByCountryCode(String beCode) {
            Site site = com.ixlavik.framework.utils.CommonUtils.getSiteInfoByBeCode(beCode);
            if (site != null) {
                return site.getCoinCode();
            }
            return "";
        }

        /**
         * 根据beCode返回站点的branchid
         */
        public static String getBranchidByBeCode(String beCode) {
            Site site = com.ixlavik.framework.utils.CommonUtils.getSiteInfoByBeCode(beCode);
            if (site != null) {
                return site.getBranchid();
            }
            return "";
        }

        /**
         * 获取所有站点的beCode列表
         */
        public static ArrayList<String> getSupportNativeCountryList() {
            // Adds one beCode per site in list order, with no filtering or de-duplication. A null
            // site list gives an empty list, never null.
            ArrayList<String> countryList = new ArrayList<>();
            List<Site> list = CommonUtils.getAllSitesInfo();
            if (list != null) {
                for (Site site : list) {
                    countryList.add(site.getBeCode());
                }
            }
            return countryList;
        }

        /**
         * 获取所有站点的国家码列表
         */
        public static ArrayList<String> getAgreementSupportNativeCountryList() {
            // Collects country codes, one per site, so a country shared by two sites appears
            // twice.
            ArrayList<String> countryList = new ArrayList<>();
            List<Site> list = CommonUtils.getAllSitesInfo();
            if (list != null) {
                for (Site site : list) {
                    countryList.add(site.getCountryCode());
                }
            }
            return countryList;
        }

        /**
         * 获取激活原生的国家列表
         */
        public static ArrayList<String> getAgreementNativeCountryList() {
            // Unlike the two lists above, this one keeps only sites that pass the two-argument
            // isNativeCountryCode check. The result holds country codes.
            LogMaker.Companion.d(TAG, "getAgreementNativeCountryList");
            ArrayList<String> countryList = new ArrayList<>();
            List<Site> list = CommonUtils.getAllSitesInfo();
            if (list != null) {
                for (Site site : list) {
                    // Each call fetches the site entity again and looks up the site by language. A
                    // site with an empty lang, a missing support version or a lower app version is
                    // left out.
                    boolean needAdd = isNativeCountryCode(site.getBeCode(), site.getLang());
                    if (needAdd) {
                        countryList.add(site.getCountryCode());
                    }
                }

            }
            LogMaker.Companion.d(TAG, "getAgreementNativeCountryList  end");
            return countryList;
        }

    }




}
