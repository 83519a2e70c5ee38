/*
 * Enum singleton offering a logout action that forwards to the shared LogoutManager.
 */
package com.dorbebex.global.home.view;

import android.app.Activity;

import com.android.hshopdata.utils.UIUtils;
import com.seldebex.login.LogoutManager;

public enum HomeActivityHelper {

    instance;

    private static final String TAG = "HomeActivityHelper";

    public synchronized static HomeActivityHelper getInstance() {
        return instance;
    }

    public void doLogout(Activity activity) {
        // The call is skipped whenever UIUtils.isFastClick() reports true, which damps repeated
        // taps.
        if (!UIUtils.isFastClick()) {
            LogoutManager.Companion.getINSTANCE().logout(activity);
        }
    }

}
