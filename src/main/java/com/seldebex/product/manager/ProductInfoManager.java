/*
 * Starts a query for display details of the coupon page's product SKUs;
 * QuerySkuDetailDispInfoRunnable posts the result on EventBus.
 */
package com.seldebex.product.manager;

import android.content.Context;

import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

/**
 * 商品模块管理
 * <p>
 */

public class ProductInfoManager {
    //优惠券管理页面页面商品信息
    public static void getCouponPrdListProm(Context context, List<String> skuCodesList, int pageNo) {
        // When BaseUtils.isListEmpty reports the list as empty, no request starts and no event is
        // posted.
        if (!BaseUtils.isListEmpty(skuCodesList)) {
            // Passing false means the soldOutFlag parameter is left out of the request.
            BaseHttpManager.startThread(new QuerySkuDetailDispInfoRunnable(context.getApplicationContext(), skuCodesList, false, pageNo));
        }
    }
}
