/*
 * Groups a list of ActivityMessage items with a total count and unread indicators.
 */
package com.seldebex.message.entities;

import java.util.List;

public class ActivityMsgVO {
    /**
     * Stored separately from activityMessageList, so nothing keeps it equal to the list size.
     */
    private int totalRow;// 消息总数
    
    private List<ActivityMessage> activityMessageList;

    /**
     * hasUnreadMsg and unReadCount are independent ints; neither is derived from the other.
     */
    private int hasUnreadMsg;
    
    private int unReadCount;
    
    public int getTotalRow() {
        return totalRow;
    }

    public void setTotalRow(int totalRow) {
        this.totalRow = totalRow;
    }
    
    public List<ActivityMessage> getActivityMessageList() {
        return activityMessageList;
    }
    
    public void setActivityMessageList(List<ActivityMessage> activityMessageList) {
        this.activityMessageList = activityMessageList;
    }

    public int getHasUnreadMsg() {
        return hasUnreadMsg;
    }

    public void setHasUnreadMsg(int hasUnreadMsg) {
        this.hasUnreadMsg = hasUnreadMsg;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
