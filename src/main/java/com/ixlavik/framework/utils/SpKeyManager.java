/*
 * Derives a 32-character key string by XOR-ing a device-dependent prefix with a fixed suffix, char
 * by char. The prefix is the ANDROID_ID value read from system settings, or a string resource when
 * that is empty or cannot be read; both halves are cut or padded to exactly 32 chars before they
 * are combined.
 */
package com.ixlavik.framework.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.android.logmaker.LogMaker;
import com.ixlavik.framework.R;

/**
 * 提供Key
 */

class SpKeyManager {

    private static final int LEGAL_LENGTH = 32;

    static String getLegalKey(Context context) {
        String prefix = getPrefix(context);
        String suffix = getSuffix();

        prefix = checkLength(prefix);
        suffix = checkLength(suffix);

        char[] legalKey = new char[LEGAL_LENGTH];

        char[] prefixChar = prefix.toCharArray();
        char[] suffixChar = suffix.toCharArray();

        for (int i = 0; i < LEGAL_LENGTH; i++) {
            // Both arrays hold 32 chars after checkLength; for example '1' (0x31) XOR '0' (0x30)
            // gives the char 0x01.
            legalKey[i] = (char) (prefixChar[i] ^ suffixChar[i]);
        }

        return String.valueOf(legalKey);
    }


    private static String checkLength(String s) {
        if (s == null) {
            return "";
        }

        if (s.length() == LEGAL_LENGTH) return s;

        int currentLength = s.length();

        // Longer strings keep their first 32 chars; shorter ones are padded with '0', so "abc"
        // becomes "abc" followed by 29 '0' chars.
        if (currentLength > LEGAL_LENGTH) {
            return s.substring(0, LEGAL_LENGTH);
        }

        int needAdd = LEGAL_LENGTH - currentLength;

        for(int i = 0; i < needAdd; i++){
            s += "0";
        }
        return s;
    }

    private static String getPrefix(Context context) {
        String androidId = getAndroidId(context);
        if (TextUtils.isEmpty(androidId)) {
            // Empty covers both a missing setting and a read failure, since the catch below leaves
            // the initial empty string.
            androidId = context.getString(R.string.sp_key_manager_default);
        }
        return androidId;
    }

    private static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.System.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LogMaker.Companion.i("SpKeyManager","getAndroidId error");
        }
        return androidId;
    }

    private static String getSuffix() {
        return "YOUR_SP_KEY_SUFFIX";
    }


}
