/*
 * Response wrapper holding a NoCommentPrdCountResp as data; it overrides no parceling, so any
 * Parcel write inherited from BaseHttpResp leaves data out.
 */
package com.seldebex.personalcenter.reviews.entities;

import com.android.hshopdata.bean.BaseHttpResp;

public class NoCommentPrdCountDataResp extends BaseHttpResp {

    private NoCommentPrdCountResp data;

    public NoCommentPrdCountResp getData() {
        return data;
    }

    public void setData(NoCommentPrdCountResp data) {
        this.data = data;
    }

}
