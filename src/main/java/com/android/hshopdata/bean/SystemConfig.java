package com.android.hshopdata.bean;

import java.util.Map;

/**
 * Response of the system config query. isFrom is set by SystemConfigRunnable to the tag of the
 * screen that asked, so each subscriber handles only its own request.
 */
public class SystemConfig extends BaseHttpResp {
    private Map<String, SystemConfigInfo> systemConfigInfos;
    private String isFrom;

    public Map<String, SystemConfigInfo> getSystemConfigInfos() {
        return systemConfigInfos;
    }

    public String getIsFrom() {
        return isFrom;
    }

    public void setIsFrom(String isFrom) {
        this.isFrom = isFrom;
    }
}
