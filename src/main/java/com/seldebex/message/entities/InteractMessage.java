/*
 * Holds one interaction message. Only getters are declared, so callers can read the fields but not
 * change them.
 */
package com.seldebex.message.entities;

/**
 * One interaction message (a reply to the user's review) of the message list.
 */
public class InteractMessage {
    private String id;
    private String code;
    private String title;
    private String content;
    private String createTime;
    /**
     * This is the only int field; it stays 0 when no value was set.
     */
    private int type;
    private String msgStyle;
    private String photoPath;
    private String photoName;
    /**
     * This is kept as text, unlike the numeric type field.
     */
    private String receiveStatus;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public String getMsgStyle() {
        return msgStyle;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getPhotoName() {
        return photoName;
    }

    public String getReceiveStatus() {
        return receiveStatus;
    }
}
