/*
 * Stand-in for the vendor security library's EncryptUtil (not served): secure random bytes.
 */
package com.hihonor.secure.android.common.encrypt.utils;

import com.hihonor.secure.android.common.util.HexUtil;

import java.security.SecureRandom;

public final class EncryptUtil {
    private static final SecureRandom RANDOM = new SecureRandom();

    private EncryptUtil() {
    }

    public static byte[] generateSecureRandom(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /**
     * A random hex string of the given length.
     */
    public static String generateSecureRandomStr(int length) {
        return HexUtil.byteArray2HexStr(generateSecureRandom((length + 1) / 2)).substring(0, length);
    }
}
