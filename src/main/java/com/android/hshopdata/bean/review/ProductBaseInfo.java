package com.android.hshopdata.bean.review;

import java.util.List;

/**
 * Picture and attributes of one product (SBOM) looked up by its code.
 */
public class ProductBaseInfo {
    private String sbomCode;
    private String photoName;
    private String photoPath;
    private List<ProductAttr> gbomAttrList;

    public String getSbomCode() {
        return sbomCode;
    }

    public String getPhotoName() {
        return photoName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public List<ProductAttr> getGbomAttrList() {
        return gbomAttrList;
    }
}
