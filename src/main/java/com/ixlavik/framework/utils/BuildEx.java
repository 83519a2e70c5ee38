/*
 * Reads two system properties through reflection on the hidden android.os.SystemProperties class
 * and exposes them as constants: the version string in MAGIC_VERSION and the API level in
 * VERSION.MAGIC_SDK_INT. Each value is read once, when its class is initialised. If the reflective
 * call fails, the failure is logged and the constant falls back to "" or 0. VERSION_CODES holds
 * API-level values to compare MAGIC_SDK_INT against.
 */
package com.ixlavik.framework.utils;

import com.android.logmaker.LogMaker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BuildEx {
    /**
     * Evaluated during class initialisation, before later fields are assigned; logging in
     * getMAGICVersion works only because TAG is a compile-time constant that is inlined.
     */
    public static final String MAGIC_VERSION = getMAGICVersion();
    private static final String TAG = "BuildEx";

    private static String getMAGICVersion() {
        String magicVersion = "";
        try {
            Class<?> build = Class.forName("android.os.SystemProperties");
            Method mHwDisplay = build.getDeclaredMethod("get", String.class);
            // The property getter is static, so the receiver passed to invoke is ignored; the
            // String result is returned as is.
            return (String) mHwDisplay.invoke(build, "ro.build.version.magic");
        } catch (ClassNotFoundException e) {
            LogMaker.Companion.e(TAG, "getMAGICVersion ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogMaker.Companion.e(TAG, "getMAGICVersion NoSuchMethodException");
        } catch (IllegalAccessException e) {
            LogMaker.Companion.e(TAG, "getMAGICVersion IllegalAccessException");
        } catch (IllegalArgumentException e) {
            LogMaker.Companion.e(TAG, "getMAGICVersion IllegalArgumentException");
        } catch (InvocationTargetException e) {
            LogMaker.Companion.e(TAG, "getMAGICVersion InvocationTargetException");
        }
        return magicVersion;
    }

    private static int getMAGICSdkInt() {
        int magicSdkInt = 0;
        try {
            Class<?> build = Class.forName("android.os.SystemProperties");
            Method mHwDisplay = build.getDeclaredMethod("getInt", String.class, int.class);
            // The default of 0 is returned when the property is unset, which equals
            // VERSION_CODES.UNKNOWN_MAGIC.
            return (Integer) mHwDisplay.invoke(build, "ro.build.hw_magic_api_level", 0);
        } catch (ClassNotFoundException e) {
            LogMaker.Companion.e(TAG, "getMAGICSdkInt ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogMaker.Companion.e(TAG, "getMAGICSdkInt NoSuchMethodException");
        } catch (IllegalAccessException e) {
            LogMaker.Companion.e(TAG, "getMAGICSdkInt IllegalAccessException");
        } catch (IllegalArgumentException e) {
            LogMaker.Companion.e(TAG, "getMAGICSdkInt IllegalArgumentException");
        } catch (InvocationTargetException e) {
            LogMaker.Companion.e(TAG, "getMAGICSdkInt InvocationTargetException");
        }
        return magicSdkInt;
    }

    public static class VERSION {

        /**
         * Kept in a nested class so the reflective read happens only when VERSION is first used,
         * not when BuildEx loads.
         */
        public static final int MAGIC_SDK_INT = getMAGICSdkInt();
    }


    public static class VERSION_CODES {

        /**
         * A constant representing unknown Magic version.
         */
        public static final int UNKNOWN_MAGIC = 0;

        /**
         * A constant representing Magic 3.0 version, api is 7.
         */
        public static final int MAGIC_3_0 = 7;

        /**
         * A constant representing Magic 4.0 version, api is 9.
         */
        public static final int MAGIC_4_0 = 9;

        /**
         * A constant representing Magic 5.0 version, api is 11.
         */
        public static final int MAGIC_5_0 = 11;
    }
}
