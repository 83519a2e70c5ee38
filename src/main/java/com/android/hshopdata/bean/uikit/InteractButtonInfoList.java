/*
 * Holds one button of an interaction button list: its type, display flag, label, jump URL and
 * event, each a plain string stored and returned as given with no checks.
 */
package com.android.hshopdata.bean.uikit;

/**
 * Function: 用于存储行为按钮列表数据
 */
public class InteractButtonInfoList {
    private String buttonType;   //confirm 确定按钮  cancel 取消按钮
    /**
     * Stored as text, so a reader compares "1" and "-1" as strings; an unset flag reads as null
     * rather than 1.
     */
    private String buttonDisplay; //默认为1，不展示为-1
    private String buttonTitle;  //文案
    private String buttonJumpUrl;
    private String buttonEvent;

    public String getButtonType() {
        return buttonType;
    }

    public String getButtonDisplay() {
        return buttonDisplay;
    }

    public void setButtonDisplay(String buttonDisplay) {
        this.buttonDisplay = buttonDisplay;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public String getButtonJumpUrl() {
        return buttonJumpUrl;
    }

    public void setButtonJumpUrl(String buttonJumpUrl) {
        this.buttonJumpUrl = buttonJumpUrl;
    }

    public String getButtonEvent() {
        return buttonEvent;
    }

    public void setButtonEvent(String buttonEvent) {
        this.buttonEvent = buttonEvent;
    }
}
