/*
 * Mutable coupon bean with getters and setters, made Parcelable so a coupon can travel in a Bundle
 * or Intent. writeToParcel and the Parcel constructor form a pair that must stay in step. They
 * write and then read the inherited type first and then every field in one fixed order, so a
 * parcelled coupon comes back equal field by field.
 */
package com.seldebex.personalcenter.coupons.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.hshopdata.bean.uikit.BaseUIData;

/**
 * One coupon of the user's coupon list; as a UIKit cell its fields are read by the coupon view,
 * couponType being the list it belongs to ("1" available, "2" used, "3" expired).
 */
public class CouponInfo extends BaseUIData implements Parcelable {
    /**
     * Amount and discount are the only doubles; they go through writeDouble and readDouble, and
     * every other field goes through the string methods.
     */
    private double amount;
    private String applySbomCode;
    private String batchCode;
    private String batchId;
    private String beginDate;
    private String couponCode;
    private String couponDes;
    private String couponName;
    private String deliveryFree;
    private double discount;
    private String endDate;
    private String kind;
    private String ruleType;
    private String state;
    private String couponType;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getApplySbomCode() {
        return applySbomCode;
    }

    public void setApplySbomCode(String applySbomCode) {
        this.applySbomCode = applySbomCode;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponDes() {
        return couponDes;
    }

    public void setCouponDes(String couponDes) {
        this.couponDes = couponDes;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getDeliveryFree() {
        return deliveryFree;
    }

    public void setDeliveryFree(String deliveryFree) {
        this.deliveryFree = deliveryFree;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getRuleType() {
        return ruleType;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * This class declares only a setter for couponType. The value still survives parcelling
     * because it is written last and read last.
     */
    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The inherited type goes first, because the constructor's first readString restores it
        // through setType. A new field must be added at the same position in both methods. A
        // mismatch shifts every later read, for example reading string bytes as a double.
        dest.writeString(getType());
        dest.writeDouble(this.amount);
        dest.writeString(this.applySbomCode);
        dest.writeString(this.batchCode);
        dest.writeString(this.batchId);
        dest.writeString(this.beginDate);
        dest.writeString(this.couponCode);
        dest.writeString(this.couponDes);
        dest.writeString(this.couponName);
        dest.writeString(this.deliveryFree);
        dest.writeDouble(this.discount);
        dest.writeString(this.endDate);
        dest.writeString(this.kind);
        dest.writeString(this.ruleType);
        dest.writeString(this.state);
        dest.writeString(this.couponType);
    }

    /**
     * The no-argument constructor creates an empty coupon whose fields are then set one by one.
     */
    public CouponInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; CREATOR calls it.
     */
    protected CouponInfo(Parcel in) {
        setType(in.readString());
        this.amount = in.readDouble();
        this.applySbomCode = in.readString();
        this.batchCode = in.readString();
        this.batchId = in.readString();
        this.beginDate = in.readString();
        this.couponCode = in.readString();
        this.couponDes = in.readString();
        this.couponName = in.readString();
        this.deliveryFree = in.readString();
        this.discount = in.readDouble();
        this.endDate = in.readString();
        this.kind = in.readString();
        this.ruleType = in.readString();
        this.state = in.readString();
        this.couponType = in.readString();
    }

    /**
     * Android's Parcelable contract needs this public static field named CREATOR; Parcel finds it
     * by reflection when it unparcels a CouponInfo.
     */
    public static final Creator<CouponInfo> CREATOR = new Creator<CouponInfo>() {
        @Override
        public CouponInfo createFromParcel(Parcel source) {
            return new CouponInfo(source);
        }

        @Override
        public CouponInfo[] newArray(int size) {
            // The array comes back with every slot null, ready for Parcel to fill.
            return new CouponInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are carried in the parcel.
        return 0;
    }
}
