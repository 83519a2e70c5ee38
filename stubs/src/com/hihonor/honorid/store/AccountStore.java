/*
 * Stand-in for the account SDK's AccountStore (not served): keeps the accounts that the account
 * app reported, in memory for the process, one per user id.
 */
package com.hihonor.honorid.store;

import android.content.Context;

import com.hihonor.honorid.core.data.HonorAccount;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AccountStore {
    private static AccountStore instance;

    private final Map<String, HonorAccount> accounts = new LinkedHashMap<>();

    private AccountStore() {
    }

    public static synchronized AccountStore getInstance(Context context) {
        if (instance == null) {
            instance = new AccountStore();
        }
        return instance;
    }

    public synchronized void saveAccount(HonorAccount account) {
        if (account != null) {
            accounts.put(account.getUserId(), account);
        }
    }

    public synchronized List<HonorAccount> getAccounts() {
        return new ArrayList<>(accounts.values());
    }

    public synchronized void clear() {
        accounts.clear();
    }
}
