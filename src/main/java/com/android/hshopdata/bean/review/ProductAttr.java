package com.android.hshopdata.bean.review;

/**
 * One attribute of a product (for example colour or memory).
 */
public class ProductAttr {
    private String attrValue;

    public String getAttrValue() {
        return attrValue;
    }
}
