/*
 * Supplies the AES key for preference strings and passes encrypt and decrypt calls to AesCbcUtils
 * with it. Which key is used depends on the API level: Android 6 and later take it from
 * KeystoreUtils, earlier versions from BelowAndroid6RootKeyUtil, and a third key built from
 * SpKeyManager serves the migration of older data. Each key is cut to at most 32 bytes and cached
 * in a static field after the first successful lookup, so later calls reuse it.
 */
package com.ixlavik.framework.utils;

import android.content.Context;
import android.os.Build;

import com.android.logmaker.LogMaker;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

public class SpDecryptUtils {

    /**
     * Upper limit in bytes for every key; longer keys keep only their first 32 bytes, the size of
     * an AES-256 key.
     */
    private static final int LENGTH = 32;

    public static final int VERSION_DIV = 23;
    private static byte[] oldBelowAndroid6Keys;
    private static byte[] belowAndroid6Keys;
    private static byte[] aboveAndroid6Keys;

    public static String decrypt(Context context, String encryptString, String defaultValue) {
        byte[] key = getKey(context);
        // With no key, both directions return the input unchanged, so text is then stored and read
        // without encryption.
        if (key == null) {
            return encryptString;
        }
        return AesCbcUtils.decrypt(encryptString, defaultValue, key);
    }

    public static String encrypt(Context context, String target) {
        byte[] key = getKey(context);
        if (key == null) {
            return target;
        }
        return AesCbcUtils.encrypt(target, key);
    }

    public static byte[] getKey(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getAboveAndroid6Key(context);
        } else {
            return getBelowAndroid6Key(context);
        }
    }

    /**
     * Android 6.0 以上的Key  用这个
     */
    private static byte[] getAboveAndroid6Key(Context context) {
        // The cache is filled only when getLegalKey succeeds, so after a logged failure this call
        // returns null and the next call tries again.
        if (aboveAndroid6Keys != null) {
            return aboveAndroid6Keys;
        }

        byte[] key;

        try {
            key = KeystoreUtils.getLegalKey(context);
            // For example, a 48-byte key keeps bytes 0 to 31, while a key of 32 bytes or fewer is
            // kept as is.
            if (key.length > LENGTH) {
                byte[] legalKey = new byte[LENGTH];
                System.arraycopy(key, 0, legalKey, 0, LENGTH);
                aboveAndroid6Keys = legalKey;
            } else {
                aboveAndroid6Keys = key;
            }
        } catch (UnsupportedEncodingException e) {
            LogMaker.Companion.e("SpDecryptUtils","getAboveAndroid6Key UnsupportedEncodingException = " + e.toString());
        } catch (GeneralSecurityException e) {
            LogMaker.Companion.e("SpDecryptUtils","getAboveAndroid6Key GeneralSecurityException = " + e.toString());
        } catch (IOException e) {
            LogMaker.Companion.e("SpDecryptUtils","getAboveAndroid6Key IOException = " + e.toString());
        }
        return aboveAndroid6Keys;
    }



    /**
     * 6.0之前的Key 用这个
     */
    public static byte[] getBelowAndroid6Key(Context context) {
        if (belowAndroid6Keys != null) {
            return belowAndroid6Keys;
        }
        byte[] key;
        try {
            // Same truncation and caching as the Android 6 key, but only GeneralSecurityException
            // is caught here.
            key = BelowAndroid6RootKeyUtil.getLegalKey(context);
            if (key.length > LENGTH) {
                byte[] legalKey = new byte[LENGTH];
                System.arraycopy(key, 0, legalKey, 0, LENGTH);
                belowAndroid6Keys = legalKey;
            } else {
                belowAndroid6Keys = key;
            }
        } catch (GeneralSecurityException e) {
            LogMaker.Companion.e("SpDecryptUtils","getBelowAndroid6Key GeneralSecurityException = " + e.toString());
        }

        return belowAndroid6Keys;
    }

    /**
     * 旧的加密和解密方式使用的Key
     */
    public static byte[] getOldBelowAndroid6Key(Context context) {
        // Not chosen by API level: the migration in SharedPerformanceManager decrypts old values
        // with this key on every device.
        if (oldBelowAndroid6Keys != null) {
            return oldBelowAndroid6Keys;
        }
        byte[] key;
        String legalKey = SpKeyManager.getLegalKey(context);
        // SpKeyManager returns 32 chars, but a char above 127 takes two or more bytes in UTF-8, so
        // the byte array can exceed 32 and is then cut below.
        key = legalKey.getBytes(StandardCharsets.UTF_8);

        if (key.length > LENGTH) {
            byte[] legalKey1 = new byte[LENGTH];
            System.arraycopy(key, 0, legalKey1, 0, LENGTH);
            oldBelowAndroid6Keys = legalKey1;
        } else {
            oldBelowAndroid6Keys = key;
        }
        return oldBelowAndroid6Keys;
    }
}
