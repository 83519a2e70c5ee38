/*
 * Resolves country and site records from the cached site query, saves the chosen native site and
 * language to shared preferences, and manages the FCM topic subscription for the current country.
 * setSubscribeSwitch stores the topic it subscribes to, so unSubscribeFCMTopic can later remove
 * it. Lookups return null when the cached query, its regions or a match is missing.
 */
package com.android.kit.common.utils;

import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;

import com.android.hshopdata.constant.Constants;
import com.android.hshopdata.manager.AgreementStatePreserverWrapper;
import com.android.hshopdata.manager.GlobalDomainManager;
import com.android.hshopdata.utils.image.PathUtils;
import com.android.kit.common.manager.LiteInterceptJumpManager;
import com.android.logmaker.LogMaker;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.entities.RegionsInfo;
import com.ixlavik.framework.entities.Site;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.ArrayList;
import java.util.List;

public class LocationUtils {

    public static final String TAG = "LocationUtils";
    public static final int OPEN_GPS_SWITCH = 0x377;

    public static boolean isGPSOpen(Context context) {
        LocationManager mgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return mgr.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * According to Be Code to find countryInfo
     *
     * @param beCode        Be Code
     * @param regionInfoArr Regions
     * @return CountryInfo
     */
    public static CountryInfo findCountryInfo(String countryCode, String beCode, List<RegionsInfo> regionInfoArr) {
        // The region list only guards against empty input. The code is chosen in order: beCode,
        // then the code mapped from countryCode, then countryCode itself. For example, an empty
        // beCode with no mapping for "XX" looks up "XX".
        if (BaseUtils.isListEmpty(regionInfoArr)) {
            return null;
        }
        String finalBeCode = TextUtils.isEmpty(beCode) ? Constants.Country.getBeCodeByCountryCode(countryCode) : beCode;
        finalBeCode = TextUtils.isEmpty(finalBeCode) ? countryCode : finalBeCode;
        LogMaker.Companion.i(TAG, "got final beCode = " + finalBeCode);
        return CommonUtils.getCountryInfoByBeCode(finalBeCode);
    }

    /**
     * According countryCode to find siteInfo,saving SharedPreferences
     */
    public static void findNativeSite(String countryCode, List<Site> siteArr) {
        // Acts only when the current country is native. Among sites whose country equals
        // countryCode it prefers the one whose language matches the saved CURRENT_LANG, else the
        // first match; with no match nothing is saved.
        if (BaseUtils.isListEmpty(siteArr)) {
            return;
        }

        if (!Constants.isNativeCountryCode(com.android.hshopdata.utils.CommonUtils.getCountry())) {
            return;
        }

        SharedPerformanceManager mSpManager = SharedPerformanceManager.newInstance();
        String currentLang = mSpManager.getString("CURRENT_LANG", "");
        List<Site> countrySiteList = new ArrayList<>();

        for (int j = 0; j < siteArr.size(); j++) {
            Site s = siteArr.get(j);
            // Null entries are skipped, so the second loop can read getLang without a null check.
            if (s != null && TextUtils.equals(siteArr.get(j).getCountry(), countryCode)) {
                countrySiteList.add(s);
            }
        }

        if (countrySiteList.size() > 0) {
            for (int i = 0; i < countrySiteList.size(); i++) {
                Site s = countrySiteList.get(i);
                if (TextUtils.equals(s.getLang(), currentLang)) {
                    saveSiteInfo(mSpManager, countryCode, s);
                    return;
                }
            }
            saveSiteInfo(mSpManager, countryCode, countrySiteList.get(0));
        }
    }

    /**
     * If serialization throws JsonSyntaxException, the empty string is saved under both the
     * country key and CURRENT_COUNTRY_SITE. dap_url is written only when a country record is found
     * for countryCode; otherwise the old value stays.
     */
    private static void saveSiteInfo(SharedPerformanceManager mSpManager, String countryCode, Site site) {
        String siteStr = "";
        try {
            SafeGsonUtils safeGsonUtils = new SafeGsonUtils();
            siteStr = SafeGsonUtils.toJson(site);
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.e(TAG, "onEvent JsonSyntaxException:");
        }
        mSpManager.saveBoolean("WAP_COUNTRY", false);
        mSpManager.saveString(countryCode, siteStr);
        mSpManager.saveString("CURRENT_COUNTRY_SITE", siteStr);
        mSpManager.saveString("CURRENT_LANG", site.getLang());
        mSpManager.saveString("CURRENT_COUNTRY_CODE", countryCode);
        CountryInfo countryInfo = com.android.hshopdata.utils.CommonUtils.getCountryInfoByBeCode(countryCode);
        if (countryInfo != null) {
            mSpManager.saveString("dap_url", countryInfo.getDap_url());
        }
    }

    private static String getLocalFcmTopic(String beCode) {
        CountryInfo countryInfo = getLocalCountryInfo(beCode);
        return countryInfo != null ? countryInfo.getFcm_topic() : null;
    }

    public static String getLocalCountryName(String beCode) {
        CountryInfo countryInfo = getLocalCountryInfo(beCode);
        return countryInfo != null ? countryInfo.getCountry_name() : null;
    }

    /**
     * Returns the first country, in region order, whose be_path equals bePath ignoring case. Every
     * region's country list is read without a null check.
     */
    public static CountryInfo getCountryInfoByBePath(String bePath) {
        QuerySiteEntity querySiteEntity = com.android.hshopdata.utils.CommonUtils.getQuerySiteEntity();
        if (querySiteEntity == null) {
            return null;
        }
        List<RegionsInfo> regions = querySiteEntity.getRegions();
        if (BaseUtils.isListEmpty(regions)) {
            return null;
        }
        for (int i = 0; i < regions.size(); i++) {
            RegionsInfo regionsInfo = regions.get(i);
            ArrayList<CountryInfo> countryInfoArr = regionsInfo.getCountries();
            for (int j = 0; j < countryInfoArr.size(); j++) {
                CountryInfo countryInfo = countryInfoArr.get(j);
                if (CommonUtils.ignoreCaseEquals(countryInfo.getBe_path(), bePath)) {
                    return countryInfo;
                }
            }
        }
        return null;
    }

    public static CountryInfo getLocalCountryInfo(String beCode) {
        return CommonUtils.getCountryInfoByBeCode(beCode);
    }

    /**
     * Matches by prefix: a country_url of "abc/uk" matches the url "abc". An empty url matches the
     * first non-empty country_url, because startsWith("") is true.
     */
    public static CountryInfo getLocalCountryInfoByUrl(String url) {
        QuerySiteEntity querySiteEntity = com.android.hshopdata.utils.CommonUtils.getQuerySiteEntity();
        if (querySiteEntity == null) {
            return null;
        }
        List<RegionsInfo> regions = querySiteEntity.getRegions();
        if (BaseUtils.isListEmpty(regions)) {
            return null;
        }
        for (int i = 0; i < regions.size(); i++) {
            RegionsInfo regionsInfo = regions.get(i);
            ArrayList<CountryInfo> countryInfoArr = regionsInfo.getCountries();
            for (int j = 0; j < countryInfoArr.size(); j++) {
                CountryInfo countryInfo = countryInfoArr.get(j);
                String wapDomainUrl = countryInfo.getCountry_url();
                if (!TextUtils.isEmpty(wapDomainUrl) && wapDomainUrl.startsWith(url)) {
                    return countryInfo;
                }
            }
        }
        return null;
    }

    /**
     * When the current country has no topic, nothing changes. Otherwise, if notifications are open
     * for that country, the topic is saved and subscribed; if not, it is unsubscribed, but the
     * saved topic is left in place.
     */
    public static void setSubscribeSwitch(SharedPerformanceManager mSPManager) {
        String beCode = com.android.hshopdata.utils.CommonUtils.getCountry();
        String fcmTopic = LocationUtils.getLocalFcmTopic(beCode);
        if (TextUtils.isEmpty(fcmTopic)) {
            return;
        }
        if (AgreementStatePreserverWrapper.getInstance().isNotificationOpen(beCode)) {
            mSPManager.saveString("CURRENT_FCM_TOPIC", fcmTopic);
            FirebaseMessaging.getInstance().subscribeToTopic(fcmTopic);
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(fcmTopic);
        }
    }

    /**
     * Unsubscribes the topic last saved by setSubscribeSwitch without clearing the stored value.
     */
    public static void unSubscribeFCMTopic(SharedPerformanceManager mSPManager) {
        String originFcmTopic = mSPManager.getString("CURRENT_FCM_TOPIC", "");
        if (!TextUtils.isEmpty(originFcmTopic)) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(originFcmTopic);
        }
    }

    /**
     * Drops the cached site in GlobalDomainManager, the domain in LiteInterceptJumpManager and the
     * PathUtils instance, so later calls have to rebuild them.
     */
    public static void clearDomainInfo() {
        GlobalDomainManager.getInstance().clearSite();
        LiteInterceptJumpManager.getInstance().clearDomian();
        PathUtils.destroyInstance();
    }

    /**
     * "en-GB" becomes "en_GB"; null or empty input returns "".
     */
    public static String modifyCountryLangStr(String langStr) {
        if (!TextUtils.isEmpty(langStr)) {
            langStr = langStr.replace("-", "_");
        } else {
            langStr = "";
        }
        return langStr;
    }
}
