/*
 * Sends library log output either to the HttpLogger from the HttpEngine configuration or, when
 * none is configured, to android.util.Log. The logger is looked up once during class
 * initialisation, so a logger added to the configs later is not used. The exception overloads
 * write a message and then one line per stack frame. iSec masks its content with formatLogWithStar
 * before writing it.
 */
package com.dorbebex.seldebex.network.core;

import android.text.TextUtils;
import android.util.Log;

import com.dorbebex.seldebex.network.HttpLogger;

/**
 * 日志类
 */
public class Logger {
    /**
     * Resolved during class initialisation, which calls HttpEngine.getInstance(). A null configs
     * object leaves this null, which selects the Log fallback.
     */
    public static final HttpLogger logger = HttpEngine.getInstance().getConfigs() == null ? null
        : HttpEngine.getInstance().getConfigs().getLogger();

    private static final char STAR = '*';

    public static void i(String tag, String content) {
        if (logger != null) {
            logger.i(tag, content);
        } else {
            Log.i(tag, content);
        }

    }

    public static void iSec(String tag, String content) {
        if (logger != null) {
            logger.i(tag, formatLogWithStar(content));
        } else {
            Log.i(tag, formatLogWithStar(content));
        }

    }

    public static void e(String tag, String errMessage) {
        if (logger != null) {
            logger.e(tag, errMessage);
        } else {
            // Only the fallback path adds the "Http Exception: " prefix; a configured logger
            // receives the bare message.
            Log.e(tag, "Http Exception: " + errMessage);
        }

    }

    public static void e(String tag, StackTraceElement[] throwableElements) {
        for (StackTraceElement element : throwableElements) {
            // Each frame becomes one line such as Foo.java:Foo:bar:42.
            String errMess = element.getFileName()
                + ":"
                + element.getClassName()
                + ":"
                + element.getMethodName()
                + ":"
                + element.getLineNumber();
            if (logger != null) {
                logger.e(tag, errMess);
            } else {
                Log.e(tag, "Http Exception: " + errMess);
            }

        }

    }

    public static void e(String tag, Exception e) {
        // When the exception has a cause, the cause's message and stack are logged instead of the
        // outer exception's, so the wrapper's own frames are not written.
        Throwable throwable = e.getCause();
        if (throwable != null) {
            if (logger != null) {
                logger.e(tag, throwable.getMessage());
            } else {
                // String.valueOf turns a null message into the text "null" before it reaches Log.
                Log.e(tag, String.valueOf(throwable.getMessage()));
            }

        } else {
            if (logger != null) {
                logger.e(tag, e.getMessage());
            } else {
                Log.e(tag, String.valueOf(e.getMessage()));
            }

        }
        StackTraceElement[] throwableElements;
        if (throwable != null) {
            throwableElements = throwable.getStackTrace();
        } else {
            throwableElements = e.getStackTrace();
        }
        for (StackTraceElement element : throwableElements) {
            String errMess = element.getFileName()
                + ":"
                + element.getClassName()
                + ":"
                + element.getMethodName()
                + ":"
                + element.getLineNumber();
            if (logger != null) {
                logger.e(tag, errMess);
            } else {
                Log.e(tag, errMess);
            }

        }
    }

    /**
     * Replaces every character at an even index with '*', so "abcd" becomes "*b*d" and "abc"
     * becomes "*b*". Null or empty input gives an empty string.
     */
    public static String formatLogWithStar(String logContent) {
        if (TextUtils.isEmpty(logContent)) {
            return "";
        }
        int len = logContent.length();
        if (1 == len) {
            return STAR + "";
        }
        StringBuilder builder = new StringBuilder(len);
        for (int index = 0; index < len; index++) {
            char char_code = logContent.charAt(index);
            builder.append(index % 2 == 0 ? STAR : char_code);
        }
        return builder.toString();
    }

}
