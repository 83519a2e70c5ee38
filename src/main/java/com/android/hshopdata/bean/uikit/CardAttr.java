/*
 * Holds a card's display options as plain fields, with a getter for each field. A newly built
 * CardAttr has every flag false, iconSize and separatorIntervalNum 0 and the strings null, so any
 * option the parsed configInfo leaves out keeps that default. Only iconSize and a group of
 * product-card flags have setters, so those alone can be changed after parsing.
 */
package com.android.hshopdata.bean.uikit;

/**
 * Display options of a card, parsed from its configInfo: which texts, tags and icons show, the
 * image ratio, the icon size and the separator interval.
 */
public class CardAttr {
    /**
     * Kept as text as given, not converted to a number here.
     */
    private String imgProportion;
    /**
     * The one numeric option with a setter, so a caller can replace the parsed size; 0 until set.
     */
    private int iconSize;
    private String bgColor;
    private boolean subTitleShow;
    private boolean iconShow;
    private boolean separatorShow;
    /**
     * Stored apart from separatorShow; nothing here ties the two, so an interval of 0 can sit
     * beside separatorShow true.
     */
    private int separatorIntervalNum;
    private boolean contentShow;
    private boolean publishTimeShow;
    private boolean sourceShow;
    private boolean voteIconShow;
    private boolean shareIconShow;
    private boolean viewAmountShow;
    /**
     * commentCountShow and the flags from mutiTagTagShow to promotionShow have setters; the
     * earlier flags are read-only after parsing.
     */
    private boolean commentCountShow;
    private boolean buyIconShow;
    private boolean mutiTagTagShow;
    private boolean outOfStockTagShow;
    private boolean originPriceShow;
    private boolean promotionTagShow;
    private boolean prodTagShow;
    private boolean promotionShow;

    public String getImgProportion() {
        return imgProportion;
    }

    public int getIconSize() {
        return iconSize;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    public String getBgColor() {
        return bgColor;
    }

    public boolean isSubTitleShow() {
        return subTitleShow;
    }

    public boolean isIconShow() {
        return iconShow;
    }

    public boolean isSeparatorShow() {
        return separatorShow;
    }

    public int getSeparatorIntervalNum() {
        return separatorIntervalNum;
    }

    public boolean isContentShow() {
        return contentShow;
    }

    public boolean isPublishTimeShow() {
        return publishTimeShow;
    }

    public boolean isSourceShow() {
        return sourceShow;
    }

    public boolean isVoteIconShow() {
        return voteIconShow;
    }

    public boolean isShareIconShow() {
        return shareIconShow;
    }

    public boolean isViewAmountShow() {
        return viewAmountShow;
    }

    public boolean isCommentCountShow() {
        return commentCountShow;
    }

    /**
     * Changes only this flag; other display options keep their parsed values.
     */
    public void setCommentCountShow(boolean commentCountShow) {
        this.commentCountShow = commentCountShow;
    }

    public boolean isBuyIconShow() {
        return buyIconShow;
    }

    public boolean isMutiTagTagShow() {
        return mutiTagTagShow;
    }

    public void setMutiTagTagShow(boolean mutiTagTagShow) {
        this.mutiTagTagShow = mutiTagTagShow;
    }

    public boolean isOutOfStockTagShow() {
        return outOfStockTagShow;
    }

    public void setOutOfStockTagShow(boolean outOfStockTagShow) {
        this.outOfStockTagShow = outOfStockTagShow;
    }

    public boolean isOriginPriceShow() {
        return originPriceShow;
    }

    public void setOriginPriceShow(boolean originPriceShow) {
        this.originPriceShow = originPriceShow;
    }

    public boolean isPromotionTagShow() {
        return promotionTagShow;
    }

    public void setPromotionTagShow(boolean promotionTagShow) {
        this.promotionTagShow = promotionTagShow;
    }

    public boolean isProdTagShow() {
        return prodTagShow;
    }

    public void setProdTagShow(boolean prodTagShow) {
        this.prodTagShow = prodTagShow;
    }

    public boolean isPromotionShow() {
        return promotionShow;
    }

    public void setPromotionShow(boolean promotionShow) {
        this.promotionShow = promotionShow;
    }
}
