package com.dorbebex.global.search.entities;

import java.util.List;

/**
 * One row of the category list: a category title (with the category key) or a row of up to three
 * of its products.
 */
public class CategoryItemData {
    private final String title;
    private String key;
    private List<SearchPrdInfo> searchPrdInfo;
    private final CategoryItemType.Type itemType;

    public CategoryItemData(String title, String key) {
        this.title = title;
        this.key = key;
        this.itemType = CategoryItemType.Type.ITEM_TITLE;
    }

    public CategoryItemData(String title, List<SearchPrdInfo> searchPrdInfo) {
        this.title = title;
        this.searchPrdInfo = searchPrdInfo;
        this.itemType = CategoryItemType.Type.ITEM_PRD;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public List<SearchPrdInfo> getSearchPrdInfo() {
        return searchPrdInfo;
    }

    public CategoryItemType.Type getItemType() {
        return itemType;
    }
}
