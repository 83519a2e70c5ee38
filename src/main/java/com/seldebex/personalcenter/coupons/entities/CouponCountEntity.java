package com.seldebex.personalcenter.coupons.entities;

import com.android.hshopdata.bean.BaseHttpResp;

/**
 * Response of the user coupon count query: the number of coupons shown on the Mine badge.
 */
public class CouponCountEntity extends BaseHttpResp {
    private int count;

    public int getCount() {
        return count;
    }
}
