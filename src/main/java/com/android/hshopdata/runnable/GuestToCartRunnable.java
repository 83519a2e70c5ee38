/*
 * Sends guest cart data to the guest-to-cart endpoint as a cookie-bearing JSON post. The body is
 * built from urlMap merged through initRequestParams. The parsed GuestToCart result is posted on
 * EventBus, then the cart count is refreshed through CartNumberManager. A failed request or an
 * unparseable reply is posted as a new GuestToCart with success false.
 */
package com.android.hshopdata.runnable;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.bean.BaseHttpResp;
import com.android.hshopdata.bean.cart.GuestToCart;
import com.android.hshopdata.manager.CartNumberManager;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class GuestToCartRunnable extends BaseRunnable<BaseHttpResp> {
    private static final String TAG = "GuestToCartRunnable";

    private final ArrayMap<String, String> mUrlMap;

    public GuestToCartRunnable(Context context, ArrayMap<String, String> urlMap) {
        super(context, MCPConstants.getGuestToCart());
        this.mUrlMap = urlMap;
    }

    @Override
    public void getData() {
        GuestToCart guestToCart = getHttpData();
        // Success is marked false on the replacement, so listeners can tell a failure from an
        // empty success.
        if (guestToCart == null) {
            guestToCart = new GuestToCart();
            guestToCart.setSuccess(false);
        }
        EventBus.getDefault().post(guestToCart);
        // The count refresh runs after the result is posted, on success and on failure alike.
        CartNumberManager.getInstance().getShopCartNumber(context);
    }

    private GuestToCart getHttpData() {
        GuestToCart guestToCart = null;
        String result = null;
        // The catch covers building the parameters as well as the post. Any Throwable leaves
        // result null.
        try {
            String tag = BaseUtils.getCallerClazzName(TAG);
            CSRFConextHolder.setNeedCsrfToken(true);
            result = BaseHttpManager.synPost(getRequestParams(), false, false,
                    String.class, tag);
        } catch (Throwable e) {
            LogMaker.Companion.e(TAG, "GuestToCartRunnable error");
        }
        // A null or empty reply skips parsing, and the failure object is then posted.
        if (!TextUtils.isEmpty(result)) {
            try {
                guestToCart = gson.fromJson(result, GuestToCart.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
            }

        }
        return guestToCart;

    }

    private RequestParams getRequestParams() {
        RequestParams params = new RequestParams(url);
        // mUrlMap is the reference passed to the constructor, read here at run time. It goes
        // through initRequestParams and is sent as the whole JSON body.
        params.setBodyContent(gson.toJson(URLUtils.initRequestParams(mUrlMap)));
        params.setAsJsonContent(true);
        // Cookies are attached after the body is set, and both travel with the post.
        URLUtils.initCookies(params);
        return params;
    }

}
