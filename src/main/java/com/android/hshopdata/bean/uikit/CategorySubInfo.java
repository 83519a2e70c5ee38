package com.android.hshopdata.bean.uikit;

import java.util.List;

/**
 * The sub-categories of one category, in the shape of a data source answer.
 */
public class CategorySubInfo {
    private List<CategoryInfo> dataInfos;

    public void setDataInfos(List<CategoryInfo> dataInfos) {
        this.dataInfos = dataInfos;
    }
}
