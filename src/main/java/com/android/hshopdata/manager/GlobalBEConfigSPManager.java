/*
 * Shared-preferences store for settings delivered by the backend, including the cookie-consent
 * switches, with the file name scoped per country site. Three factories choose the suffix: country
 * plus language for general config; a given or default country code, upper-cased, for privacy
 * config; and the new-country value for cookie settings. The cookie factory falls back to the file
 * name "error" when the built name fails isValidFileName.
 */
package com.android.hshopdata.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.URLUtils;
import com.ixlavik.framework.CommonApplication;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.Locale;

/**
 * 接受后台配置数据的SharedPerformance
 */

public class GlobalBEConfigSPManager extends SharedPerformanceManager {
    public final static String KEY_GLOBAL_BE_CONFIG = "global_be_config";

    public final static String KEY_COOKIE_CONFIG = "cookie.set.switch";
    public final static String KEY_COOKIE_ISUK = "cookie_isuk";
    public final static String KEY_COOKIE_DIALOG = "cookieDialog";
    public final static String KEY_COOKIE_FUNCTION_SWITCH = "cookieFunctionSwitch";
    public final static String KEY_COOKIE_ANALYTICAL_SWITCH = "cookieanalyticalSwitch";
    public final static String KEY_COOKIE_MARKET_SWITCH = "cookieMarketSwitch";
    public final static String KEY_HONOR_COOKIE_ACCEPT = "honor_cookie_accept";

    private static final String GLOBAL_BE_CONFIG_SHARED_MESSAGE = "global_be_config_shared_message";

    private static final String MARK_SPIT = "_";

    /**
     * @param fileName
     * @param ctx      上下文
     */
    public GlobalBEConfigSPManager(String fileName, Context ctx) {
        super(fileName, ctx);
    }

    public static GlobalBEConfigSPManager newInstance() {
        return new GlobalBEConfigSPManager(
                GLOBAL_BE_CONFIG_SHARED_MESSAGE + getCountrySiteSuffix(URLUtils.getCountry(), URLUtils.getLanguageAndCountry()),
                CommonApplication.getApplication());
    }

    public static GlobalBEConfigSPManager newInstanceForPrivacyConfig(String countryCode) {
        // An empty or null code falls back to CommonUtils.getCountry. Upper-casing with
        // Locale.ENGLISH keeps the name independent of the device locale, so "de" always gives
        // "global_be_config_shared_message_DE".
        String country = TextUtils.isEmpty(countryCode) ? CommonUtils.getCountry() : countryCode;
        return new GlobalBEConfigSPManager(
                GLOBAL_BE_CONFIG_SHARED_MESSAGE + getCountrySiteSuffix(country.toUpperCase(Locale.ENGLISH)),
                CommonApplication.getApplication());
    }

    public static GlobalBEConfigSPManager newCookieInstance() {
        String fileName = GLOBAL_BE_CONFIG_SHARED_MESSAGE + getCountrySiteSuffix(URLUtils.getNewCountry());
        if (!isValidFileName(fileName)) {
            fileName = "error";
        }
        return new GlobalBEConfigSPManager(fileName, CommonApplication.getApplication());
    }

    /**
     * Rejects null and names longer than 255 characters. The text must then start with a character
     * that is neither whitespace nor one of \ / : * ? " < > |, contain only such characters or
     * plain spaces, and end with neither those nor a dot. Names shorter than two characters fail.
     * Example: "global_be_config_shared_message_GB" passes, and a null country gives "..._null",
     * which also passes.
     */
    public static boolean isValidFileName(String text) {
        if (text == null || text.length() > 255) {
            return false;
        }
        return text.matches("[^\\s\\\\/:\\*\\?\\\"<>\\|](\\x20|[^\\s\\\\/:\\*\\?\\\"<>\\|])*[^\\s\\\\/:\\*\\?\\\"<>\\|\\.]$");
    }

    protected static String getCountrySiteSuffix(String country, String language) {
        // Example: country "GB" and language "en-GB" give "_GB_en-GB".
        final String suffix = MARK_SPIT + country + MARK_SPIT + language;
        return suffix;
    }

    protected static String getCountrySiteSuffix(String country) {
        // Example: "GB" gives "_GB".
        final String suffix = MARK_SPIT + country;
        return suffix;
    }

}
