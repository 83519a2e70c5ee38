/*
 * String codes for coupon status, coupon rule type and the free-delivery flag; they are strings,
 * so compare with equals.
 */
package com.dorbebex.global.personalCenter.constants;

public interface CouponConstants {

    String AVAILABLE_COUPON = "1";
    String USED_COUPON = "2";
    String EXPIRED_COUPON = "3";
    
    String AMOUNT_RULE_TYLE = "1";
    String DISCOUNT_RULE_TYPE = "2";
    String FREE_DELIVERY_RULE_TYPE = "3";

    String FREE_DELIVERY = "1";
    String NOT_FREE_DELIVERY = "0";
}
