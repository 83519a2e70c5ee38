/*
 * Holds the string constants that name the commonh5 component: a group suffix, a component path,
 * the combined SNAPSHOT path, and twelve method names from "member" to "invitegift". All are
 * compile-time constants, so classes that read them get the values copied in and must be
 * recompiled if a value here changes.
 */
package com.ixlavik.framework.router.component.commonh5;

public class ComponentCommonH5Common {
    public static final String GROUP_SUFFIX = "_commonh5";
    public static final String COMPONENT_SNAPSHOT = "/commonh5";
    /**
     * Concatenated at compile time: "/component" + "_commonh5" + "/commonh5" gives
     * "/component_commonh5/commonh5".
     */
    public static final String SNAPSHOT = "/component"
            + GROUP_SUFFIX + COMPONENT_SNAPSHOT;
    //路由到会员视图
    public static final String METHOD_SNAPSHOT_MEMBER = "member";
    //路由到服务视图
    public static final String METHOD_SNAPSHOT_SERVICE = "service";
    //路由到单个页面视图
    public static final String METHOD_SNAPSHOT_SINGLE_PAGE = "singlepage";
    //路由到我的积分视图
    public static final String METHOD_SNAPSHOT_POINT = "point";
    //路由到引领视图
    public static final String METHOD_SNAPSHOT_USHARE = "ushare";
    //路由到FitUP课堂视图
    public static final String METHOD_SNAPSHOT_FITUP = "fitup";
    //路由到优惠券详情视图
    public static final String METHOD_SNAPSHOT_COUPON = "coupon";
    //路由到代购视图
    public static final String METHOD_SNAPSHOT_INSURE_BUY = "insurebuy";
    //路由到订单视图
    public static final String METHOD_SNAPSHOT_ORDER = "order";
    //路由到活动视图
    public static final String METHOD_SNAPSHOT_ACTIVITY = "activity";
    //路由到闪点跳转页面视图
    public static final String METHOD_SNAPSHOT_FLASHSALE = "flashsale";
    //路由到邀请好友视图
    public static final String METHOD_SNAPSHOT_INVITE_GIFT = "invitegift";
}
