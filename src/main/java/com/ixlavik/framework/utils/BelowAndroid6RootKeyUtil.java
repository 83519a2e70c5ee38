/*
 * Keeps a 16-byte random "legal key" stored in SharedPreferences, wrapped with AES/GCM under a
 * root key that RootKeyUtil derives from four random strings, each kept in its own preferences
 * store. getInstance builds that RootKeyUtil once and reuses it, creating and saving any component
 * that is missing. getLegalKey either generates and wraps a new legal key or unwraps the stored
 * one, caching the result in the inherited legalKey field so later calls skip decryption. encrypt
 * and decrypt both take their key from getSecretKey, so the same four stored components must be
 * present for stored data to unwrap.
 */
package com.ixlavik.framework.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.logmaker.LogMaker;
import com.hihonor.secure.android.common.encrypt.utils.EncryptUtil;
import com.hihonor.secure.android.common.encrypt.utils.RootKeyUtil;
import com.hihonor.secure.android.common.util.HexUtil;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 6.0以下用
 */
public class BelowAndroid6RootKeyUtil extends KeystoreUtils {
    private static final String TAG = "BelowAndroid6RootKeyUtil";
    private static final Object LOCK = new Object();
    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile RootKeyUtil rootKeyUtil;
    /**
     * Holds the wrapped legal key and its IV; the four stores below each hold one root-key
     * component.
     */
    private static final String SP_NAME = "AndroidSP";
    private static final String SP_NAME_F = "AndroidSPF";
    private static final String SP_NAME_S = "AndroidSPS";
    private static final String SP_NAME_T = "AndroidSPT";
    private static final String SP_NAME_SA = "AndroidSPSA";

    /**
     * 根据SP文件存储的AndroidKey获取RootKeyUtil
     *
     * @param context Context
     * @return RootKeyUtil 返回工具
     */
    public static RootKeyUtil getInstance(Context context) {
        if(rootKeyUtil == null){
            synchronized(LOCK){
                if(rootKeyUtil == null){
                    // Each component is read, or created and saved, before RootKeyUtil.newInstance
                    // combines them, so the root key stays the same across runs as long as the
                    // stores survive.
                    rootKeyUtil = RootKeyUtil.newInstance(getAndroidKeys(context, "belowMF", SP_NAME_F),
                        getAndroidKeys(context, "belowMS", SP_NAME_S), getAndroidKeys(context, "belowMT", SP_NAME_T),
                        getAndroidKeys(context, "belowMSA", SP_NAME_SA));
                }
            }
        }
        return rootKeyUtil;

    }


    /**
     * Returns the stored component under the given key, or a new 16-character random string that
     * is saved first. Without that save the root key would change on the next run and stored
     * ciphertext could no longer be unwrapped.
     */
    private static String getAndroidKeys(Context context, String key, String dbName) {
        String mKey = getString(context, key, "", dbName);
        if (TextUtils.isEmpty(mKey)) {
            mKey = EncryptUtil.generateSecureRandomStr(16);
            saveString(context, key, mKey, dbName);
        }
        return mKey;
    }

    /**
     * 获取legalkey的密钥
     *
     * @param context Context
     * @return byte[] 返回的密钥
     * @throws GeneralSecurityException GeneralSecurityException
     */
    public static byte[] getLegalKey(Context context) throws GeneralSecurityException {
        // Both values are hex strings written by encrypt; an empty value means nothing has been
        // wrapped yet or clearEncryptContent has wiped the pair.
        String encryptKey = getString(context, "ENCRYPT_KEY", "", SP_NAME);
        String encryptIv = getString(context, "ENCRYPT_IV", "", SP_NAME);
        //如果加密的key或者iv是空则随机一个legalKey并加密
        if (TextUtils.isEmpty(encryptKey) || TextUtils.isEmpty(encryptIv)) {
            // 生成新的legalKey，加密后save在SharedPreference中
            legalKey = EncryptUtil.generateSecureRandom(16);
            // Overwrites any stored pair, so the key that was generated becomes the one later
            // calls unwrap.
            encrypt(context, legalKey);
        } else {
            // encryptKey和encryptIv解密出legalKey
            if (legalKey == null || legalKey.length == 0) {
                // Runs only while no key is cached, so decryption happens at most once per cached
                // value.
                try {
                    byte[] iv = HexUtil.hexStr2ByteArray(encryptIv);
                    byte[] key = HexUtil.hexStr2ByteArray(encryptKey);
                    legalKey = decrypt(context, iv, key);
                } catch (GeneralSecurityException e) {
                    // Wipes the stored pair, then generates and saves a fresh legal key that this
                    // call returns.
                    clearEncryptContent(context);
                    LogMaker.Companion.e(TAG, "getLegalKey GeneralSecurityException = " + e.toString());
                    legalKey = EncryptUtil.generateSecureRandom(16);
                    encrypt(context, legalKey);
                }
            }
        }
        return legalKey;
    }

    /**
     * 清除encryptKey和encryptIv两个参数
     *
     * @param context Context
     */
    private static void clearEncryptContent(Context context) {
        saveString(context, "ENCRYPT_IV", "", SP_NAME);
        saveString(context, "ENCRYPT_KEY", "", SP_NAME);
    }


    /**
     * 返回RootKey
     *
     * @param context Context
     * @return Key
     */
    private static Key getSecretKey(Context context) {
        // The key bytes come from the shared RootKeyUtil, so every encrypt and decrypt in this
        // class uses the same root key.
        return new SecretKeySpec(BelowAndroid6RootKeyUtil.getInstance(context).getRootKey(), "AES/GCM/NoPadding");
    }

    /**
     * 加密并把加密结果放入sharepreference中
     *
     * @param context        Context
     * @param content        加密内容
     * @throws GeneralSecurityException GeneralSecurityException
     */
    private static void encrypt(Context context, byte[] content) throws GeneralSecurityException {
        Cipher encryptCipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Initialising without parameters lets the cipher pick a fresh random IV, which must be
        // saved because decrypt needs the same IV.
        encryptCipher.init(Cipher.ENCRYPT_MODE, getSecretKey(context));

        // IV and ciphertext (with its GCM tag appended) are hex-encoded because SharedPreferences
        // stores them as strings.
        String iv = HexUtil.byteArray2HexStr(encryptCipher.getIV());
        String encryptKey = HexUtil.byteArray2HexStr(encryptCipher.doFinal(content));

        saveString(context, "ENCRYPT_IV", iv , SP_NAME);
        saveString(context, "ENCRYPT_KEY", encryptKey, SP_NAME);
    }

    /**
     * 解密，返回加密密钥
     *
     * @param context        Context
     * @param iv             byte[]
     * @param encryptKey     加密的key
     * @return byte[]
     * @throws GeneralSecurityException GeneralSecurityException
     */
    private static byte[] decrypt(Context context, byte[] iv, byte[] encryptKey) throws GeneralSecurityException {
        Key secretKey = getSecretKey(context);

        Cipher encryptCipher = Cipher.getInstance("AES/GCM/NoPadding");
        encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey);

        // Below Lollipop the IV is passed as a plain IvParameterSpec; from Lollipop on,
        // GCMParameterSpec carries it with a 128-bit tag length.
        AlgorithmParameterSpec parameterSpec = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
            ? new IvParameterSpec(iv)
            : new GCMParameterSpec(128, iv);
        Cipher decryptCipher = Cipher.getInstance("AES/GCM/NoPadding");
        decryptCipher.init(Cipher.DECRYPT_MODE, secretKey, parameterSpec);

        // GCM checks the tag here, so a wrong root key or altered stored data throws a
        // GeneralSecurityException, which getLegalKey handles by regenerating the key.
        return decryptCipher.doFinal(encryptKey);
    }
}
