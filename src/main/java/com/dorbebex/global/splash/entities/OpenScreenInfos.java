/*
 * Holds three AdvertisementInfo slots. Their field names are the same strings as the ad names in
 * OpenScreenConstants, which SplashManager puts into the placeholder request parameter.
 * OpenScreenInfosEntity wraps this object as the advertisementInfos part of the response that
 * OpenScreenRunnable parses. For parceling, the fields are written and read in an order that
 * differs from their declaration order, and both sides must keep that same order.
 */
package com.dorbebex.global.splash.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorbebex.global.home.entities.AdvertisementInfo;

/**
 * opendscreeninfos
 */
public class OpenScreenInfos implements Parcelable {
    private AdvertisementInfo app_index_desc_ad;
    AdvertisementInfo app_startup_static_189ads;
    AdvertisementInfo app_startup_static_ads;

    public AdvertisementInfo getApp_index_desc_ad() {
        return app_index_desc_ad;
    }

    public void setApp_index_desc_ad(AdvertisementInfo app_index_desc_ad) {
        this.app_index_desc_ad = app_index_desc_ad;
    }

    public AdvertisementInfo getApp_startup_static_189ads() {
        return app_startup_static_189ads;
    }

    public void setApp_startup_static_189ads(AdvertisementInfo app_startup_static_189ads) {
        this.app_startup_static_189ads = app_startup_static_189ads;
    }

    public AdvertisementInfo getApp_startup_static_ads() {
        return app_startup_static_ads;
    }

    public void setApp_startup_static_ads(AdvertisementInfo app_startup_static_ads) {
        this.app_startup_static_ads = app_startup_static_ads;
    }

    public OpenScreenInfos() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the 189ads slot, then static_ads, then index_desc_ad. The Parcel constructor
        // relies on this exact sequence.
        dest.writeParcelable(this.app_startup_static_189ads, flags);
        dest.writeParcelable(this.app_startup_static_ads, flags);
        dest.writeParcelable(this.app_index_desc_ad, flags);
    }

    protected OpenScreenInfos(Parcel in) {
        // The class loader of AdvertisementInfo lets readParcelable find that class's creator. A
        // slot that was written as null is read back as null.
        this.app_startup_static_189ads = in.readParcelable(AdvertisementInfo.class.getClassLoader());
        this.app_startup_static_ads = in.readParcelable(AdvertisementInfo.class.getClassLoader());
        this.app_index_desc_ad = in.readParcelable(AdvertisementInfo.class.getClassLoader());
    }

    public static final Creator<OpenScreenInfos> CREATOR = new Creator<OpenScreenInfos>() {
        @Override
        public OpenScreenInfos createFromParcel(Parcel source) {
            return new OpenScreenInfos(source);
        }

        @Override
        public OpenScreenInfos[] newArray(int size) {
            return new OpenScreenInfos[size];
        }
    };
}
