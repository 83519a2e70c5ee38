/*
 * Holds the message component's route strings; SNAPSHOT is "/component_message/message", and the
 * four method names are "index", "setting", "list" and "notify".
 */
package com.ixlavik.framework.router.component.message;

public class ComponentMessageCommon {
    public static final String GROUP_SUFFIX = "_message";
    public static final String COMPONENT_SNAPSHOT = "/message";
    /**
     * Built at compile time from the two constants above, so it always matches them.
     */
    public static final String SNAPSHOT = "/component"
                                          + GROUP_SUFFIX + COMPONENT_SNAPSHOT;
    //路由到消息首页视图
    public static final String METHOD_SNAPSHOT_HOME = "index";
    //路由到设置视图
    public static final String METHOD_SNAPSHOT_SETTING = "setting";
    //路由到消息列表视图
    public static final String METHOD_SNAPSHOT_LIST = "list";
    //路由到消息通知视图
    public static final String METHOD_SNAPSHOT_NOTIFY = "notify";
}
