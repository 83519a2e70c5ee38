/*
 * Claims a coupon by coupon and activity id, answering through CouponToGetCallback.
 */
package com.seldebex.uikit.cardSupport;

import android.content.Context;

public interface CouponToGetSupport {
    public void onCouponToGet(Context context, String couponId, String activityId, CouponToGetCallback callback);
}
