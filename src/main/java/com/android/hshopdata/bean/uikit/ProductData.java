/*
 * Card data for one product: who it is (id, SKU, name, photo path and name), its prices, review
 * figures and boolean switches for tags and icons. The class is mostly filled through setters.
 * Only buttonMode, both prices and showSoldOutTag can be read back here, and several fields have
 * neither setter nor getter.
 */
package com.android.hshopdata.bean.uikit;

import java.math.BigDecimal;

/**
 * A product cell (productView, productHView, threeProductView, prdSimpleView): the product, its
 * prices and which tags and icons its card shows.
 */
public class ProductData extends BaseUIData {
    private String prdId;
    private String skuCode;
    private String prdName;
    private String sbomName;
    private String photoPath;
    private String photoName;
    /**
     * Mode values are plain ints with no checks here; unset they stay 0.
     */
    private int priceMode;
    private int buttonMode;
    /**
     * BigDecimal keeps the exact decimal digits of a price; a price never set stays null, so
     * readers of either getter must handle null.
     */
    private BigDecimal currentPrice;
    private BigDecimal originPrice;
    private String prdPromotion;
    /**
     * The count is a BigDecimal while the good-review rate is free text, and both are stored as
     * given with no formatting or range check.
     */
    private BigDecimal reviewCount;
    private String goodReviewRate;
    /**
     * Every boolean switch starts false, so an unset card has review info, promotion, cart icon
     * and both tags turned off.
     */
    private boolean isShowReviewInfo;
    private boolean showPromotion;
    private boolean showCartIcon;
    private boolean showSoldOutTag;
    private boolean showMoreTag;
    private String topRightTag;
    private String bgColor;
    private boolean customImage;
    private String categoryName;
    private String priceEndWithQi;

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public void setPriceMode(int priceMode) {
        this.priceMode = priceMode;
    }

    public int getButtonMode() {
        return buttonMode;
    }

    public void setButtonMode(int buttonMode) {
        this.buttonMode = buttonMode;
    }

    public BigDecimal getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(BigDecimal currentPrice) {
        this.currentPrice = currentPrice;
    }

    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(BigDecimal originPrice) {
        this.originPrice = originPrice;
    }

    public void setPrdPromotion(String prdPromotion) {
        this.prdPromotion = prdPromotion;
    }

    public void setReviewCount(BigDecimal reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setGoodReviewRate(String goodReviewRate) {
        this.goodReviewRate = goodReviewRate;
    }

    /**
     * The setter drops the field's is prefix, so the method name and the field name differ.
     */
    public void setShowReviewInfo(boolean isShowReviewInfo) {
        this.isShowReviewInfo = isShowReviewInfo;
    }

    public void setShowPromotion(boolean showPromotion) {
        this.showPromotion = showPromotion;
    }

    public void setShowCartIcon(boolean showCartIcon) {
        this.showCartIcon = showCartIcon;
    }

    /**
     * This is the only one of the boolean switches that can be read back through this class.
     */
    public boolean isShowSoldOutTag() {
        return showSoldOutTag;
    }

    public void setShowSoldOutTag(boolean showSoldOutTag) {
        this.showSoldOutTag = showSoldOutTag;
    }

    public void setShowMoreTag(boolean showMoreTag) {
        this.showMoreTag = showMoreTag;
    }

    public void setTopRightTag(String topRightTag) {
        this.topRightTag = topRightTag;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }
}
