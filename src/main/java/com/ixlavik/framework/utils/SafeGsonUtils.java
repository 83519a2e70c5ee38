/*
 * Wraps Gson so that a JsonSyntaxException is logged at debug level and turned into a null result
 * instead of being thrown. Each call builds a new Gson instance, so no state is shared between
 * calls.
 */
package com.ixlavik.framework.utils;

import com.android.logmaker.LogMaker;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.StringWriter;
import java.lang.reflect.Type;

public class SafeGsonUtils {

    private static final String TAG = "SafeGsonUtils";

    public static <T> T fromJson(String json, Class<T> classOfT) {
        T t = null;
        try {
            // Only JsonSyntaxException is caught, so other runtime exceptions still reach the
            // caller; after a caught failure t stays null.
            t = new Gson().fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.d(TAG, "fromJson JsonSyntaxException");
        }
        return t;
    }

    /**
     * Instance method, unlike the Class-based overload, so a SafeGsonUtils object is needed; a
     * Type can describe generic targets such as a parameterized list.
     */
    public <T> T fromJson(String json, Type typeOfT) {
        T t = null;
        try {
            t = new Gson().fromJson(json, typeOfT);
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.d(TAG, "fromJson JsonSyntaxException");
        }
        return t;
    }

    public static String toJson(Object src) {
        String t = null;
        try {
            t = new Gson().toJson(src);
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.d(TAG, "fromJson JsonSyntaxException");
        }
        return t;
    }

    public String toJson(Object src, Type typeOfSrc) {
        String t = null;
        try {
            Gson gson = new Gson();
            StringWriter writer = new StringWriter();
            // Writing through a StringWriter lets the explicit Type steer serialization; after the
            // caught exception null is returned.
            gson.toJson(src, typeOfSrc, writer);
            t = writer.toString();
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.d(TAG, "fromJson JsonSyntaxException");
        }
        return t;
    }

}
