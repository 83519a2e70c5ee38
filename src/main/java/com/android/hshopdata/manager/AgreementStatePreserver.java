/*
 * Keeps per-country agreement and notification state in a map keyed by country code, and persists
 * it as a JSON list in SharedPerformanceManager under a versioned key. init() must run first: it
 * loads the stored list, adds a default AgreementState for each supported country, and writes the
 * result back; before that the map is null and every query returns its default (false or -1). Most
 * setters copy a change onto the entry for the code from Constants.Country.getBeCodeByCountryCode,
 * and the policy and user agreement getters fall back to that entry. Methods named NoSp change
 * memory only, so saveData() must follow them.
 */
package com.android.hshopdata.manager;

import android.text.TextUtils;

import com.android.hshopdata.bean.AgreementState;
import com.android.hshopdata.constant.Constants;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 协议状态管理类
 */
public class AgreementStatePreserver {

    private static final String TAG = "AgreementStatePreserver";

    /**
     * Suffix of the storage key; if it changes, init() reads a fresh key and starts from default
     * entries only.
     */
    private static final String NATIVE_SITES_AGREEMENT_STATE_LIST_VERSION = "Version_1";

    /**
     * The list init() last loaded from storage; every other method works on the map built from it.
     */
    private List<AgreementState> agreementStateList = null;

    /**
     * Country code to state; null until init(), which is the only method that creates it.
     */
    private Map<String, AgreementState> agreementStateMap = null;

    /**
     * Protected so AgreementStatePreserverWrapper can subclass it; each instance, including the
     * subclass singleton, holds its own map.
     */
    protected AgreementStatePreserver() {
    }

    /**
     * The class is loaded, and the shared instance created, when getInstance() first reads this
     * field.
     */
    public static class AgreementStatePreserverHolder {
        public static final AgreementStatePreserver instance = new AgreementStatePreserver();
    }

    public static AgreementStatePreserver getInstance() {
        return AgreementStatePreserverHolder.instance;
    }

    /**
     * 初始化
     */
    public void init() {
        // If parsing throws JsonSyntaxException, this is null and the message "exception" is
        // logged.
        agreementStateList = getAgreementStateListFromSp(SharedPerformanceManager.newInstance(), "exception");
        ArrayList<String> countryCodeList = Constants.Country.getSupportNativeCountryList();
        // Agreement-only countries are appended so that both groups get a default entry in the
        // loop below.
        countryCodeList.addAll(Constants.Country.getAgreementSupportNativeCountryList());
        // The map is built from storage only on the first init(); later calls keep the in-memory
        // state and only add missing countries.
        if (agreementStateMap == null) {
            agreementStateMap = new HashMap<>();
            if (!BaseUtils.isListEmpty(agreementStateList)) {
                for (AgreementState agreementState : agreementStateList) {
                    // If the stored list repeats a country, the last entry read for it wins.
                    agreementStateMap.put(agreementState.getCountry(), agreementState);
                }
            }
        }

        for (String countryCode : countryCodeList) {
            if (!agreementStateMap.containsKey(countryCode)) {
                // Example: if storage has no entry for a supported code, that code gets a fresh
                // AgreementState here, and saveData() below writes it.
                agreementStateMap.put(countryCode, new AgreementState(countryCode));
            }
        }

        // Saves even when nothing else changed, so the new default entries are persisted.
        saveData();
    }

    /**
     * 更新协议状态
     *
     * @param country      Country
     * @param hasSigned    HasSignedAgreement
     * @param policyAgrNew PolicyAgrNew
     * @param userAgrNew   UserAgrNew
     */
    public void saveAgreementState(String country, boolean hasSigned, boolean policyAgrNew, boolean userAgrNew) {
        // An empty or unknown code, or a call before init(), changes nothing.
        if (containCountry(country)) {
            agreementStateMap.get(country).setHasSignedAgreement(hasSigned);
            agreementStateMap.get(country).setPolicyAgrNew(policyAgrNew);
            agreementStateMap.get(country).setUserAgrNew(userAgrNew);
            // The same three flags are copied onto the BE-code entry, which must already be in the
            // map.
            agreementStateMap.get(Constants.Country.getBeCodeByCountryCode(country)).setHasSignedAgreement(hasSigned);
            agreementStateMap.get(Constants.Country.getBeCodeByCountryCode(country)).setPolicyAgrNew(policyAgrNew);
            agreementStateMap.get(Constants.Country.getBeCodeByCountryCode(country)).setUserAgrNew(userAgrNew);
            saveData();
        }
    }

    /**
     * 更新看过语言协议的状态
     *
     * @param country
     * @param hasSigned
     * @param policyAgrNew
     */
    public AgreementStatePreserver savePolicyAgrStateNoSp(String country, boolean hasSigned, boolean policyAgrNew) {
        // Memory only: nothing is saved here, and returning this allows chained calls before one
        // final saveData().
        if (containCountry(country)) {
            agreementStateMap.get(country).setHasSignedAgreement(hasSigned);
            agreementStateMap.get(country).setPolicyAgrNew(policyAgrNew);
            agreementStateMap.get(Constants.Country.getBeCodeByCountryCode(country)).setHasSignedAgreement(hasSigned);
            agreementStateMap.get(Constants.Country.getBeCodeByCountryCode(country)).setPolicyAgrNew(policyAgrNew);
        }
        return this;
    }

    /**
     * Like savePolicyAgrStateNoSp but for the user agreement flag; it also stays unsaved until
     * saveData().
     */
    public AgreementStatePreserver saveUserAgrStateNoSp(String country, boolean hasSigned, boolean userAgrNew) {
        if (containCountry(country)) {
            agreementStateMap.get(country).setHasSignedAgreement(hasSigned);
            agreementStateMap.get(country).setUserAgrNew(userAgrNew);
            agreementStateMap.get(Constants.Country.getBeCodeByCountryCode(country)).setHasSignedAgreement(hasSigned);
            agreementStateMap.get(Constants.Country.getBeCodeByCountryCode(country)).setUserAgrNew(userAgrNew);
        }
        return this;
    }

    /**
     * Treats country as a BE code: after the entry for country itself, the entry for the country
     * code mapped from it gets the same switch value.
     */
    public void saveNotificationSwitchState(String country, boolean notificationSwitchState) {
        if (containCountry(country)) {
            agreementStateMap.get(country).setNeedReceivingNotification(notificationSwitchState);
            // Only updating an existing entry saves; an entry newly created below stays in memory
            // until the next save.
            saveData();
        } else if (notContainCountry(country)) {
            AgreementState agreementState = new AgreementState(country);
            agreementState.setNeedReceivingNotification(notificationSwitchState);
            agreementStateMap.put(country, agreementState);
        }
        // Example: if the mapped code already has an entry, it is updated and saved again; if
        // neither code exists, two new entries are added and nothing is written.
        String country1 = Constants.Country.getCountryCodeByBeCode(country);
        if (containCountry(country1)) {
            agreementStateMap.get(country1).setNeedReceivingNotification(notificationSwitchState);
            saveData();
        } else if (notContainCountry(country1)) {
            AgreementState agreementState = new AgreementState(country1);
            agreementState.setNeedReceivingNotification(notificationSwitchState);
            agreementStateMap.put(country1, agreementState);
        }
    }

    /**
     * Makes sure entries exist for the given BE code and its mapped country code and switches
     * notifications off on those already present; new entries keep AgreementState defaults, and
     * nothing is saved.
     */
    public void putBecodeToAgreementStateMap(String country) {
        if (containCountry(country)) {
            agreementStateMap.get(country).setNeedReceivingNotification(false);
        }
        if (notContainCountry(country)) {
            AgreementState agreementState = new AgreementState(country);
            agreementStateMap.put(country, agreementState);
        }
        String country1 = Constants.Country.getCountryCodeByBeCode(country);
        if (containCountry(country1)) {
            agreementStateMap.get(country1).setNeedReceivingNotification(false);
        }
        if (notContainCountry(country1)) {
            AgreementState agreementState = new AgreementState(country1);
            agreementStateMap.put(country1, agreementState);
        }
    }

    /**
     * 更新协议状态
     *
     * @param country          Country
     * @param hasSigned        HasSignedAgreement
     * @param hasUploadedAgree HasUploadedAgreement
     */
    public void saveSignAndUploadState(String country, boolean hasSigned, boolean hasUploadedAgree) {
        // The signed flag is copied to the BE-code entry only if that entry exists; the uploaded
        // flag is set on country alone.
        if (containCountry(country)) {
            agreementStateMap.get(country).setHasSignedAgreement(hasSigned);
            if (agreementStateMap.get(Constants.Country.getBeCodeByCountryCode(country)) != null) {
                agreementStateMap.get(Constants.Country.getBeCodeByCountryCode(country)).setHasSignedAgreement(hasSigned);
            }
            agreementStateMap.get(country).setHasUploadedAgreement(hasUploadedAgree);
            saveData();
        }
    }


    /**
     * Every entry becomes unsigned, with notifications off and uploaded set to true; before init()
     * this does nothing.
     */
    public void clearCountryArgState() {
        if (agreementStateMap != null) {
            for (AgreementState state : agreementStateMap.values()) {
                state.setHasSignedAgreement(false);
                state.setHasUploadedAgreement(true);
                state.setNeedReceivingNotification(false);
            }
            saveData();
        }
    }


    /**
     * True for any code not in the map, and also for an empty code or before init().
     */
    public boolean isWapSiteFirstIn(String countryCode) {
        return !containCountry(countryCode);
    }

    /**
     * Checks the country's own flag first and reads the BE-code entry only when that flag is
     * false; a country missing from the map returns false even if its BE code is signed.
     */
    public boolean isAgreementSigned(String country) {
        boolean isSigned = false;
        if (containCountry(country)) {
            isSigned = agreementStateMap.get(country).isHasSignedAgreement();
            if (!isSigned) {
                AgreementState becodeState = agreementStateMap.get(Constants.Country.getBeCodeByCountryCode(country));
                if (becodeState != null) {
                    isSigned = becodeState.isHasSignedAgreement();
                }
            }
        }
        return isSigned;
    }

    public boolean isPolicyAgrNew(String country) {
        // Falls back to the BE code only when the country has no entry, unlike isAgreementSigned,
        // which falls back when the flag is false; if neither code has an entry, the result is
        // false.
        if (notContainCountry(country)) {
            country = Constants.Country.getBeCodeByCountryCode(country);
        }
        if (containCountry(country)) {
            return agreementStateMap.get(country).isPolicyAgrNew();
        } else {
            return false;
        }
    }

    public boolean isUserAgrNew(String country) {
        if (notContainCountry(country)) {
            country = Constants.Country.getBeCodeByCountryCode(country);
        }
        if (containCountry(country)) {
            return agreementStateMap.get(country).isUserAgrNew();
        } else {
            return false;
        }
    }

    /**
     * No BE-code fallback here or in isAgreementUploaded; a missing code reads as false.
     */
    public boolean isNotificationOpen(String country) {
        if (containCountry(country)) {
            return agreementStateMap.get(country).isNeedReceivingNotification();
        } else {
            return false;
        }
    }

    public boolean isAgreementUploaded(String country) {
        if (containCountry(country)) {
            return agreementStateMap.get(country).isHasUploadedAgreement();
        }
        return false;
    }

    public long getUserAgrVersion(String country) {
        // Same lookup as isUserAgrNew; -1 means neither the country nor its BE code has an entry.
        if (notContainCountry(country)) {
            country = Constants.Country.getBeCodeByCountryCode(country);
        }
        if (containCountry(country)) {
            return agreementStateMap.get(country).getVersionUserAgr();
        } else {
            return -1;
        }
    }

    public long getPolicyAgrVersion(String country) {
        if (notContainCountry(country)) {
            country = Constants.Country.getBeCodeByCountryCode(country);
        }
        if (containCountry(country)) {
            return agreementStateMap.get(country).getVersionPolicyAgr();
        } else {
            return -1;
        }
    }

    /**
     * The country entry and the BE-code entry are each updated only if present, independently of
     * each other, and stay unsaved until saveData().
     */
    public void setPolicyAgrVersionNoSp(String country, long policyAgrVersionNoSp) {
        if (containCountry(country)) {
            agreementStateMap.get(country).setVersionPolicyAgr(policyAgrVersionNoSp);
        }

        String beCode = Constants.Country.getBeCodeByCountryCode(country);
        if (containCountry(beCode)) {
            agreementStateMap.get(beCode).setVersionPolicyAgr(policyAgrVersionNoSp);
        }
    }

    public void setUserAgrVersionNoSp(String country, long userAgrVersionNoSp) {
        if (containCountry(country)) {
            agreementStateMap.get(country).setVersionUserAgr(userAgrVersionNoSp);
        }

        String beCode = Constants.Country.getBeCodeByCountryCode(country);
        if (containCountry(beCode)) {
            agreementStateMap.get(beCode).setVersionUserAgr(userAgrVersionNoSp);
        }
    }

    /**
     * An empty code or a null map makes both this and notContainCountry return false, so they are
     * not opposites: for an empty code, callers skip both branches.
     */
    private boolean containCountry(String country) {
        return TextUtils.isEmpty(country) ? false : agreementStateMap != null && agreementStateMap.containsKey(country);
    }

    private boolean notContainCountry(String country) {
        return TextUtils.isEmpty(country) ? false : agreementStateMap != null && !agreementStateMap.containsKey(country);
    }

    /**
     * Returns the live map, not a copy, so changes made through it alter this instance's state and
     * are written by the next saveData().
     */
    public Map<String, AgreementState> getAgreementStateMap() {
        return agreementStateMap;
    }

    /**
     * 个人的获取通知开关状态
     *
     * @return -1：不存在状态； 0： push开关关闭； 1: push 开关打开
     */
    public int getPersonalNotificationStatus() {
        // Reads the stored list, not the in-memory map, so NoSp changes that have not been saved
        // are not seen.
        String curCountry = SharedPerformanceManager.newInstance().getString("CURRENT_COUNTRY_CODE", "");
        if (BaseUtils.isEmpty(curCountry)) {
            return -1;
        }
        List<AgreementState> agreementStateList = getAgreementStateListFromSp(SharedPerformanceManager.newInstance(), "getPersonalNotificationStatus exception");
        int status = -1;
        if (agreementStateList != null) {
            // 以最后一个匹配的记录为准
            for (AgreementState agreementState : agreementStateList) {
                if (agreementState == null) {
                    continue;
                }
                String country = agreementState.getCountry();
                if (TextUtils.isEmpty(country)) {
                    continue;
                }

                if (country.equals(curCountry)) {
                    // Example: two stored entries for the current code, first off and then on,
                    // give 1.
                    status = agreementState.isNeedReceivingNotification() ? 1 : 0;
                }
            }
        }
        return status;
    }

    public void saveData() {
        saveData(SharedPerformanceManager.newInstance(), "exception");
    }

    /**
     * Protected so the subclass can send the same serialization to a per-account store.
     */
    protected void saveData(SharedPerformanceManager mSPManager, String errorMessage) {
        if (agreementStateMap != null) {
            // Works on a snapshot of the map values; a null or empty map writes nothing, so stored
            // data is never replaced by an empty list.
            ArrayList<AgreementState> agreementStateList = new ArrayList<>(agreementStateMap.values());
            if (!BaseUtils.isListEmpty(agreementStateList)) {
                String json = "";
                try {
                    // On JsonSyntaxException the message is logged, and the key is still written
                    // with json at its initial value.
                    json = new SafeGsonUtils().toJson(agreementStateList, List.class);
                } catch (JsonSyntaxException e) {
                    LogMaker.Companion.e(TAG, errorMessage);
                }
                mSPManager.saveString(getVersionKey(), json);
            }
        }
    }

    /**
     * Returns null when parsing throws JsonSyntaxException; getPersonalNotificationStatus checks
     * for null before scanning.
     */
    protected List<AgreementState> getAgreementStateListFromSp(SharedPerformanceManager mSPManager, String errorMessage) {
        String json = "";
        List<AgreementState> agreementStateList = null;
        try {
            json = mSPManager.getString(getVersionKey(), "");
            SafeGsonUtils partnerGsonUtils = new SafeGsonUtils();
            // The TypeToken carries the element type, so Gson builds AgreementState objects rather
            // than generic maps.
            agreementStateList = partnerGsonUtils.fromJson(json, new TypeToken<List<AgreementState>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.e(TAG, errorMessage);
        }
        return agreementStateList;
    }

    protected String getVersionKey() {
        // Example: the key is NATIVE_SITES_AGREEMENT_STATE_LISTVersion_1, with no separator
        // between the two parts.
        return "NATIVE_SITES_AGREEMENT_STATE_LIST" + NATIVE_SITES_AGREEMENT_STATE_LIST_VERSION;
    }
}
