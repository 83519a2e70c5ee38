package com.android.kit.common.entities;

/**
 * An extension (for example an extended warranty) chosen with a product; sbomCode is its SKU.
 */
public class ExtendInfo {
    private String sbomCode;

    public String getSbomCode() {
        return sbomCode;
    }
}
