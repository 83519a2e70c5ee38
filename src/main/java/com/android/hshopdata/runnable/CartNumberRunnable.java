/*
 * Fetches the cart item count with a cookie-bearing GET. The query was built once, at
 * construction, from the common request parameters. Only when the reply parses, has code "0" and a
 * non-empty num does getData post a CartNumberPostEntity, store the count in CartNumberManager and
 * post a ShopCartNumEventEntity. Any other outcome posts nothing.
 */
package com.android.hshopdata.runnable;

import android.content.Context;
import android.text.TextUtils;

import com.android.hshopdata.bean.CartNumber;
import com.android.hshopdata.bean.CartNumberPostEntity;
import com.android.hshopdata.bean.ShopCartNumEventEntity;
import com.android.hshopdata.constant.ShopCartConstans;
import com.android.hshopdata.manager.CartNumberManager;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class CartNumberRunnable extends BaseRunnable {

    private static final String TAG = "CartNumberRunnable";

    public CartNumberRunnable(Context context) {
        // The URL, with its query, is fixed here, so it reflects the request parameters at the
        // moment of creation.
        super(context, URLUtils.makeUrl(MCPConstants.getTotalNum(), URLUtils.initRequestParams()));
    }

    @Override
    public void getData() {
        CartNumber cartInfo = getHttpData();
        int cartNumber = 0;
        // Example: {"code":"0","num":"3"} posts both events with 3. With num "x", parseInt throws
        // before the first post, the error is logged, and only ShopCartNumEventEntity is posted,
        // with 0.
        if (cartInfo != null && "0".equals(cartInfo.getCode()) && !TextUtils.isEmpty(cartInfo.getNum())) {
            try {
                cartNumber = Integer.parseInt(cartInfo.getNum());
                CartNumberPostEntity cartNumberPostEntity = new CartNumberPostEntity(ShopCartConstans.CART_NUMBER_EVENT, true, cartNumber);
                EventBus.getDefault().post(cartNumberPostEntity);
                CartNumberManager.getInstance().putCartNum(cartNumber);
            } catch (java.lang.RuntimeException e) {
                LogMaker.Companion.e(TAG, "getData RuntimeException");
            } catch (Exception e) {
                LogMaker.Companion.e(TAG, "getData Exception");
            }
            // Runs even after a caught exception, so listeners still get a count: 0 if parsing
            // failed, the parsed value if a later step failed.
            EventBus.getDefault().post(new ShopCartNumEventEntity(cartNumber));
        }
    }

    private CartNumber getHttpData() {
        CartNumber cartInfo = null;
        String result = null;
        try {
            // Any Throwable from the request leaves result null, and parsing is then skipped.
            result = BaseHttpManager.getRequest(getRequestParams(), String.class);
        } catch (Throwable e) {
            LogMaker.Companion.e(TAG, "CartInfo error");
        }
        if (!BaseUtils.isEmpty(result)) {
            try {
                // A malformed body is logged, and cartInfo stays null, so getData posts nothing.
                cartInfo = gson.fromJson(result, CartNumber.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG,"CartNumberRunnable error");
            }
        }
        return cartInfo;
    }

    private RequestParams getRequestParams() {
        RequestParams params = new RequestParams(url);
        URLUtils.initCookies(params);
        return params;
    }
}
