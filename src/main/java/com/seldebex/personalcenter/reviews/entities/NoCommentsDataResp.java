/*
 * Outer response for products not yet reviewed: a result code string plus a NoCommentsResp
 * payload, parcelable on its own rather than through BaseHttpResp. writeToParcel and the Parcel
 * constructor handle resultCode first and data second, and the order must match. The fields have
 * getters but no setters, so in the shown code only the Parcel constructor fills them.
 */
package com.seldebex.personalcenter.reviews.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class NoCommentsDataResp implements Parcelable{
    private String resultCode;
    private NoCommentsResp data;

    public String getResultCode() {
        return resultCode;
    }

    public NoCommentsResp getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resultCode);
        dest.writeParcelable(this.data, flags);
    }

    public NoCommentsDataResp() {
    }

    protected NoCommentsDataResp(Parcel in) {
        this.resultCode = in.readString();
        // The payload's class loader lets readParcelable rebuild the NoCommentsResp; a null
        // payload comes back as null.
        this.data = in.readParcelable(NoCommentsResp.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<NoCommentsDataResp> CREATOR = new Parcelable.Creator<NoCommentsDataResp>() {
        @Override
        public NoCommentsDataResp createFromParcel(Parcel source) {
            return new NoCommentsDataResp(source);
        }

        @Override
        public NoCommentsDataResp[] newArray(int size) {
            return new NoCommentsDataResp[size];
        }
    };
}
