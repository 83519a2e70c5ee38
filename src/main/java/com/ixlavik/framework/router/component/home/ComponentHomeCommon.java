/*
 * Holds the home component's route strings: its suffix, its path, the combined SNAPSHOT and five
 * method names for the main page and four channels.
 */
package com.ixlavik.framework.router.component.home;

public class ComponentHomeCommon {
    public static final String GROUP_SUFFIX = "_home";
    public static final String COMPONENT_SNAPSHOT = "/home";
    /**
     * Yields "/component_home/home"; changing either constant above changes it as well.
     */
    public static final String SNAPSHOT = "/component"
                                          + GROUP_SUFFIX + COMPONENT_SNAPSHOT;
    //路由到主页视图
    public static final String METHOD_SNAPSHOT_MAIN = "main";
    //路由到主页首页频道视图
    public static final String METHOD_SNAPSHOT_HOME = "index";
    //路由到荣耀频道视图
    public static final String METHOD_SNAPSHOT_HONOR = "honor";
    //路由到智能时代频道视图
    public static final String METHOD_SNAPSHOT_SMART = "smart";
    //路由到其他品牌频道视图
    public static final String METHOD_SNAPSHOT_OTHER = "other";
}
