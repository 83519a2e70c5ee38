package com.android.hshopdata.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.android.hshopdata.bean.NativeInterceptURLBean;
import com.android.hshopdata.manager.GlobalDomainManager;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.CommonApplication;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.SafeUriUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Classifies shop web URLs for the WebView and link handlers: which native page a URL belongs
 * to, which history entries the back key skips, and which page titles lead back to a tab.
 * The tab rules come from the site's system config "native_intercept_url".
 */
public class FilterUtil {

    private static final String TAG = "FilterUtil";

    /**
     * Results of showInWhichActivity.
     */
    public static final int SHOW_IN_WEB = 0;
    public static final int SHOW_IN_LOGIN = 21;
    public static final int SHOW_IN_PRODUCT_DETAIL = 72;
    public static final int SHOW_IN_CONTENT = 128;
    public static final int SHOW_IN_HONOR_CLUB = 130;

    private static final String PRODUCT_PATH = "/product/";
    private static final String PRODUCT_ORDER_PATH = "/product/ord-";
    private static final String PRODUCT_ID_PARAM = "prdId";
    private static final String APP_LOGIN_PATH = "/account/applogin";
    private static final String WAP_LOGIN_PATH = "/CAS/mobile/standard/wapLogin.html";
    private static final String PAYMENT_PATH = "/gotoPay";
    private static final String HONOR_CLUB_HOST = "club";
    private static final String ABOUT_BLANK = "about:blank";

    private FilterUtil() {
    }

    /**
     * SHOW_IN_LOGIN for a shop login page, SHOW_IN_PRODUCT_DETAIL for a product page (a path
     * with "/product/" other than "/product/ord-", or a prdId parameter), SHOW_IN_HONOR_CLUB for a
     * club host, SHOW_IN_CONTENT for a page matching the site's explore rule, SHOW_IN_WEB
     * otherwise.
     */
    public static int showInWhichActivity(String url) {
        if (TextUtils.isEmpty(url)) {
            return SHOW_IN_WEB;
        }
        if (isLoginPage(url)) {
            return SHOW_IN_LOGIN;
        }
        Uri uri = SafeUriUtils.parse(url);
        if ((url.contains(PRODUCT_PATH) && !url.contains(PRODUCT_ORDER_PATH))
                || !TextUtils.isEmpty(getQueryParameter(uri, PRODUCT_ID_PARAM))) {
            return SHOW_IN_PRODUCT_DETAIL;
        }
        String host = uri == null ? null : SafeUriUtils.getHost(uri);
        if (host != null && host.contains(HONOR_CLUB_HOST)) {
            return SHOW_IN_HONOR_CLUB;
        }
        NativeInterceptURLBean rules = getInterceptRules();
        if (rules != null && matches(rules.getINTERCEPT_EXPLORE(), url)) {
            return SHOW_IN_CONTENT;
        }
        return SHOW_IN_WEB;
    }

    /**
     * True when the login URL names where to go after login (a "url" or "service" parameter).
     */
    public static boolean isLoginWith(String url) {
        Uri uri = SafeUriUtils.parse(url);
        return !TextUtils.isEmpty(getQueryParameter(uri, "url"))
                || !TextUtils.isEmpty(getQueryParameter(uri, "service"));
    }

    /**
     * History entries the back key steps over: blank pages, login pages and payment redirects.
     */
    public static boolean isBackBlackList(String url) {
        return TextUtils.isEmpty(url) || ABOUT_BLANK.equals(url) || isLoginPage(url) || url.contains(PAYMENT_PATH);
    }

    /**
     * True when the page shown is the site's home page. A WebView reports the address as the
     * title of a page without a title of its own, so the title is compared with the WAP home
     * address and the site's home rule.
     */
    public static boolean isBackToHome(String title) {
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        String domain = GlobalDomainManager.getInstance().getWapUrl();
        if (!TextUtils.isEmpty(domain) && (title.equals(domain) || title.equals(domain + "/"))) {
            return true;
        }
        NativeInterceptURLBean rules = getInterceptRules();
        return rules != null && matches(rules.getINTERCEPT_HOME(), title);
    }

    /**
     * True when the page shown (its title, see isBackToHome) or the page before it is the site's
     * personal centre, which the Mine tab replaces.
     */
    public static boolean isBackToMine(String title, String preUrl) {
        NativeInterceptURLBean rules = getInterceptRules();
        if (rules == null) {
            return false;
        }
        return matches(rules.getINTERCEPT_PERSONAL(), title) || matches(rules.getINTERCEPT_PERSONAL(), preUrl);
    }

    /**
     * Writes the code coverage data to files/coverage.ec when the app was built with the JaCoCo
     * agent; in any other build it does nothing.
     */
    public static void generateEcFile() {
        try {
            Class<?> rt = Class.forName("org.jacoco.agent.rt.RT");
            Object agent = rt.getMethod("getAgent").invoke(null);
            byte[] data = (byte[]) agent.getClass().getMethod("getExecutionData", boolean.class).invoke(agent, false);
            File file = new File(CommonApplication.getApplication().getFilesDir(), "coverage.ec");
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(data);
            }
        } catch (ClassNotFoundException e) {
            LogMaker.Companion.d(TAG, "generateEcFile: no coverage agent");
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "generateEcFile failed");
        }
    }

    private static boolean isLoginPage(String url) {
        return url.contains(APP_LOGIN_PATH) || url.contains(WAP_LOGIN_PATH);
    }

    private static String getQueryParameter(Uri uri, String key) {
        if (uri == null) {
            return null;
        }
        try {
            return uri.getQueryParameter(key);
        } catch (UnsupportedOperationException e) {
            // Opaque URIs such as "mailto:x" have no query.
            return null;
        }
    }

    private static NativeInterceptURLBean getInterceptRules() {
        QuerySiteEntity querySiteEntity = CommonUtils.getQuerySiteEntity();
        if (querySiteEntity == null) {
            return null;
        }
        Map<String, String> systemConfig = querySiteEntity.getSystemConfig();
        String json = systemConfig == null ? null : systemConfig.get("native_intercept_url");
        return TextUtils.isEmpty(json) ? null : SafeGsonUtils.fromJson(json, NativeInterceptURLBean.class);
    }

    private static boolean matches(String regex, String text) {
        if (TextUtils.isEmpty(regex) || TextUtils.isEmpty(text)) {
            return false;
        }
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find();
    }
}
