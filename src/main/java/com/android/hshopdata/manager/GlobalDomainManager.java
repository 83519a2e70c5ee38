/*
 * Enum singleton that resolves per-site service URLs. init loads the current Site from the JSON
 * stored under "CURRENT_COUNTRY_SITE" and the CountryInfo for the current country code, and
 * getInstance reruns it on every call, so a cleared or incomplete load is tried again.
 * getOpenAPIUrl prefers the site URL, then the country info URL, then the default set by
 * setDefaultOpenAPIUrl, and records the chosen host in CookieShareManager. The other getters read
 * only the site (or, for the lite login URL, only the country info) and return an empty string
 * when it is absent.
 */
package com.android.hshopdata.manager;

import android.text.TextUtils;

import com.android.hshopdata.utils.CommonUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.CommonApplication;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.entities.Site;
import com.ixlavik.framework.utils.CookieShareManager;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

public enum GlobalDomainManager {
    instance;

    private static final String TAG = "GlobalDomainManager";

    /**
     * Loaded together with site; init reloads both whenever either one is null.
     */
    private CountryInfo countryInfo;
    private Site site;

    /**
     * Fallback for getOpenAPIUrl when neither the site nor the country info gives a non-empty URL;
     * it is null until set.
     */
    private String defaultOpenAPIUrl;

    public static GlobalDomainManager getInstance() {
        return instance.init();
    }

    GlobalDomainManager() {
        init();
    }

    private GlobalDomainManager init() {
        // Site is parsed first, so a JsonSyntaxException skips the countryInfo reload in this
        // pass; the error is only logged, and the next getInstance tries again.
        if (site == null || countryInfo == null) {
            try {
                String siteStr = SharedPerformanceManager.newInstance().
                        getString("CURRENT_COUNTRY_SITE", "");
                site = SafeGsonUtils.fromJson(siteStr, Site.class);
                countryInfo = CommonUtils.getCountryInfoByBeCode(CommonUtils.getCountry());
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }

        return this;
    }

    public void setDefaultOpenAPIUrl(String url) {
        defaultOpenAPIUrl = url;
    }

    /**
     * Clearing both fields makes the next getInstance reload them from storage.
     */
    public void clearSite() {
        site = null;
        countryInfo = null;
    }

    public String getOpenAPIUrl() {
        String url = "";
        // 优先使用site中的url
        if (site != null) {
            url = site.getOpenAPIUrl();
            CookieShareManager cookieShareManager = CookieShareManager.newInstance(CommonApplication.getApplication());
            // The site's WAP URL is saved as the WAP CSRF token host only on this branch.
            cookieShareManager.saveString("WAP_CSRFTOKEN_HOST", site.getWapUrl());
            LogMaker.Companion.d(TAG, "site openAPIUrl = " + url);
        } else if (countryInfo != null) {
            url = countryInfo.getOpenAPIUrl();
            LogMaker.Companion.d(TAG, "country info openAPIUrl = " + url);
        }
        // 备用使用default url
        if (TextUtils.isEmpty(url)) {
            url = defaultOpenAPIUrl;
        }
        CookieShareManager cookieShareManager = CookieShareManager.newInstance(CommonApplication.getApplication());
        // Saved on every call, so CSRFTOKEN_HOST matches the last URL returned.
        cookieShareManager.saveString("CSRFTOKEN_HOST", url);
        LogMaker.Companion.d(TAG, "final openAPIUrl = " + url);
        return url;
    }

    public String getLiteLoginUrl() {
        String loginUrl = "";

        if (countryInfo != null) {
            loginUrl = countryInfo.getLiteLoginUrl();
        }
        return loginUrl;
    }

    public String getAddressUrl() {
        String address = "";
        if (site != null) {
            address = site.getAddressUrl();
        }
        return address;
    }

    public String getRemarkUrl() {
        String remarkUrl = "";
        if (site != null) {
            remarkUrl = site.getRemarkUrl();
        }
        return remarkUrl;
    }

    public String getWapUrl() {
        String wapUrl = "";
        if (site != null) {
            wapUrl = site.getWapUrl();
        }
        return wapUrl;
    }

    public String getPaymentUrl() {
        String paymentUrl = "";
        if (site != null) {
            paymentUrl = site.getPaymentUrl();
        }
        return paymentUrl;
    }

    public String getWebUrl() {
        String webUrl = "";
        if (site != null) {
            webUrl = site.getWebUrl();
        }
        return webUrl;
    }

    public String getTmsUrl() {
        String tmsUrl = "";
        if (site != null) {
            tmsUrl = site.getTmsUrl();
        }
        return tmsUrl;
    }

    public String getCountryNumPrefix() {
        String prefix = "";
        if (site != null) {
            prefix = site.getCountryNumPrefix();
        }
        return prefix;
    }
}
