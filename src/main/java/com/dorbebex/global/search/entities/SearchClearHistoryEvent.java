package com.dorbebex.global.search.entities;

import com.android.hshopdata.bean.BaseHttpResp;

/**
 * Reply of the clear-history call; only its success is read.
 */
public class SearchClearHistoryEvent extends BaseHttpResp {
}
