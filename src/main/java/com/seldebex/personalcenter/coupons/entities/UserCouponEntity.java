/*
 * Response holding a list of CouponInfo entries plus a couponType string, parcelable along with
 * the fields it inherits from BaseHttpResp.
 */
package com.seldebex.personalcenter.coupons.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.hshopdata.bean.BaseHttpResp;

import java.util.List;

/**
 * 查询用户优惠券返回entity
 *
 */
public class UserCouponEntity extends BaseHttpResp implements Parcelable {

    private List<CouponInfo> couponList;

    /**
     * Written to the parcel before the list, even though it is declared after it.
     */
    private String couponType;

    public List<CouponInfo> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponInfo> couponList) {
        this.couponList = couponList;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    /**
     * Writes couponType before couponList, after the base fields. The Parcel constructor reads
     * them in the same order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.couponType);
        dest.writeTypedList(this.couponList);
    }

    public UserCouponEntity() {
    }

    protected UserCouponEntity(Parcel in) {
        super(in);
        this.couponType = in.readString();
        // createTypedArrayList uses CouponInfo.CREATOR to rebuild each element, so CouponInfo has
        // to stay Parcelable with a matching CREATOR.
        this.couponList = in.createTypedArrayList(CouponInfo.CREATOR);
    }

    public static final Creator<UserCouponEntity> CREATOR = new Creator<UserCouponEntity>() {
        @Override
        public UserCouponEntity createFromParcel(Parcel source) {
            return new UserCouponEntity(source);
        }

        @Override
        public UserCouponEntity[] newArray(int size) {
            return new UserCouponEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
