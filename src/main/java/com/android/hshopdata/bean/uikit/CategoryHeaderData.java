package com.android.hshopdata.bean.uikit;

/**
 * Header cell of a floor (CategoryHeaderView) when the header becomes its own floor: the title
 * and the route of its "more" link.
 */
public class CategoryHeaderData extends BaseUIData {
    private String title;
    private String loadMoreRoute;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLoadMoreRoute(String loadMoreRoute) {
        this.loadMoreRoute = loadMoreRoute;
    }
}
