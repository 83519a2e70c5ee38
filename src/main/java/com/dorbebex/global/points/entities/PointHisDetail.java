/*
 * Holds one points-history record and lets Android carry it in a Parcel. Records arrive inside the
 * history lists of the two response entities, either parsed from a response body or rebuilt from a
 * Parcel through CREATOR. writeToParcel and the Parcel constructor share one fixed field order, so
 * any new field must be added at the same position in both.
 */
package com.dorbebex.global.points.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class PointHisDetail implements Parcelable {
    /**
     * This numeric value is kept apart from pointValueStr. No code here derives one from the
     * other, so calling the setter for one leaves the other unchanged.
     */
    private long pointValue;
    private String pointValueStr;
    private String actionType;
    private String pointType;
    private String createTime;
    private String orderCode;
    private String ramCode;
    private String actionDesc;
    private String sign;
    private String actCode;
    private String skuCode;
    private String serviceUnit;
    private String serviceUnitName;
    public long getPointValue() {
        return pointValue;
    }

    public String getPointValueStr() {
        return pointValueStr;
    }

    public void setPointValueStr(String pointValueStr) {
        this.pointValueStr = pointValueStr;
    }

    public void setPointValue(long pointValue) {
        this.pointValue = pointValue;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getPointType() {
        return pointType;
    }

    public void setPointType(String pointType) {
        this.pointType = pointType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getRamCode() {
        return ramCode;
    }

    public void setRamCode(String ramCode) {
        this.ramCode = ramCode;
    }

    public String getActionDesc() {
        return actionDesc;
    }

    public void setActionDesc(String actionDesc) {
        this.actionDesc = actionDesc;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getActCode() {
        return actCode;
    }

    public void setActCode(String actCode) {
        this.actCode = actCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getServiceUnit() {
        return serviceUnit;
    }

    public void setServiceUnit(String serviceUnit) {
        this.serviceUnit = serviceUnit;
    }

    public String getServiceUnitName() {
        return serviceUnitName;
    }

    public void setServiceUnitName(String serviceUnitName) {
        this.serviceUnitName = serviceUnitName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wire layout is one long followed by twelve strings, in exactly this order. If two
        // string writes are swapped, each value lands in the other's field without any error. If
        // the long is moved, every read after it is misaligned.
        dest.writeLong(this.pointValue);
        dest.writeString(this.pointValueStr);
        dest.writeString(this.actionType);
        dest.writeString(this.pointType);
        dest.writeString(this.createTime);
        dest.writeString(this.orderCode);
        dest.writeString(this.ramCode);
        dest.writeString(this.actionDesc);
        dest.writeString(this.sign);
        dest.writeString(this.actCode);
        dest.writeString(this.skuCode);
        dest.writeString(this.serviceUnit);
        dest.writeString(this.serviceUnitName);
    }

    /**
     * This constructor leaves every string null and pointValue at 0 until the setters run.
     */
    public PointHisDetail() {
    }

    protected PointHisDetail(Parcel in) {
        // These reads must follow the write order in writeToParcel one for one. A string written
        // as null comes back as null.
        this.pointValue = in.readLong();
        this.pointValueStr = in.readString();
        this.actionType = in.readString();
        this.pointType = in.readString();
        this.createTime = in.readString();
        this.orderCode = in.readString();
        this.ramCode = in.readString();
        this.actionDesc = in.readString();
        this.sign = in.readString();
        this.actCode = in.readString();
        this.skuCode = in.readString();
        this.serviceUnit = in.readString();
        this.serviceUnitName = in.readString();
    }

    /**
     * Both entity classes pass this creator to createTypedArrayList to rebuild their lists of
     * records.
     */
    public static final Creator<PointHisDetail> CREATOR = new Creator<PointHisDetail>() {
        @Override
        public PointHisDetail createFromParcel(Parcel source) {
            return new PointHisDetail(source);
        }

        @Override
        public PointHisDetail[] newArray(int size) {
            return new PointHisDetail[size];
        }
    };
}
