/*
 * Bounds-checked array helpers: a read outside the array returns a fixed default (empty string,
 * null, 0 or false), and a write outside it is silently dropped instead of throwing.
 */
package com.ixlavik.framework.utils;

import androidx.annotation.Nullable;

/**
 * 防止split后，下标越界
 */
public class StringSplitUtils {
    /**
     * 包含判断
     */
    public static String safeSplit(String[] context, int index){
        // Only the upper bound is tested, so the index must not be negative; for "a,b".split(",")
        // index 2 gives "".
        if(context.length > index){
            return context[index];
        }else{
            return "";
        }
    }

    /**
     * Both bounds are tested; index 3 on a length-3 array, or index -1, leaves the array
     * untouched.
     */
    public static <T> void safeSet(T[] context, int index, T content){
        if (context.length > index && index >= 0) {
            context[index] = content;
        }
    }

    public static void safeSet(int[] context, int index, int content){
        if (context.length > index && index >= 0) {
            context[index] = content;
        }
    }

    public static void safeSet(boolean[] context, int index, boolean content){
        if (context.length > index && index >= 0) {
            context[index] = content;
        }
    }

    @Nullable
    public static <T> T safeGet(T[] context, int index){
        if (index >= 0 && context.length > index) {
            return context[index];
        }
        else
            return null;
    }

    /**
     * The 0 fallback looks the same as a stored 0, so a caller that must tell them apart has to
     * check the length first.
     */
    public static int safeGet(int[] context, int index){
        if (index >= 0 && context.length > index) {
            return context[index];
        }
        else
            return 0;
    }

    public static float safeGet(float[] context, int index){
        if (index >= 0 && context.length > index) {
            return context[index];
        }
        else
            return 0;
    }

    public static boolean safeGet(boolean[] context, int index){
        if (index >= 0 && context.length > index) {
            return context[index];
        }
        else
            return false;
    }
}
