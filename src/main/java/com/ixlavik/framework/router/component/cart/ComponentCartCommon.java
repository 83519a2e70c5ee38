/*
 * Route constants for the cart component: interface path, component path, home method name and
 * group suffix.
 */
package com.ixlavik.framework.router.component.cart;

/**
 * The first segment of SNAPSHOT, "/component_cart", ends with GROUP_SUFFIX.
 */
public class ComponentCartCommon {

    /**
     * 组件接口快照
     */
    public static final String SNAPSHOT = "/component_cart/cart";
    /**
     * 组件快照
     */
    public static final String COMPONENT_SNAPSHOT = "/cart";
    /**
     * 主页方法快照
     */
    public static final String METHOD_SNAPSHOT_HOME = "index";

    /**
     * 组名定义，与其它模块区分开
     */
    public static final String GROUP_SUFFIX = "_cart";
}
