package com.dorbebex.global.personalCenter.entities;

import com.android.hshopdata.bean.BaseHttpResp;

/**
 * Response of the access-token query: the account access token that opens the account centre.
 */
public class GetAtInfo extends BaseHttpResp {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
