/*
 * Carries a list of CouponPrdInfo entries on top of the fields of BaseHttpResp and lets the whole
 * response pass through an Android Parcel. The base class's fields are written first and read
 * first by super(in), and the typed list follows, so the write side and the read side must keep
 * that order.
 */
package com.seldebex.personalcenter.coupons.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.hshopdata.bean.BaseHttpResp;

import java.util.List;

public class QueryCouponInfoByCodesResp extends BaseHttpResp implements Parcelable {

    private List<CouponPrdInfo> couponInfos;

    public List<CouponPrdInfo> getCouponInfos() {
        return couponInfos;
    }

    public void setCouponInfos(List<CouponPrdInfo> couponInfos) {
        this.couponInfos = couponInfos;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This must stay the last value written, to match the read in the Parcel constructor.
        dest.writeTypedList(couponInfos);
    }

    public QueryCouponInfoByCodesResp() {
    }


    protected QueryCouponInfoByCodesResp(Parcel in) {
        super(in);
        this.couponInfos = in.createTypedArrayList(CouponPrdInfo.CREATOR);
    }

    public static final Creator<QueryCouponInfoByCodesResp> CREATOR = new Creator<QueryCouponInfoByCodesResp>() {
        @Override
        public QueryCouponInfoByCodesResp createFromParcel(Parcel source) {
            return new QueryCouponInfoByCodesResp(source);
        }

        @Override
        public QueryCouponInfoByCodesResp[] newArray(int size) {
            return new QueryCouponInfoByCodesResp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
