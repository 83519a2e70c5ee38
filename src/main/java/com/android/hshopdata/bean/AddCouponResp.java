/*
 * Response bean for a coupon claim. It adds the batch's code, name, claim window, state and
 * per-channel tip texts to the common fields in BaseHttpResp. Every field is a plain property with
 * a getter and setter and no logic.
 */
package com.android.hshopdata.bean;

import android.annotation.SuppressLint;

/**
 * No CREATOR is declared in this class; the annotation silences the lint check that asks for one
 * on Parcelable subclasses.
 */
@SuppressLint("ParcelCreator")
public class AddCouponResp extends BaseHttpResp {

    private String batchCode;
    private String batchName;
    /**
     * Success tips come in three variants, pc, wap and app, and the finish tips below follow the
     * same split. Each is stored separately and is null until set.
     */
    private String pcReviceSuccTip;
    private String wapReviceSuccTip;
    private String appReviceSuccTip;
    private String pcReviceFinishTip;
    private String wapReviceFinishTip;
    private String appReviceFinishTip;
    /**
     * Claim window bounds kept as raw longs. No unit or time zone is applied here, and both read 0
     * until set.
     */
    private long receiveStartTime;
    private long receiveEndTime;
    /**
     * A plain int with no checks, so any value the setter receives is returned unchanged.
     */
    private int state;

    private String errorTip;

    /**
     * Stored alongside the other fields; it is 0 until setActivityHashcode is called.
     */
    private int activityHashcode;

    public int getActivityHashcode() {
        return activityHashcode;
    }

    public void setActivityHashcode(int activityHashcode) {
        this.activityHashcode = activityHashcode;
    }

    public String getErrorTip() {
        return errorTip;
    }

    public void setErrorTip(String errorTip) {
        this.errorTip = errorTip;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getPcReviceSuccTip() {
        return pcReviceSuccTip;
    }

    public void setPcReviceSuccTip(String pcReviceSuccTip) {
        this.pcReviceSuccTip = pcReviceSuccTip;
    }

    public String getWapReviceSuccTip() {
        return wapReviceSuccTip;
    }

    public void setWapReviceSuccTip(String wapReviceSuccTip) {
        this.wapReviceSuccTip = wapReviceSuccTip;
    }

    public String getAppReviceSuccTip() {
        return appReviceSuccTip;
    }

    public void setAppReviceSuccTip(String appReviceSuccTip) {
        this.appReviceSuccTip = appReviceSuccTip;
    }

    public String getPcReviceFinishTip() {
        return pcReviceFinishTip;
    }

    public void setPcReviceFinishTip(String pcReviceFinishTip) {
        this.pcReviceFinishTip = pcReviceFinishTip;
    }

    public String getWapReviceFinishTip() {
        return wapReviceFinishTip;
    }

    public void setWapReviceFinishTip(String wapReviceFinishTip) {
        this.wapReviceFinishTip = wapReviceFinishTip;
    }

    public String getAppReviceFinishTip() {
        return appReviceFinishTip;
    }

    public void setAppReviceFinishTip(String appReviceFinishTip) {
        this.appReviceFinishTip = appReviceFinishTip;
    }

    public long getReceiveStartTime() {
        return receiveStartTime;
    }

    public void setReceiveStartTime(long receiveStartTime) {
        this.receiveStartTime = receiveStartTime;
    }

    public long getReceiveEndTime() {
        return receiveEndTime;
    }

    public void setReceiveEndTime(long receiveEndTime) {
        this.receiveEndTime = receiveEndTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
