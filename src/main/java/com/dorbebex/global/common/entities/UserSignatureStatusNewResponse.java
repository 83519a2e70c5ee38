/*
 * Reply of the newer agreement check. CheckAgreementSignNewRunnable parses it with SafeGsonUtils,
 * applies versionInfos to the stored agreement versions, and posts it on the EventBus. Fields have
 * only getters, so values come from JSON parsing. A directly constructed instance has null fields
 * and resultCode 0.
 */
package com.dorbebex.global.common.entities;

import java.util.ArrayList;

public class UserSignatureStatusNewResponse {

    private String tag;
    private String protocolBulletMode;
    private String signAgreementSwitch;
    private String marketingMessageSwitch;
    private int resultCode;
    /**
     * Declared as Object, so its runtime type depends on how the parser fills an untyped field.
     */
    private Object info;
    private ArrayList<VersionInfo> versionInfos;
    private ArrayList<UserSignatureStatus> signInfo;

    public String getTag() {
        return tag;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Object getInfo() {
        return info;
    }

    public String getProtocolBulletMode() {
        return protocolBulletMode;
    }

    public String getSignAgreementSwitch() {
        return signAgreementSwitch;
    }

    public String getMarketingMessageSwitch() {
        return marketingMessageSwitch;
    }

    public ArrayList<VersionInfo> getVersionInfos() {
        return versionInfos;
    }

    public ArrayList<UserSignatureStatus> getSignInfo() {
        return signInfo;
    }

    /**
     * ResultVersionRunnable upper-cases country, picks the stored version by agrType, and compares
     * it with latestVersion.
     */
    public static class VersionInfo {

        private String country;
        private String branchId;
        private int agrType;
        private long latestVersion;

        public String getCountry() {
            return country;
        }

        public String getBranchId() {
            return branchId;
        }

        public long getLatestVersion() {
            return latestVersion;
        }

        public int getAgrType() {
            return agrType;
        }
    }
}
