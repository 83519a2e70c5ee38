/*
 * Stand-in for the vendor security library's RootKeyUtil (not served): derives a 16-byte root key
 * with PBKDF2 from three key parts joined by XOR and a salt.
 */
package com.hihonor.secure.android.common.encrypt.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public final class RootKeyUtil {
    private static final int ITERATIONS = 10000;

    private final byte[] rootKey;

    private RootKeyUtil(byte[] rootKey) {
        this.rootKey = rootKey;
    }

    public static RootKeyUtil newInstance(String first, String second, String third, String salt) {
        byte[] a = first.getBytes(StandardCharsets.UTF_8);
        byte[] b = second.getBytes(StandardCharsets.UTF_8);
        byte[] c = third.getBytes(StandardCharsets.UTF_8);
        int length = Math.min(a.length, Math.min(b.length, c.length));
        char[] joined = new char[length];
        for (int i = 0; i < length; i++) {
            joined[i] = (char) ((a[i] ^ b[i] ^ c[i]) & 0xFF);
        }
        try {
            PBEKeySpec spec = new PBEKeySpec(joined, salt.getBytes(StandardCharsets.UTF_8), ITERATIONS, 128);
            return new RootKeyUtil(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded());
        } catch (Exception e) {
            return new RootKeyUtil(new byte[0]);
        }
    }

    public byte[] getRootKey() {
        return rootKey.clone();
    }
}
