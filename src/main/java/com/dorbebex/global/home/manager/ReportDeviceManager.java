/*
 * Decides whether the device type still needs reporting and, if so, starts a
 * ReportDeviceTypeRunnable on a background thread. It reports only when notifications are open for
 * the current country and that country uses the new terms. It also requires that a stored flag is
 * not "1". The flag is read from shared preferences, keyed by country and, for a logged-in user,
 * also by the encrypted uid.
 */
package com.dorbebex.global.home.manager;

import android.content.Context;

import com.android.hshopdata.manager.AgreementStatePreserverWrapper;
import com.android.hshopdata.utils.CommonUtils;
import com.ixlavik.framework.CommonApplication;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.seldebex.login.AccountManager;

public class ReportDeviceManager {

    public static ReportDeviceManager mInstance;

    /**
     * Lazily creates the shared instance on the first call, without synchronization.
     */
    public static ReportDeviceManager getInstance() {
        if (mInstance == null) {
            mInstance = new ReportDeviceManager();
        }
        return mInstance;
    }

    public void reportDeviceType() {
        if (!isNeedReportDeviceType()) {
            return;
        }
        reportDeviceTypeRequest();
    }

    private boolean isNeedReportDeviceType() {
        String country = CommonUtils.getCountry();
        //所在国家未关闭推送且使用新条款
        if (AgreementStatePreserverWrapper.getInstance().isNotificationOpen(country) && CommonUtils.useNewTermCountry(country)) {
            //上报标志
            String reportDeviceTypeState;
            if (AccountManager.Companion.getINSTANCE().isLogin()) {
                // For example, a logged-in user gets the key
                // "seldebex_reportDeviceType_<country>_<encrypted uid>". Logged-out users share
                // "seldebex_reportDeviceType_<country>".
                String reportDeviceKey =
                        "seldebex_reportDeviceType" + "_" + CommonUtils.getCountry() + "_"
                                + BaseUtils.encrypt(AccountManager.Companion.getINSTANCE().getUid());
                reportDeviceTypeState = SharedPerformanceManager.newInstance().getString(reportDeviceKey, "");
            } else {
                String reportDeviceKey =
                        "seldebex_reportDeviceType" + "_" + CommonUtils.getCountry();
                reportDeviceTypeState = SharedPerformanceManager.newInstance().getString(reportDeviceKey, "");
            }
            // A missing key reads as "", so the report counts as still needed.
            return !"1".equals(reportDeviceTypeState);
        } else {
            return false;
        }
    }

    /**
     * Public, so it can also be called directly, skipping the check in reportDeviceType. It uses
     * the application context rather than a caller's context.
     */
    public void reportDeviceTypeRequest() {
        Context context = CommonApplication.getApplication().getApplicationContext();
        BaseHttpManager.startThread(new ReportDeviceTypeRunnable(context));
    }
}
