/*
 * Holds the pay component's route strings; SNAPSHOT works out to "/component_pay/pay", and its one
 * method name is "index".
 */
package com.ixlavik.framework.router.component.pay;

public class ComponentPayCommon {
    public static final String GROUP_SUFFIX = "_pay";
    public static final String COMPONENT_SNAPSHOT = "/pay";
    public static final String SNAPSHOT = "/component"
                                          + GROUP_SUFFIX + COMPONENT_SNAPSHOT;
    //路由到支付首页视图
    public static final String METHOD_SNAPSHOT_HOME = "index";
}
