/*
 * Keys and codes for the message screens. There are string keys for message fields and flags,
 * string codes for message kinds, and int codes for layouts, pages, list updates, fetch requests
 * and tabs. Several int groups reuse the same small numbers. A value only has meaning together
 * with the group its constant comes from, so mixing groups in one switch or map would collide.
 */
package com.seldebex.uikit.constant;

public class MessageConstant {
    /**
     * Names of the four message groups; GET_ACTIVITY_MESSAGE to GET_INTERACTIVE_MESSAGE give the
     * same four, in the same order, as ints 0 to 3.
     */
    public static final String GET_ACTIVITY_MESSAGES = "ActivityMsg";
    public static final String GET_LOGISTICS_MESSAGES = "LogisticsMsg";
    public static final String GET_NTF_MESSAGES = "NtfMsg";
    public static final String GET_INTERACTIVE_MESSAGES = "InteractiveMsg";
    /**
     * Lower-case keys such as picurl, isreaded and jumpurl must match the incoming data spelling
     * exactly.
     */
    public static final String MESSAGE_TITLE = "title";
    public static final String MESSAGE_CONTENT = "content";
    public static final String MESSAGE_PICURL = "picurl";
    public static final String MESSAGE_DATE = "date";
    public static final String MESSAGE_ARROW = "arrow";
    public static final String MESSAGE_ISREADED = "isreaded";
    public static final String MESSAGE_TYPE = "messageType";
    public static final String MESSAGE_EXTEND_PARAM = "extendparam";
    public static final String MESSAGE_URL = "jumpurl";
    public static final String MESSAGE_HEIGHT = "message_height";
    public static final String MESSAGE_ISEXPANDED = "isexpanded";
    public static final String MESSAGE_POSITION = "position";
    public static final String MESSAGE_ID = "id";
    /**
     * Message kind codes are strings, not ints, and not contiguous: 9 and 13 are absent, and 6 is
     * declared before 5.
     */
    public static final String NOA = "1";
    public static final String ORDER_DELIVERY = "2";
    public static final String UNPAID_PROMPT = "3";
    public static final String EVALUTION = "4";
    public static final String ELECTRIC_INVOICE = "6";
    public static final String ORDER_SIGNED = "5";
    public static final String VIP = "7";
    public static final String PRIZE = "8";
    public static final String ADD_CART = "10";
    public static final String COUPON = "11";
    public static final String COIN = "12";
    public static final String FORWARD = "14";

    public static final String GROUP = "15";
    public static final String COLLECTION = "16";
    public static final String TAX_INVOICE = "17";

    /**
     * Relative paths with no leading slash.
     */
    public static final String POINT_URL = "member/point";
    public static final String COUPON_URL = "member/coupon";

    public static final String SKU_CODE = "skuCode";
    public static final String ORDER_CODE = "order_code";
    public static final String PRD_ID = "prdId";
    public static final String ORDERDETAIL = "order_detail";

    public static final String INEFFECT_TIME = "ineffectTimeStr";
    public static final String POINTS = "points";

    public static final String MESSAGE_SERVICE_TYPE = "serviceType";

    public static final String MARK = "mark";

    public static final String SYS_MESSAGE_TYPE = "sysMessageType";

    /**
     * Layout codes are not declared in value order: pure rich text is 1 while pure text is 3.
     */
    public static final int TOP_BOTTOM_PIC_MESSAGE_TYPE = 0;
    public static final int LEFT_RIGHT_PIC_MESSAGE_TYPE = 2;
    public static final int PURE_TEXT_MESSAGE_TYPE = 3;
    public static final int PURE_RICH_TEXT_MESSAGE_TYPE = 1;

    /**
     * Page codes overlap: SYS_ACTIVITY_MESSAGE_PAGE and SYS_NOTIFICATION_MESSAGE_MAIN_PAGE are
     * both 3, and SYS_INTERATIVE_MESSAGE_PAGE and SYS_TRANSACTION_LOGISTICS_MAIN_PAGE are both 4,
     * so these pairs cannot be told apart by value.
     */
    public static final int SYS_TRANSACTION_LOGISTICS_PAGE = 0;
    public static final int SYS_NOTIFICATION_MESSAGE_PAGE = 2;
    public static final int SYS_ACTIVITY_MESSAGE_PAGE = 3;
    public static final int SYS_INTERATIVE_MESSAGE_PAGE = 4;
    public static final int SYS_NOTIFICATION_MESSAGE_MAIN_PAGE = 3;
    public static final int SYS_TRANSACTION_LOGISTICS_MAIN_PAGE = 4;

    /**
     * List update modes run 0, 1, 2, while DELETE_FIRST_MSG sits apart at 182.
     */
    public static final int INIT_LIST_TYPE = 0;
    public static final int LOADMORE_UPDATE_LIST_TYPE = 1;
    public static final int DELETE_ADD_ONE = 2;
    public static final int DELETE_FIRST_MSG = 182;

    public static final int HAS_UNREADED_MESSAGE = 1;

    public static final int GET_ACTIVITY_MESSAGE = 0;
    public static final int GET_LOGISITS_MESSAGE = 1;
    public static final int GET_NTF_MESSAGE = 2;
    public static final int GET_INTERACTIVE_MESSAGE = 3;

    /**
     * TYPE's value, type, equals LayoutConstant.KEY_COMPONENT_TYPE.
     */
    public static final String IS_FROM_NOTIFICATION = "isFromNotification";

    public static final String IS_ACTIVITY_PUSH = "isActivityPush";
    public static final String TYPE = "type";
    public static final String JUMP_TO_USERCENTER = "jumpToUserCenter";
//更新未整个页面的红点，非列表内容

    public static final int TYPE_UPDATE_UNREAD_ACTIVE = 1;
    /**
     * Unread update kinds start at 1, unlike the 0-based GET_*_MESSAGE codes, and list the four
     * groups in a different order.
     */
    public static final int TYPE_UPDATE_UNREAD_INTERACT = 2;
    public static final int TYPE_UPDATE_UNREAD_NOTICE = 3;
    public static final int TYPE_UPDATE_UNREAD_LOGISTICS = 4;

    /**
     * Fetch codes span 3 to 7, with GET_ALL_TAB_MESSAGE at 6; UPDATA_INTERACTIVE_MESSAGE is also
     * 3, the same as GET_ACTIVITY_MESSAGE_FRAG.
     */
    public static final int GET_ACTIVITY_MESSAGE_FRAG = 3;
    public static final int GET_SYSTEM_MESSAGE_FRAG = 4;
    public static final int GET_INTERACTIVE_MESSAGE_FRAG = 5;
    public static final int GET_INTERACTIVE_MESSAGE_IS_HAS_UNREAD_FRAG = 7;
    public static final int GET_ALL_TAB_MESSAGE = 6;
    public static final int UPDATA_INTERACTIVE_MESSAGE=3;
    /**
     * Tab indices 0 to 2, in activity, system, interactive order.
     */
    public static final int TAB_ACTIVITY_MESSAGE  = 0;
    public static final int TAB_SYSTEM_MESSAGE  = 1;
    public static final int TAB_INTERACTIVE_MESSAGE  = 2;
    /**
     * A page size of 8 for system message paging.
     */
    public static final int DEFAULT_SYSMSG_PAEGSIZE = 8;

    public static final String INTERACT_MSG_TYPE = "interact_msg_type";

    public static final String IS_SHOW_MY_REVIEWS = "isShowMyReviews";
    //进入互动页面需要登录
    public static final String MSG_NEED_LOGIN = "msgNeedLogin";
    public static final int ACTIVITY_MESSAGE_NEW_DATA = 1;
    public static final int ACTIVITY_MESSAGE_OLD_DATA = 2;
}
