package com.android.hshopdata.bean.uikit;

/**
 * Footer cell of a floor (CategoryFooterView) when the footer becomes its own floor: how more
 * data is loaded or where "more" leads.
 */
public class CategoryFooterData extends BaseUIData {
    private String loadMoreMethodFlag;
    private int loadMorePageNo;
    private String loadMoreRoute;

    public void setLoadMoreMethodFlag(String loadMoreMethodFlag) {
        this.loadMoreMethodFlag = loadMoreMethodFlag;
    }

    public void setLoadMorePageNo(int loadMorePageNo) {
        this.loadMorePageNo = loadMorePageNo;
    }

    public void setLoadMoreRoute(String loadMoreRoute) {
        this.loadMoreRoute = loadMoreRoute;
    }
}
