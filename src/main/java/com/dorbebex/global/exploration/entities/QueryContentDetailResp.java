/*
 * Response body for a content-detail query: BaseHttpResp plus the requested cid and the
 * ContentDetailVO that ContentDetailActivity renders, where a null detail means a server error.
 */
package com.dorbebex.global.exploration.entities;

import com.android.hshopdata.bean.BaseHttpResp;

public class QueryContentDetailResp extends BaseHttpResp {
    private String cid;
    private ContentDetailVO contentDetail;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public ContentDetailVO getContentDetail() {
        return contentDetail;
    }

    public void setContentDetail(ContentDetailVO contentDetail) {
        this.contentDetail = contentDetail;
    }
}
