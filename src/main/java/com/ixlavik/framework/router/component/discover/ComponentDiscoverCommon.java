/*
 * Holds the discover component's route strings: a group suffix, a component path, the combined
 * SNAPSHOT path, and seven method names.
 */
package com.ixlavik.framework.router.component.discover;

public class ComponentDiscoverCommon {
    public static final String GROUP_SUFFIX = "_discover";
    public static final String COMPONENT_SNAPSHOT = "/discover";
    /**
     * Evaluates to "/component_discover/discover"; the home view's method value below is "index",
     * not "home".
     */
    public static final String SNAPSHOT = "/component"
            + GROUP_SUFFIX + COMPONENT_SNAPSHOT;
    //路由到发现首页视图
    public static final String METHOD_SNAPSHOT_HOME = "index";
    //路由到拍照视图
    public static final String METHOD_SNAPSHOT_PHOTO = "photo";
    //路由到拍照列表视图
    public static final String METHOD_SNAPSHOT_PHOTO_LIST = "photolist";
    //路由到体验、测试视图
    public static final String METHOD_SNAPSHOT_DETAIL = "detail";
    //路由到开放分享视图
    public static final String METHOD_SNAPSHOT_SHARE = "share";
    //路由到开放测试
    public static final String METHOD_SNAPSHOT_OPEN_TEST  ="opentest";
    //路由到开放测试列表
    public static final String METHOD_SNAPSHOT_OPEN_TEST_MORE = "testmore";
}
