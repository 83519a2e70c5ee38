/*
 * Product-layer constants: product and review type codes, image size prefixes, request parameter
 * keys with their string flag values for coupon, SKU and cart queries, and the display states a
 * product screen can show.
 */
package com.android.kit.common.constants;

/**
 * 商品相关Model层常量类
 */
public class ProductConstants {
    public static final int PRODUCT_TYPE_PHYSICAL = 0;
    public static final int PRODUCT_TYPE_DEPOSIT = 4;
    public static final String PRD_RESOLVING_POWER = "800_800_";
    public static final String PRD_POP_IMG = "142_142_";
    public static final int COMMENT_TYPE_VERIFIED_BUYER = 0;
    public static final int COMMENT_TYPE_LOGIN = 1;

    public static final int MY_REVIEWS_NEED_AUDIT = 0;
    public static final int MY_REVIEWS_AUDIT_APPROVED = 1;
    public static final int MY_REVIEWS_AUDIT_NOT_APPROVED = 2;
    public static final String QUERY_COUPON_REQ_CHANNEL = "channel";
    public static final String QUERY_COUPON_REQ_SBOM = "sbom";
    public static final String QUERY_COUPON_REQ_MODEL_TYPE = "modelType";
    public static final String QUERY_COUPON_REQ_IS_RETURN_DISCOUNT = "isReturnDiscount";
    /**
     * Each flag value belongs to the key above it and is sent as a string, "1" for on and "0" for
     * off; the app's coupon channel value is "3".
     */
    public static final String QUERY_COUPON_REQ_RETURN_DISCOUNT = "1";
    public static final String QUERY_COUPON_REQ_NOT_RETURN_DISCOUNT = "0";
    public static final String QUERY_COUPON_REQ_IS_FILTER_REPEAT = "isFilterRepeat";
    public static final String QUERY_COUPON_REQ_FILTER_REPEAT = "1";
    public static final String QUERY_COUPON_REQ_NOT_FILTER_REPEAT = "0";
    public static final String QUERY_COUPON_REQ_CHANNEL_APP = "3";

    // 单品请求
    public static final int SINGLE_PRODUCT = -1;
    public static final String REQUEST_SKUCODE = "skuCode";
    public static final String REQUEST_ADD_TO_CART = "mainItems";
    public static final String REQUEST_SKUCODES = "skuCodes";

    /**
     * The enum order fixes ordinal() values, so inserting a constant shifts later ordinals for any
     * code that relies on them.
     */
    public enum ShowMsg {
        MSG_SHOW_PROGRESSBAR, MSG_SHOW_NET_ERROR, MSG_SHOW_SERVER_ERROR,
        MSG_NOT_SUPPORT_ERROR, MSG_SHOW_ALL_LAYOUT, MSG_SERVER_NO_DATA
    }
}
