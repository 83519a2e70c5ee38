/*
 * Receives the AddCouponResp of a coupon claim made through CouponToGetSupport.
 */
package com.seldebex.uikit.cardSupport;

import com.android.hshopdata.bean.AddCouponResp;

public interface CouponToGetCallback {
    public void onCouponGetResult(AddCouponResp resp);
}
