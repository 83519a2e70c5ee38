/*
 * Wraps the library's AesGcm encrypt and decrypt with a key supplied by the caller. Empty
 * plaintext encrypts to an empty string, and decrypt returns defValue unchanged when the
 * ciphertext is empty or equals defValue, without decrypting it.
 */
package com.ixlavik.framework.utils;

import android.text.TextUtils;

import com.hihonor.secure.android.common.encrypt.aes.AesGcm;

public class AesCbcUtils {

    public AesCbcUtils() {

    }

    public static String encrypt(String plain, byte[] keys) {
        String encrypt = "";
        if (TextUtils.isEmpty(plain)) {
            return encrypt;
        }
        encrypt = AesGcm.encrypt(plain, keys);
        return encrypt;
    }

    public static String decrypt(String cryptograph, String defValue, byte[] keys) {
        String decrypt = defValue;
        if (TextUtils.isEmpty(cryptograph) || cryptograph.equals(defValue)) {
            return decrypt;
        }
        decrypt = AesGcm.decrypt(cryptograph, keys);
        return decrypt;
    }

}
