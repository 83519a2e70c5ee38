package com.android.hshopdata.bean;

/**
 * One reply to a user's review: who replied, what and when.
 */
public class Reply {
    private String replyerName;
    private String replyContent;
    private String replyTime;

    public String getReplyerName() {
        return replyerName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyTime() {
        return replyTime;
    }
}
