package com.android.hshopdata.constant;

/**
 * Event的targetPage值
 */
public class TargetConstants {
    /**
     * 消息中心
     */
    public static final int TARGET_MESSAGE_CENTER_ACTIVITY = 1;
    /**
     * 应用设置
     */
    public static final int TARGET_ABOUT_ACTIVITY = 2;
    /**
     * 接收通知
     */
    public static final int TARGET_RECEIVE_NOTIFY_ACTIVITY = 3;
    /**
     * 搜索
     */
    public static final int TARGET_SEARCH_ACTIVITY = 4;
    /**
     * 显示WebView的activity
     */
    public static final int TARGET_SELDEBEX_WAP_ACTIVITY = 5;  //wap链接
    /**
     * 跳转提醒的activity
     */
    public static final int TARGET_SINGLE_PAGE_ACTIVITY = 6;
    /**
     * 跳转商品详情
     */
    public static final int TARGET_SELDEBEX_WAP_PRODUCTDETAIL_ACTIVITY = 7;
    /**
     * 打开app
     */
    public static final int TARGET_SPLASH_ACTIVITY = 7;
    /**
     * 空值跳转的页面
     *  如果为空，则不跳转
     */
    public static final int TARGET_NO_TARGET = 0;
}
