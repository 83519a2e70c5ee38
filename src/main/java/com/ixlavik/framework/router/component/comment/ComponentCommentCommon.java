/*
 * Route constants for the comment component. They give the interface and component paths, the
 * method names for the home, local album, photo list and big photo pages, and the group suffix.
 */
package com.ixlavik.framework.router.component.comment;

/**
 * SNAPSHOT's first segment, "/component_comment", ends with GROUP_SUFFIX "_comment".
 */
public class ComponentCommentCommon {
    /**
     * 组件接口快照
     */
    public static final String SNAPSHOT = "/component_comment/comment";
    /**
     * 组件快照
     */
    public static final String COMPONENT_SNAPSHOT = "/comment";
    /**
     * 主页方法快照
     */
    public static final String METHOD_SNAPSHOT_HOME = "index";

    /**
     * 本地相册选择图片
     */
    public static final String METHOD_SNAPSHOT_LOCAL = "local";

    /**
     * 照片列表页
     */
    public static final String METHOD_SNAPSHOT_PHOTO = "photo";


    /**
     * 大的图片
     */
    public static final String METHOD_SNAPSHOT_BIG_PHOTO = "bigphoto";


    /**
     * 组名称为区分不同工程，一个组件中包含多个子组件，统一以"_component_name"为结尾，为了区分其他组件
     */
    public static final String GROUP_SUFFIX = "_comment";
}
