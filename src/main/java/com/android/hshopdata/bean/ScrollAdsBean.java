package com.android.hshopdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One advertisement of the home ad content. No field of it is read by the app.
 */
public class ScrollAdsBean implements Parcelable {

    public ScrollAdsBean() {
    }

    protected ScrollAdsBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ScrollAdsBean> CREATOR = new Creator<ScrollAdsBean>() {
        @Override
        public ScrollAdsBean createFromParcel(Parcel in) {
            return new ScrollAdsBean(in);
        }

        @Override
        public ScrollAdsBean[] newArray(int size) {
            return new ScrollAdsBean[size];
        }
    };
}
