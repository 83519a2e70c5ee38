package com.hihonor.uikit.hwcommon.utils;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Calls methods by reflection, for platform methods that only some builds have.
 */
public class HwReflectUtil {
    private static final String TAG = "HwReflectUtil";

    private HwReflectUtil() {
    }

    /**
     * Calls the named method of clazz on receiver (null for a static method) with the given
     * parameter types and arguments. Returns the method's result, or null when the method is
     * missing, not accessible or throws.
     */
    public static Object callMethod(Object receiver, String methodName, Class<?>[] parameterTypes, Object[] args,
                                    Class<?> clazz) {
        try {
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(receiver, args);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            Log.w(TAG, "callMethod " + methodName + " failed: " + e.getClass().getSimpleName());
            return null;
        }
    }
}
