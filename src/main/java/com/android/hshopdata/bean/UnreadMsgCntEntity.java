package com.android.hshopdata.bean;

/**
 * Response of the unread message count query, one count per message kind.
 */
public class UnreadMsgCntEntity extends BaseHttpResp {
    private int activityMsgNum;
    private int interactMsgnum;
    private int logisticsMsgNum;
    private int ntfMsgNum;

    public int getActivityMsgNum() {
        return activityMsgNum;
    }

    public int getInteractMsgnum() {
        return interactMsgnum;
    }

    public int getLogisticsMsgNum() {
        return logisticsMsgNum;
    }

    public int getNtfMsgNum() {
        return ntfMsgNum;
    }
}
