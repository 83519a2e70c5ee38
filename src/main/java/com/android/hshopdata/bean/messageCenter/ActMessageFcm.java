package com.android.hshopdata.bean.messageCenter;

import com.android.hshopdata.manager.MessageDatabaseOpenHelper;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A push message kept in the local message table. Its fields carry the same names as ActMessage,
 * so a row converts to an ActMessage through JSON; the id is the arrival time in milliseconds.
 */
@Table(name = MessageDatabaseOpenHelper.FCM_TABLE)
public class ActMessageFcm {

    @Column(name = "msgId", isId = true, autoGen = false)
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
     * Encrypted uid of the user the message belongs to.
     */
    @Column(name = "userid")
    private String userid;

    @Column(name = "country")
    private String country;

    public ActMessageFcm() {
    }

    public ActMessageFcm(long id, String title, String content, String receiveStatus, String createTime,
                         String newsUrl, String newsProduct, String userid, String country) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.receiveStatus = receiveStatus;
        this.createTime = createTime;
        this.newsUrl = newsUrl;
        this.newsProduct = newsProduct;
        this.userid = userid;
        this.country = country;
    }
}
