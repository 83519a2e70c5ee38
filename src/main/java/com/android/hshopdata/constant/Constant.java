/*
 * Defines message-center type codes, a default page size, and the key names for message fields.
 * The type codes are numeric strings such as "11" and "12", so a message type is matched with
 * String equality, not as an int. The key names are case-sensitive and must be used verbatim.
 */
package com.android.hshopdata.constant;

/**
 * 常量
 */
public class Constant {

    /**
     * COUPON 代表优惠券type ＝11
     * COIN 代表积分 type=12
     * NOA 代表当前消息无action列，在消息中心显示为仅内容，不能跳转 type==1
     * VIP 代表会员、荣耀加速器类型消息type=7 显示为“system_message_vip”
     * ORDER_DELIVERY 代表订单物流消息type=2 显示为system_message_delivery
     *
     * 未付款的类型  type=3
     */
    public static final String COUPON = "11";
    /**
     * Holds the same text as PersonalCenterConstants.POINTS, unlike the numeric type codes around
     * it.
     */
    public static final String POINTS = "points";
    public static final String NOA = "1";
    public static final String VIP = "7";
    public static final String ORDER_DELIVERY = "2";
    /**
     * Same text as KeyConstants.ORDER_CODE, so either constant names the same key.
     */
    public static final String ORDER_CODE = "order_code";

    public static final String UNPAID_PROMPT = "3";

    public static final String COIN = "12" ;
    //默认分页
    public final static int DEFAULT_SYSMSG_PAEGSIZE = 8;
    /**
     * 开通加速器后，banner的参数,具体key含意如下
     * ordercode:订单编号
     * ineffectTime:生效时间(yyyy-mm-ddhh:mm:ss格式字符串)
     * arrow:是否显示箭头,true表示显示(默认)，false表示不显示
     */
    public final static String INEFFECT_TIME = "ineffectTimeStr";
    /**
     * 消息类型参数
     *  1、加速器session过期;2、关闭加速器刷新消息列表数据;3、获取未读消息量;4、获取消息取列表数据
     */
    public final static String INTERACT_MSG_TYPE="interact_msg_type";

    /****************js 关键字***************/
    public final static String TYPE="type";
    /**
     * Key text mixes styles, such as serviceType, extendparam and message_height. Each must be
     * copied exactly when reading or writing a message map, because lookups are case-sensitive.
     */
    public final static String MESSAGE_ID="id";
    public final static String MESSAGE_TITLE="title";
    public final static String MESSAGE_CONTENT="content";
    public final static String MESSAGE_URL="jumpurl";
    public final static String MESSAGE_SERVICE_TYPE="serviceType";
    public final static String MESSAGE_EXTEND_PARAM="extendparam";//扩展参数
    public final static String MESSAGE_HEIGHT="message_height";
    public final static String MESSAGE_PICURL="picurl";
    public final static String MESSAGE_POSITION="position";
    public final static String MESSAGE_ARROW="arrow";
    public final static String MESSAGE_DATE="date";
    public final static String MESSAGE_ISREADED="isreaded";//是否标记已读
    public final static String MESSAGE_ISEXPANDED="isexpanded";//是否标记展开
    public final static String MESSAGE_LINES="lines";//内容显示的行数
    public final static String PRD_ID="prdId";//商品id
    public final static String SKU_CODE="skuCode";//颜色id

    /**
     * 国家是否切换
     */
    public final static String TAG_ISNOTIFICATIONCHANGE = "isNoficationChangeCountry";

}
