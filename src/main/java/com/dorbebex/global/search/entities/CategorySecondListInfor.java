package com.dorbebex.global.search.entities;

/**
 * Reply of the second-level category list; the runnable adds the sort it asked for.
 */
public class CategorySecondListInfor {
    private int sortField;
    private String sortType;

    public void setSortField(int sortField) {
        this.sortField = sortField;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }
}
