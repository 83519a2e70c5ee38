/*
 * Holds one activity message as plain string fields, with get and set methods and no other logic.
 */
package com.seldebex.message.entities;

public class ActivityMessage {

    private String id;

    /**
     * Times are kept as strings and are never parsed here, so ordering or comparing them is left
     * to the caller.
     */
    private String createTime;

    private String title;

    private String content;

    /**
     * Receive status is a String rather than a boolean, so callers must compare its text value.
     */
    private String receiveStatus;

    private String ineffectiveTime;

    private String msgStyle;
    /**
     * Photo and goto URLs come in three separate variants: plain, app and wap. This class does no
     * fallback between them, so the caller decides which one to use.
     */
    private String gotoUrl;

    private String photoUrl;

    private String appPhotoUrl;

    private String appGotoUrl;

    private String wapPhotoUrl;

    private String wapGotoUrl;

    private String code;

    public String getAppGotoUrl() {
        return appGotoUrl;
    }

    public void setAppGotoUrl(String appGotoUrl) {
        this.appGotoUrl = appGotoUrl;
    }

    public String getAppPhotoUrl() {
        return appPhotoUrl;
    }

    public void setAppPhotoUrl(String appPhotoUrl) {
        this.appPhotoUrl = appPhotoUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getWapGotoUrl() {
        return wapGotoUrl;
    }

    public void setWapGotoUrl(String wapGotoUrl) {
        this.wapGotoUrl = wapGotoUrl;
    }

    public String getWapPhotoUrl() {
        return wapPhotoUrl;
    }

    public void setWapPhotoUrl(String wapPhotoUrl) {
        this.wapPhotoUrl = wapPhotoUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(String receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGotoUrl() {
        return gotoUrl;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }

    public String getMsgStyle() {
        return msgStyle;
    }

    public void setMsgStyle(String msgStyle) {
        this.msgStyle = msgStyle;
    }

    public String getIneffectiveTime() {
        return ineffectiveTime;
    }

    public void setIneffectiveTime(String ineffectiveTime) {
        this.ineffectiveTime = ineffectiveTime;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
