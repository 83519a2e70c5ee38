package com.seldebex.product.entities;

import android.annotation.SuppressLint;

import com.android.hshopdata.bean.BaseHttpResp;
import com.android.kit.common.entities.SkuDetailDispInfo;

import java.util.List;

/**
 * Answer of the SKU display-info query (mcp/querySkuDetailDispInfo): one entry per SKU in
 * detailDispInfos, with the page number of the request that asked for it.
 */
@SuppressLint("ParcelCreator")
public class QuerySkuDetailDispInfoResp extends BaseHttpResp {
    private List<SkuDetailDispInfo> detailDispInfos;

    /**
     * Not a server field: the runnable echoes the page number of its request here.
     */
    private int pageNo;

    public List<SkuDetailDispInfo> getDetailDispInfos() {
        return detailDispInfos;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
