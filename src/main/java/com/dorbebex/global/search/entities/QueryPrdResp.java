package com.dorbebex.global.search.entities;

import com.android.hshopdata.bean.BaseHttpResp;

import java.util.List;

/**
 * Reply of the product search: one page of products, the total count, the page number and the
 * result type (1 = products found); the runnable adds the sort it asked for.
 */
public class QueryPrdResp extends BaseHttpResp {
    private List<ProductModelInfo> resultList;
    private int totalCount;
    private int pageNum;
    private int resultType;
    private int sortField;
    private String sortType;

    public List<ProductModelInfo> getResultList() {
        return resultList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getResultType() {
        return resultType;
    }

    public int getSortField() {
        return sortField;
    }

    public void setSortField(int sortField) {
        this.sortField = sortField;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }
}
