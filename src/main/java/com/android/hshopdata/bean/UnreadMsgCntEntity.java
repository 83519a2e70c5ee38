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

    public void setActivityMsgNum(int activityMsgNum) {
        this.activityMsgNum = activityMsgNum;
    }

    public int getInteractMsgnum() {
        return interactMsgnum;
    }

    public void setInteractMsgnum(int interactMsgnum) {
        this.interactMsgnum = interactMsgnum;
    }

    public int getLogisticsMsgNum() {
        return logisticsMsgNum;
    }

    public void setLogisticsMsgNum(int logisticsMsgNum) {
        this.logisticsMsgNum = logisticsMsgNum;
    }

    public int getNtfMsgNum() {
        return ntfMsgNum;
    }

    public void setNtfMsgNum(int ntfMsgNum) {
        this.ntfMsgNum = ntfMsgNum;
    }
}
