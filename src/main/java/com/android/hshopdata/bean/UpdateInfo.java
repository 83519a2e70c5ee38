package com.android.hshopdata.bean;

import java.util.List;

/**
 * Response of the version update query, posted on EventBus by CheckVersionRunable. target tells
 * which screen asked (5 home, 2 settings) and notifyType the outcome (55 new version, 56 failure,
 * 58 up to date, 60 no local version, 62 forced update, 91 silent).
 */
public class UpdateInfo extends BaseHttpResp {
    private String versionCode;
    private String versionName;
    private String downLoadUrl;
    private String updateDescription;
    private List<ForceUpdateVersion> forceUpdateVersionList;
    private int target;
    private int notifyType;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String obtainDownLoadUrl() {
        return downLoadUrl;
    }

    public String obtainUpdateDescription() {
        return updateDescription;
    }

    public List<ForceUpdateVersion> getForceUpdateVersionList() {
        return forceUpdateVersionList;
    }

    public int obtainTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public int obtainNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public String getUpdateDescription() {
        return updateDescription;
    }

    public int getNotifyType() {
        return notifyType;
    }
}
