package com.android.hshopdata.bean;

import java.util.Map;

/**
 * Response of the global back-end config query. from is set by the runnable to the tag of the
 * caller, so each subscriber handles only its own request.
 */
public class SysGlobalBEConfigResp extends BaseHttpResp {
    private Map<String, SystemConfigInfo> systemConfigInfos;
    private String from;

    public Map<String, SystemConfigInfo> getSystemConfigInfos() {
        return systemConfigInfos;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
