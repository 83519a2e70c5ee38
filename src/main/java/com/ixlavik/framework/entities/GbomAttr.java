/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a parcel round trip gives back an empty instance.
 */
package com.ixlavik.framework.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品其他属性
 */
public class GbomAttr implements Parcelable {

    public GbomAttr() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected GbomAttr(Parcel in) {
    }

    /**
     * Android finds this field by name to rebuild instances from a Parcel, so it must stay public,
     * static and final.
     */
    public static final Parcelable.Creator<GbomAttr> CREATOR = new Parcelable.Creator<GbomAttr>() {
        @Override
        public GbomAttr createFromParcel(Parcel source) {
            return new GbomAttr(source);
        }

        @Override
        public GbomAttr[] newArray(int size) {
            return new GbomAttr[size];
        }
    };
}
