/*
 * Holds one PageInfo in a public mutable field and has no logic.
 */
package com.seldebex.uikit.manager.data;

import com.android.hshopdata.bean.uikit.PageInfo;

public class PageData {
    public PageInfo pageInfo;
}
