/*
 * Shared string constants for router strings: a path separator, snapshot labels, a component group
 * prefix, and a URI prefix made by joining a private scheme to a host.
 */
package com.ixlavik.framework.router.util;

public class RouterComm {
    public static final String NEED_LOGIN = "needLogin";
    public static final String SEPARATOR = "/";
    public static final String SNAPSHOT_UIKIT = "uikit";
    public static final String SNAPSHOT_PAGE = "page";
    public static final String SNAPSHOT_GROUP = "/component";

    private static final String ROUTE_SCHEME = "vmall://";
    public static final String ROUTE_HOST = "com.vmall.client";
    /**
     * The prefix has no trailing separator, so whatever is appended to it should begin with one.
     */
    public static final String ROUTE_PREFIX = ROUTE_SCHEME + ROUTE_HOST;
}
