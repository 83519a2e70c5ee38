/*
 * Feedback submission response that adds no fields to BaseHttpResp; its Parcelable code only
 * forwards to the parent.
 */
package com.dorbebex.global.personalCenter.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.hshopdata.bean.BaseHttpResp;

public class FeedBackResponse extends BaseHttpResp {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must be written after this super call and read after super(in), in
        // the same order.
        super.writeToParcel(dest, flags);
    }

    public FeedBackResponse() {
    }

    protected FeedBackResponse(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<FeedBackResponse> CREATOR = new Parcelable.Creator<FeedBackResponse>() {
        @Override
        public FeedBackResponse createFromParcel(Parcel source) {
            return new FeedBackResponse(source);
        }

        @Override
        public FeedBackResponse[] newArray(int size) {
            return new FeedBackResponse[size];
        }
    };
}
