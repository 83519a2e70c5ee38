package com.android.hshopdata.bean.uikit;

/**
 * One sub tab of a page: its name and what it opens (relatedPageType 1 a UIKit page whose id is
 * relatedPageInfo, 2 a web page whose URL is relatedPageInfo).
 */
public class CommonSubTabMemberData {
    private String subTabName;
    private int relatedPageType;
    private String relatedPageInfo;
    private String pageId;

    public String getSubTabName() {
        return subTabName;
    }

    public int getRelatedPageType() {
        return relatedPageType;
    }

    public String getRelatedPageInfo() {
        return relatedPageInfo;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
