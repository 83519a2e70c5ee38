/*
 * A plain holder of string fields with no logic: each field starts null until its setter runs, and
 * each getter hands back the stored reference unchanged, with no parsing, trimming or case change.
 * A caller fills it field by field from a link and later reads back what it needs to act on: the
 * intent, the detail, redirect or data URLs, the URI, the tab index and the country and BE code.
 */
package com.dorbebex.global.common.entities;

/**
 * A deep link or shop web link taken apart by PullManager: the target (product, home tab or
 * redirect URL), the country and language it is meant for, and the campaign ids (cid, wi).
 */
public class WapIntentBean {
    private String prdId;
    private String skuCode;
    private String prdDetailUrl;
    private String intent;
    /**
     * country and beCode are stored independently, and nothing here keeps them consistent with
     * each other or normalizes their case.
     */
    private String country;
    private String lang;
    private String beCode;
    private String redirectURL;
    private String intentFrom;
    private String urlData;
    private String uri;
    /**
     * Kept as text, exactly as taken from the link; a caller that needs a number must parse it
     * itself and cope with null or non-numeric values.
     */
    private String tabIndex;
    private String cid;
    private String wi;

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getPrdDetailUrl() {
        return prdDetailUrl;
    }

    public void setPrdDetailUrl(String prdDetailUrl) {
        this.prdDetailUrl = prdDetailUrl;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getBeCode() {
        return beCode;
    }

    public void setBeCode(String beCode) {
        this.beCode = beCode;
    }

    public String getRedirectURL() {
        return redirectURL;
    }

    public void setRedirectURL(String redirectURL) {
        this.redirectURL = redirectURL;
    }

    public void setIntentFrom(String intentFrom) {
        this.intentFrom = intentFrom;
    }

    public String getUrlData() {
        return urlData;
    }

    public void setUrlData(String urlData) {
        this.urlData = urlData;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(String tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setWi(String wi) {
        this.wi = wi;
    }
}
