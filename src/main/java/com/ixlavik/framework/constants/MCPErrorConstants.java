/*
 * Result codes returned by server interfaces, mostly coupon failures and not-logged-in states,
 * kept as int constants, with one code also in String form.
 */
package com.ixlavik.framework.constants;

/**
 * 接口返回码
 * 
 */
public class MCPErrorConstants {

    /**
     * The same code in two types: the String form compares with equals against a text code, and
     * the int form compares with == against a numeric one.
     */
    public static final String NOT_IN_LOGIN_POINT = "4110002";
    public static final int NOT_LOGIN_POINT = 4110002;
    /**  点击领取订单完成*/
    public static final int RETURN_COMPLETE_CANNOT_REPEATED = 35210;// 点击领取订单完成
    /** 参数不合法 */
    public static final int PARAM_ILLEGAL = 31200;
    /** 优惠券错误码 */
    public static final int COUPON__SYSTEM_IS_BUSY= 34100;// 系统繁忙，请稍后重试
    /** 优惠券错误码 */
    public static final int COUPON_OUTSIDE_THE_VALID_DATE_RANGE= 34208;// 券不在有效期内
    /** 优惠券错误码 */
    public static final int COUPON_AMOUNT_CANNOT_BE_LARGER= 34210;
    /** 优惠券错误码 */
    public static final int COUPON_ARE_NOT_AVAILABLE_FOR_THIS_ORDER= 34211;
    /** 优惠券已经被使用*/
    public static final int COUPON_HAS_BEEN_USED = 34221;// 券已被使用
    /** 优惠券提示不能使用*/
    public static final int COUPON_CAN_NOT_USE = 34218;
    /** 优惠券不能用自己的券自己使用*/
    public static final int COUPON_NOT_YOUR_OWN_COUPON = 34217;// 优惠券只能用自己的券自己使用
    /** 非会员登录 */
    public static final int NOT_LOGIN = 200916;
    /**
     * A second not-logged-in code beside NOT_LOGIN, so a login check that covers both must compare
     * against each value.
     */
    public static final int NOT_LOGIN_200917 = 200917;
    /** 订单提交使用优惠券超过次数限制*/
    public static final int COUPON_HAS_EXCEEDED_THE_LIMIT = 34333;// 超过优惠券使用次数限制
    /** 优惠券错误码 */
    public static final int COUPON_ORDER_CAN_BE_PURCHASED_USING = 34209;
    /** 新增优惠券错误码*/
    public static final int COUPON_NO_ANY_COUPON_IS_AVAILABLE = 34330;//无任何优惠券可使用
    /** 新增优惠券错误码*/
    public static final int COUPON_PRODUCTS_USE_LIMIT = 34334;//促销商品限制使用优惠券
    /** 默认修改优惠券错误码*/
    public static final int COUPON_FAIL_TO_USE_COUPON = 34900;//优惠券使用失败

}
