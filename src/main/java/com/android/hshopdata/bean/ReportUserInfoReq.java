package com.android.hshopdata.bean;

/**
 * Body of the device type report: device number, device model and site code.
 */
public class ReportUserInfoReq {
    private String deviceNumber;
    private String deviceType;
    private String site;

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setSite(String site) {
        this.site = site;
    }
}
