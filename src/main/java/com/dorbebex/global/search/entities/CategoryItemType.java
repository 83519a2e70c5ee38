package com.dorbebex.global.search.entities;

import com.dorbebex.global.R;

/**
 * The row types of the category list, each with its view type index and layout.
 */
public class CategoryItemType {
    /**
     * A category title row or a product row.
     */
    public enum Type {
        ITEM_TITLE(0, R.layout.global_category_title_item),
        ITEM_PRD(1, R.layout.global_category_prd_item);

        public final int index;
        public final int layoutId;

        Type(int index, int layoutId) {
            this.index = index;
            this.layoutId = layoutId;
        }
    }
}
