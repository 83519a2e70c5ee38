/*
 * Writes consent, tracking and identity cookies into the WebView CookieManager for the current
 * country's domain URL. handleLogoutCookie is the main path: it resolves a CountryInfo from the
 * stored country code, writes the identity and campaign cookies, and then branches on whether the
 * country is native. Native countries may get consent flags built by getData through setNoCookie,
 * while other countries get previously stored consent values replayed through setWebCookie. Every
 * write goes through save2Cookie, and most paths also store the normalized language and country
 * codes in shared preferences first.
 */
package com.android.kit.common.manager;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.android.hshopdata.constant.Constants;
import com.android.hshopdata.manager.AgreementStatePreserverWrapper;
import com.android.hshopdata.manager.GlobalBEConfigSPManager;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.Utils;
import com.ixlavik.framework.base.CidAWiManager;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.Locale;
import java.util.UUID;

public class SeldeBexCookieManager {

    /**
     * These two strings serve both as preference keys and as cookie names in setWebCookie, and
     * setNoCookie spells the same names as literals, so they must be changed together.
     */
    private static String cookie_set = "_accept_cookie_choose_new";
    private static String cookie_change = "_accept_cookie_flag_new";


    public static void save2Cookie(CookieManager cookieManager, String url, String cookie) {
        // Does nothing when the manager or URL is null. Flushing right away makes the cookie
        // persist before a WebView loads the domain.
        if (cookieManager != null && null != url) {
            // 接受cookie
            cookieManager.setCookie(url, cookie);
            cookieManager.flush();
        }
    }


    /**
     * 判断当前国家是否为俄罗斯
     */
    public static boolean isRuCode(){
        if ("RU".equals(Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()))) {
            return true;
        }
        return false;
    }

    /**
     * The returned suffix sets the path of the consent cookies. When isRuCode holds, the cookies
     * are limited to /shop; otherwise they cover the whole domain.
     */
    public static String ruShop(){
        if (isRuCode()) {
            return ";Path=/shop";
        } else {
            return ";Path=/";
        }
    }

    /*
     * 处理udid cookie逻辑
     * @param context
     */
    public static String handleUdid(Context context) {
        // Uses the stored udid if there is one. Otherwise it falls back to the device id, but only
        // when the agreement is signed for the ISO2 country. In every other case it returns an
        // empty string, so the caller writes a bare "udid=".
        if (Utils.isMagic()) {
            if (!BaseUtils.isEmpty(Utils.obtainUdid())) {
                return Utils.obtainUdid();
            } else {
                final String countryCode = CommonUtils.getCountry();
                final String iso2Country = Constants.Country.getCountryCodeByBeCode(countryCode);
                if (AgreementStatePreserverWrapper.getInstance().isAgreementSigned(iso2Country)) {
                    return Utils.getDeviceId(context);
                }
            }
        }
        return "";
    }


    /**
     * 功能描述：设置cookie原生同意标志
     */
    public static void setNoCookie(CountryInfo mCountryInfo) {
        CookieManager cookieManager = CookieManager.getInstance();

        // Cookies are enabled before the validity check, so they stay enabled even when the method
        // returns early.
        cookieManager.setAcceptCookie(true);
        if (!checkCountryInfoValid(mCountryInfo)) {
            return;
        }

        SharedPerformanceManager.newInstance().saveString("cookie_country_lang", mCountryInfo.getLang_code().replace("-", "_"));
        SharedPerformanceManager.newInstance().saveString("cookie_country_code", mCountryInfo.getCountry_code().toUpperCase(Locale.ENGLISH));

        // The choose cookie is skipped when the cookie_isuk flag is set, but the flag cookie below
        // is always written. For example, with only the function switch on and a non-RU country,
        // the value is "1|0|0;Path=/".
        if (!GlobalBEConfigSPManager.newCookieInstance().getBoolean("cookie_isuk", false)){
            save2Cookie(cookieManager, mCountryInfo.getDomain_url(), "_accept_cookie_choose_new=" + getData(mCountryInfo) + ruShop());
        }

        save2Cookie(cookieManager, mCountryInfo.getDomain_url(), "_accept_cookie_flag_new=yes" + ruShop());

    }

    /**
     * Builds three flags joined by "|" in the order function, analytical, market. Each flag is "1"
     * when its switch is on and "0" by default. It also saves the language and country preferences
     * as a side effect.
     */
    public static String getData(CountryInfo countryInfo){
        SharedPerformanceManager.newInstance().saveString("cookie_country_lang", countryInfo.getLang_code().replace("-", "_"));
        SharedPerformanceManager.newInstance().saveString("cookie_country_code", countryInfo.getCountry_code().toUpperCase(Locale.ENGLISH));
        String bfunction = "0";
        String banalytical = "0";
        String bmarket = "0";
        // 读取各cookie开关状态
        if (GlobalBEConfigSPManager.newCookieInstance().getBoolean("cookieFunctionSwitch", false)) {
            bfunction = "1";
        }
        if (GlobalBEConfigSPManager.newCookieInstance().getBoolean("cookieanalyticalSwitch", false)) {
            banalytical = "1";
        }
        if (GlobalBEConfigSPManager.newCookieInstance().getBoolean("cookieMarketSwitch", false)) {
            bmarket = "1";
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append(bfunction).append("|").append(banalytical).append("|").append(bmarket);
        return buffer.toString();
    }



    /**
     * 功能描述：注销时cookie实现
     */
    public static void handleLogoutCookie(Context context) {

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        String countryBeCode = CommonUtils.getCountry();
        CountryInfo mCountryInfo = com.ixlavik.framework.utils.CommonUtils.getCountryInfoByBeCode(countryBeCode);
        // If no CountryInfo exists for the stored code, no cookie is written at all.
        if (mCountryInfo == null) {
            return;
        }

        final String iso2countryCode = Constants.Country.getCountryCodeByBeCode(countryBeCode);
        if (AgreementStatePreserverWrapper.getInstance().isAgreementSigned(iso2countryCode)) {
            save2Cookie(cookieManager, mCountryInfo.getDomain_url(), "android_id=" + Utils.getDeviceId(context));
        }

        save2Cookie(cookieManager, mCountryInfo.getDomain_url(), "utm_source=honorAPP");
        save2Cookie(cookieManager, mCountryInfo.getDomain_url(), "utm_medium=ownmedia");
        save2Cookie(cookieManager, mCountryInfo.getDomain_url(), "appversioncode=" + com.ixlavik.framework.utils.CommonUtils.getAppVersionCode(context));

        save2Cookie(cookieManager, mCountryInfo.getDomain_url(), "cps_wi=" + CidAWiManager.getWi());
        save2Cookie(cookieManager, mCountryInfo.getDomain_url(), "cps_id=" + CidAWiManager.getCid());

        save2Cookie(cookieManager, mCountryInfo.getDomain_url(), "app_version=71");

        // The tid is a random UUID with its dashes removed, created once and stored under "TID".
        // Later calls reuse it, so the cookie value stays the same across logouts.
        String tid = SharedPerformanceManager.newInstance().getString("TID", "");
        if (TextUtils.isEmpty(tid)) {
            tid = UUID.randomUUID().toString().replaceAll("-", "");
            SharedPerformanceManager.newInstance().saveString("TID", tid);
        }
        save2Cookie(cookieManager, mCountryInfo.getDomain_url(), "tid=" + tid);

        // 拼接cookie udid
        save2Cookie(cookieManager, mCountryInfo.getDomain_url(), "udid=" + handleUdid(context));



        // In native countries, the consent cookies are written only when the country info is valid
        // and the cookieDialog flag is true. setNoCookie saves the same preferences again and gets
        // its own CookieManager.
        if (Constants.isNativeCountryCode(CommonUtils.getCountry())) {
            save2Cookie(cookieManager, mCountryInfo.getDomain_url(), "apk_boot_type=1");
            if (!checkCountryInfoValid(mCountryInfo)) {
                return;
            }

            SharedPerformanceManager.newInstance().saveString("cookie_country_lang", mCountryInfo.getLang_code().replace("-", "_"));
            SharedPerformanceManager.newInstance().saveString("cookie_country_code", mCountryInfo.getCountry_code().toUpperCase(Locale.ENGLISH));

            if (GlobalBEConfigSPManager.newCookieInstance().getBoolean("cookieDialog", false)) {
                setNoCookie(mCountryInfo);
            }
        } else {
            save2Cookie(cookieManager, mCountryInfo.getDomain_url(), "apk_boot_type=0");
            // For non-native countries, consent comes from the values stored under cookie_change
            // and cookie_set instead of the switch flags.
            setWebCookie(cookieManager, mCountryInfo);
        }
    }

    /**
     * 功能描述：设置cookie h5同意标志
     */
    public static void setWebCookie(CookieManager cookieManager, CountryInfo mCountryInfo) {
        if (!checkCountryInfoValid(mCountryInfo)) {
            return;
        }

        if (mCountryInfo != null) {
            SharedPerformanceManager.newInstance().saveString("cookie_country_lang", mCountryInfo.getLang_code().replace("-", "_"));
            SharedPerformanceManager.newInstance().saveString("cookie_country_code", mCountryInfo.getCountry_code().toUpperCase(Locale.ENGLISH));

            String valueOne = GlobalBEConfigSPManager.newCookieInstance().getString(cookie_change, "");
            String valueTwo = GlobalBEConfigSPManager.newCookieInstance().getString(cookie_set, "");

            // Each stored value is written only when it is non-empty, so a missing value leaves
            // any existing cookie of that name unchanged.
            if (!TextUtils.isEmpty(valueOne)) {
                save2Cookie(cookieManager, mCountryInfo.getDomain_url(), cookie_change + "=" + valueOne+ruShop());
            }

            if (!TextUtils.isEmpty(valueTwo)) {
                save2Cookie(cookieManager, mCountryInfo.getDomain_url(), cookie_set + "=" + valueTwo+ruShop());
            }
        }

    }

    /**
     * 功能描述:国家码相关信息合法性校验
     */
    private static boolean checkCountryInfoValid(CountryInfo countryInfo) {
        // Checks only the language and country codes. The domain URL is not checked here; a null
        // URL is instead skipped inside save2Cookie.
        return countryInfo != null && !TextUtils.isEmpty(countryInfo.getLang_code()) && !TextUtils.isEmpty(countryInfo.getCountry_code());
    }
}
