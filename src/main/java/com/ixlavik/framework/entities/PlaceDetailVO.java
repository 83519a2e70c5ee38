/*
 * A Parcelable without fields whose write and read steps are both empty, so passing it through a
 * Parcel gives back a blank object.
 */
package com.ixlavik.framework.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地址详细数据
 */
public class PlaceDetailVO implements Parcelable {

    public PlaceDetailVO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * This constructor must read exactly what writeToParcel writes, in the same order. Any field
     * that is added needs a matching write and read, or the values that follow come back shifted.
     */
    protected PlaceDetailVO(Parcel in) {
    }

    /**
     * Android looks up this public static final field by name when it unparcels the class.
     */
    public static final Parcelable.Creator<PlaceDetailVO> CREATOR = new Parcelable.Creator<PlaceDetailVO>() {
        @Override
        public PlaceDetailVO createFromParcel(Parcel source) {
            return new PlaceDetailVO(source);
        }

        @Override
        public PlaceDetailVO[] newArray(int size) {
            return new PlaceDetailVO[size];
        }
    };
}
