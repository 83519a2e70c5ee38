package com.android.hshopdata.bean.order;

/**
 * A coupon offered for an order; deliveryFree "1" marks a free-delivery coupon and ruleType "2"
 * a coupon without a fixed amount.
 */
public class CouponInfo {
    private String couponName;
    private String couponCode;
    private String endDate;
    private String amount;
    private String deliveryFree;
    private String ruleType;

    public String getCouponName() {
        return couponName;
    }

    public String getCouponCode() {
        return couponCode;
    }

    /**
     * The end date as "date time"; the coupon list shows only the date part.
     */
    public String getEndDate() {
        return endDate;
    }

    public String getAmount() {
        return amount;
    }

    public String getDeliveryFree() {
        return deliveryFree;
    }

    public String getRuleType() {
        return ruleType;
    }
}
