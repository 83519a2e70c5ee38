/*
 * Static helpers built around the current country code and language stored in
 * SharedPerformanceManager. They cover country tests, site and country lookups passed on to the
 * framework CommonUtils, and the choice of privacy, terms and cookie URLs. The class also formats
 * timestamps with android.text.format.DateUtils, after converting non-numeric input through the
 * package's DateUtils. Further helpers send mail and browser intents, hide the keyboard, style the
 * status bar and mask codes. The time methods write intermediate values into static fields, so
 * those fields hold whatever the last call left. The policy URL getters depend on isAECountry,
 * which reads getCountry and getLanguageAndCountry.
 */
package com.android.hshopdata.utils;

import static android.text.format.DateUtils.FORMAT_24HOUR;
import static android.text.format.DateUtils.FORMAT_SHOW_DATE;
import static android.text.format.DateUtils.FORMAT_SHOW_TIME;
import static android.text.format.DateUtils.FORMAT_SHOW_YEAR;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.MailTo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.hshopdata.R;
import com.android.hshopdata.constant.Constants;
import com.android.hshopdata.manager.GlobalBEConfigSPManager;
import com.android.hshopdata.utils.Immersion.ImmersionUtil;
import com.android.logmaker.LogMaker;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.entities.Site;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeUriUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CommonUtils {
    public static final String PRIVACY_URL_KEY = "privacy";
    public static final String PRIVACY_EN_URL_KEY = "privacy_en";
    public static final String TERMS_URL_KEY = "terms";
    public static final String TERMS_EN_URL_KEY = "terms_en";
    public static final String COOKIE_URL_KEY = "cookie";
    public static final String COOKIE_EN_URL_KEY = "cookie_en";
    private static final String TAG = "CommonUtils";
    /**
     * Codes up to this length are masked by defaultAnonymize, and longer codes keep their last six
     * word characters.
     */
    private static final int MIN_CODE_LENGTH = 7;
    /**
     * Scratch values written by the time formatters. They are static, so each call overwrites what
     * the previous call left.
     */
    private static String resultTime;
    private static Long mtime;
    private static String mStime;

    public static boolean isMaLay() {

        return Constants.Country.MY.getBeCode().equals(getCountry());
    }

    public static boolean isIndia() {

        return Constants.Country.IN.getBeCode().equals(getCountry());
    }

	/**
	 * Compares the stored code with the literal "RU" rather than with a Constants.Country entry.
	 */
	public static boolean isDoubleRU(){
		return getCountry().equals("RU");
	}
    /**
     * 根据beCode 获取Language and Country
     */
    public static String getLanguageAndCountry() {
        String langAndCountry = "";
        String beCode = getCountry();
        CountryInfo countryInfo = getCountryInfoByBeCode(beCode);
        if (countryInfo != null) {
            langAndCountry = countryInfo.getLang_code();
            if (!TextUtils.isEmpty(langAndCountry)) {
                // Turns a tag such as "en-AE" into "en_AE", the form isAECountry compares against.
                // A null lang_code is returned as null, and missing country info gives an empty
                // string.
                langAndCountry = langAndCountry.replace("-", "_");
            }
        }
        return langAndCountry;
    }

    public static String getCountry() {

        String country = "";
        SharedPerformanceManager settings = SharedPerformanceManager.newInstance();
        // An unset key yields an empty string rather than null.
        country = settings.getString("CURRENT_COUNTRY_CODE", "");
        return country;
    }

    public static String getLang() {

        String lang = "";
        SharedPerformanceManager settings = SharedPerformanceManager.newInstance();
        lang = settings.getString("CURRENT_LANG", "");
        return lang;
    }

    public static QuerySiteEntity getQuerySiteEntity() {
        return com.ixlavik.framework.utils.CommonUtils.getQuerySiteEntity();
    }

    public static Site getSiteByBeCode(String beCode) {
        Site site = com.ixlavik.framework.utils.CommonUtils.getSiteInfoByBeCode(beCode);
        // Returns the framework result as it is, null included, and the two lookups below do the
        // same.
        return site != null ? site : null;
    }

    public static CountryInfo getCountryByBeCodeAndLang(String beCode, String lang) {
        CountryInfo countryInfo = com.ixlavik.framework.utils.CommonUtils.getCountryByBeCodeAndLang(beCode, lang);
        return countryInfo != null ? countryInfo : null;
    }


    public static CountryInfo getCountryInfoByBeCode(String beCode) {
        CountryInfo countryInfo = com.ixlavik.framework.utils.CommonUtils.getCountryInfoByBeCode(beCode);
        return countryInfo != null ? countryInfo : null;
    }


    public static boolean isEuropeCountry() {
        String beCode = getCountry();
        boolean result = false;
        Site site = com.ixlavik.framework.utils.CommonUtils.getSiteInfoByBeCode(beCode);
        if (site != null) {
            // Only the exact string "true" counts, so a missing site or any other flag value gives
            // false.
            result = TextUtils.equals(site.getIsEuropeCountry(), "true");
        }
        return result;
    }

    public static boolean isSouthAfricaCountry() {
        String beCode = getCountry();
        // True for exactly three codes, MY and AE among them; an empty code or any other code
        // gives false.
        if (!TextUtils.isEmpty(beCode) && (beCode.equals("ZA_HW_B2C")
            || beCode.equals("MY")
            || beCode.equals("AE")
        )) {

            return true;
        }
        return false;
    }

    public static boolean isEuropeCountry(String beCode) {
        boolean result = false;
        Site site = com.ixlavik.framework.utils.CommonUtils.getSiteInfoByBeCode(beCode);
        if (site != null) {
            result = TextUtils.equals(site.getIsEuropeCountry(), "true");
        }
        return result;
    }

    /**
     * Same rule as isEuropeCountry(String), but reads the site's separate double flag.
     */
    public static boolean isEuropeCountryDouble(String beCode) {
        boolean result = false;
        Site site = com.ixlavik.framework.utils.CommonUtils.getSiteInfoByBeCode(beCode);
        if (site != null) {
            result = TextUtils.equals(site.getIsEuropeCountryDouble(), "true");
        }
        return result;
    }


    public static List<Site> getAllSitesInfo() {
        QuerySiteEntity mQuerySiteEntity = getQuerySiteEntity();
        // Callers get either a non-empty site list or null, never an empty list, because a missing
        // entity and an empty list both map to null.
        if (mQuerySiteEntity == null) return null;
        List<Site> mSites = mQuerySiteEntity.getAll_Sites();
        boolean flag = BaseUtils.isListEmpty(mSites);
        if (flag) {
            return null;
        }
        return mSites;
    }

    /**
     * <p>
     * here to get  app version code
     * </p>
     *
     * @param context
     * @return versionCode
     */
    public static int getAppVersionCode(Context context) {
        // Stays 0 when the package lookup throws, and the failure is only logged.
        int versionCode = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "saveImage FileNotFoundException");
        }
        return versionCode;
    }


    public static void hiddenSoft(Context Mcontext) {
        InputMethodManager imm = (InputMethodManager) Mcontext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The Context must be an Activity for this cast, and nothing is hidden when no view has
        // focus.
        View v = ((Activity) Mcontext).getCurrentFocus();
        if (v != null && imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(),
                    0);
        }

    }


    public static String getCustomizedExploreTimeText(Context mContext, long time) {

            if (String.valueOf(time).contains("+")) {
                mtime = Long.valueOf(DateUtils.getCustomizedDateFormat(String.valueOf(time), "EEE MMM dd HH:mm:ss z yyyy"));
            } else {
                mtime = time;
            }
        LogMaker.Companion.i(TAG, "getCustomizedTimeText: ===" + android.text.format.DateUtils.formatDateTime(mContext, time, FORMAT_SHOW_DATE | FORMAT_SHOW_YEAR));
        // Formats mtime as a date with year and no time of day, in the device's default time zone.
        String string = android.text.format.DateUtils.formatDateTime(mContext, mtime, FORMAT_SHOW_DATE | FORMAT_SHOW_YEAR);
        return string;
    }


    public static String getCustomizedExploreTimeText(Context mContext, String time) {

            // Text that is not all digits is taken as a Date.toString()-style string and converted.
            // Text that does not parse that way makes parseLong throw NumberFormatException.
            if (!TextUtils.isDigitsOnly(String.valueOf(time))) {
                mStime = DateUtils.getCustomizedDateFormat(time, "EEE MMM dd HH:mm:ss z yyyy");
            } else {
                mStime = time;
            }

        // mStime must now be a decimal count of epoch milliseconds. An empty string passes
        // isDigitsOnly, so parseLong("") throws NumberFormatException.
        String string = android.text.format.DateUtils.formatDateTime(mContext, Long.parseLong(mStime), FORMAT_SHOW_DATE | FORMAT_SHOW_YEAR);

        return string;
    }

    public static String getCustomizedTimeText(Context mContext, long time) {
            if (String.valueOf(time).contains("+")) {
                mtime = Long.valueOf(DateUtils.getCustomizedDateFormat(String.valueOf(time), "EEE MMM dd HH:mm:ss z yyyy"));
            } else {
                mtime = time;
            }
        LogMaker.Companion.i(TAG, "getCustomizedTimeText: ===" + android.text.format.DateUtils.formatDateTime(mContext, time, FORMAT_24HOUR | FORMAT_SHOW_DATE | FORMAT_SHOW_YEAR | FORMAT_SHOW_TIME));
        // Unlike the explore variant, this adds the time of day in 24-hour form.
        String string = android.text.format.DateUtils.formatDateTime(mContext, mtime, FORMAT_24HOUR | FORMAT_SHOW_DATE | FORMAT_SHOW_YEAR | FORMAT_SHOW_TIME);
        return string;
    }

    public static String getCustomizedTimeText(Context mContext, String time) {
            // time must be non-null. The digits rule is the same as in getCustomizedExploreTimeText.
            if (!TextUtils.isDigitsOnly(time)) {
                resultTime = DateUtils.getCustomizedDateFormat(time, "EEE MMM dd HH:mm:ss z yyyy");
            } else {
                resultTime = time;
            }

        // An empty string also reaches parseLong here and throws.
        String string = android.text.format.DateUtils.formatDateTime(mContext, Long.parseLong(resultTime), FORMAT_24HOUR | FORMAT_SHOW_DATE | FORMAT_SHOW_YEAR | FORMAT_SHOW_TIME);
        return string;
    }

    public static String getFormatDateStr(long time, String format) {
        // Non-negative values become pure digits and take the digits branch, while a negative
        // value's '-' sends it to the date parser.
        return getFormatDateStr(String.valueOf(time), format);
    }


    public static String getFormatDateStr(String time, String format) {
            if (!TextUtils.isDigitsOnly(time)) {
                resultTime = DateUtils.getCustomizedDateFormat(time, "EEE MMM dd HH:mm:ss z yyyy");
            } else {
                resultTime = time;
            }

        // resultTime is the epoch-millisecond string, and it is passed with the caller's pattern
        // to the package's DateUtils.
        return DateUtils.getCustomizedTimeText(resultTime, format);
    }

    public static boolean isSupportSpecialTerminal() {
        SharedPerformanceManager localSharedPreferences = SharedPerformanceManager.newInstance();
        // Any stored value other than "0" counts as support, and a missing key defaults to "0",
        // which gives false.
        if (!TextUtils.equals(localSharedPreferences.getString("OAPP_SUPPORT_SPECIAL_TERMINAL", "0"), "0")) {
            return true;
        }
        return false;
    }


    public static void sendWapMail(Context context, String mailTo) {
        MailTo mt = MailTo.parse(mailTo);
        // Only the recipient part of the parsed mailto string is used.
        sendMail(context, mt.getTo());
    }

    @SuppressLint("IntentReset")
    public static void sendMail(Context ctx, String address) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.setType("text/plain");
        // This second setAction replaces ACTION_SEND, and setData below clears the text/plain
        // type. The chooser therefore receives a SENDTO intent with a mailto: URI.
        i.setAction(Intent.ACTION_SENDTO);
        i.putExtra(Intent.EXTRA_EMAIL,
                new String[]{address});
        i.putExtra(Intent.EXTRA_SUBJECT, ctx.getResources().getString(R.string.from_honor_client));
        i.setData(SafeUriUtils.parse("mailto:"));
        try {
            ctx.startActivity(Intent.createChooser(i, ctx.getResources().getString(R.string.share_email_chooser_title)));
        } catch (ActivityNotFoundException ex) {
            // When no app can handle the chooser intent, a toast reports it and the exception does
            // not propagate.
            ToastUtils.getInstance().showLongToast(ctx, R.string.software_not_found);
        }
    }


    public static void jump2SystemWebView(String urls, Context context) {
        Uri uri = SafeUriUtils.parse(urls);
        // A URL that fails to parse or has no host opens nothing, and it closes the calling screen
        // when that screen is an Activity.
        if (uri == null || TextUtils.isEmpty(SafeUriUtils.getHost(uri))) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            return;
        }

        Intent it = null;
        try {
            it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        } catch (Exception e) {
            // A failure to start the viewer is only logged.
            LogMaker.Companion.e(TAG, "exception");
        }
    }

    public static boolean indexNotOutOfBounds(List list , int index){
        // Example: a list of size 3 gives true for index 2 and false for index 3, and a null list
        // gives false.
        return list != null && index < list.size();
    }

    public static boolean contains(String sourceStr , String subStr){
        if (sourceStr == null || subStr == null) {
            return false;
        } else {
            // An empty subStr is found at index 0, so it counts as contained.
            return -1 != sourceStr.indexOf(subStr);
        }
    }

    public static void setImmersionWhite(Activity activity) {
        ImmersionUtil.setTranslucentStatus(activity);
        boolean flag = ImmersionUtil.setStatusBarDarkTheme(activity, true);
        // When dark status bar text cannot be applied, the status bar is tinted black at alpha
        // 0x55 instead.
        if (!flag)
            ImmersionUtil.setStatusBarColor(activity, 0x55000000);
    }


    public static int getTimeZone() {
        int targetZone = 8;
        try {
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            // ZONE_OFFSET is the raw offset in milliseconds without daylight saving. Integer
            // division truncates, so +5:30 (19800000 ms) gives 5. The 8 above is kept only if this
            // block throws.
            targetZone = cal.get(Calendar.ZONE_OFFSET) / 60 / 60 / 1000;
            LogMaker.Companion.i(TAG, "zone:" + targetZone);
        } catch (Exception e) {
        }
        return targetZone;
    }


    public static String anonymize4Code(String code) {
        if (code != null) {
            // For longer codes, the regex masks each word character that has six more after it, so
            // "ABCDEFGHIJ" becomes "****EFGHIJ". Non-word characters are kept and break the count.
            // Null is returned unchanged.
            code = code.length() <= MIN_CODE_LENGTH
                    ? defaultAnonymize(code)
                    : code.replaceAll("(?<=\\w{0})\\w(?=\\w{6})", "*");

        }
        return code;
    }

    private static String defaultAnonymize(String code) {
        String result = "*";
        // Codes of three or fewer characters, the empty string included, become a single "*".
        // Longer codes keep their first character, so "ABCDE" becomes "A****".
        if (code.length() > 3) {
            result = code.replaceAll("(?<=\\w{1})\\w", "*");
        }
        return result;
    }

    public static String getGoInCountry(String countryName, String defaultValue) {
        // A null or empty countryName falls back to defaultValue.
        return TextUtils.isEmpty(countryName) ? defaultValue : countryName;
    }

    public static String urlEncodeByUTF8(String str){
        try {
            // Spaces become "+" and reserved characters are percent-encoded, so "a b&c" becomes
            // "a+b%26c". A null str makes encode throw, and null is returned.
            return URLEncoder.encode(str,"utf-8");
        } catch (Exception e) {
            LogMaker.Companion.e(TAG,"urlEncodeByUTF8: Exception occurred." + e.toString());
            return null;
        }

    }

    public static boolean useNewTermCountry(String beCode) {
        // Only the single code in this array qualifies, and the comparison is exact and
        // case-sensitive.
        String[] newTermCountrys = new String[]{"RUHONOR"};

        if (Arrays.asList(newTermCountrys).contains(beCode)) {
            return true;
        }
        return false;
    }

    public static boolean isSampleLangSite(String gsonSite, String curLang){
        try {
            Site site = new Gson().fromJson(gsonSite, Site.class);
            // True only when both languages are non-empty and differ. Malformed JSON is logged and
            // gives false.
            if (!TextUtils.isEmpty(curLang) && !TextUtils.isEmpty(site.getLang()) && !site.getLang().equals(curLang)) {
                return true;
            }
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.e(TAG, "JsonSyntaxException:");
        }
        return false;
    }

    public static boolean isAECountry(String beCode, String langCountry){
        if(TextUtils.isEmpty(beCode)){
            // Empty arguments fall back to the stored country and to getLanguageAndCountry. The
            // result is true only for "AE" paired with "en_AE".
            beCode = CommonUtils.getCountry();
        }
        if(TextUtils.isEmpty(langCountry)){
            langCountry = CommonUtils.getLanguageAndCountry();
        }
        return !TextUtils.isEmpty(beCode) && !TextUtils.isEmpty(langCountry) && beCode.equals("AE") && langCountry.equals("en_AE");
    }

    public static String getPrivacyUrl(String beCode, String langCountry){
        // The English key is read only for AE with en_AE, and a missing key gives an empty string.
        // The config store is opened with beCode as passed, even when isAECountry filled it in
        // from the stored country.
        return CommonUtils.isAECountry(beCode, langCountry)?
                GlobalBEConfigSPManager.newInstanceForPrivacyConfig(beCode).getString(PRIVACY_EN_URL_KEY, "") :
                GlobalBEConfigSPManager.newInstanceForPrivacyConfig(beCode).getString(PRIVACY_URL_KEY, "");
    }

    public static String getTermsUrl(String beCode, String langCountry){
        // Same key choice as getPrivacyUrl, applied to the terms URL.
        return CommonUtils.isAECountry(beCode, langCountry)?
                GlobalBEConfigSPManager.newInstanceForPrivacyConfig(beCode).getString(TERMS_EN_URL_KEY, "") :
                GlobalBEConfigSPManager.newInstanceForPrivacyConfig(beCode).getString(TERMS_URL_KEY, "");
    }

    public static String getCookieUrl(String beCode, String langCountry){
        // Same key choice again, applied to the cookie policy URL.
        return CommonUtils.isAECountry(beCode, langCountry)?
                GlobalBEConfigSPManager.newInstanceForPrivacyConfig(beCode).getString(COOKIE_EN_URL_KEY, "") :
                GlobalBEConfigSPManager.newInstanceForPrivacyConfig(beCode).getString(COOKIE_URL_KEY, "");
    }
}
