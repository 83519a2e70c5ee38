package com.android.hshopdata.bean.uikit;

/**
 * An article cell (contentView, contentHView, StaggeredContentView). Hidden texts are set to ""
 * and hidden counters to "-1"; iconSize is the "width:height" ratio of a staggered cover.
 */
public class ContentViewData extends BaseUIData {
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverIcon() {
        return coverIcon;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getMoreIcon() {
        return moreIcon;
    }

    public void setMoreIcon(String moreIcon) {
        this.moreIcon = moreIcon;
    }

    public String getSource() {
        return recommenderName;
    }

    public void setSource(String recommenderName) {
        this.recommenderName = recommenderName;
    }

    public String getDate() {
        return publishTime;
    }

    public void setDate(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getScan() {
        return viewAmount;
    }

    public void setScan(String viewAmount) {
        this.viewAmount = viewAmount;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getLike() {
        return voteupAmount;
    }

    public void setLike(String voteupAmount) {
        this.voteupAmount = voteupAmount;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getActionLinks() {
        return actionLinks;
    }

    public void setActionLinks(String actionLinks) {
        this.actionLinks = actionLinks;
    }

    public String getIconSize() {
        return iconSize;
    }

    public void setIconSize(String iconSize) {
        this.iconSize = iconSize;
    }
}
