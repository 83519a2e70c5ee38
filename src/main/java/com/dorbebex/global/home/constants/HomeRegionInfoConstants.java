package com.dorbebex.global.home.constants;

/**
 * 地区
 */
public interface HomeRegionInfoConstants {
    /**
     * Plain key strings; changing a value changes every lookup using it.
     */
    String PRD_ID = "prdId";
    String SKU_CODE = "skuCode";
    String PRODUCT_ID = "productIDs";

    //  for 6 or 4 digits SKU code.
    int SIX_DIGITS = 6;
    int FOUR_DIGITS = 4;
}
