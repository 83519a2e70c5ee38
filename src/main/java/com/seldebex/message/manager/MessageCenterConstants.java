/*
 * Shared names and numbers for the message center: section names for paged queries, service-type
 * codes kept as strings, field keys for message data, page and tab indexes, list-update modes and
 * unread-refresh codes. The four section names and DEFAULT_SYSMSG_PAEGSIZE repeat values that
 * MessageCenterManager also declares. QueryMsgByTypeRunnable compares against
 * MessageCenterManager's copies, so a change to one set must be matched in the other. Service-type
 * codes are strings, and POINTS is a word among digit codes, so they must be compared as text with
 * equals. Every member is a compile-time constant, so classes that use them get the values inlined
 * when they are compiled.
 */
package com.seldebex.message.manager;

/**
 * 消息中心的常量
 */

public class MessageCenterConstants {
    // 获取消息type页记录信息 -- 交易物流
    public static final String GET_LOGISTICS_MESSAGES = "LogisticsMsg";

    // 获取消息 type页记录信息 -- 系统通知
    public static final String GET_NTF_MESSAGES = "NtfMsg";

    // 获取消息 type页记录信息 -- 交互
    public static final String GET_INTERACTIVE_MESSAGES = "InteractiveMsg";

    // 获取消息 type页记录信息 -- 活动
    public static final String GET_ACTIVITY_MESSAGES = "ActivityMsg";

    // NOA
    public static final String NOA = "1";

    // 发货
    public static final String ORDER_DELIVERY = "2";

    // 待付款提醒
    public static final String UNPAID_PROMPT = "3";

    // 商品评价
    public static final String EVALUTION = "4";

    // 电子发票
    public static final String ELECTRIC_INVOICE = "6";

    // VIP
    public static final String VIP = "7";

    // 奖品
    public static final String PRIZE = "8";

    // 积分
    public static final String POINTS = "points";

    // 加购
    public static final String ADD_CART = "10";

    // 优惠券
    public static final String COUPON = "11";

    // 优币
    public static final String COIN = "12";

    // 转发
    public static final String FORWARD = "14";

    // 拼团信息
    public static final String GROUP = "15";

    // 收藏降至
    public static final String COLLECTION = "16";

    // 标记
    public static final String MARK = "mark";

    // 消息标题
    public static final String MESSAGE_TITLE = "title";

    // 消息内容
    public static final String MESSAGE_CONTENT = "content";

    // 消息跳转链接
    public static final String MESSAGE_URL = "jumpurl";

    // 消息跳转链接特殊处理
    public static final String MESSAGE_EXTEND_PARAM = "extendparam";

    // 消息类型
    public static final String MESSAGE_TYPE = "messageType";

    // 消息业务类型
    public static final String MESSAGE_SERVICE_TYPE = "serviceType";

    // 消息日期
    public static final String MESSAGE_DATE = "date";

    // msg id
    public static final String MESSAGE_ID = "id";

    // msg picurl
    public static final String MESSAGE_PICURL = "picurl";

    // type
    public static final String TYPE = "type";

    // 默认分页页数
    public static final int DEFAULT_SYSMSG_PAEGSIZE = 8;

    // 交易物流页
    public static final int SYS_TRANSACTION_LOGISTICS_PAGE = 0;
    // 系统通知页
    public static final int SYS_NOTIFICATION_MESSAGE_PAGE = 2;

    // 交易物流主页
    public static final int SYS_TRANSACTION_LOGISTICS_MAIN_PAGE = 4;
    // 系统通知主页
    public static final int SYS_NOTIFICATION_MESSAGE_MAIN_PAGE = 3;

    // 系统交互页
    public static final int SYS_INTERATIVE_MESSAGE_PAGE = 4;

    // 系统活动页
    public static final int SYS_ACTIVITY_MESSAGE_PAGE = 3;

    // 消息类型
    public static final String SYS_MESSAGE_TYPE = "sysMessageType";

    // 更新UI -- 移除item
    public static final int DELETE_ADD_ONE = 0x02;

    // 首次请求网络数据
    public static final int INIT_LIST_TYPE = 0x00;
    // 更上拉加载时更新UI
    public static final int LOADMORE_UPDATE_LIST_TYPE = 0x01;

    // 系统活动tab
    public static final int TAB_ACTIVITY_MESSAGE = 0;
    // 系统通知tab
    public static final int TAB_SYSTEM_MESSAGE = 1;

    // 更新传书通知的页面再底部刷新,更新未读数
    public static final int TYPE_UPDATE_UNREAD_NOTICE = 3;

    // 更新传书交互的页面再底部刷新,更新未读数
    public static final int TYPE_UPDATE_UNREAD_INTERACT = 2;

    // 更新传书活动的页面再底部刷新,更新未读数
    public static final int TYPE_UPDATE_UNREAD_ACTIVE = 1;

    // 物流传书刷新table
    public static final int TYPE_UPDATE_UNREAD_LOGISTICS = 4;

    // 消息是否需要登录
    public static final String MSG_NEED_LOGIN = "msgNeedLogin";

    // 推广商品ID
    public static final String PRD_ID = "prdId";

    // skuCode
    public static final String SKU_CODE = "skuCode";

    // 新的消息特征字段
    public static final String ORDERDETAIL = "order_detail";// 订单详情页面
    /**
     * Key name for the order number; like the neighbouring keys it is a plain string matched by
     * exact text.
     */
    public static final String ORDER_CODE = "order_code";// 订单号

    /**
     * The key text is the same as the ineffectTimeStr property that QueryMsgByTypeRunnable fills
     * on activity rows through setIneffectTimeStr.
     */
    public static final String INEFFECT_TIME = "ineffectTimeStr";//失效时间

    /**
     * Key for a yes/no display flag; unlike the string keys around it, DELETE_FIRST_MSG below is
     * an int code.
     */
    public static final String IS_SHOW_MY_REVIEWS = "isShowMyReviews";//是否显示我的评价
    //删除首个消息
    public static final int DELETE_FIRST_MSG = 182;
}
