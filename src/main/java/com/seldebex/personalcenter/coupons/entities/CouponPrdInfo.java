/*
 * Parcelable holder of one string, the applicable SKU codes. writeToParcel writes that string and
 * the Parcel constructor reads it back, so a null value survives the round trip as null.
 */
package com.seldebex.personalcenter.coupons.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The products a coupon applies to: applySbomCode holds the SKU codes separated by '|', or "0"
 * for none.
 */
public class CouponPrdInfo implements Parcelable {
    private String applySbomCode;

    public String getApplySbomCode() {
        return applySbomCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.applySbomCode);
    }

    public CouponPrdInfo() {
    }

    protected CouponPrdInfo(Parcel in) {
        this.applySbomCode = in.readString();
    }

    /**
     * Android looks up this field by name, through reflection, when it unparcels a CouponPrdInfo.
     */
    public static final Creator<CouponPrdInfo> CREATOR = new Creator<CouponPrdInfo>() {
        @Override
        public CouponPrdInfo createFromParcel(Parcel source) {
            return new CouponPrdInfo(source);
        }

        @Override
        public CouponPrdInfo[] newArray(int size) {
            return new CouponPrdInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
