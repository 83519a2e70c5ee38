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
}
