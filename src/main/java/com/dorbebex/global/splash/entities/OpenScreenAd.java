/*
 * Holds one open-screen ad: an image URL, a product URL and a string map used when a click is
 * reported. It implements Parcelable so it can travel in Intents and Bundles, either alone or
 * inside the lists of OpenScreenAdEntity. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, or reads pick up the wrong values.
 */
package com.dorbebex.global.splash.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * starupads data entity
 */
public class OpenScreenAd implements Parcelable {
    private String adPicUrl;
    private String adPrdUrl;
    private HashMap<String, String> reportClickToBI;

    public String getAdPicUrl() {
        return adPicUrl;
    }

    public void setAdPicUrl(String adPicUrl) {
        this.adPicUrl = adPicUrl;
    }

    public String getAdPrdUrl() {
        return adPrdUrl;
    }

    public void setAdPrdUrl(String adPrdUrl) {
        this.adPrdUrl = adPrdUrl;
    }

    public HashMap<String, String> getReportClickToBI() {
        return reportClickToBI;
    }

    public void setReportClickToBI(HashMap<String, String> reportClickToBI) {
        this.reportClickToBI = reportClickToBI;
    }

    public OpenScreenAd() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.adPicUrl);
        dest.writeString(this.adPrdUrl);
        // The map is written as a Serializable, and a null map is written as null. The Parcel
        // constructor therefore casts the value back unchecked and may get null.
        dest.writeSerializable(this.reportClickToBI);
    }

    /**
     * Reads in the same order that writeToParcel writes: the image URL, then the product URL, then
     * the map.
     */
    protected OpenScreenAd(Parcel in) {
        this.adPicUrl = in.readString();
        this.adPrdUrl = in.readString();
        this.reportClickToBI = (HashMap<String, String>) in.readSerializable();
    }

    /**
     * OpenScreenAdEntity passes this creator to createTypedArrayList to rebuild its lists of ads.
     */
    public static final Creator<OpenScreenAd> CREATOR = new Creator<OpenScreenAd>() {
        @Override
        public OpenScreenAd createFromParcel(Parcel source) {
            return new OpenScreenAd(source);
        }

        @Override
        public OpenScreenAd[] newArray(int size) {
            return new OpenScreenAd[size];
        }
    };
}
