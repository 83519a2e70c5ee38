/*
 * Holds the live component's route strings; SNAPSHOT works out to "/component_live/live", and its
 * single method name is "home", unlike the "index" used by several other components.
 */
package com.ixlavik.framework.router.component.live;

public class ComponentLiveCommon {
    public static final String GROUP_SUFFIX = "_live";
    public static final String COMPONENT_SNAPSHOT = "/live";
    public static final String SNAPSHOT = "/component"
                                          + GROUP_SUFFIX + COMPONENT_SNAPSHOT;
    //路由到直播首页视图
    public static final String METHOD_SNAPSHOT_HOME = "home";
}
