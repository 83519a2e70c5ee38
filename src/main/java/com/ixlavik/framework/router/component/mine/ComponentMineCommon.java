/*
 * Holds the mine component's route strings: a suffix, a path, the combined SNAPSHOT and six method
 * names from "index" to "license".
 */
package com.ixlavik.framework.router.component.mine;

public class ComponentMineCommon {
    public static final String GROUP_SUFFIX = "_mine";
    public static final String COMPONENT_SNAPSHOT = "/mine";
    /**
     * Equals "/component_mine/mine"; because it is a compile-time constant, classes that read it
     * copy the value in.
     */
    public static final String SNAPSHOT = "/component"
                                          + GROUP_SUFFIX + COMPONENT_SNAPSHOT;
    //路由到我的首页视图
    public static final String METHOD_SNAPSHOT_HOME = "index";
    //路由到设置视图
    public static final String METHOD_SNAPSHOT_SETTING = "setting";
    //路由到关于视图
    public static final String METHOD_SNAPSHOT_ABOUT = "about";
    //路由到体验版视图
    public static final String METHOD_SNAPSHOT_EXPERIENCE = "experience";
    //路由到版本更新视图
    public static final String METHOD_SNAPSHOT_NOTICE = "notice";
    //路由到许可协议
    public static final String METHOD_SNAPSHOT_LICENSE = "license";
}
