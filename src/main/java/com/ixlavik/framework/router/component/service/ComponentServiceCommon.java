package com.ixlavik.framework.router.component.service;

/**
 * @desc 模块路由常量配置类
 */
public class ComponentServiceCommon {
    /*-------- 实现模块的类的路径 --------*/
    public static final String SNAPSHOT = "/component_service/service";
    /*-------- 模块路由表的路径前缀 --------*/
    public static final String COMPONENT_SNAPSHOT = "/service";
    /*-------- 模块的分组后缀 --------*/
    public static final String GROUP_SUFFIX = "_service";

    /*-------- 实现模块的方法名 --------*/
    /** 首页*/
    public static final String METHOD_SNAPSHOT_HOME = "index";
    /** 进入机器人界面*/
    public static final String METHOD_SNAPSHOT_ROBOT = "robot";

    /*----------- 接收器别名 ------------*/
    public static final String RECEIVER_SNAPSHOT_AlarmBroadcast = "AlarmBroadcast";
}
