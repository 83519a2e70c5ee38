/*
 * Adds per-account storage to AgreementStatePreserver. This separate singleton, with its own map,
 * copies that map into the PersonalSpManager store for a uid, and later restores the current
 * country's notification switch from that store. storeAgreementStateInfo writes something only
 * after init() has run on this instance, because saveData skips a null map.
 */
package com.android.hshopdata.manager;

import android.text.TextUtils;

import com.android.hshopdata.bean.AgreementState;
import com.android.hshopdata.utils.CommonUtils;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

/**
 * @Description 协议状态管理类，区分账号
 */
public class AgreementStatePreserverWrapper extends AgreementStatePreserver {
    private static final String TAG = "AgreementStatePreserverWrapper";

    private AgreementStatePreserverWrapper() {
    }

    public static class AgreementStatePreserverWrapperHolder {
        public static final AgreementStatePreserverWrapper instance = new AgreementStatePreserverWrapper();
    }

    public static AgreementStatePreserverWrapper getInstance() {
        return AgreementStatePreserverWrapperHolder.instance;
    }

    /**
     * 将协议状态保存到账号的personal sp里
     *
     * @param uid
     */
    public void storeAgreementStateInfo(String uid) {
        // Reuses the parent serializer, passing the PersonalSpManager where a
        // SharedPerformanceManager is expected.
        saveData(PersonalSpManager.newInstance(uid), "savAccountInfo");
    }

    /**
     * 从账号的personal sp里获取当前站点的通知状态，并更新到当前状态中
     *
     * @param uid
     */
    public void restoreAgreementStateInfo(String uid) {
        String country = CommonUtils.getCountry();
        // Example: if the uid store holds the current country with notifications on, status is 1
        // and the switch is saved as true; -1 leaves state unchanged.
        int personalNotificationStatus = getPersonalNotificationStatus(country, PersonalSpManager.newInstance(uid));
        if(personalNotificationStatus >= 0) {
            // saveNotificationSwitchState also updates the mapped country code and saves to the
            // default store, not to the uid store.
            saveNotificationSwitchState(country, personalNotificationStatus == 1);
        }
    }

    /**
     * 获取个人notification status
     *
     * @param country Country
     * @return PersonalNotificationStatus
     */
    private int getPersonalNotificationStatus(String country, PersonalSpManager mSPManager) {
        // Same scan as the parent's no-argument version, but it reads the given account store and
        // country.
        if (BaseUtils.isEmpty(country) || mSPManager == null) {
            return -1;
        }
        List<AgreementState> agreementStateList = getAgreementStateListFromSp(mSPManager, "getPersonalNotificationStatus exception");

        int status = -1;
        if (agreementStateList != null) {
            String curCountry = country;
            // 以最后一个匹配的记录为准
            for (AgreementState agreementState : agreementStateList) {
                if (agreementState == null) {
                    continue;
                }
                String country1 = agreementState.getCountry();
                if (TextUtils.isEmpty(country1)) {
                    continue;
                }

                if (country1.equals(curCountry)) {
                    status = agreementState.isNeedReceivingNotification() ? 1 : 0;
                }
            }
        }
        return status;
    }


}
