/*
 * Route constants for the category component: interface path, component path, method names for
 * home, more and sub-channel pages, and group suffix.
 */
package com.ixlavik.framework.router.component.category;

/**
 * SNAPSHOT's first segment, "/component_category", ends with GROUP_SUFFIX "_category".
 */
public class ComponentCategoryCommon {

    /**
     * 组件接口快照
     */
    public static final String SNAPSHOT = "/component_category/category";
    /**
     * 组件快照
     */
    public static final String COMPONENT_SNAPSHOT = "/category";
    /**
     * 主页方法快照
     */
    public static final String METHOD_SNAPSHOT_HOME = "index";
    /**
     * 查看更多
     */
    public static final String METHOD_SNAPSHOT_MORE = "more";

    /**
     * 子分类
     */
    public static final String METHOD_SNAPSHOT_SUB = "subchannel";

    /**
     * 组名定义，与其它模块区分开
     */
    public static final String GROUP_SUFFIX = "_category";
}
