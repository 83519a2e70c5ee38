package com.dorbebex.global.search.entities;

import com.android.hshopdata.bean.BaseHttpResp;

/**
 * Reply of the search-id query (getTIDRandom): the id that ties this device's searches and
 * search history together.
 */
public class SearchIdResp extends BaseHttpResp {
    private String tid;

    public String getTid() {
        return tid;
    }
}
