/*
 * Stand-in for the account kit's AccountUtils (not served): the accounts kept in the AccountStore
 * and the position of one of them by account name.
 */
package accountkit.sdk.service.account;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.honorid.store.AccountStore;

import java.util.List;

public final class AccountUtils {
    private AccountUtils() {
    }

    public static CloudAccount[] getCloudAccounts(Context context) {
        List<HonorAccount> accounts = AccountStore.getInstance(context).getAccounts();
        CloudAccount[] result = new CloudAccount[accounts.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = new CloudAccount(accounts.get(i).toBundle());
        }
        return result;
    }

    /**
     * -1 when no account has that name.
     */
    public static int getAccountIndex(CloudAccount[] accounts, String accountName) {
        if (accounts == null) {
            return -1;
        }
        for (int i = 0; i < accounts.length; i++) {
            if (accounts[i] != null && TextUtils.equals(accounts[i].getAccountName(), accountName)) {
                return i;
            }
        }
        return -1;
    }
}
