/*
 * Parcelable holder for a single package code string. It is written and read as the parcel's only
 * value, so both sides need no other ordering.
 */
package com.android.hshopdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AttrsInfo implements Parcelable {
    /**
     * Public as well as exposed through the getter and setter, so callers can change it directly.
     */
    public String package_code;

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public static final Creator<AttrsInfo> CREATOR = new Creator<AttrsInfo>() {
        @Override
        public AttrsInfo createFromParcel(Parcel in) {
            return new AttrsInfo(in);
        }

        @Override
        public AttrsInfo[] newArray(int size) {
            return new AttrsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(package_code);
    }

    public AttrsInfo() {
    }

    protected AttrsInfo(Parcel in) {
        package_code = in.readString();
    }
}
