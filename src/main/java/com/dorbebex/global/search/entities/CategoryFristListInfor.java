package com.dorbebex.global.search.entities;

import java.util.List;
import java.util.Map;

/**
 * Reply of the category product list: category id to name, and category id to its products.
 */
public class CategoryFristListInfor {
    private Map<String, String> categoryIdNameMap;
    private Map<String, List<SearchPrdInfo>> cidPrdMap;

    public Map<String, String> getCategoryIdNameMap() {
        return categoryIdNameMap;
    }

    public Map<String, List<SearchPrdInfo>> getCidPrdMap() {
        return cidPrdMap;
    }
}
