/*
 * Holds three independent lists of MessageList, together with a success flag and unread
 * information. Unlike the other message holders, its unread indicator is a String, and two of its
 * accessors use the obtain prefix instead of get.
 */
package com.seldebex.message.entities;

import java.util.List;

/**
 * @ClassName: SystemMessageEntity.java
 * @Description:
 */
public class SystemMessageEntity {
    
    /**
     * The three lists share the same element type, but they are set independently; nothing here
     * merges them or keeps them consistent.
     */
    private List<MessageList> activityMessageList;
    
    private List<MessageList> sysMessageList;
    
    private List<MessageList> messageList;// 返回信息集合
    
    private boolean success;// 返回结果，成功true,失败false
    
    private String hasUnreadMsg;
    
    private int unReadCount;
    
    public List<MessageList> getActivityMessageList() {
        return activityMessageList;
    }

    public void setActivityMessageList(List<MessageList> activityMessageList) {
        this.activityMessageList = activityMessageList;
    }

    public List<MessageList> getSysMessageList() {
        return sysMessageList;
    }

    public void setSysMessageList(List<MessageList> sysMessageList) {
        this.sysMessageList = sysMessageList;
    }

    /**
     * Because the name starts with obtain, JavaBeans introspection does not treat messageList as a
     * readable property; code relying on getter naming will miss it.
     */
    public List<MessageList> obtainMessageList() {
        return messageList;
    }
    
    public void setMessageList(List<MessageList> messageList) {
        this.messageList = messageList;
    }
    
    public boolean isSuccess() {
        return success;
    }
    
    public void setSuccess(boolean success) {
        this.success = success;
    }
    
    /**
     * Returns the raw String, so callers must interpret its text themselves; other holders keep
     * this value as an int.
     */
    public String obtainHasUnreadMsg() {
        return hasUnreadMsg;
    }
    
    public void setHasUnreadMsg(String hasUnreadMsg) {
        this.hasUnreadMsg = hasUnreadMsg;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
