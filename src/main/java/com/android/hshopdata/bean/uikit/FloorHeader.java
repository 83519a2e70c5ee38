/*
 * Holds a floor header's settings as plain fields with accessors. It repeats BaseUIData's type,
 * card id and type, related page, layout type and card location, plus CategoryHeaderData's title
 * and loadMoreRoute, but extends neither, so it cannot stand in for those types.
 */
package com.android.hshopdata.bean.uikit;

/**
 * Header settings of one floor (a CategoryHeaderView): its title and where its "more" link leads.
 */
public class FloorHeader {
    /**
     * Set-only here; there is no getter for the view type.
     */
    private String type;
    private String title;
    private String loadMoreRoute;
    private String cardId;
    private String cardType;
    /**
     * The page id is an int while relatedPageType is a String, the same split as in BaseUIData.
     */
    private int relatedPageId;
    private String relatedPageType;
    private String layoutType;
    /**
     * 0 until setCardLocation runs.
     */
    private int cardLocation;

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setRelatedPageId(int relatedPageId) {
        this.relatedPageId = relatedPageId;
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
