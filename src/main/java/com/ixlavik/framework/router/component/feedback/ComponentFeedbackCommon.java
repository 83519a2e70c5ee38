/*
 * Holds the feedback component's route strings; SNAPSHOT joins "/component", the "_feedback"
 * suffix and "/feedback" into "/component_feedback/feedback", and two method names, "index" and
 * "h5", follow.
 */
package com.ixlavik.framework.router.component.feedback;

public class ComponentFeedbackCommon {
    public static final String GROUP_SUFFIX = "_feedback";
    public static final String COMPONENT_SNAPSHOT = "/feedback";
    public static final String SNAPSHOT = "/component"
                                          + GROUP_SUFFIX + COMPONENT_SNAPSHOT;
    //路由到意见反馈首页视图
    public static final String METHOD_SNAPSHOT_HOME = "index";
    //路由到意见反馈H5视图
    public static final String METHOD_SNAPSHOT_H5   = "h5";
}
