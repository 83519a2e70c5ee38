package com.android.hshopdata.bean.uikit;

/**
 * A coupon cell of a coupon card (coupon_card_view): the coupon activity, its value and its state.
 */
public class CouponInfoData extends BaseUIData {
    private String activityCode;
    private String batchCode;
    private double couponVal;
    private double couponRat;
    private int couponType;
    private int receiveStates;
    private String description;
    private String userLevel;
    private long activityBeginDate;
    private long activityEndDate;

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public double getCouponVal() {
        return couponVal;
    }

    public void setCouponVal(double couponVal) {
        this.couponVal = couponVal;
    }

    public double getCouponRat() {
        return couponRat;
    }

    public void setCouponRat(double couponRat) {
        this.couponRat = couponRat;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public int getReceiveStates() {
        return receiveStates;
    }

    public void setReceiveStates(int receiveStates) {
        this.receiveStates = receiveStates;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public long getActivityBeginDate() {
        return activityBeginDate;
    }

    public void setActivityBeginDate(long activityBeginDate) {
        this.activityBeginDate = activityBeginDate;
    }

    public long getActivityEndDate() {
        return activityEndDate;
    }

    public void setActivityEndDate(long activityEndDate) {
        this.activityEndDate = activityEndDate;
    }
}
