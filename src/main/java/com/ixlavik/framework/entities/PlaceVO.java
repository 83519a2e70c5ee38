/*
 * A Parcelable with no state: nothing is written to the Parcel or read from it, so the object
 * comes back blank.
 */
package com.ixlavik.framework.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 联想地址条目
 */
public class PlaceVO implements Parcelable {

    public PlaceVO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Reads must mirror writeToParcel step for step; both are empty, so this constructor takes
     * nothing from the Parcel.
     */
    protected PlaceVO(Parcel in) {
    }

    /**
     * Android needs this exact public static final field name to recreate instances.
     */
    public static final Parcelable.Creator<PlaceVO> CREATOR = new Parcelable.Creator<PlaceVO>() {
        @Override
        public PlaceVO createFromParcel(Parcel source) {
            return new PlaceVO(source);
        }

        @Override
        public PlaceVO[] newArray(int size) {
            return new PlaceVO[size];
        }
    };
}
