package com.android.hshopdata.bean;

/**
 * Response of the user order count query: the counts shown on the order badges.
 */
public class QueryUserOrderCountsResp extends BaseHttpResp {
    private int unpaidOrderCount;
    private int unreceiptOrderCount;
    private int rmaAppCount;

    public int getUnpaidOrderCount() {
        return unpaidOrderCount;
    }

    public int getUnreceiptOrderCount() {
        return unreceiptOrderCount;
    }

    public int getRmaAppCount() {
        return rmaAppCount;
    }
}
