/*
 * Stand-in for the account SDK's account saver kept under its short name "a" (not served): puts
 * the account into the AccountStore.
 */
package com.hihonor.honorid.u;

import android.content.Context;

import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.honorid.store.AccountStore;

public final class a {
    private final Context context;

    private a(Context context) {
        this.context = context;
    }

    public static a a(Context context) {
        return new a(context);
    }

    public void a(HonorAccount account) {
        AccountStore.getInstance(context).saveAccount(account);
    }
}
