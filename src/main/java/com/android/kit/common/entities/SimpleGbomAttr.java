package com.android.kit.common.entities;

/**
 * One specification value of a product (for example a colour) and the SKU that has it.
 */
public class SimpleGbomAttr {
    private String attrValue;
    private String sbomCode;

    public String getAttrValue() {
        return attrValue;
    }

    public String getSbomCode() {
        return sbomCode;
    }
}
