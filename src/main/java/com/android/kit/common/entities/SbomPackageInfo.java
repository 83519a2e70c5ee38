package com.android.kit.common.entities;

/**
 * A SKU that belongs to a product package.
 */
public class SbomPackageInfo {
    private String sbomCode;

    public String getSbomCode() {
        return sbomCode;
    }
}
