package com.android.kit.common.entities;

import java.util.List;

/**
 * A product package: the SKUs it contains.
 */
public class Package {
    private List<SbomPackageInfo> packageList;

    public List<SbomPackageInfo> getPackageList() {
        return packageList;
    }
}
