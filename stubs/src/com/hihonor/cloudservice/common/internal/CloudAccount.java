/*
 * Stand-in for the account SDK's CloudAccount (not served): one signed-in account as the handlers
 * receive it, read from the account data Bundle.
 */
package com.hihonor.cloudservice.common.internal;

import android.os.Bundle;

public class CloudAccount {
    private final Bundle data;

    public CloudAccount(Bundle data) {
        this.data = data == null ? new Bundle() : data;
    }

    public String getServerAuthCode() {
        return data.getString("serverAuthCode");
    }

    public String getUserId() {
        return data.getString("userId", "");
    }

    public String getAccountName() {
        return data.getString("accountName", "");
    }
}
