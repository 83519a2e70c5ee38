package com.android.kit.common.entities;

import com.android.hshopdata.bean.uikit.BaseUIData;
import java.math.BigDecimal;

/**
 * Price information of one SKU, shown as a coupon product cell (coupon_prd_item_view); the
 * field names are the keys CouponPrdView reads. priceMode "2" means the SKU has no price.
 */
public class SkuOrderPriceInfo extends BaseUIData {
    private String disPrdId;
    private String sbomCode;
    private String sbomName;
    private String photoPath;
    private String photoName;
    private BigDecimal orderPrice;
    private BigDecimal unitPrice;
    private String priceMode;
    private String promotionWord;
    private String sbomMicroPromoWord;
    private String sbomPromoWord;
    private String ruleDescription;

    public String getDisPrdId() {
        return disPrdId;
    }

    public void setDisPrdId(String disPrdId) {
        this.disPrdId = disPrdId;
    }

    public String getSbomCode() {
        return sbomCode;
    }

    public void setSbomCode(String sbomCode) {
        this.sbomCode = sbomCode;
    }

    public String getSbomName() {
        return sbomName;
    }

    public void setSbomName(String sbomName) {
        this.sbomName = sbomName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public BigDecimal getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(BigDecimal orderPrice) {
        this.orderPrice = orderPrice;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getPriceMode() {
        return priceMode;
    }

    public void setPriceMode(String priceMode) {
        this.priceMode = priceMode;
    }

    public String getPromotionWord() {
        return promotionWord;
    }

    public void setPromotionWord(String promotionWord) {
        this.promotionWord = promotionWord;
    }

    public String getSbomMicroPromoWord() {
        return sbomMicroPromoWord;
    }

    public void setSbomMicroPromoWord(String sbomMicroPromoWord) {
        this.sbomMicroPromoWord = sbomMicroPromoWord;
    }

    public String getSbomPromoWord() {
        return sbomPromoWord;
    }

    public void setSbomPromoWord(String sbomPromoWord) {
        this.sbomPromoWord = sbomPromoWord;
    }

    public String getRuleDescription() {
        return ruleDescription;
    }

    public void setRuleDescription(String ruleDescription) {
        this.ruleDescription = ruleDescription;
    }
}
