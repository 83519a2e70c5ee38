package com.android.hshopdata.bean.order;

/**
 * A product of an order as listed in the add-comment answer.
 */
public class Product {
    private String pid;
    private String skuCode;

    public String getPid() {
        return pid;
    }

    public String getSkuCode() {
        return skuCode;
    }
}
