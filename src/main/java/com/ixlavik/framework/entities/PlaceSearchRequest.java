/*
 * Request for address suggestions made of search keywords, country code, number of entries,
 * session token and version string, made Parcelable by writing and reading those five values in
 * one fixed order.
 */
package com.ixlavik.framework.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地址联想api请求数据结构
 */

public class PlaceSearchRequest implements Parcelable {
    /**
     * 关键字
     */
    private String keywords;
    /**
     * 国家
     */
    private String countryCode;
    /**
     * 获取条目的个数
     */
    private int count;
    /**
     * 会话串
     */
    private String sessionToken;
    /**
     * 请求版本
     */
    private String version;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * count is a primitive int, so it holds 0 until setCount is called.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    /**
     * The order keywords, countryCode, count, sessionToken, version must match the constructor
     * exactly; moving the readInt for count relative to the string reads would misalign every
     * later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.keywords);
        dest.writeString(this.countryCode);
        dest.writeInt(this.count);
        dest.writeString(this.sessionToken);
        dest.writeString(this.version);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PlaceSearchRequest() {
    }

    protected PlaceSearchRequest(Parcel in) {
        this.keywords = in.readString();
        this.countryCode = in.readString();
        this.count = in.readInt();
        this.sessionToken = in.readString();
        // version is assigned only here, from the parcel, so an object built with the no-argument
        // constructor keeps it null.
        this.version = in.readString();
    }

    public static final Parcelable.Creator<PlaceSearchRequest> CREATOR = new Parcelable.Creator<PlaceSearchRequest>() {
        @Override
        public PlaceSearchRequest createFromParcel(Parcel source) {
            return new PlaceSearchRequest(source);
        }

        @Override
        public PlaceSearchRequest[] newArray(int size) {
            return new PlaceSearchRequest[size];
        }
    };
}
