/*
 * Stand-in for the account SDK's HonorAccount (not served): the account data that the account
 * app hands over in a Bundle. The one-letter methods are the SDK's short names that the callers
 * use: a(Bundle) reads the bundle, c() is the account name, x() and v(String) read and write the
 * device id.
 */
package com.hihonor.honorid.core.data;

import android.os.Bundle;

public class HonorAccount {
    static final String KEY_USER_ID = "userId";

    static final String KEY_ACCOUNT_NAME = "accountName";

    static final String KEY_DEVICE_ID = "deviceId";

    private final Bundle data = new Bundle();

    public HonorAccount fromBundle(Bundle bundle) {
        if (bundle != null) {
            data.putAll(bundle);
        }
        return this;
    }

    public HonorAccount a(Bundle bundle) {
        return fromBundle(bundle);
    }

    public String getUserId() {
        return data.getString(KEY_USER_ID, "");
    }

    public String getDeviceId() {
        return data.getString(KEY_DEVICE_ID, "");
    }

    public void setDeviceId(String deviceId) {
        data.putString(KEY_DEVICE_ID, deviceId);
    }

    public String c() {
        return data.getString(KEY_ACCOUNT_NAME, "");
    }

    public String x() {
        return getDeviceId();
    }

    public void v(String deviceId) {
        setDeviceId(deviceId);
    }

    /**
     * A copy of the account data, from which the stand-ins build a CloudAccount.
     */
    public Bundle toBundle() {
        return new Bundle(data);
    }
}
