package com.android.hshopdata.bean.review;

import java.util.List;

/**
 * Products found for a list of SBOM codes; type is the caller's request type, set locally so
 * each screen handles only its own answer.
 */
public class QueryTagPhotoResq {
    private List<ProductBaseInfo> sbomList;
    private int type;

    public List<ProductBaseInfo> getSbomList() {
        return sbomList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
