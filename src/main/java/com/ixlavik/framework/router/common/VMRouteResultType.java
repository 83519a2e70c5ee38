package com.ixlavik.framework.router.common;

/**
 * 路由结果状态
 */
public class VMRouteResultType {

    /**
     * 执行失败
     */
    public static final int FAILED = 0;

    /**
     * 正常
     */
    public static final int SUCCESS = 1;

    /**
     * 登录错误
     */
    public static final int UN_LOGIN = 2;

    /**
     * 没有路由
     */
    public static final int NO_ROUTE = 3;

    /**
     * 参数异常
     */
    public static final int PARAM_EXCEPTION = 4;

    /**
     * 方法执行异常
     */
    public static final int METHOD_ACTION_EXCEPTION = 5;

    /**
     * 回调异常
     */
    public static final int CALLBACK_EXCEPTION = 6;

    /**
     * 路由没有初始化
     */
    public static final int ROUTE_NO_INIT = 7;
}
