/*
 * Builds router strings from component and method names. createComponentSnapshot turns a name into
 * a grouped component path, createRouterPath joins that path with a method name, and createJumpUri
 * does the same behind the URI prefix from RouterComm. Each builder logs its inputs and returns an
 * empty string when an input is empty. A deprecated helper starts navigation for an ARouter
 * Postcard.
 */
package com.ixlavik.framework.router.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.android.logmaker.LogMaker;

public class RouterUtil {

    private static final String TAG = "RouterUtil";

    public static String createComponentSnapshot(String componentName) {
        LogMaker.Companion.i(TAG, "createComponentSnapshot componentName: " + componentName);
        if (TextUtils.isEmpty(componentName)) {
            return "";
        }
        // A leading separator is kept as the last segment, so "/home" and "home" both give
        // "/component_home/home".
        if (componentName.startsWith(RouterComm.SEPARATOR)) {
            // componentName以"/"开头，直接拼接
            return RouterComm.SNAPSHOT_GROUP + "_" + componentName.substring(1) + componentName;
        }
        return RouterComm.SNAPSHOT_GROUP + "_" + componentName + RouterComm.SEPARATOR + componentName;
    }

    public static String createRouterPath(String componentSnapshot, String methodSnapshot) {
        LogMaker.Companion.i(TAG, "createRouterPath componentSnapshot: " + componentSnapshot + " ,methodSnapshot: " + methodSnapshot);
        if (TextUtils.isEmpty(componentSnapshot) || TextUtils.isEmpty(methodSnapshot)) {
            return "";
        }
        // For example, "/component_home/home" and "open" give "/component_home/home/open".
        return new StringBuffer()
                .append(componentSnapshot).append(RouterComm.SEPARATOR).append(methodSnapshot)
                .toString();
    }

    public static String createJumpUri(String componentSnapshot, String methodSnapshot) {
        LogMaker.Companion.i(TAG, "createJumpUri componentSnapshot: " + componentSnapshot + " ,methodSnapshot: " + methodSnapshot);
        if (TextUtils.isEmpty(componentSnapshot) || TextUtils.isEmpty(methodSnapshot)) {
            return "";
        }
        // The prefix is joined with no separator, which relies on the snapshot starting with one,
        // as createComponentSnapshot's output does.
        return new StringBuffer(RouterComm.ROUTE_PREFIX)
                .append(componentSnapshot).append(RouterComm.SEPARATOR).append(methodSnapshot)
                .toString();
    }

    public static void checkUpgradeDialog(Context context) {
        LogMaker.Companion.i(TAG, "checkUpgradeDialog failed");
    }

    @Deprecated
    public static void skipRouter(Context context, Postcard postcard) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started from a non-Activity
        // context, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        postcard.navigation();
    }
}
