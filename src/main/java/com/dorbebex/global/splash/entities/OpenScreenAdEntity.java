/*
 * Groups downloaded startup ads into two lists of OpenScreenAd and makes them Parcelable. Each
 * list is written as a typed list, so each element is flattened through its own writeToParcel and
 * rebuilt through OpenScreenAd.CREATOR. The Parcel constructor must read the lists in the same
 * order they are written.
 */
package com.dorbebex.global.splash.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * startup ad afte downloaded
 */
public class OpenScreenAdEntity implements Parcelable {
    private List<OpenScreenAd> startupAds;
    private List<OpenScreenAd> startupAdsOEN;

    public List<OpenScreenAd> getStartupAds() {
        return startupAds;
    }

    public void setStartupAds(List<OpenScreenAd> startupAds) {
        this.startupAds = startupAds;
    }

    public List<OpenScreenAd> getStartupAdsOEN() {
        return startupAdsOEN;
    }

    public void setStartupAdsOEN(List<OpenScreenAd> startupAdsOEN) {
        this.startupAdsOEN = startupAdsOEN;
    }

    public OpenScreenAdEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a null list as a length of -1, and createTypedArrayList turns that
        // back into null. A null list therefore stays null and does not become an empty list.
        dest.writeTypedList(this.startupAds);
        dest.writeTypedList(this.startupAdsOEN);
    }

    protected OpenScreenAdEntity(Parcel in) {
        // Reads startupAds first and then startupAdsOEN, matching the write order above.
        this.startupAds = in.createTypedArrayList(OpenScreenAd.CREATOR);
        this.startupAdsOEN = in.createTypedArrayList(OpenScreenAd.CREATOR);
    }

    public static final Creator<OpenScreenAdEntity> CREATOR = new Creator<OpenScreenAdEntity>() {
        @Override
        public OpenScreenAdEntity createFromParcel(Parcel source) {
            return new OpenScreenAdEntity(source);
        }

        @Override
        public OpenScreenAdEntity[] newArray(int size) {
            return new OpenScreenAdEntity[size];
        }
    };
}
