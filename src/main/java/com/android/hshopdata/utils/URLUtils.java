/*
 * Builds the query parameters, Cookie header values and URLs that this app attaches to its server
 * requests. Most builders add the same four defaults: a fixed portal, a fixed version, a language
 * tag and the current country. getCountry reads the stored country code, and getLanguageAndCountry
 * maps that code to a language tag. The cookie builders join key=value pairs with ';' through the
 * two addToHeader overloads, taking values from the login state, the euid source, stored
 * preferences and CidAWiManager. The static mSpicUrl is shared state: setSpicUrl stores it and
 * getLocalLoginUrl prefers it when asked to.
 */
package com.android.hshopdata.utils;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.webkit.CookieManager;

import com.android.hshopdata.SeldeBexCommonManager;
import com.android.hshopdata.manager.MCPConstants;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.CommonApplication;
import com.ixlavik.framework.base.CidAWiManager;
import com.ixlavik.framework.base.EuidManager;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.xutils.http.RequestParams;

public class URLUtils {

    private static final String TAG = "URLUtils";

    public static final String DEFAULT_PORTAL = "6";

    public static final String URL_VERSION_CODE = "71";

    public static final String DEFAULT_PORTAL_KEY = "portal";

    public static final String DEFAULT_VERSION_KEY = "version";

    public static final String DEFAULT_COUNTRY_KEY = "country";

    public static final String DEFAULT_BRAND_KEY = "brand";

    public static final String DEFAULT_MODEL_KEY = "model";

    public static final String DEFAULT_LANG_KEY = "lang";

    /**
     * Login base URL set by setSpicUrl; getLocalLoginUrl uses it only when isPrefer is true and it
     * is non-empty.
     */
    public static String mSpicUrl;

    /**
     * The defaults go in first and putAll runs last, so any key in params, such as "country",
     * overrides the default of the same key. params is dereferenced directly and must not be null.
     */
    public static ArrayMap<String, String> initRequestParams(Map<String, String> params) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put(URLUtils.DEFAULT_PORTAL_KEY, URLUtils.DEFAULT_PORTAL);
        map.put(URLUtils.DEFAULT_VERSION_KEY, URLUtils.URL_VERSION_CODE);
        map.put(URLUtils.DEFAULT_LANG_KEY, getLanguageAndCountry());
        map.put(URLUtils.DEFAULT_COUNTRY_KEY, getCountry());
        map.putAll(params);
        return map;
    }

    /**
     * Same four defaults with no caller entries; a new map is built on every call, so callers may
     * change it freely.
     */
    public static ArrayMap<String, String> initRequestParams() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put(URLUtils.DEFAULT_PORTAL_KEY, URLUtils.DEFAULT_PORTAL);
        map.put(URLUtils.DEFAULT_VERSION_KEY, URLUtils.URL_VERSION_CODE);
        map.put(URLUtils.DEFAULT_LANG_KEY, getLanguageAndCountry());
        map.put(URLUtils.DEFAULT_COUNTRY_KEY, getCountry());
        return map;
    }


    /**
     * Returns a one-entry map whose "Cookie" value holds the stored uid, __ukmc, euid and cartId,
     * then area code and locale. For example, it gives "uid=5;_areacode=MY;locale_MS=en_MY" when
     * only uid is set, because addToHeader leaves out empty stored values.
     */
    public static Map getCookiesWithAreaLocal() {
        Map map = new HashMap();
        StringBuffer sb = new StringBuffer();
        addToHeader(sb, "uid");
        addToHeader(sb, "__ukmc");
        addToHeader(sb, "euid");
        addToHeader(sb, "cartId");
        addToHeader(sb, "_areacode", getCountry());
        addToHeader(sb, "locale_MS", getLanguageAndCountry());
        map.put("Cookie", sb.toString());
        return map;
    }

    /**
     * Like getCookiesWithAreaLocal, but also adds the cps_wi, cps_cid and android_id pairs, and
     * writes the result straight into the request's Cookie header.
     */
    public static void initCookiesWithAreaLocal(RequestParams params) {
        StringBuffer sb = new StringBuffer();
        addToHeader(sb, "uid");
        addToHeader(sb, "__ukmc");
        addToHeader(sb, "euid");
        addToHeader(sb, "cartId");
        addToHeader(sb, "_areacode", getCountry());
        addToHeader(sb, "locale_MS", getLanguageAndCountry());
        addToHeader(sb, "cps_wi", CidAWiManager.getWi());
        addToHeader(sb, "cps_cid", CidAWiManager.getCid());
        addToHeader(sb, "android_id", Utils.getDeviceId(CommonApplication.getApplication()));
        // Turning off the request's own cookie use leaves the hand-built header as the cookie
        // source for this request.
        params.setUseCookie(false);
        params.setHeader("Cookie", sb.toString());
    }



    public static RequestParams getMcpRequest(String url) {
        StringBuilder sb = new StringBuilder(url);
        if (sb.indexOf("?") < 0) {
            sb.append("?");
        }

        sb.append("&")
                .append(URLUtils.DEFAULT_PORTAL_KEY).append("=").append(URLUtils.DEFAULT_PORTAL).append("&")
                .append(URLUtils.DEFAULT_VERSION_KEY).append("=").append(URLUtils.URL_VERSION_CODE).append("&")
                .append(URLUtils.DEFAULT_LANG_KEY).append("=").append(getLanguageAndCountry()).append("&")
                .append(URLUtils.DEFAULT_COUNTRY_KEY).append("=").append(getCountry());

        RequestParams requestParams = new RequestParams(sb.toString());
        initCookies(requestParams);
        return requestParams;
    }

    public static String getMcpRequestUrl(String url) {
        StringBuilder sb = new StringBuilder(url);
        if (sb.indexOf("?") < 0) {
            sb.append("?");
        }
        if (!sb.toString().endsWith("?")) {
            sb.append("&");
        }

        sb.append(URLUtils.DEFAULT_PORTAL_KEY).append("=").append(URLUtils.DEFAULT_PORTAL).append("&").
                append(URLUtils.DEFAULT_VERSION_KEY).append("=").append(URLUtils.URL_VERSION_CODE).append("&").
                append(URLUtils.DEFAULT_LANG_KEY).append("=").append(getLanguageAndCountry()).append("&").
                append(URLUtils.DEFAULT_COUNTRY_KEY).append("=").append(getCountry()).append("&")
                .append(URLUtils.DEFAULT_BRAND_KEY).append("=").append("honor");
        // The model pair is skipped whenever the text "model" appears anywhere in the original
        // url, including in its path or in another parameter's name or value.
        if (!url.contains(URLUtils.DEFAULT_MODEL_KEY)) {
            sb.append("&").
                    append(URLUtils.DEFAULT_MODEL_KEY).append("=").append("1.9.2");
        }
        return sb.toString();
    }

    /**
     * Sends the four defaults as request parameters instead of in the URL text, and sets the same
     * Cookie header as getMcpRequest.
     */
    public static RequestParams getMcpPostRequest(String url) {
        RequestParams requestParams = new RequestParams(url);
        requestParams.addParameter(URLUtils.DEFAULT_PORTAL_KEY, URLUtils.DEFAULT_PORTAL);
        requestParams.addParameter(URLUtils.DEFAULT_VERSION_KEY, URLUtils.URL_VERSION_CODE);
        requestParams.addParameter(URLUtils.DEFAULT_LANG_KEY, getLanguageAndCountry());
        requestParams.addParameter(URLUtils.DEFAULT_COUNTRY_KEY, getCountry());
        initCookies(requestParams);
        return requestParams;
    }

    /**
     * Cookie header for general requests: the stored ids, cps values and device id, with _areacode
     * last. Its value carries a trailing ';', giving for example "uid=5;_areacode=MY;". No locale
     * pair is included here.
     */
    public static void initCookies(RequestParams requestParams) {
        StringBuffer sb = new StringBuffer();
        addToHeader(sb, "uid");
        addToHeader(sb, "__ukmc");
        addToHeader(sb, "euid");
        addToHeader(sb, "cartId");
        addToHeader(sb, "cps_wi", CidAWiManager.getWi());
        addToHeader(sb, "cps_cid", CidAWiManager.getCid());
        addToHeader(sb, "android_id", Utils.getDeviceId(CommonApplication.getApplication()));
        addToHeader(sb, "_areacode", getCountry() + ";");
        requestParams.setUseCookie(false);
        requestParams.setHeader("Cookie", sb.toString());
    }

    /**
     * Prefers the cookie string that the WebView cookie store holds for the request URI, used as
     * is. Only when the store holds none is a header built from the stored ids, without area code
     * or locale.
     */
    public static void initCookiesForMcpLogin(RequestParams requestParams) {
        StringBuffer sb = new StringBuffer();
        String cookie = CookieManager.getInstance().getCookie(requestParams.getUri());
        if (cookie != null) {
            sb.append(cookie);
        } else {
            addToHeader(sb, "uid");
            addToHeader(sb, "__ukmc");
            addToHeader(sb, "euid");
            addToHeader(sb, "cartId");
            addToHeader(sb, "cps_wi", CidAWiManager.getWi());
            addToHeader(sb, "cps_cid", CidAWiManager.getCid());
            addToHeader(sb, "android_id", Utils.getDeviceId(CommonApplication.getApplication()));
            LogMaker.Companion.i(TAG, "requestSync initCookiesForMcpLogin,cookie is null");
        }
        requestParams.setUseCookie(false);
        requestParams.setHeader("Cookie", sb.toString());
    }

    /**
     * Resolves the value for one cookie key: uid comes from the login manager, euid from
     * EuidManager, and any other key from stored preferences under the same name.
     */
    private static void addToHeader(StringBuffer sb, String key) {
        String value = "";
        if (key.equals("uid")) {
            value = SeldeBexCommonManager.getInstance().getLoginManager().getUid();
        } else if (key.equals("euid")) {
            value = EuidManager.getEuid();
        } else {
            value = SharedPerformanceManager.newInstance().getString(key, "");
        }

        // Empty values are skipped, so the header never carries bare "key=" pairs. euid alone
        // falls back to the stored search_id, which is still sent under the name euid.
        if (!TextUtils.isEmpty(value)) {
            addToHeader(sb, key, value);
        } else if (key.equals("euid")) {
            String searchId = SharedPerformanceManager.newInstance().getString("search_id", "");
            if (!TextUtils.isEmpty(searchId)) {
                addToHeader(sb, key, searchId);
            }
        }
    }

    /**
     * Appends key=value, preceded by ';' unless the buffer is empty, so three calls give
     * "a=1;b=2;c=3". The value is written as is, without encoding.
     */
    public static void addToHeader(StringBuffer sb, String key, String value) {
        if (sb == null) {
            sb = new StringBuffer();
        }
        if (sb.length() > 0) {
            sb.append(";");
        }
        sb.append(key);
        sb.append("=");
        sb.append(value);
    }

    /**
     * make url
     *
     * @param url    : url without parameters, like : www.google.com
     * @param params : query parameters; entries with empty values are skipped
     * @return url with param. eg.www.google.com?order=order_code&type=type
     */
    public static String makeUrl(String url, final Map<String, String> params) {
        // A null or empty map returns url unchanged, with no '?'.
        if (params != null && !params.isEmpty()) {
            StringBuilder paramsBuilder = new StringBuilder();
            paramsBuilder.append(url);
            paramsBuilder.append("?");
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                // Only values are URL-encoded as UTF-8, where a space becomes '+', so {q: "a b"}
                // gives "url?q=a+b". Keys are appended as they are.
                if (!BaseUtils.isEmpty(entry.getValue())) {
                    paramsBuilder.append(entry.getKey());
                    paramsBuilder.append("=");
                    try {
                        paramsBuilder.append(URLEncoder.encode(entry.getValue(), "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        LogMaker.Companion.e(TAG, "exception");
                    }
                    paramsBuilder.append("&");
                }
            }
            String result = paramsBuilder.toString();

            // Drops the '&' left after the last kept pair; if every value was skipped, the result
            // ends in a bare '?'.
            if (result.endsWith("&")) {
                result = result.substring(0, paramsBuilder.length() - 1);
            }
            return result;
        }
        return url;
    }


    /**
     * Splits a query string, without its leading '?', on '&' and then '='. Only pairs that split
     * into exactly two parts are kept, so "a=1&b=&c=2=3" gives {a=1}. For a repeated key the later
     * value wins, and values are not decoded.
     */
    public static Map<String, String> getUrlParams(String param) {
        Map<String, String> map = new HashMap<>(0);
        if (TextUtils.isEmpty(param)) {
            return map;
        }
        String[] params = param.split("&");
        for (int i = 0; i < params.length; i++) {
            String[] p = params[i].split("=");
            if (p.length == 2) {
                map.put(p[0], p[1]);
            }
        }
        return map;
    }

    public static void setSpicUrl(String url) {
        mSpicUrl = url;
    }

    /**
     * Picks the login base. With isPrefer it uses mSpicUrl if set, else the CAS login from
     * MCPConstants; without isPrefer it uses the older CAS login. The local page URL is then UTF-8
     * encoded as the single "url" parameter.
     */
    public static String getLocalLoginUrl(String local, boolean isPrefer) throws UnsupportedEncodingException {
        StringBuilder url = new StringBuilder();
        if (isPrefer) {
            if (!TextUtils.isEmpty(mSpicUrl)) {
                url.append(mSpicUrl);
            } else {
                url.append(MCPConstants.getCasLogin());
            }
        } else {
            url.append(MCPConstants.getOldCasLogin());
        }
        url.append("?");
        url.append("url=").append(URLEncoder.encode(local, "utf-8"));
        return url.toString();
    }

    /**
     * Looks up the country record for the current country code and turns its language code from
     * hyphen to underscore form, e.g. "ms-MY" to "ms_MY". With no record the result is "en_MY",
     * and a record with an empty code yields that empty value.
     */
    public static String getLanguageAndCountry() {
        CountryInfo countryInfo = CommonUtils.getCountryInfoByBeCode(getCountry());
        String lang = "en_MY";
        if (countryInfo != null) {
            lang = countryInfo.getLang_code();
            if (!TextUtils.isEmpty(lang)) {
                lang = lang.replace("-", "_");
            }
        }
        return lang;
    }

    /**
     * Returns the stored current country code, or "MY" when none has been saved; a new preferences
     * accessor is fetched on each call.
     */
    public static String getCountry() {
        SharedPerformanceManager manager = SharedPerformanceManager.newInstance();
        String country = manager.getString("CURRENT_COUNTRY_CODE", "MY");
        return country;
    }

    /**
     * Reads the separate cookie_country_code preference, returning "" when unset; unlike
     * getCountry, it has no default country.
     */
    public static String getNewCountry(){
        SharedPerformanceManager manager = SharedPerformanceManager.newInstance();
        String country = manager.getString("cookie_country_code", "");
        return country;
    }

    /**
     * Cookie language preference, "" when unset.
     */
    public static String getNewLang() {
        SharedPerformanceManager manager = SharedPerformanceManager.newInstance();
        String lang = manager.getString("cookie_country_lang", "");
        return lang;
    }

    /**
     * Ensures the two fixed utm tracking parameters. With no query part they are appended after
     * '?', and a url already ending in '?' gets no second one. If the query has either utm key,
     * replaceParams rewrites the existing pairs. Any other query gets both pairs appended after
     * '&'.
     */
    public static String liteUrlAppendSource(String url) {
        String paramsUrl = truncateUrl(url);
        String httpUrl;
        if (paramsUrl == null) {
            httpUrl = url + (url.endsWith("?") ? "" : "?") + "utm_source=honorstore&utm_medium=app1";
        } else if (url.contains("utm_source") || url.contains("utm_medium")) {
            httpUrl = replaceParams(url, paramsUrl);
        } else {
            httpUrl = url + "&utm_source=honorstore&utm_medium=app1";
        }
        return httpUrl;
    }

    //截取url参数
    private static String truncateUrl(String str) {
        // Returns the text after the last '?' of the trimmed string, or null when there is none.
        // For example, "a?b=1" gives "b=1" and "a?x?y" gives "y", while "a?" gives null because
        // split drops the trailing empty part.
        String url = null;
        str = str.trim();
        String[] urlArray = str.split("[?]");
        int strLength = str.length();
        if (strLength > 1 && urlArray.length > 1) {
            for (int i = 1; i < urlArray.length; i++) {
                url = urlArray[i];
            }
        }
        return url;
    }

    /**
     * For each utm key, the last query item containing it is kept. That item's text is replaced
     * everywhere in the whole url by the fixed pair, so "?utm_source=abc&x=1" keeps x=1 and gets
     * the fixed source. A key with no item has its fixed pair appended with '&'.
     */
    private static String replaceParams(String str, String paramsUrl) {
        String url = str;
        String[] params = paramsUrl.split("&");
        String utmSource = "";
        String utmMedium = "";
        for (String item : params) {
            if (item.contains("utm_source")) {
                utmSource = item;
            }
            if (item.contains("utm_medium")) {
                utmMedium = item;
            }
        }
        if (!TextUtils.isEmpty(utmSource)) {
            url = url.replace(utmSource, "utm_source=honorstore");
        } else {
            url = url + "&utm_source=honorstore";
        }
        if (!TextUtils.isEmpty(utmMedium)) {
            url = url.replace(utmMedium, "utm_medium=app1");
        } else {
            url = url + "&utm_medium=app1";
        }
        return url;
    }
}
