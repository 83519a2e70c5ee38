/*
 * Groups static helpers: site and country lookup, language selection, soft-keyboard control, app
 * version queries, CSRF-token and cookie handling, locale switching, and small string and list
 * utilities. The lookups read a QuerySiteEntity cached in a static field; when the cache is empty
 * it is rebuilt from four JSON strings in SharedPerformanceManager. When no entry matches the
 * stored CURRENT_LANG, the language lookups fall back to a default entry and write its normalised
 * language back to CURRENT_LANG, so they change state as well as read it. The keyboard helpers
 * that take a Context cast it to Activity.
 */
package com.ixlavik.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.android.logmaker.LogMaker;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.CommonApplication;
import com.ixlavik.framework.base.EuidManager;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.entities.RegionsInfo;
import com.ixlavik.framework.entities.Site;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nullable;
import org.xutils.http.RequestParams;

public class CommonUtils {
    /**
     * new key for current lang
     */
    public static final String CURRENT_LANG = "CURRENT_LANG";
    /**
     * old key for current lang
     */
    @Deprecated
    public static final String USER_SET_LANG = "USER_SET_LANG";
    private static final String TAG = "CommonUtils";
    /**
     * A null value means not loaded; every caller goes through getQuerySiteEntity, which retries
     * the preference load until it succeeds.
     */
    private static QuerySiteEntity mQuerySiteEntity;

    public static void setQuerySiteEntity(QuerySiteEntity querySiteEntity) {
        mQuerySiteEntity = querySiteEntity;
    }

    /**
     * Returns the cached entity, or tries to build it from preferences; a failed load returns null
     * and is retried on the next call.
     */
    public static QuerySiteEntity getQuerySiteEntity() {
        if (mQuerySiteEntity != null) {
            return mQuerySiteEntity;
        } else {
            mQuerySiteEntity = getSpQuerySiteEntity();

            return mQuerySiteEntity;
        }

    }

    @Nullable
    private static QuerySiteEntity getSpQuerySiteEntity() {
        Site site;
        Map<String, String> systemConfig;
        List<RegionsInfo> regions = new ArrayList<>();
        List<Site> allSites = new ArrayList<>();

        SharedPerformanceManager manager = SharedPerformanceManager.newInstance();
        if (manager == null) {
            return null;
        } else {
            String siteStr = manager.getString("ALL_REGIONS_INFO_SITE", "");
            String regionsStr = manager.getString("ALL_REGIONS_INFO_REGIONS", "");
            String allSitesStr = manager.getString("ALL_REGIONS_INFO_ALL_SITES", "");
            String systemConfigStr = manager.getString("ALL_REGIONS_INFO_SYSTEM_CONFIG", "");

            if (TextUtils.isEmpty(siteStr) || TextUtils.isEmpty(regionsStr) || TextUtils.isEmpty(allSitesStr) ||
                TextUtils.isEmpty(systemConfigStr)) {
                return null;
            } else {
                try {
                    Gson gson = new Gson();
                    site = gson.fromJson(siteStr, Site.class);
                    // Parsing into the raw Map.class gives Gson's untyped map, so each value keeps
                    // the JSON type it had in the stored text.
                    systemConfig = gson.fromJson(systemConfigStr, Map.class);

                    JsonParser parser = new JsonParser();
                    // A stored value that parses but is not a JSON array makes getAsJsonArray
                    // throw IllegalStateException, which the JsonSyntaxException handler below
                    // does not catch.
                    JsonArray regionsArray = parser.parse(regionsStr).getAsJsonArray();
                    for (JsonElement regionElement : regionsArray) {
                        RegionsInfo regionsInfo = gson.fromJson(regionElement, RegionsInfo.class);
                        regions.add(regionsInfo);
                    }

                    JsonArray allSitesArray = parser.parse(allSitesStr).getAsJsonArray();
                    for (JsonElement siteElement : allSitesArray) {
                        Site siteInfo = gson.fromJson(siteElement, Site.class);
                        allSites.add(siteInfo);
                    }

                    // Writes the static cache directly, so the entity is also cached when
                    // getQuerySiteEntity is not the caller.
                    mQuerySiteEntity = new QuerySiteEntity();
                    mQuerySiteEntity.setSite(site);
                    mQuerySiteEntity.setRegions(regions);
                    mQuerySiteEntity.setAll_Sites(allSites);
                    mQuerySiteEntity.setSystemConfig(systemConfig);

                    return mQuerySiteEntity;
                } catch (JsonSyntaxException e) {
                    LogMaker.Companion.e(TAG,"JsonSyntaxException:");
                    return null;
                }
            }
        }
    }

    /**
     * Scans every country in every region without stopping, so when several entries match, the
     * last one wins. Language codes are normalised from '-' to '_' and compared ignoring case, so
     * stored "en-GB" matches "en_gb".
     */
    public static CountryInfo getCountryByBeCodeAndLang(String beCode, String lang) {
        CountryInfo countryInfo = null;
        QuerySiteEntity querySiteEntity = getQuerySiteEntity();
        if (querySiteEntity == null) {
            return countryInfo;
        }
        List<RegionsInfo> regions = querySiteEntity.getRegions();
        if (BaseUtils.isListEmpty(regions)) {
            return countryInfo;
        }
        for (int i = 0; i < regions.size(); i++) {
            ArrayList<CountryInfo> countries = regions.get(i).getCountries();
            for (int j = 0; j < countries.size(); j++) {
                String country_code = countries.get(j).getCountry_code();
                String lang_code = getLangReplace(countries.get(j).getLang_code());
                if (CommonUtils.ignoreCaseEquals(country_code, beCode) && CommonUtils.ignoreCaseEquals(lang_code, lang)) {
                    countryInfo = countries.get(j);
                }
            }
        }
        return countryInfo != null ? countryInfo : null;
    }

    /**
     * 根据country_code找到国家信息
     *
     * @param beCode countryCode
     * @return 国家信息
     */
    public static CountryInfo getCountryInfoByBeCode(String beCode) {
        QuerySiteEntity querySiteEntity = getQuerySiteEntity();
        if (querySiteEntity == null) {
            return null;
        }
        List<RegionsInfo> regions = querySiteEntity.getRegions();
        if (BaseUtils.isListEmpty(regions)) {
            return null;
        }
        ArrayList<CountryInfo> countryList = new ArrayList<>();
        for (int i = 0; i < regions.size(); i++) {
            ArrayList<CountryInfo> countries = regions.get(i).getCountries();
            for (int j = 0; j < countries.size(); j++) {
                if (ignoreCaseEquals(countries.get(j).getCountry_code(), beCode)) {
                    countryList.add(countries.get(j));
                }
            }
        }
        if (countryList.size() > 0) {
            return getCountryInfoByLang(countryList, countryList.get(0));
        }
        return null;
    }

    /**
     * 根据当前语言从国家集合中获取国家对象
     *
     * @param countries 国家集合
     * @param countryInfoParameter 没有匹配时使用的默认国家
     * @return 国家信息
     */
    public static CountryInfo getCountryInfoByLang(ArrayList<CountryInfo> countries, CountryInfo countryInfoParameter) {
        //获取语言
        SharedPerformanceManager mngr = SharedPerformanceManager.newInstance();
        // The stored language is expected in '_' form, as written by the fallback below.
        String lang = mngr.getString(CURRENT_LANG, "");
        LogMaker.Companion.i(TAG, "lang=" + lang);

        for (int i = 0; i < countries.size(); i++) {
            CountryInfo country_ = countries.get(i);
            String lang_code = getLangReplace(country_.getLang_code());
            if (ignoreCaseEquals(lang_code, lang)) {
                return country_;
            }
        }
        CountryInfo countryInfo = countryInfoParameter;

        String newLang = getLangReplace(countryInfo.getLang_code());
        // Side effect: with no language match, the fallback's normalised language becomes the
        // current language for the rest of the app.
        SharedPerformanceManager.newInstance().saveString(CURRENT_LANG, newLang);

        LogMaker.Companion.i(TAG, "lang_code=" + countryInfo.getLang_code() + "   newLang=" + newLang);
        return countryInfo;
    }

    /**
     * A null or empty code becomes "", so callers can compare the result without a null check.
     */
    public static String getLangReplace(String lang_code) {
        if (!TextUtils.isEmpty(lang_code)) {
            return lang_code.replace("-", "_");
        }
        return "";
    }

    /**
     * 根据语言找到站点
     *
     * @param beLang 语言
     * @return Site
     */
    public static Site getSiteInfoByBeLang(String beLang) {
        LogMaker.Companion.d(TAG, "getSiteInfoByBeLang :" + beLang);
        Site siteInfo = null;
        QuerySiteEntity querySiteEntity = getQuerySiteEntity();
        if (querySiteEntity == null) {
            return siteInfo;
        }
        List<Site> sites = querySiteEntity.getAll_Sites();
        if (BaseUtils.isListEmpty(sites)) {
            return siteInfo;
        }
        for (int i = 0; i < sites.size(); i++) {
            Site site = sites.get(i);
            String lang = site.getLang();
            if (ignoreCaseEquals(lang, beLang)) {
                return site;
            }
        }
        return siteInfo;
    }

    /**
     * 根据country_code找到站点
     *
     * @param beCode countryCode
     * @return Site
     */
    public static Site getSiteInfoByBeCode(String beCode) {
        Site siteInfo = null;
        QuerySiteEntity querySiteEntity = getQuerySiteEntity();
        if (querySiteEntity == null) {
            return siteInfo;
        }
        List<Site> sites = querySiteEntity.getAll_Sites();
        if (BaseUtils.isListEmpty(sites)) {
            return siteInfo;
        }
        ArrayList<Site> siteList = new ArrayList<>();
        for (int i = 0; i < sites.size(); i++) {
            Site site = sites.get(i);
            String country = site.getCountry();
            if (ignoreCaseEquals(country, beCode)) {
                siteList.add(site);
            }
        }
        if (siteList.size() > 0) {
            return getSiteInfoByLang(siteList, siteList.get(0));
        }
        return null;
    }

    /**
     * 根据siteList集合获取site对象
     *
     * @param siteList 站点集合
     * @param siteInfoParameter 没有匹配时使用的默认站点
     * @return Site
     */
    public static Site getSiteInfoByLang(ArrayList<Site> siteList, Site siteInfoParameter) {
        //获取语言
        SharedPerformanceManager mngr = SharedPerformanceManager.newInstance();
        String lang = mngr.getString(CURRENT_LANG, "");
        LogMaker.Companion.i(TAG, "site lang=" + lang);

        for (int i = 0; i < siteList.size(); i++) {
            Site site = siteList.get(i);
            String site_lang = site.getLang();
            // Null site languages are not normalised and only match a null stored language.
            if(!TextUtils.isEmpty(site_lang)){
                site_lang = site_lang.replace("-","_");
            }
            if (ignoreCaseEquals(site_lang, lang)) {
                return site;
            }

        }
        String lang_code = siteInfoParameter.getLang();
        if(!TextUtils.isEmpty(lang_code)){
            lang_code = lang_code.replace("-","_");
        }
        // A fallback site with no language stores its empty or null value as the current language.
        SharedPerformanceManager.newInstance().saveString(CURRENT_LANG, lang_code);

        LogMaker.Companion.i(TAG, "site lang_code=" + siteInfoParameter.getLang() + "   newLang=" + lang_code);
        return siteInfoParameter;
    }

    /**
     * Waits 200 ms, presumably to give the view time to take focus, then shows the keyboard from
     * the Timer's own background thread. Cancelling in finally stops the timer thread after its
     * single run, even if showSoftInput throws.
     */
    public static void showSoft(final EditText et) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(et, 0);
                } finally {
                    timer.cancel();
                }
            }
        }, 200);
    }

    /**
     * 立刻显示软件盘
     *
     * @param context Context
     */
    public static void showSoftFast(Context context) {
        // The context must be an Activity or the cast throws; nothing happens when no view has
        // focus.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.showSoftInput(view, 0);
        }
    }

    //隐藏软件盘
    public static void hiddenSoft(Context context) {
        // Same Activity requirement as showSoftFast; it hides the keyboard for the window of the
        // focused view.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param activity Activity
     */
    public static void hideIme(Activity activity) {
        if (activity == null) {
            return;
        }
        // peekDecorView returns null instead of creating the decor view, so an activity with no
        // window content yet is skipped.
        if (CommonUtils.isImeShow(activity)) {
            View decorView = activity.getWindow().peekDecorView();
            if (decorView != null && decorView.getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
            }
        }
    }

    /**
     * 判断输入法是否打开
     *
     * @param context Context
     * @return boolean 是否打开了输入法
     */
    public static boolean isImeShow(Context context) {
        InputMethodManager mngr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive reports whether some view is currently active for input, which does not always
        // mean the keyboard is on screen.
        return mngr.isActive();
    }

    /**
     * Returns "" for a null context, a null or empty version name, or a checked lookup failure;
     * runtime exceptions are rethrown.
     */
    public static String getAppVersionName(Context context) {
        if (context == null) {
            return "";
        }
        String versionName = "";
        try {
            // 当前应用的版本名称
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (versionName != null && versionName.length() > 0) {
                return versionName;
            } else {
                return "";
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "saveImage FileNotFoundException");
        }
        return versionName;
    }

    /**
     * Unlike getAppVersionName, the catch also takes runtime exceptions such as a null context,
     * and every failure returns 0.
     */
    public static int getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pkgInfo.versionCode;
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "saveImage FileNotFoundException");
        }
        return versionCode;
    }

    /**
     * 获取csrftokenhost
     * @param context Context
     * @return CSRFTOKENHOST
     */
    public static String getCsrfTokenHost(Context context){
        // With no stored host the result is just "/".
        return CookieShareManager.newInstance(context).getString("CSRFTOKEN_HOST", "") + "/";
    }

    /**
     * 获取csrftoken url
     * @param context Context
     * @return csrftoken url
     */
    public static String getCsrfTokenUrl(Context context){
        return CookieShareManager.newInstance(context).getString("CSRFTOKEN_HOST", "") + "/csrftoken.js?";
    }


    /**
     * 接手euid
     *
     * @param params RequestParams对象
     * @return Map
     */
    public static Map<String, String> initEuid(RequestParams params) {
        // Builds "euid=<value>"; a null euid is appended as the text "null".
        Map<String, String> headers = new HashMap<>();
        StringBuffer euidSb = new StringBuffer();
        String euid = EuidManager.getEuid();
        euidSb.append("euid").append("=").append(euid);

        if (params != null) {
            // Turning off the shared cookie store makes the Cookie header built here the only
            // cookie sent with the request.
            params.setUseCookie(false);
            params.setHeader("Cookie", euidSb.toString());
        }
        headers.put("Cookie", euidSb.toString());
        return headers;
    }

    public static String getCsrfToken(String result) {
        String csrftoken = "";
        if (!TextUtils.isEmpty(result)) {
            // The bracketed classes match any character and are greedy, so one match spans the
            // input and the group takes the last quoted run of letters, digits and '-' that
            // follows "csrftoken" and "=" and still has a ';' after it. For example, csrftoken =
            // "ab-12"; gives "ab-12"; empty input or no match gives "".
            String regEx = "[\\t|\\s|\\S]*csrftoken[\\t|\\s|\\S]*=[\\t|\\s|\\S]*\"([a-zA-Z0-9-]+)\"[\\t|\\s|\\S]*;[\\t|\\s|\\S]*";
            Pattern pat = Pattern.compile(regEx);
            Matcher mat = pat.matcher(result);
            while (mat.find()) {
                csrftoken = mat.group(1);
            }
        }
        return csrftoken;
    }

    public static String getWapCsrfToken(String result) {
        String csrftoken = "";
        if (!TextUtils.isEmpty(result)) {
            // The lookbehind needs only "token" right before the colon, so "csrftoken: \"x1\""
            // also matches and gives x1; when there are several matches, the last one is kept.
            String regEx = "(?<=token)\\s*:\\s*\"([^\"]+)\"";
            Pattern pat = Pattern.compile(regEx);
            Matcher mat = pat.matcher(result);
            while (mat.find()) {
                csrftoken = mat.group(1);
            }
        }
        return csrftoken;
    }

    public static boolean ignoreCaseEquals(String srcStr, String compareStr){
        // Two nulls count as equal; a null compared with a non-null value does not.
        return (srcStr == null)?(compareStr == null):srcStr.equalsIgnoreCase(compareStr);
    }

    public static boolean ignoreCaseContain(String srcStr, String compareStr){
        // The Locale.ENGLISH uppercase keeps matching independent of the device locale. A null
        // compareStr with a non-null srcStr throws NullPointerException.
        return (srcStr == null)?(compareStr == null): srcStr.toUpperCase(Locale.ENGLISH).contains(compareStr.toUpperCase(Locale.ENGLISH));
    }

    /**
     * An empty stored CURRENT_LANG leaves the locale unchanged.
     */
    public static void switchLanguage(Context context) {
        SharedPerformanceManager manager = SharedPerformanceManager.newInstance();
        String lang_code = manager.getString(CommonUtils.CURRENT_LANG, "");
        switchLanguage(context, lang_code);
    }

    public static void switchLanguage(Context context, String lang) {
        if (TextUtils.isEmpty(lang)) {
            return;
        }
        try {
            // "en-GB" is normalised to "en_GB" and split into language "en" and country "GB".
            String lang_code = lang.replace("-", "_");
            String language = StringSplitUtils.safeSplit(lang_code.split("[_]"), 0);
            String country = StringSplitUtils.safeSplit(lang_code.split("[_]"), 1);
            Context contextApp = CommonApplication.getApplication();
            // The application context, the given context and the JVM default are all updated, so
            // resources loaded from any of them use the new locale.
            changeAppLocale(contextApp, (new Locale(language, country)));
            changeAppLocale(context, (new Locale(language, country)));
            Locale.setDefault(new Locale(language, country));
        } catch (RuntimeException e) {
            LogMaker.Companion.i(TAG, "RuntimeException");
        } catch (Exception e) {
            LogMaker.Companion.i(TAG, "Exception");
        }
    }

    private static void changeAppLocale(Context context, @NonNull Locale locale) throws Exception {
        // Returns early on null even though the parameter is annotated @NonNull.
        if (locale == null){
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // This changes the Configuration object the Resources hold, and updateConfiguration then
        // applies it with the current display metrics.
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, dm);
    }



    /**
     * 判断是否需要隐藏输入框
     *
     * @param v View
     * @param event MotionEvent
     * @return true需要隐藏，false不需要
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // Only an EditText can require hiding; null or any other view gives false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict, so a touch exactly on an edge counts as outside. For example,
            // with left 0, top 100, width 300 and height 50, a touch at (150, 120) gives false and
            // one at (150, 200) gives true.
            boolean isClickEditText = event.getX() > left &&
                event.getX() < right &&
                event.getY() > top &&
                event.getY() < bottom;
            // 点击的是输入框区域，保留点击EditText的事件
            return !isClickEditText;
        }
        return false;
    }

    /**
     * 拨号
     * @param number number
     * @param context Context
     */
    public static void jump2Tel(String number, Context context) {
        try {
            Intent it = new Intent(Intent.ACTION_DIAL, SafeUriUtils.parse(number));
            PackageManager packageManager = context.getPackageManager();
            // Checking for a handler first avoids the exception startActivity throws when no
            // activity can take the intent.
            List resolves = packageManager.queryIntentActivities(it, 0);
            if (resolves.size() > 0) {
                context.startActivity(it);
            } else {
                LogMaker.Companion.d(TAG, "No Application to handle intent");
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * 是否显示功能
     *
     * @param shows 功能状态
     * @return 状态为0、1或2时显示
     */
    public static boolean isShow(String shows) {
        // Only the exact strings "0", "1" and "2" count; null or any other value gives false.
        return "0".equals(shows) || "1".equals(shows) || "2".equals(shows);
    }

    /**
     * Keeps the first occurrence of each element, compared by equals and hashCode, and rewrites
     * the list in place, so it must be mutable. For example, [a, b, a, c] becomes [a, b, c].
     */
    public static void removeDuplicateWithOrder(List list) {
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Object element : list) {
            if (set.add(element)) {
                newList.add(element);
            }
        }
        list.clear();
        list.addAll(newList);
    }
}
