package com.android.hshopdata.bean;

/**
 * One installed version that the server marks for a forced update, as listed in the update
 * response's forceUpdateVersionList.
 */
public class ForceUpdateVersion {
    private String versionCode;
    private String versionName;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
