package com.ixlavik.framework.router.component.share;

/**
 * 分享模块各种跳转页面
 */
public class ComponentShareCommon {
    /*-------- 实现模块的类的路径 --------*/
    public static final String SNAPSHOT = "/component_share/share";
    /*-------- 模块路由表的路径前缀 --------*/
    public static final String COMPONENT_SNAPSHOT = "/share";
    /*-------- 模块的分组后缀 --------*/
    public static final String GROUP_SUFFIX = "_share";

    /*-------- 实现模块的方法名 --------*/
    /** 首页 */
    public final static String METHOD_SNAPSHOT_SHARE = "index";
    /** 海报页 */
    public final static String METHOD_SNAPSHOT_SHARE_POSTER = "poster";


}
