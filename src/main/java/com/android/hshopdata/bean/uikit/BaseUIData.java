package com.android.hshopdata.bean.uikit;

/**
 * Base of every cell of a UIKit floor. The fields are written into the floor JSON, where the
 * Tangram views read them by these names; type selects the view.
 */
public class BaseUIData {
    private String type;
    private int relatedPageId;
    private String relatedPageType;
    private String cardId;
    private String cardType;
    private String cardName;
    private int cardLocation;
    private int index;
    private int newIndex;
    private String layoutType;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRelatedPageId(int relatedPageId) {
        this.relatedPageId = relatedPageId;
    }

    public void setRelatedPageType(String relatedPageType) {
        this.relatedPageType = relatedPageType;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardLocation(int cardLocation) {
        this.cardLocation = cardLocation;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNewIndex(int newIndex) {
        this.newIndex = newIndex;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }
}
