/*
 * Wraps one SharedPreferences file with typed getters and setters; strings are stored encrypted
 * through SpDecryptUtils, while long, int and boolean values are written as they are. The shared
 * instance from newInstance opens the file named by SHARED_MESSAGE and, before it is published,
 * runs a migration that re-encrypts stored strings written under an older key and then records the
 * current app version code under version_code. String reads and writes share a static lock, and
 * every write uses commit, which blocks until the change is written.
 */
package com.ixlavik.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.text.TextUtils;

import com.android.logmaker.LogMaker;
import com.ixlavik.framework.CommonApplication;

import java.util.Map;

public class SharedPerformanceManager {

    private static final String TAG = "SharedPerformanceManager";

    /**
     * SP存放标签
     */
    public static final String SHARED_MESSAGE = "sharedMessage";

    /**
     * Null when the constructor got a null context; the save methods then do nothing, getters
     * return fixed values, and getString reaches its catch and returns defaultValue.
     */
    private SharedPreferences sp;

    /**
     * volatile so the double-checked locking in newInstance never lets another thread see a partly
     * built instance.
     */
    private volatile static SharedPerformanceManager mSharedPfManager;

    private Context mContext;

    private static final String MARK_SPIT = "_";

    private static final String VERSION_CODE = "version_code";

    /**
     * Static, so string reads and writes are serialized across every instance, not just the shared
     * one.
     */
    private static final Object lock = new Object();

    /**
     * 混更版本标记
     */
    private static boolean isMixVersion = false;

    /**
     * Instances built directly skip the re-encryption migration; only newInstance runs it.
     */
    public SharedPerformanceManager(String sharePreName, Context context) {
        if (context != null) {
            sp = context.getSharedPreferences(sharePreName,
                    Context.MODE_PRIVATE);
            mContext = context;
        }
    }

    public static SharedPerformanceManager newInstance() {
        if (mSharedPfManager == null) {
            synchronized (SharedPerformanceManager.class) {
                if (mSharedPfManager == null) {
                    // The instance is kept in a local and assigned only after the migration, so
                    // other threads cannot get it before stored strings are re-encrypted.
                    SharedPerformanceManager instance = new SharedPerformanceManager(SHARED_MESSAGE, CommonApplication.getApplication());
                    instance.updateEncryptVersion();
                    mSharedPfManager = instance;
                }
            }
        }
        return mSharedPfManager;
    }

    /**
     * Only the pre-Android-6 migration branch reads this flag, and that runs once in the first
     * newInstance call, so it must be set before then to have any effect.
     */
    public static void setMixVersion(boolean mixVersion) {
        isMixVersion = mixVersion;
    }

    /**
     * 保存long类型键值对
     */
    public void saveLong(String shareName, long shareValue) {
        if (null != sp) {
            Editor editor = sp.edit();
            editor.putLong(shareName, shareValue);
            editor.commit();
        }
    }

    /**
     * 获取long类型
     */
    public long getLong(String shareName, long defaultValue) {
        if (null != sp) {
            return sp.getLong(shareName, defaultValue);
        }
        // Without preferences the result is -1, not defaultValue.
        return -1;
    }

    /**
     * 保存int类型键值对
     */
    public void saveInt(String shareName, int shareValue) {
        if (null != sp) {
            Editor editor = sp.edit();
            editor.putInt(shareName, shareValue);
            editor.commit();
        }
    }

    /**
     * 获取int类型
     */
    public int getInt(String shareName, int defaultValue) {
        if (null != sp) {
            return sp.getInt(shareName, defaultValue);
        }
        // As with getLong, a missing preferences file gives -1 regardless of defaultValue.
        return -1;
    }

    /**
     * 保存boolean类型键值对
     */
    public void saveBoolean(String shareName, boolean shareValue) {
        if (null != sp) {
            Editor editor = sp.edit();
            editor.putBoolean(shareName, shareValue);
            editor.commit();
        }
    }

    /**
     * 获取boolean类型
     */
    public boolean getBoolean(String shareName, boolean defaultValue) {
        if (null != sp) {
            return sp.getBoolean(shareName, defaultValue);
        }
        // Missing preferences give false regardless of defaultValue.
        return false;
    }

    /**
     * 删除这个键值对
     */
    public void deleteValue(String shareName) {
        if (null != sp) {
            Editor editor = sp.edit();
            editor.remove(shareName);
            editor.commit();
        }
    }

    /**
     * 保存string类型键值对（加密后存储）
     */
    public void saveString(String shareName, String shareValue) {
        if (null != sp) {
            synchronized (lock) {
                Editor editor = sp.edit();
                // String.valueOf turns a null value into the text "null", so those four
                // characters, not an absent entry, are encrypted and stored.
                editor.putString(shareName, encrypt(String.valueOf(shareValue)));
                editor.commit();
            }
        }
    }

    // 自动适配旧用户解密方式
    public String getString(String shareName, String defaultValue) {
        try {
            synchronized (lock) {
                // Builds whose version code is below AesGcmUtils.ENCRYPT_VERSION get the stored
                // text back with no decryption; newer builds decrypt it with the current key. Any
                // exception gives defaultValue.
                if (CommonUtils.getAppVersionCode(CommonApplication.getApplication()) < AesGcmUtils.ENCRYPT_VERSION) {
                    return sp.getString(shareName, defaultValue);
                } else {
                    // A missing entry makes sp return defaultValue, which is then itself passed
                    // through decrypt.
                    return decrypt(sp.getString(shareName, defaultValue), defaultValue);
                }
            }
        } catch (Exception e) {
            return defaultValue;
        }
    }


    /**
     * Joins the parts with a leading separator: serverType "cn" and countySite "01" give "_cn_01".
     */
    protected static String getCountrySiteSuffix(String serverType, String countySite) {
        StringBuilder sb = new StringBuilder();
        sb.append(MARK_SPIT).append(serverType).append(MARK_SPIT).append(countySite);
        return sb.toString();
    }

    private String decrypt(String encryptString, String defaultValue) {
        return SpDecryptUtils.decrypt(mContext, encryptString, defaultValue);
    }

    private String encrypt(String target) {
        return SpDecryptUtils.encrypt(mContext, target);
    }

    /**
     * synchronized on the instance and timed, so the migration's cost shows in the info log.
     */
    private synchronized void updateEncryptVersion() {
        long startTime = System.currentTimeMillis();
        updateRootKey();
        long endTime = System.currentTimeMillis();
        LogMaker.Companion.i(TAG, "updateRootKey 耗时 = " + (endTime - startTime));
    }

    private void updateRootKey() {
        // Reads the version recorded by the last migration; 0 means no version_code entry exists
        // yet.
        int prevVersionCode = getInt(VERSION_CODE, 0);
        int curVersionCode = CommonUtils.getAppVersionCode(CommonApplication.getApplication());
        // Android 6及以上：未记录过版本号时，将旧数据用新Key重新加密
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6 and later the rewrite runs only while no version is recorded, so it
            // happens once per preferences file.
            if (prevVersionCode == 0) {
                //新旧Key切换时，解密操作
                if (sp != null) {
                    // getAll also returns the int version_code and other non-string entries, but
                    // only non-empty String values are rewritten, each under its own key through
                    // saveString.
                    Map<String, ?> map = sp.getAll();
                    for (Map.Entry<String, ?> entry : map.entrySet()) {
                        if (SharedPerformanceManager.isStringType(entry.getValue())) {
                            if(TextUtils.isEmpty((String) entry.getValue())){
                                continue;
                            }
                            // Below ENCRYPT_VERSION the stored text is encrypted again as it
                            // stands; otherwise it is first decrypted with the SpKeyManager-based
                            // old key, then re-encrypted with the current key by saveString.
                            if (curVersionCode < AesGcmUtils.ENCRYPT_VERSION) {
                                saveString(entry.getKey(), (String) entry.getValue());
                            } else {
                                saveString(entry.getKey(), AesCbcUtils.decrypt(
                                        (String) entry.getValue(), "", SpDecryptUtils.getOldBelowAndroid6Key(mContext)));
                            }
                        }
                    }
                }
            }
        } else {
            // Android 6以下：旧版本号低于10908300且非混更版本时，将旧数据用新Key重新加密
            if (prevVersionCode < 10908300 && !isMixVersion) {
                //新旧Key切换时，解密操作
                if (sp != null) {
                    // Before Android 6 this runs while the recorded version is below the fixed
                    // threshold and setMixVersion(true) was not called; every non-empty string is
                    // decrypted with the old key and re-encrypted with the current one.
                    Map<String, ?> map = sp.getAll();
                    for (Map.Entry<String, ?> entry : map.entrySet()) {
                        if (SharedPerformanceManager.isStringType(entry.getValue())) {
                            if(TextUtils.isEmpty((String) entry.getValue())){
                                continue;
                            }
                            saveString(entry.getKey(),
                                    AesCbcUtils.decrypt((String) entry.getValue(), "", SpDecryptUtils.getOldBelowAndroid6Key(mContext)));
                        }
                    }
                }
            }
        }
        // Written after either branch, even when nothing was rewritten, so the next start compares
        // against the current version.
        saveInt(VERSION_CODE, curVersionCode);
    }

    /**
     * Lets the migration skip the int, long and boolean values that getAll returns.
     */
    public static boolean isStringType(Object value) {
        if (value == null) return false;
        return value instanceof String;
    }
}
