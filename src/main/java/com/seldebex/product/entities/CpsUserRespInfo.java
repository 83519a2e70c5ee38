package com.seldebex.product.entities;

import android.annotation.SuppressLint;

import com.android.hshopdata.bean.BaseHttpResp;

/**
 * Answer of the CPS user query (mcp/invite/getCPSUserInfo): the share-to-earn user in cpsUserInfo,
 * or resultCode 200916 when the user must sign in first.
 */
@SuppressLint("ParcelCreator")
public class CpsUserRespInfo extends BaseHttpResp {
    private CpsUserInfo cpsUserInfo;

    public CpsUserInfo getCpsUserInfo() {
        return cpsUserInfo;
    }
}
