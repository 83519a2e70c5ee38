package com.dorbebex.global.search.entities;

import com.android.hshopdata.bean.BaseHttpResp;

import java.util.List;

/**
 * Reply of the association-word query: the suggested keywords.
 */
public class LinkDataEntity extends BaseHttpResp {
    private List<AssociationWordInfo> wordList;

    public List<AssociationWordInfo> getWordList() {
        return wordList;
    }
}
