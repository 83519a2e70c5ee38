/*
 * Holds the login component's route strings: SNAPSHOT evaluates to "/component_login/login", and
 * three method names follow, "proxy", "account" and "util".
 */
package com.ixlavik.framework.router.component.login;

public class ComponentLoginCommon {
    public static final String GROUP_SUFFIX = "_login";
    public static final String COMPONENT_SNAPSHOT = "/login";
    public static final String SNAPSHOT = "/component"
                                          + GROUP_SUFFIX + COMPONENT_SNAPSHOT;
    //路由到H5登录视图
    public static final String METHOD_SNAPSHOT_PROXY = "proxy";

    //路由到setting帐号信息视图
    public static final String METHOD_SNAPSHOT_ACCOUNT = "account";
    
    //路由到hwid帐号信息视图
    public static final String METHOD_SNAPSHOT_UTIL = "util";

}
