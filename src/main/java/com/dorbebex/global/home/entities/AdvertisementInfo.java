/*
 * Carries a single string, the ad content, across Android process or component boundaries by
 * writing it to a Parcel and rebuilding it through CREATOR.
 */
package com.dorbebex.global.home.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ad place of the advertisement query; content holds the place's ads as a JSON string
 * (OpenScreenAdEntity or HomeAdContentEntity).
 */
public class AdvertisementInfo implements Parcelable {
    private String content;

    public String getContent() {
        return content;
    }

    public AdvertisementInfo() {
    }

    /**
     * Within this class, content is assigned only here; a null content survives the trip, because
     * writeString and readString both carry null.
     */
    protected AdvertisementInfo(Parcel in) {
        this.content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
    }

    /**
     * Android looks up this static field by name to unmarshal the class, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<AdvertisementInfo> CREATOR = new Creator<AdvertisementInfo>() {
        @Override
        public AdvertisementInfo createFromParcel(Parcel source) {
            return new AdvertisementInfo(source);
        }

        @Override
        public AdvertisementInfo[] newArray(int size) {
            return new AdvertisementInfo[size];
        }
    };
}
