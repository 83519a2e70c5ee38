/*
 * Per-country site settings, such as names and codes, service URLs, login and authorization
 * parameters and policy page addresses, all kept as strings. valueOf copies them out of a
 * RouteSite, and the Parcelable methods let the object move between Android components by writing
 * and reading all 26 strings in one fixed order. That order differs from the field declaration
 * order, so writeToParcel and the Parcel constructor must be edited together; a field added to
 * only one of them shifts every later value into the wrong field. The no-argument constructor
 * leaves every field null until a setter or valueOf fills it.
 */
package com.ixlavik.framework.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 国家信息
 */
public class CountryInfo implements Parcelable {
    //国家名称
    private String country_name;
    //国家编码
    private String country_code;
    //BE路径
    private String be_path;
    //LANG编码
    private String lang_code;
    //国家网址
    private String country_url;
    //openAPIUrl
    private String openAPIUrl;
    //domain主域名
    private String domain_url;
    //国家topic主路径
    private String country_topic_url;
    //dap路径
    private String dap_url;
    //fcm国家编码
    private String fcm_topic;
    //购物车图标
    private String cart_image;
    //登录类型
    private String loginChannel;
    //登录请求Client类型
    private String reqClientType;
    /**开发者账号信息配置******/
    //登录授权类型
    private String access_type;
    //登录权限
    private String scope;
    //指定返回类型
    private String response_type;
    //访问路径
    private String bePath;
    //授权地址
    private String redirect_uri;
    //授权id
    private String client_id;
    //隐私政策站点
    private String upHost;
    //隐私应用名称
    private String appName;
    //隐私政策地址
    private String privacyUrl;
    //用户协议地址
    private String termsUrl;
    //服务条款地址（Cookie政策地址）
    private String cookieUrl;

    /**
     * Kept as raw text so it round-trips through the parcel unchanged, including null; callers
     * read it as a boolean through isChangeToLite.
     */
    private String changeToLite;
    
    /**
     * Copied from RouteSite.liteLoginUrl by valueOf and carried as the last string in the parcel.
     */
    private String liteLoginUrl;

    /**
     * The accessor names are camel case while the field is country_topic_url; both refer to the
     * same value.
     */
    public String getCountryTopicUrl() {
        return country_topic_url;
    }

    /**
     * Stores into country_topic_url, which valueOf otherwise fills from
     * RouteSite.country_topic_url.
     */
    public void setCountryTopicUrl(String country_topic_url) {
        this.country_topic_url = country_topic_url;
    }

    public String getDap_url() {
        return dap_url;
    }

    public void setDap_url(String dap_url) {
        this.dap_url = dap_url;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    /**
     * When the object comes from valueOf, this holds RouteSite.beCode, not a source field of the
     * same name.
     */
    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    /**
     * be_path and bePath are two separate fields, each copied from the RouteSite field of the same
     * name and each parceled in its own slot.
     */
    public String getBe_path() {
        return be_path;
    }

    public void setBe_path(String be_path) {
        this.be_path = be_path;
    }

    /**
     * Filled from RouteSite.lang by valueOf.
     */
    public String getLang_code() {
        return lang_code;
    }

    public void setLang_code(String lang_code) {
        this.lang_code = lang_code;
    }

    public String getCountry_url() {
        return country_url;
    }

    public void setCountry_url(String country_url) {
        this.country_url = country_url;
    }

    public String getLoginChannel() {
        return loginChannel;
    }

    public void setLoginChannel(String loginChannel) {
        this.loginChannel = loginChannel;
    }

    public String getReqClientType() {
        return reqClientType;
    }

    public void setReqClientType(String reqClientType) {
        this.reqClientType = reqClientType;
    }

    public String getCart_image() {
        return cart_image;
    }

    public void setCart_image(String cart_image) {
        this.cart_image = cart_image;
    }

    public String getFcm_topic() {
        return fcm_topic;
    }

    public void setFcm_topic(String fcm_topic) {
        this.fcm_topic = fcm_topic;
    }

    public String getOpenAPIUrl() {
        return openAPIUrl;
    }

    public void setOpenAPIUrl(String openAPIUrl) {
        this.openAPIUrl = openAPIUrl;
    }

    public String getDomain_url() {
        return domain_url;
    }

    public void setDomain_url(String domain_url) {
        this.domain_url = domain_url;
    }

    public String getAccess_type() {
        return access_type;
    }

    public void setAccess_type(String access_type) {
        this.access_type = access_type;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getResponse_type() {
        return response_type;
    }

    public void setResponse_type(String response_type) {
        this.response_type = response_type;
    }

    /**
     * Returns bePath, not be_path; see getBe_path.
     */
    public String getBePath() {
        return bePath;
    }

    public void setBePath(String bePath) {
        this.bePath = bePath;
    }

    public String getRedirect_uri() {
        return redirect_uri;
    }

    public void setRedirect_uri(String redirect_uri) {
        this.redirect_uri = redirect_uri;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getUpHost() {
        return upHost;
    }

    public void setUpHost(String upHost) {
        this.upHost = upHost;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    public void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }

    public String getCookieUrl() {
        return cookieUrl;
    }

    public void setCookieUrl(String cookieUrl) {
        this.cookieUrl = cookieUrl;
    }

    /**
     * True only for the exact text "true"; null, "TRUE" or "1" all give false, because equals is
     * case-sensitive and is called on the literal, which also avoids a null dereference.
     */
    public boolean isChangeToLite() {
        return "true".equals(changeToLite);
    }

    public void setChangeToLite(String changeToLite) {
        this.changeToLite = changeToLite;
    }

    public String getLiteLoginUrl() {
        return liteLoginUrl;
    }

    public void setLiteLoginUrl(String liteLoginUrl) {
        this.liteLoginUrl = liteLoginUrl;
    }

    public CountryInfo() {
    }

    /**
     * Reads the strings in the same order writeToParcel wrote them; for example the eighth string
     * read is loginChannel because it is the eighth written, even though it is declared twelfth.
     */
    protected CountryInfo(Parcel in) {
        this.country_name = in.readString();
        this.country_code = in.readString();
        this.be_path = in.readString();
        this.lang_code = in.readString();
        this.country_url = in.readString();
        this.openAPIUrl = in.readString();
        this.domain_url = in.readString();
        this.loginChannel = in.readString();
        this.reqClientType = in.readString();
        this.cart_image = in.readString();
        this.fcm_topic = in.readString();
        this.dap_url = in.readString();
        this.country_topic_url = in.readString();
        this.access_type = in.readString();
        this.scope = in.readString();
        this.response_type = in.readString();
        this.bePath = in.readString();
        this.redirect_uri = in.readString();
        this.client_id = in.readString();
        this.upHost = in.readString();
        this.appName = in.readString();
        this.privacyUrl = in.readString();
        this.termsUrl = in.readString();
        this.cookieUrl = in.readString();
        // Read back as raw text so isChangeToLite gives the same answer after unparceling as
        // before.
        this.changeToLite = in.readString();
        this.liteLoginUrl = in.readString();
    }

    /**
     * Builds a new instance by copying each public field of routeSite one to one, with no defaults
     * or trimming, so nulls in the RouteSite stay null here. Only country_code and lang_code take
     * their values from differently named source fields, beCode and lang. routeSite itself must
     * not be null, since its fields are read directly.
     */
    public static CountryInfo valueOf(@NonNull RouteSite routeSite) {
        CountryInfo countryInfo = new CountryInfo();
        countryInfo.country_name = routeSite.country_name;
        countryInfo.country_code = routeSite.beCode;
        countryInfo.be_path = routeSite.be_path;
        countryInfo.lang_code = routeSite.lang;
        countryInfo.country_url = routeSite.country_url;
        countryInfo.openAPIUrl = routeSite.openAPIUrl;
        countryInfo.domain_url = routeSite.domain_url;
        countryInfo.loginChannel = routeSite.loginChannel;
        countryInfo.reqClientType = routeSite.reqClientType;
        countryInfo.cart_image = routeSite.cart_image;
        countryInfo.fcm_topic = routeSite.fcm_topic;
        countryInfo.dap_url = routeSite.dap_url;
        countryInfo.country_topic_url = routeSite.country_topic_url;
        countryInfo.access_type = routeSite.access_type;
        countryInfo.scope = routeSite.scope;
        countryInfo.response_type = routeSite.response_type;
        countryInfo.bePath = routeSite.bePath;
        countryInfo.redirect_uri = routeSite.redirect_uri;
        countryInfo.client_id = routeSite.client_id;
        countryInfo.upHost = routeSite.upHost;
        countryInfo.appName = routeSite.appName;
        countryInfo.privacyUrl = routeSite.privacyUrl;
        countryInfo.termsUrl = routeSite.termsUrl;
        countryInfo.cookieUrl = routeSite.cookieUrl;
        countryInfo.changeToLite = routeSite.changeToLite;
        countryInfo.liteLoginUrl = routeSite.liteLoginUrl;
        return countryInfo;
    }

    /**
     * Returns 0 because only strings are written and no file descriptors are involved.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 26 fields as strings; writeString accepts null, so unset fields survive the round
     * trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.country_name);
        dest.writeString(this.country_code);
        dest.writeString(this.be_path);
        dest.writeString(this.lang_code);
        dest.writeString(this.country_url);
        dest.writeString(this.openAPIUrl);
        dest.writeString(this.domain_url);
        dest.writeString(this.loginChannel);
        dest.writeString(this.reqClientType);
        dest.writeString(this.cart_image);
        dest.writeString(this.fcm_topic);
        dest.writeString(this.dap_url);
        dest.writeString(this.country_topic_url);
        dest.writeString(this.access_type);
        dest.writeString(this.scope);
        dest.writeString(this.response_type);
        dest.writeString(this.bePath);
        dest.writeString(this.redirect_uri);
        dest.writeString(this.client_id);
        dest.writeString(this.upHost);
        dest.writeString(this.appName);
        dest.writeString(this.privacyUrl);
        dest.writeString(this.termsUrl);
        dest.writeString(this.cookieUrl);
        dest.writeString(this.changeToLite);
        dest.writeString(this.liteLoginUrl);
    }

    /**
     * Static Creator that Android uses to rebuild instances through the Parcel constructor and to
     * allocate typed arrays.
     */
    public static final Creator<CountryInfo> CREATOR = new Creator<CountryInfo>() {
        @Override
        public CountryInfo createFromParcel(Parcel source) {
            return new CountryInfo(source);
        }

        @Override
        public CountryInfo[] newArray(int size) {
            return new CountryInfo[size];
        }
    };
}
