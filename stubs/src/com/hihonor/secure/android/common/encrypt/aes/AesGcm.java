/*
 * Stand-in for the vendor security library's AesGcm (not served): AES-GCM with a random 12-byte IV,
 * written as hex(IV + ciphertext). Any failure gives "".
 */
package com.hihonor.secure.android.common.encrypt.aes;

import com.hihonor.secure.android.common.encrypt.utils.EncryptUtil;
import com.hihonor.secure.android.common.util.HexUtil;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesGcm {
    private static final int IV_LENGTH = 12;

    private static final int TAG_BITS = 128;

    private AesGcm() {
    }

    public static String encrypt(String plain, byte[] key) {
        if (plain == null || key == null || key.length < 16) {
            return "";
        }
        try {
            byte[] iv = EncryptUtil.generateSecureRandom(IV_LENGTH);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return HexUtil.byteArray2HexStr(out);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String cryptograph, byte[] key) {
        if (cryptograph == null || key == null || key.length < 16) {
            return "";
        }
        try {
            byte[] all = HexUtil.hexStr2ByteArray(cryptograph);
            if (all.length <= IV_LENGTH) {
                return "";
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new GCMParameterSpec(TAG_BITS, all, 0, IV_LENGTH));
            return new String(cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
