/*
 * Holds one shop site: the hosts of its services, its country and language data, its currency and
 * its branch. There are only getters. The static valueOf is the one shown way to fill a Site: it
 * copies a RouteSite field by field. A site from the route list therefore reads through the same
 * getters as one from the site list.
 */
package com.ixlavik.framework.entities;

/**
 * One shop site of the site list: its country, language, currency and the hosts of its services.
 */
public class Site {
    private String openAPIUrl;

    private String wapUrl;

    private String webUrl;

    private String paymentUrl;

    private String tmsUrl;

    private String addressUrl;

    private String remarkUrl;

    private String countryNumPrefix;

    private String lang;

    private String country;

    private String beCode;

    private String countryCode;

    /**
     * Both Europe flags are stored as text, so callers must compare string values instead of
     * testing a boolean.
     */
    private String isEuropeCountry;

    private String isEuropeCountryDouble;

    private String support_version;

    private String coin;

    private String coinCode;

    private String branchid;

    /**
     * The site of a route entry. The route list names no country or address host: the country is its
     * beCode, the address host stays unset.
     */
    public static Site valueOf(RouteSite routeSite) {
        Site site = new Site();
        // Each copy shares the same String reference. Strings are immutable, so later changes to
        // the RouteSite never reach this Site.
        site.openAPIUrl = routeSite.openAPIUrl;
        site.wapUrl = routeSite.wapUrl;
        site.webUrl = routeSite.webUrl;
        site.paymentUrl = routeSite.paymentUrl;
        site.tmsUrl = routeSite.tmsUrl;
        site.remarkUrl = routeSite.remarkUrl;
        site.countryNumPrefix = routeSite.countryNumPrefix;
        site.lang = routeSite.lang;
        site.beCode = routeSite.beCode;
        site.countryCode = routeSite.countryCode;
        site.isEuropeCountry = routeSite.isEuropeCountry;
        site.isEuropeCountryDouble = routeSite.isEuropeCountryDouble;
        site.support_version = routeSite.support_version;
        site.coin = routeSite.coin;
        site.coinCode = routeSite.coinCode;
        site.branchid = routeSite.branchid;
        // Set last, from the same beCode copied above, so for every Site built here getCountry and
        // getBeCode return the same value.
        site.country = routeSite.beCode;
        return site;
    }

    public String getOpenAPIUrl() {
        return openAPIUrl;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public String getTmsUrl() {
        return tmsUrl;
    }

    /**
     * Returns null for any Site made by valueOf, because that path never assigns this field.
     */
    public String getAddressUrl() {
        return addressUrl;
    }

    public String getRemarkUrl() {
        return remarkUrl;
    }

    public String getCountryNumPrefix() {
        return countryNumPrefix;
    }

    public String getLang() {
        return lang;
    }

    public String getCountry() {
        return country;
    }

    public String getBeCode() {
        return beCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getIsEuropeCountry() {
        return isEuropeCountry;
    }

    public String getIsEuropeCountryDouble() {
        return isEuropeCountryDouble;
    }

    public String getSupport_version() {
        return support_version;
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
}
