package com.dorbebex.global.search.entities;

import com.android.hshopdata.bean.BaseHttpResp;

import java.util.List;

/**
 * Reply of the hot-word query: the hot search words.
 */
public class HotSearchEntity extends BaseHttpResp {
    private List<HotWord> hotWordList;

    public List<HotWord> getHotWordList() {
        return hotWordList;
    }
}
