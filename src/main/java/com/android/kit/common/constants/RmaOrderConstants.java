/*
 * After-sales constants for returns and exchanges: request parameter keys, the string codes sent
 * with them, flow step identifiers, reason-text length limits, upload error codes and execution
 * status codes.
 */
package com.android.kit.common.constants;

/**
 * 售后服务模块常量
 *
 */
public class RmaOrderConstants {

    // 申请类型（1:退货，2:换货）
    public static final String REQUEST_APPLYTYPE = "applyType";
    // 故障类型（0：全部，1：指定部件）
    public static final String REQUEST_REPAIRTYPE = "repairType";
    // 申请内容
    public static final String REQUEST_REPAIRREASON = "repairReason";
    public static final String REQUEST_PROBLEMDESCRIPTION = "problemDescription";
    // 订单编码
    public static final String REQUEST_ORDERCODE = "orderCode";
    // RMA产品列表
    public static final String REQUEST_RMAPRDLIST = "rmaProductList";
    // RMA照片列表
    public static final String REQUEST_RMAPHOTOLIST = "photoList";
    public static final String REQUEST_ORDERADDRESSINFO = "orderAddressInfo";
    public static final String REQUEST_PACKAGESTATUS = "packageStatus";
    // 包裹单或原始订单的地址类型
    public static final String DELIVERY_ADDRESS_TYPE = "deliveryAddrType";
    // 编辑收货地址
    public static final int EDIT_SHIPPING_ADDR = 2;
    // 售后类型（退货）
    public static final String APPLYTYPE_RETURN = "1";
    // 售后类型（换货）
    public static final String APPLYTYPE_REPLACE = "2";
    // 故障类型（整机）
    public static final String REPAIRTYPE_ALL = "0";
    // 故障类型（自定义部件）
    public static final String REPAIRTYPE_CUSTOM = "1";
    // 图片操作类型（增加）
    public static final String IMG_OPERTYPE_ADD = "1";
    // 图片操作类型（删除）
    public static final String IMG_OPERTYPE_DEL = "0";

    /**
     * Flow step codes as strings, in order: reason, chosen items, details.
     */
    public final static String STEP_REASON = "1";
    public final static String STEP_CHOOSED = "2";
    public final static String STEP_DETAILS = "3";

    /**
     * Bounds on the reason text length, 5 to 500; whether the ends are inclusive depends on how
     * callers compare.
     */
    public final static int MIN_REASON_SIZE = 5;
    public final static int MAX_REASON_SIZE = 500;

    /**
     * Upload failure codes 1 to 3 for too large, bad format and network; 0 is not used by any of
     * them.
     */
    public final static int UPLOAD_ERR_LARGE = 1;
    public final static int UPLOAD_ERR_FORMAT = 2;
    public final static int UPLOAD_ERR_NET = 3;

    /**
     * Execution status codes 1 to 3, held as ints, unlike the string codes above.
     */
    public final static int STATUS_EXECUTING = 1;
    public final static int STATUS_UNEXECUTED = 2;
    public final static int STATUS_EXECUTED = 3;
}
