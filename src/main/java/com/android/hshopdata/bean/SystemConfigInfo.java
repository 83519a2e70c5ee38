package com.android.hshopdata.bean;

/**
 * One server configuration value of the system config responses, keyed by its config name.
 */
public class SystemConfigInfo {
    private String systemConfigValue;

    public String getSystemConfigValue() {
        return systemConfigValue;
    }
}
