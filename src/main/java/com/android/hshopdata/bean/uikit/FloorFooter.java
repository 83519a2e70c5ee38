/*
 * Holds the settings for the footer of one floor: the footer kind and, depending on the load-more
 * flag, the card, page and route data that each loading mode reads. Every field is set and read on
 * its own with no checks. A reader must therefore look at the type and the load-more flag before
 * trusting the mode-specific fields, and unset int fields read as 0.
 */
package com.android.hshopdata.bean.uikit;

public class FloorFooter {
    private String type; //type: "LINE"---> 线条; "LOADMORE"---> 查看更多
    private String loadMoreMethodFlag;//加载更多方式,A->全局加载,B->单组加载,C->跳转组件加载
    /**
     * Starts at 0, and nothing in this class advances it; whoever issues the next load-more
     * request must set the following page number.
     */
    private int loadMorePageNo;//加载更多分页号
    private String loadMoreRoute;//加载更多跳转路由
    private String cardId;//针对全局加载,需要获取对应组件的cardId
    private String cardType;//针对全局加载,需要获取对应组件的cardType
    /**
     * An unset related page id reads as 0, the same as an explicit 0.
     */
    private int relatedPageId;//针对跳转更多,跳转的pageId
    private String relatedPageType;//针对跳转更多,对应页面的pageType
    private String layoutType;//跳转页面layoutType
    private int cardLocation;//跳转页面的location

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLoadMoreMethodFlag() {
        return loadMoreMethodFlag;
    }

    public void setLoadMoreMethodFlag(String loadMoreMethodFlag) {
        this.loadMoreMethodFlag = loadMoreMethodFlag;
    }

    public int getLoadMorePageNo() {
        return loadMorePageNo;
    }

    public void setLoadMorePageNo(int loadMorePageNo) {
        this.loadMorePageNo = loadMorePageNo;
    }

    public String getLoadMoreRoute() {
        return loadMoreRoute;
    }

    public void setLoadMoreRoute(String loadMoreRoute) {
        this.loadMoreRoute = loadMoreRoute;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public int getRelatedPageId() {
        return relatedPageId;
    }

    public void setRelatedPageId(int relatedPageId) {
        this.relatedPageId = relatedPageId;
    }

    public String getRelatedPageType() {
        return relatedPageType;
    }

    public void setRelatedPageType(String relatedPageType) {
        this.relatedPageType = relatedPageType;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public int getCardLocation() {
        return cardLocation;
    }

    public void setCardLocation(int cardLocation) {
        this.cardLocation = cardLocation;
    }
}
