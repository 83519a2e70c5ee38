package com.ixlavik.framework.router.component.search;

/**
 * @desc 模块路由常量配置类
 */
public class ComponentSearchCommon {
    /*-------- 实现模块的类的路径 --------*/
    public static final String SNAPSHOT = "/component_search/search";
    /*-------- 模块路由表的路径前缀 --------*/
    public static final String COMPONENT_SNAPSHOT = "/search";
    /*-------- 模块的分组后缀 --------*/
    public static final String GROUP_SUFFIX = "_search";

    /*-------- 实现模块的方法名 --------*/
    /** 首页 */
    public static final String METHOD_SNAPSHOT_HOME = "index";

}
