/*
 * Holds one category's id, name, raw configInfo, image, colour and children, with getters for id,
 * name, configInfo and children.
 */
package com.android.hshopdata.bean.uikit;

import java.util.List;

/**
 * A category of a category page, with its sub-categories.
 */
public class CategoryInfo {
    private String categoryId;
    private String categoryName;
    private String configInfo;
    private String imgUrl;
    private String bgColor;
    /**
     * Elements are CategoryInfo themselves, so categories can nest to any depth.
     */
    private List<CategoryInfo> subCategoryList;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getConfigInfo() {
        return configInfo;
    }

    public List<CategoryInfo> getSubCategoryList() {
        return subCategoryList;
    }
}
