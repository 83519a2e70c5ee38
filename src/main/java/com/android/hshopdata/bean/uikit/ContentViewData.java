/*
 * Holds one article's texts, counters and cover for the article views; counters such as views and
 * likes are strings, so the "-1" hidden marker fits in the same field as a real count.
 */
package com.android.hshopdata.bean.uikit;

/**
 * An article cell (contentView, contentHView, StaggeredContentView). Hidden texts are set to ""
 * and hidden counters to "-1"; iconSize is the "width:height" ratio of a staggered cover.
 */
public class ContentViewData extends BaseUIData {
    /**
     * id, title, coverIcon, moreIcon, actionLinks and iconSize have no setter here, so nothing in
     * this class changes them.
     */
    private String id;
    private String pageId;
    private String title;
    private String coverIcon;
    private String subTitle;
    private String moreIcon;
    private String recommenderName;
    private String publishTime;
    private String viewAmount;
    private String comment;
    private String voteupAmount;
    private String share;
    private String actionLinks;
    private String iconSize;

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Setter names differ from the fields they write: setSource fills recommenderName, setDate
     * publishTime, setScan viewAmount and setLike voteupAmount, and the JSON uses the field names.
     */
    public void setSource(String recommenderName) {
        this.recommenderName = recommenderName;
    }

    public void setDate(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setScan(String viewAmount) {
        this.viewAmount = viewAmount;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setLike(String voteupAmount) {
        this.voteupAmount = voteupAmount;
    }

    public void setShare(String share) {
        this.share = share;
    }
}
