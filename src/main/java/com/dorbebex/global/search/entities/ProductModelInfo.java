/*
 * Holds one product of a search result as the reply gives it. Every field but tagPhoto has only a
 * getter, so its value comes from whatever fills the object without setters. tagPhoto has only a
 * setter.
 */
package com.dorbebex.global.search.entities;

import java.math.BigDecimal;

/**
 * One product of a search result, with its prices, SKU, ratings and promotion, and the tag
 * picture added after the tag-photo query.
 */
public class ProductModelInfo {
    private long productId;
    private String name;
    private String photoPath;
    private String photoName;
    /**
     * Prices are BigDecimal so they keep their exact decimal value. Any field the reply leaves out
     * stays at its default: null for objects, 0 for numbers.
     */
    private BigDecimal price;
    private BigDecimal promoPrice;
    private int priceMode;
    private int buttonMode;
    private String skucode;
    private int skuCount;
    private String goodRate;
    private int rateCount;
    private String promotionInfo;
    /**
     * Written only through setTagPhoto, after the product itself has been read; no getter here
     * reads it back.
     */
    private String tagPhoto;

    public long getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getPhotoName() {
        return photoName;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getPromoPrice() {
        return promoPrice;
    }

    public int getPriceMode() {
        return priceMode;
    }

    public int getButtonMode() {
        return buttonMode;
    }

    public String getSkucode() {
        return skucode;
    }

    public int getSkuCount() {
        return skuCount;
    }

    public String getGoodRate() {
        return goodRate;
    }

    public int getRateCount() {
        return rateCount;
    }

    public String getPromotionInfo() {
        return promotionInfo;
    }

    public void setTagPhoto(String tagPhoto) {
        this.tagPhoto = tagPhoto;
    }
}
