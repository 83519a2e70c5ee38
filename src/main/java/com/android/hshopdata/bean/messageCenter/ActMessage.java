package com.android.hshopdata.bean.messageCenter;

import com.android.hshopdata.manager.MessageDatabaseOpenHelper;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * An activity message, from the server list or converted from a push message, kept in the
 * temporary message table so both kinds can be paged together by createTime.
 */
@Table(name = MessageDatabaseOpenHelper.MESSAGE_TABLE)
public class ActMessage {

    @Column(name = "id", isId = true, autoGen = false)
    private long id;

    @Column(name = "title")
    private String title;

    @Column(name = "content")
    private String content;

    /**
     * "0" unread, "1" read.
     */
    @Column(name = "receiveStatus")
    private String receiveStatus;

    @Column(name = "createTime")
    private String createTime;

    @Column(name = "newsUrl")
    private String newsUrl;

    @Column(name = "newsProduct")
    private String newsProduct;

    /**
     * Whether the row is shown expanded; screen state only, not stored.
     */
    private boolean expanded;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(String receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public String getNewsProduct() {
        return newsProduct;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
