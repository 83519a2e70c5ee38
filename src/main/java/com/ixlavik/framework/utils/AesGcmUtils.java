/*
 * Encrypts and decrypts strings with the library's AesGcm. The key comes from
 * SpKeyManager.getLegalKey as UTF-8 bytes and is cached in a static field on first use, so once it
 * is set later calls ignore their context. Empty plaintext is returned unchanged. Decrypt returns
 * defValue when the ciphertext is empty or equals defValue.
 */
package com.ixlavik.framework.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.secure.android.common.encrypt.aes.AesGcm;

import java.nio.charset.StandardCharsets;

public class AesGcmUtils {

    public static final int ENCRYPT_VERSION = 432;

    /**
     * Key bytes shared by both operations; null until the first call with non-empty input reaches
     * getKey.
     */
    private static byte[] keys;

    public AesGcmUtils() {

    }

    public static String encrypt(Context context, String plain) {
        String encrypt;
        if (TextUtils.isEmpty(plain)) {
            encrypt = plain;
        } else {
            encrypt = AesGcm.encrypt(plain, getKey(context));
        }
        return encrypt;
    }

    public static String decrypt(Context context, String cryptograph, String defValue) {
        String decrypt;
        if (TextUtils.isEmpty(cryptograph) || cryptograph.equals(defValue)) {
            decrypt = defValue;
        }
        else {
            decrypt = AesGcm.decrypt(cryptograph, getKey(context));
        }
        return decrypt;
    }

    private static byte[] getKey(Context context) {
        if (keys != null) {
            return keys;
        }
        keys = SpKeyManager.getLegalKey(context).getBytes(StandardCharsets.UTF_8);
        return keys;
    }

}
