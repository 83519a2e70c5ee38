package com.dorbebex.global.search.entities;

/**
 * One product of a category in the category product list: id, SKU, name and picture.
 */
public class SearchPrdInfo {
    private String prdId;
    private String skuCode;
    private String name;
    private String picUrl;

    public String getPrdId() {
        return prdId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
