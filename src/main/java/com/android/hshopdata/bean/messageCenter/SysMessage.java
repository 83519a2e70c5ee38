package com.android.hshopdata.bean.messageCenter;

/**
 * One system notification of the message centre; extendparam is a JSON text (see MsgExtendParam)
 * that tells where a tap on the message leads.
 */
public class SysMessage {

    private long id;
    private String title;
    private String message;
    private String sendTime;
    /**
     * "0" unread, "1" read.
     */
    private String isRead;
    private String serviceType;
    private String extendparam;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getExtendparam() {
        return extendparam;
    }
}
