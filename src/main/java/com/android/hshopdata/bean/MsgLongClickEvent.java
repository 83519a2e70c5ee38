package com.android.hshopdata.bean;

/**
 * Event posted when a message cell is long pressed: the dialog to show and the message code.
 */
public class MsgLongClickEvent {
    private String dialogType;
    private String code;

    public String getDialogType() {
        return dialogType;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
