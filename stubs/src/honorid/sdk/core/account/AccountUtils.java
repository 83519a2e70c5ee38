/*
 * Stand-in for the account SDK core's AccountUtils (not served): the accounts kept in the
 * AccountStore (read as the account kit's stand-in reads them), the position of one of them by
 * user id, and the receiver registration, which has no account app to register with here.
 */
package honorid.sdk.core.account;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.cloudservice.common.internal.CloudAccount;

public final class AccountUtils {
    private AccountUtils() {
    }

    public static void registerReceiver(Context context, Bundle extra) {
        Log.d("AccountUtils", "registerReceiver: no account app to register with");
    }

    public static CloudAccount[] getCloudAccounts(Context context) {
        return accountkit.sdk.service.account.AccountUtils.getCloudAccounts(context);
    }

    /**
     * -1 when no account has that user id.
     */
    public static int findAccountIndex(CloudAccount[] accounts, String userId) {
        if (accounts == null) {
            return -1;
        }
        for (int i = 0; i < accounts.length; i++) {
            if (accounts[i] != null && TextUtils.equals(accounts[i].getUserId(), userId)) {
                return i;
            }
        }
        return -1;
    }
}
