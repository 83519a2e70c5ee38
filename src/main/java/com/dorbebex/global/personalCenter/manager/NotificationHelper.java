/*
 * Decides when to show the notification opt-in prompt and records the user's choice.
 * isNeedNotificationDialog and showNotificationDialog share one preference key, which holds the
 * earliest time the prompt may appear again. A static mDialog keeps a single prompt on screen.
 * Accepting the targeted message dialog saves the opt-in, then chains into the notification
 * dialog.
 */
package com.dorbebex.global.personalCenter.manager;

import android.app.Dialog;
import android.content.Context;

import com.android.hshopdata.bean.uikit.TargetMessage;
import com.android.hshopdata.manager.AgreementStatePreserverWrapper;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.view.SeldeBexDialog;
import com.android.kit.common.utils.LocationUtils;
import com.android.logmaker.LogMaker;
import com.dorbebex.global.SeldeBexApplication;
import com.dorbebex.global.common.manager.SaleInfoManager;
import com.ixlavik.framework.utils.SharedPerformanceManager;

public class NotificationHelper {
    private static final String TAG = "NotificationHelper";
    private static Dialog mDialog;
    /**
     * Stores the switch for the current country and passes the same flag to SaleInfoManager. It
     * then updates the subscribe switch through LocationUtils.
     */
    public static void updateReceiveStatue(boolean flag) {

        LogMaker.Companion.d(TAG, "wmf, updateReceiveStatue, state = " + flag);
        String countryCode = CommonUtils.getCountry();
        AgreementStatePreserverWrapper wrapper = AgreementStatePreserverWrapper.getInstance();
        wrapper.saveNotificationSwitchState(countryCode, flag);
        new SaleInfoManager(SeldeBexApplication.getApplication()).setSaleInfoRcvCfg(flag);
        LocationUtils.setSubscribeSwitch(SharedPerformanceManager.newInstance());
    }

    public static boolean isNeedNotificationDialog() {
        if (!AgreementStatePreserverWrapper.getInstance().isNotificationOpen(CommonUtils.getCountry())) {
            // The key holds a deadline, not the last show time. With the default 0 the prompt is
            // due at once; after a show at time T it is due again from T + 86400000 ms, one day
            // later.
            long lastTime = SharedPerformanceManager.newInstance().getLong("show_notification_dialog_time", 0L);
            return lastTime <= System.currentTimeMillis();
        }
        return false;
    }

    public static void showNotificationDialog(Context context, TargetMessage message) {
        final Context viewContext = context;
        if (!AgreementStatePreserverWrapper.getInstance().isNotificationOpen(CommonUtils.getCountry())) {
            LogMaker.Companion.d(TAG, "wmf, showNotificationDialog = TRUE");
            long currentTime = System.currentTimeMillis();
            // 一天内不再弹出
            SharedPerformanceManager.newInstance().saveLong("show_notification_dialog_time", currentTime + 86400000L);
            if (message.getPageMarketingMessageInfo() != null) {
                if (mDialog == null) {
                    mDialog = SeldeBexDialog.showTargetMessageDialog(viewContext, message,
                            v -> {
                                updateReceiveStatue(true);
                                destroyDialog();
                                mDialog = SeldeBexDialog.showNotificationDialog(viewContext, cl -> {
                                    destroyDialog();
                                }, sl -> {
                                    destroyDialog();
                                });
                            },
                            cl -> {
                                destroyDialog();
                            }, cl -> {
                                destroyDialog();
                            });
                }
            }
        }
    }

    /**
     * Call only while mDialog is set. Clearing it lets the next showNotificationDialog create a
     * dialog again.
     */
    private static void destroyDialog() {
        mDialog.dismiss();
        mDialog = null;
    }
}
