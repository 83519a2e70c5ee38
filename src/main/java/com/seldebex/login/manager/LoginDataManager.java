/*
 * Process-wide singleton holding the signed-in user's identifiers and profile fields in memory.
 * updateData fills nickname, phone and uid from a user-info map, and cleanAccountInfo empties the
 * account fields. lastUid is written by both setUid and setCurrentUid and is not cleared by any
 * clean method, so it keeps the most recent uid after logout.
 */
package com.seldebex.login.manager;

import com.android.logmaker.LogMaker;

import java.util.Map;

public enum LoginDataManager {
    /**
     * instance
     */
    INSTANCE;

    private static final String TAG = "LoginDataManager";

    private static final String VERIFIED = "1";

    private static final String PHONE_TYPE = "2";

    private static final String EMAIL_TYPE = "1";

    private String uid = "";

    private String currentUid = "";

    private String lastUid = "";

    private String deviceId = "";

    private String phoneAccount = "";

    private String emailAccount = "";

    private String serviceToken;

    private String mAccountName;

    private String headUrl;

    private String realNickName;

    private String nickName;

    public void updateData(Map<String, String> userInfoMap) {
        // A null map leaves every field unchanged; a missing key in a non-null map sets the
        // matching field to null rather than empty.
        if (null == userInfoMap) {
            LogMaker.Companion.e(TAG, "got user info is null");
            return;
        }
        nickName = userInfoMap.get("userName");
        phoneAccount = userInfoMap.get("phone");
        setUid(userInfoMap.get("uid"));
    }

    public String getAccountName() {
        return mAccountName;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealNickName() {
        return realNickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setUid(String uid) {
        // Also records the uid as lastUid, which cleanAllUid leaves in place.
        this.uid = uid;
        this.lastUid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setCurrentUid(String uid) {
        this.currentUid = uid;
        this.lastUid = uid;
    }

    public String getCurrentUid() {
        return currentUid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPhoneAccount() {
        return phoneAccount;
    }

    public String getEmailAccount() {
        return emailAccount;
    }

    /**
     * Empties every field except deviceId and lastUid; serviceToken and the name fields become
     * empty strings, not null.
     */
    public void cleanAccountInfo() {
        LogMaker.Companion.i(TAG, "clean account info");
        cleanAllUid();
        cleanPhoneEmail();
        mAccountName = "";
        headUrl = "";
        realNickName = "";
        nickName = "";
        serviceToken = "";
    }

    public void cleanPhoneEmail() {
        phoneAccount = "";
        emailAccount = "";
    }

    public void cleanAllUid() {
        uid = "";
        currentUid = "";
    }

    public String getLastUid() {
        return lastUid;
    }
}
