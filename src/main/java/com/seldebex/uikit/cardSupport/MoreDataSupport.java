/*
 * Holds a PageInfo and a PageInfo callback. Both are fixed at construction, only exposed through
 * getters, and neither is null-checked.
 */
package com.seldebex.uikit.cardSupport;

import com.android.hshopdata.bean.uikit.PageInfo;
import com.android.hshopdata.interfaces.Callback;

public class MoreDataSupport {

    private PageInfo pageInfo;
    private Callback<PageInfo> callback;

    public MoreDataSupport(PageInfo pageInfo, Callback<PageInfo> callback) {
        this.pageInfo = pageInfo;
        this.callback = callback;
    }

    public Callback<PageInfo> getCallback() {
        return callback;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }
}
