/*
 * Keeps one random 16-byte key for the app and stores it in the KeystoreSP preferences only in
 * encrypted form. An AES key held in AndroidKeyStore encrypts it with AES/GCM, and the ciphertext
 * and IV are saved as hex strings. getLegalKey is the entry point: when the stored pair exists it
 * decrypts it once and caches the result in a static field. When the pair is missing or fails to
 * decrypt, it generates and stores a fresh key. encrypt and decrypt both get the keystore key from
 * getSecretKey under the same alias.
 */
package com.ixlavik.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;

import com.android.logmaker.LogMaker;
import com.hihonor.secure.android.common.encrypt.utils.EncryptUtil;
import com.hihonor.secure.android.common.util.HexUtil;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;

/**
 * 功能：与KeyStore相关操作的类
 */

public class KeystoreUtils {
    /**
     * TAG值
     */
    private static final String TAG = "KeystoreUtils";

    /**
     * Alias of the AES key in AndroidKeyStore; getSecretKey creates the entry under this name on
     * first use and reuses it afterwards, so changing it leaves stored ciphertexts undecryptable.
     */
    private static final String ALIAS = "com.dorbebex.global";

    /**
     * Transformation shared by encrypt and decrypt; the GCM tag makes decryption throw rather than
     * return wrong bytes when the key, IV or ciphertext do not match.
     */
    protected static final String AES_GCM_ALGORITHM = "AES/GCM/NoPadding";

    private static final String KEY_STORE_ANDROID = "AndroidKeyStore";

    private static final String SP_NAME = "KeystoreSP";

    /**
     * In this class it is only the byte length of the random key made by getLegalKey; the stored
     * IV comes from the cipher.
     */
    protected static final int IV_LEN = 16;

    /**
     * Cached decrypted key; volatile so a value written by one thread is seen by others, and null
     * or empty makes getLegalKey decrypt from the preferences.
     */
    protected volatile static byte[] legalKey = null;

    /**
     * Mode 0 is Context.MODE_PRIVATE; a null context yields null, and saveString and getString
     * dereference the result directly, so both need a non-null context.
     */
    protected static SharedPreferences getSharePrefs(final Context ctx, String spName) {
        if (null != ctx) {
            return ctx.getApplicationContext().getSharedPreferences(spName, 0);
        }
        return null;
    }

    /**
     * commit writes synchronously, so the value is persisted before encrypt or clearEncryptContent
     * returns.
     */
    protected static void saveString(final Context ctx, final String key, final String value, String spName) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = getSharePrefs(ctx, spName).edit();

        editor.putString(key, value);
        editor.commit();
    }

    protected static String getString(final Context ctx, final String key, final String defValue, String spName) {
        return getSharePrefs(ctx, spName).getString(key, defValue);
    }

    /**
     * 从Keystore获取密钥
     *
     * @return 获取到的密钥, 失败返回Null
     */
    public static byte[] getLegalKey(Context context) throws GeneralSecurityException, IOException {
        // 判断SP中是否已经存在加密后的密钥和IV
        String encryptKey = getString(context, "ENCRYPT_KEY", "", SP_NAME);
        String encryptIV = getString(context, "ENCRYPT_IV", "", SP_NAME);
        // Both strings are needed to decrypt; if either is empty, a new key replaces any cached
        // value on each such call and encrypt overwrites both entries.
        if (TextUtils.isEmpty(encryptKey) || TextUtils.isEmpty(encryptIV)) {
            legalKey = EncryptUtil.generateSecureRandom(IV_LEN);
            encrypt(context, legalKey);
        } else {
            // 获取密钥，先从内存获取，如果内存中没有，则从iv和密文中解密
            if ((null == legalKey) || (0 == legalKey.length)) {
                try {
                    // If decryption fails, the stored pair is wiped, and a new key is generated,
                    // saved and returned. Anything protected by the old key cannot be recovered.
                    legalKey = decrypt(HexUtil.hexStr2ByteArray(encryptIV), HexUtil.hexStr2ByteArray(encryptKey));
                } catch (GeneralSecurityException e) {
                    // Clearing first means that if encrypt below throws, the next call finds empty
                    // entries and regenerates instead of retrying the same pair.
                    clearEncryptContent(context);
                    LogMaker.Companion.e(TAG, "getLegalKey GeneralSecurityException = " + e.toString());
                    legalKey = EncryptUtil.generateSecureRandom(IV_LEN);
                    encrypt(context, legalKey);
                } catch (IOException e) {
                    clearEncryptContent(context);
                    LogMaker.Companion.e(TAG, "getLegalKey IOException = " + e.toString());
                    legalKey = EncryptUtil.generateSecureRandom(IV_LEN);
                    encrypt(context, legalKey);
                }
            }
        }

        return legalKey;
    }

    /**
     * 清除保存的密钥信息，主要用于当对密
     * 文进行操作出现异常时，再次操作就可以减少重复操作相同内容出现的异常
     */
    private static void clearEncryptContent(Context context) {
        // Empty strings are enough here, since getLegalKey treats empty values as missing.
        saveString(context, "ENCRYPT_IV", "", SP_NAME);
        saveString(context, "ENCRYPT_KEY", "", SP_NAME);
    }

    /**
     * 从KeyStore获取密钥，用于加解密
     *
     * @return key
     * @throws GeneralSecurityException GeneralSecurityException
     * @throws IOException              IOException
     */
    private static Key getSecretKey()
            throws GeneralSecurityException, IOException {
        KeyGenerator mKeyGenerator;
        KeyGenParameterSpec.Builder mBuilder;

        KeyStore mKeyStore = KeyStore.getInstance(KEY_STORE_ANDROID);
        // AndroidKeyStore must be loaded, with a null parameter, before containsAlias or getKey
        // can be used.
        mKeyStore.load(null);
        if (!mKeyStore.containsAlias(ALIAS)) {
            mKeyGenerator = KeyGenerator
                    .getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE_ANDROID);
            mBuilder = new KeyGenParameterSpec.Builder(ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);

            mBuilder.setBlockModes(KeyProperties.BLOCK_MODE_GCM);
            mBuilder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE);
            mBuilder.setRandomizedEncryptionRequired(false);

            mKeyGenerator.init(mBuilder.build());
            return mKeyGenerator.generateKey();
        } else {
            // AndroidKeyStore entries have no password, so null is passed.
            return mKeyStore.getKey(ALIAS, null);
        }
    }

    private static void encrypt(Context context, byte[] publicKey)
            throws GeneralSecurityException, IOException {
        Cipher cipher = Cipher.getInstance(AES_GCM_ALGORITHM);
        // No parameters are given, so the provider picks a fresh IV, read back next because
        // decryption needs it.
        cipher.init(Cipher.ENCRYPT_MODE, getSecretKey());
        byte[] iv = cipher.getIV();

        String strIV = HexUtil.byteArray2HexStr(iv);
        // The output holds the ciphertext with the GCM tag appended.
        byte[] hmacInterim = cipher.doFinal(publicKey);
        String strPublicKey = HexUtil.byteArray2HexStr(hmacInterim);

        KeystoreUtils.saveString(context, "ENCRYPT_IV", strIV, SP_NAME);
        KeystoreUtils.saveString(context, "ENCRYPT_KEY", strPublicKey, SP_NAME);
    }

    private static byte[] decrypt(byte[] iv, byte[] encryptedData)
            throws GeneralSecurityException, IOException {
        Key secretKey = getSecretKey();

        Cipher cipher = Cipher.getInstance(AES_GCM_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);

        // 128 is the tag length in bits and must match encryption; altered data or a wrong IV
        // makes doFinal throw a GeneralSecurityException, which getLegalKey handles by
        // regenerating the key.
        GCMParameterSpec spec = new GCMParameterSpec(128, iv);
        cipher = Cipher.getInstance(AES_GCM_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);
        byte[] clear = cipher.doFinal(encryptedData);
        return clear;
    }
}
