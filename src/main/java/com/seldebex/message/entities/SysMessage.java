package com.seldebex.message.entities;

/**
 * One logistics or notification message of the message list; isRead is "0" unread, "1" read,
 * and extendparam a JSON text telling where a tap leads.
 */
public class SysMessage {
    private long id;
    private String code;
    private String title;
    private String message;
    private String sendTime;
    private String photoPath;
    private String photoName;
    private String serviceType;
    private String extendparam;
    private String isRead;
    private String msgStyle;

    public long getId() {
        return id;
    }

    public String getCode() {
        return code;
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

    public String getPhotoPath() {
        return photoPath;
    }

    public String getPhotoName() {
        return photoName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getExtendparam() {
        return extendparam;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getMsgStyle() {
        return msgStyle;
    }
}
