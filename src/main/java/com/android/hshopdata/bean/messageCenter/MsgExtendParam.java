package com.android.hshopdata.bean.messageCenter;

/**
 * Extra parameters of a message: the product or the order a tap on it opens.
 */
public class MsgExtendParam {

    private String prdId;
    private String skuCode;
    private String orderCode;

    public String getPrdId() {
        return prdId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getOrderCode() {
        return orderCode;
    }
}
