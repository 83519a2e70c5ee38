package com.android.hshopdata.bean.uikit;

/**
 * A sub-category cell of a category page (category_item_view).
 */
public class CategorySubData extends BaseUIData {
    private String categoryName;
    private String configInfo;
    private String imgUrl;
    private String bgColor;
}
