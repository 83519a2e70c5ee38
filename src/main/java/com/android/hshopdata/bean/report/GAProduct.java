package com.android.hshopdata.bean.report;

import java.math.BigDecimal;

/**
 * A product cell of a rendered floor, read back from the floor JSON for analytics.
 */
public class GAProduct {
    private String skuCode;
    private String prdName;
    private String sbomName;
    private int priceMode;
    private BigDecimal originPrice;
    private BigDecimal currentPrice;

    public String getSkuCode() {
        return skuCode;
    }

    public String getPrdName() {
        return prdName;
    }

    public String getSbomName() {
        return sbomName;
    }

    public int getPriceMode() {
        return priceMode;
    }

    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public BigDecimal getCurrentPrice() {
        return currentPrice;
    }
}
