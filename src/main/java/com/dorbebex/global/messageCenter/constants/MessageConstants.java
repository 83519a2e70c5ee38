/*
 * String codes that tell message kinds and categories apart. Values repeat across groups, for
 * example NOA and SYSTEM_MSG are both "1", so a code only has meaning inside its own group.
 */
package com.dorbebex.global.messageCenter.constants;

public final class MessageConstants {


    //系统通知key值
    public static final String NOA = "1";
    //发货提醒
    public static final String ORDER_DELIVERY = "2";
    //催付提醒
    public static final String UNPAID_PROMPT = "3";

    //系统消息
    public static final String SYSTEM_MSG = "1";
    //活动消息
    public static final String ACTIVITY_MSG = "0";
    //物流消息
    public static final String LOGISTICS_MSG = "6";

    //优惠券
    public static final String COUPON = "11";
    //憨客币提醒
    public static final String COIN = "12";
    //心愿单降价提醒
    public static final String COLLECTION = "16";
    //电子发票延迟签收提醒
    public static final String TAX_INVOICE = "17";

    /**
     * These four hold text keys rather than numeric codes.
     */
    public static final String DEATIL_1 = "news_detail1";
    public static final String DEATIL_2 = "news_detail2";
    public static final String DEATIL_3 = "news_detail3";
    public static final String DEATIL_4 = "news_detail4";

}
