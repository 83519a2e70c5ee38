package com.seldebex.product.entities;

/**
 * The share-to-earn (CPS) user of the signed-in account: the ids the product page adds to a shared
 * product link (cid, mid and wi).
 */
public class CpsUserInfo {
    private String cid;
    private String mid;
    private String wi;

    public String getCid() {
        return cid;
    }

    public String getMid() {
        return mid;
    }

    public String getWi() {
        return wi;
    }
}
