/*
 * Checks whether a string has the form of an email address, using one precompiled pattern.
 */
package com.ixlavik.framework.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 正则校验工具
 */
public class RegexUtil {

    /**
     * 邮箱地址格式
     */
    private static final Pattern EMAIL_PATTERN = Pattern.compile(
            "^[a-zA-Z0-9_%+\\-]+(\\.[a-zA-Z0-9_%+\\-]+)*@[a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?(\\.[a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?)*\\.[a-zA-Z]{2,}$");

    /**
     * 是否为邮箱地址
     *
     * @param email 待校验字符串
     * @return true 格式正确
     */
    public static boolean isEmailAddress(String email) {
        // Null and empty input both return false before the pattern runs.
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        return EMAIL_PATTERN.matcher(email).matches();
    }
}
