/*
 * Holds interaction messages with a total count and unread indicators, as plain fields with
 * accessors.
 */
package com.seldebex.message.entities;

import java.util.List;

/**
 * The Class InteractMsgVO.
 *            互动消息
 */
public class InteractMsgVO {
    
    /** The interact message list. */
    private List<InteractMessage> interactMessageList;
    
    /** The total rows. */
    private int totalRows;// 消息总数
    
    /**
     * An int here, while SystemMessageEntity holds hasUnreadMsg as a String.
     */
    private int hasUnreadMsg;
    
    private int unReadCount;
    
    public List<InteractMessage> getInteractMessageList() {
        return interactMessageList;
    }

    public void setInteractMessageList(List<InteractMessage> interactMessageList) {
        this.interactMessageList = interactMessageList;
    }

    public int getHasUnreadMsg() {
        return hasUnreadMsg;
    }

    public void setHasUnreadMsg(int hasUnreadMsg) {
        this.hasUnreadMsg = hasUnreadMsg;
    }

    /**
     * The field is spelled totalRows, unlike totalRow in ActivityMsgVO and SysMessageVO, so any
     * mapping by field name must use this spelling.
     */
    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
