/*
 * Stand-in for the account SDK's account-change notifier kept under its short name "a" (not
 * served): no other app listens here, so it only logs.
 */
package com.hihonor.honorid.y;

import android.content.Context;
import android.util.Log;

import com.hihonor.honorid.core.data.HonorAccount;

public final class a {
    private a() {
    }

    public static a a(Context context) {
        return new a();
    }

    public void a(Context context, HonorAccount account) {
        Log.d("HnIdNotify", "account signed in: " + (account == null ? "" : account.getUserId()));
    }
}
