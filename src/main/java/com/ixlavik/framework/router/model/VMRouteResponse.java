/*
 * Carries a routing call's result: a success flag, an arbitrary data object and a session id made
 * at construction from the current time in milliseconds and a strong random int, joined by an
 * underscore. If the strong random source fails, the id keeps its timestamp and gets the literal
 * ERROR in place of the number, and the failure is logged.
 */
package com.ixlavik.framework.router.model;

import android.annotation.SuppressLint;

import com.android.logmaker.LogMaker;

import java.io.Serializable;
import java.security.SecureRandom;

/**
 * 模块路由返回
 */
public class VMRouteResponse implements Serializable {
    private static final String TAG = "VMRouteResponse";

    private static final long serialVersionUID = -2362149559711392360L;

    public static final String PARAM_SESSION_ID = "SESSION_ID";

    /**
     * to mark the status: 1 for success, 0 for failure.
     */
    public int resultType = 0;
    /**
     * 返回的数据
     */
    public Object data;
    /**
     * 返回的sessionId,用来标识返回的唯一性
     */
    private String sessionId;

    public VMRouteResponse() {
        super();
        sessionId = createSessionId();
    }

    /**
     * The call to this() creates the session id before resultType is set; passing false leaves the
     * default 0.
     */
    public VMRouteResponse(boolean success) {
        this();
        if (success) {
            resultType = 1;
        } else {
            resultType = 0;
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    @SuppressLint("NewApi")
    public static String createSessionId() {
        StringBuilder builder = new StringBuilder();
        builder.append(System.currentTimeMillis());
        builder.append("_");
        try {
            builder.append(SecureRandom.getInstanceStrong().nextInt());
        } catch (Exception | NoSuchMethodError e) {
            builder.append("ERROR");
            LogMaker.Companion.e(TAG, "catch Exception throw by VMRouteResponse.");
        }
        return builder.toString();
    }
}
