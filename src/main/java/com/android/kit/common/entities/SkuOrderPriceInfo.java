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

    public String getSbomName() {
        return sbomName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getPhotoName() {
        return photoName;
    }

    public BigDecimal getOrderPrice() {
        return orderPrice;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public String getPriceMode() {
        return priceMode;
    }

    public String getPromotionWord() {
        return promotionWord;
    }

    public void setRuleDescription(String ruleDescription) {
        this.ruleDescription = ruleDescription;
    }
}
