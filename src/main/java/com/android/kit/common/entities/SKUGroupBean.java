package com.android.kit.common.entities;

import java.util.List;

/**
 * The SKUs of one cart or buy action for the DAP report; the field names are the report's keys.
 */
public class SKUGroupBean {
    private String SKUCode;
    private String packageCode;
    private List<String> packageSKUCode;
    private List<String> colSKU;
    private List<String> giftSKUCode;

    public void setSKUCode(String SKUCode) {
        this.SKUCode = SKUCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public void setPackageSKUCode(List<String> packageSKUCode) {
        this.packageSKUCode = packageSKUCode;
    }

    public void setColSKU(List<String> colSKU) {
        this.colSKU = colSKU;
    }

    public void setGiftSKUCode(List<String> giftSKUCode) {
        this.giftSKUCode = giftSKUCode;
    }
}
