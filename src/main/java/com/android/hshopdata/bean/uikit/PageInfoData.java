package com.android.hshopdata.bean.uikit;

import java.util.List;

/**
 * Answer of the page info query: the requested pages.
 */
public class PageInfoData {
    private List<PageInfo> pageInfos;

    public List<PageInfo> getPageInfos() {
        return pageInfos;
    }
}
