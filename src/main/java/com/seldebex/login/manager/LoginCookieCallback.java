/*
 * Extends the framework cookie callback used by the login requests so that the first login resets
 * the WebView cookie store and re-seeds it, and so that values carried in response cookies are
 * kept for later use. saveCookie runs initCookies before delegating to the base class. save2Sp
 * copies euid, cartId, hasmail and atToken values out of cookie strings, and save2Cookie writes
 * parsed cookie properties into the WebView CookieManager. The static helpers build the consent
 * cookies, choosing their path by whether the current country is RU.
 */
package com.seldebex.login.manager;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.android.hshopdata.constant.Constants;
import com.android.hshopdata.manager.GlobalBEConfigSPManager;
import com.android.hshopdata.utils.CommonUtils;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.base.EuidManager;
import com.ixlavik.framework.base.SaveCookieCallback;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.utils.CookieShareManager;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.ixlavik.framework.utils.StringSplitUtils;

import java.util.List;
import java.util.Locale;

public class LoginCookieCallback extends SaveCookieCallback {

    public LoginCookieCallback(boolean isSaveSp, Context mContext) {
        super(isSaveSp, mContext);
    }

    @Override
    protected void saveCookie(List<String> cookieStr) {
        // initCookies runs first so the cookie store is reset before any cookies from this
        // response are written.
        initCookies();
        super.saveCookie(cookieStr);
    }

    /**
     * 初始化cookie
     */
    private void initCookies() {
        SharedPerformanceManager preferenceManager = SharedPerformanceManager.newInstance();
        // first_login defaults to true and is set false before the reset starts, so the reset runs
        // at most once for the stored preferences, even if it throws part way.
        boolean first = preferenceManager.getBoolean("first_login", true);
        if (!first) {
            return;
        }
        try {
            preferenceManager.saveBoolean("first_login", false);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            CountryInfo countryInfo = CommonUtils.getCountryInfoByBeCode(CommonUtils.getCountry());
            String domian_url_cookies = cookieManager.getCookie(countryInfo.getDomain_url());
            String domain_url_m_cookie = cookieManager.getCookie("m" + countryInfo.getDomain_url());
            String domain_url_dotm_cookie = cookieManager.getCookie(".m" + countryInfo.getDomain_url());

            // Wipes every WebView cookie; only the three values read just above are written back.
            cookieManager.removeAllCookies(null);
            saveCacheCookie(cookieManager, countryInfo.getDomain_url(), domian_url_cookies, null);
            // The plain-domain cookies are passed as the skip text, so a cookie already restored
            // on the plain domain is not written again on the m variants.
            saveCacheCookie(cookieManager, "m" + countryInfo.getDomain_url(), domain_url_m_cookie, domian_url_cookies);
            saveCacheCookie(cookieManager, ".m" + countryInfo.getDomain_url(), domain_url_dotm_cookie, domian_url_cookies);
            setNoCookie(cookieManager, countryInfo);
            cookieManager.flush();
        } catch (Exception e) {
            LogMaker.Companion.e("LoginCookieCallback", "initCookies error");
        }
    }

    /**
     * 将缓存的cookie写回
     *
     * @param cookieManager
     * @param domain        域名
     * @param cookiesResult cookie
     */
    private void saveCacheCookie(CookieManager cookieManager, String domain, String cookiesResult, String domian_url_cookies) {
        // Restores each semicolon-separated piece to domain, skipping a piece whose exact text
        // occurs inside domian_url_cookies; for example with skip text "a=1; b=2", the piece "
        // b=2" is skipped while "c=3" is written.
        if (TextUtils.isEmpty(cookiesResult)) {
            return;
        }
        String[] cookieArray = cookiesResult.split(";");
        for (String cookie : cookieArray) {
            LogMaker.Companion.d("LoginCookieCallback", "saveCacheCookie:" + domain);
            if (TextUtils.isEmpty(domian_url_cookies) || !domian_url_cookies.contains(cookie)) {
                cookieManager.setCookie(domain, cookie);
            }
        }
    }

    private static void setNoCookie(CookieManager cookieManager, CountryInfo countryInfo) {
        // Needs non-empty language and country codes; otherwise no preferences and no consent
        // cookies are written.
        if (!checkCountryInfoValid(countryInfo)) {
            return;
        }
        SharedPerformanceManager.newInstance().saveString("cookie_country_lang",
            countryInfo.getLang_code().replace("-", "_"));
        SharedPerformanceManager.newInstance().saveString("cookie_country_code",
            countryInfo.getCountry_code().toUpperCase(Locale.ENGLISH));
        // The choice cookie is set only when the cookie_isuk flag is false, while the flag cookie
        // below is set in every valid case.
        if (!GlobalBEConfigSPManager.newCookieInstance().getBoolean("cookie_isuk", false)) {
            cookieManager.setCookie(countryInfo.getDomain_url(), "_accept_cookie_choose_new=" + getData(countryInfo) + ruShop());
        }
        cookieManager.setCookie(countryInfo.getDomain_url(), "_accept_cookie_flag_new=yes" + ruShop());
    }

    private static boolean checkCountryInfoValid(CountryInfo countryInfo) {
        return !(countryInfo == null
            || TextUtils.isEmpty(countryInfo.getLang_code())
            || TextUtils.isEmpty(countryInfo.getCountry_code()));
    }

    /**
     * 是否是俄罗斯区号
     */
    public static boolean isRuCode() {
        String currentCountry = Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry());
        // Compares with the uppercase code RU; a null mapping result gives false.
        if ("RU".equals(currentCountry)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Path suffix for the consent cookies: RU restricts them to /shop, every other country uses /.
     */
    public static String ruShop() {
        if (isRuCode()) {
            return ";Path=/shop";
        } else {
            return ";Path=/";
        }
    }

    /**
     * 获取风险级别设置的cookie,格式例子：1|1|1
     */
    private static String getData(CountryInfo countryInfo) {
        SharedPerformanceManager.newInstance().saveString("cookie_country_lang",
            countryInfo.getLang_code().replace("-", "_"));
        SharedPerformanceManager.newInstance().saveString("cookie_country_code",
            countryInfo.getCountry_code().toUpperCase(Locale.ENGLISH));
        // Each switch defaults to off, and the result is functional|analytics|marketing as 1 or 0;
        // for example only analytics on gives 0|1|0.
        String functionalCookieState =
            GlobalBEConfigSPManager.newCookieInstance().getBoolean("cookieFunctionSwitch", false)
                ? "1"
                : "0";
        String analyticsCookieState = GlobalBEConfigSPManager.newCookieInstance()
            .getBoolean("cookieanalyticalSwitch", false) ? "1" : "0";
        String marketingCookieState =
            GlobalBEConfigSPManager.newCookieInstance().getBoolean("cookieMarketSwitch", false)
                ? "1"
                : "0";
        return new StringBuffer().append(functionalCookieState)
            .append("|")
            .append(analyticsCookieState)
            .append("|")
            .append(marketingCookieState)
            .toString();
    }

    @Override
    protected void save2Sp(CookieShareManager cookieManager, String[] cookies) {
        // Matching is by substring of the whole cookie string, and the value is taken from the
        // piece after the first '='.
        if (cookies != null) {
            for (String cookie : cookies) {
                if (cookie.contains("euid")) {
                    String[] eUID = cookie.split("=");
                    EuidManager.setEuid(StringSplitUtils.safeSplit(eUID, 1));
                }
                if (cookie.contains("cartId")) {
                    String[] cartID = cookie.split("=");
                    // A cartId whose value is two double-quote characters is stored as an empty
                    // cartId.
                    if ("\"\"".equals(StringSplitUtils.safeSplit(cartID, 1))) {
                        cookieManager.saveString("cartId", "");
                    } else {
                        cookieManager.saveString("cartId", StringSplitUtils.safeSplit(cartID, 1));
                    }
                }
                // Since euid also contains uid, euid cookies take this branch too and so skip the
                // hasmail check.
                if (cookie.contains("uid")) {
                    String[] uIds = cookie.split("=");
                    String key = StringSplitUtils.safeSplit(uIds, 0);
                    if ("uid".equals(key)) {
                        StringSplitUtils.safeSplit(uIds, 1);
                    }
                } else if (cookie.contains("hasmail")) {
                    String[] hasmails = cookie.split("=");
                    String hasmail = StringSplitUtils.safeSplit(hasmails, 1);
                    cookieManager.saveString("hasmail", hasmail);
                    // The first hasmail cookie ends the loop, so cookies after it, and any atToken
                    // in that same cookie, are not saved.
                    break;
                }
                if (cookie.contains("atToken")) {
                    String[] atTokens = cookie.split("=");
                    String atToken = StringSplitUtils.safeSplit(atTokens, 1);
                    cookieManager.saveString("atToken", atToken);
                }
            }
        }
    }

    @Override
    protected void save2Cookie(CookieManager cookieManager, String[] cookies, String cookieStr) {
        if (cookies != null) {
            // Each property from getProperty is written with its key as the CookieManager URL
            // argument and its value as the cookie text; flush then persists the batch.
            List<CookieProperty> list = getProperty(cookies);
            for (CookieProperty cookieProperty : list) {
                LogMaker.Companion.d("LoginCookieCallback", cookieProperty.getKey());
                cookieManager.setCookie(cookieProperty.getKey(), cookieProperty.getValue());
            }
            cookieManager.flush();
        }
    }
}
