/*
 * Route constants for the common component: interface and component paths, method names, an object
 * name, an activity name, a flutter group path and the group suffix.
 */
package com.ixlavik.framework.router.component.common;

/**
 * GROUP_FLUTTER starts with a slash like a path, while GROUP_SUFFIX is a suffix that SNAPSHOT's
 * first segment, "/component_common", ends with. The two object and activity names are plain names
 * with no slash.
 */
public class ComponentCommCommon {

    /**
     * 组件接口快照
     */
    public static final String SNAPSHOT = "/component_common/common";
    /**
     * 组件快照
     */
    public static final String COMPONENT_SNAPSHOT = "/common";
    /**
     * 主页方法快照
     */
    public static final String METHOD_SNAPSHOT_HOME = "index";
    /**
     * VmallAppOutRouter对象快照
     */
    public static final String OBJECT_SNAPSHOT_VmallAppOutRouter = "VmallAppOutRouter";
    /**
     * FansActivity页面快照
     */
    public static final String ACTIVITY_SNAPSHOT_FansActivity = "FansActivity";

    /**
     * 分发
     */
    public static final String METHOD_SNAPSHOT_START = "start";
    /**
     * 策略
     */
    public static final String METHOD_SNAPSHOT_POLICE = "police";

    /**
     * flutter页面
     */
    public static final String GROUP_FLUTTER = "/flutter";

    /**
     * 组名称为区分不同工程，一个组件中包含多个子组件，统一以"_component_name"为结尾，为了区分其他组件
     */
    public static final String GROUP_SUFFIX = "_common";

    /**
     * 开启新进程Activity
     */
    public static final String METHOD_SNAPSHOT_NEW_PROCESS = "newprocess";

}
