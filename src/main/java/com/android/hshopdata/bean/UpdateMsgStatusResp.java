package com.android.hshopdata.bean;

/**
 * Unread message status: hasUnreadMsg is 1 while the user has an unread message.
 */
public class UpdateMsgStatusResp extends BaseHttpResp {
    private int hasUnreadMsg;

    public int getHasUnreadMsg() {
        return hasUnreadMsg;
    }
}
