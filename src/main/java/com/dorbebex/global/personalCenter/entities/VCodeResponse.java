package com.dorbebex.global.personalCenter.entities;

import com.android.hshopdata.bean.BaseHttpResp;

/**
 * Response of the priority (V-code) request: on success, the product the code unlocks.
 */
public class VCodeResponse extends BaseHttpResp {
    private String productId;
    private String skuCode;

    public String getProductId() {
        return productId;
    }

    public String getSkuCode() {
        return skuCode;
    }
}
