/*
 * Adds one SKU with a given quantity to the shopping cart and posts the outcome as an
 * AddResultToast on the default EventBus. getData calls getHttpData, which builds the request in
 * getRequestParams, performs a synchronous POST to the add-to-cart URL and parses the reply into a
 * BaseHttpResp. getData then turns that into toast text and a success flag. skuCode and qty are
 * fixed at construction, and context is needed to resolve the message strings.
 */
package com.android.kit.common.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.bean.AddResultToast;
import com.android.hshopdata.bean.BaseHttpResp;
import com.android.hshopdata.bean.uikit.CartItem;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.commonkit.R;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.seldebex.login.manager.LoginCookieCallback;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class AddOneToCartRunnable extends BaseRunnable {

    private static final String TAG = AddOneToCartRunnable.class.getSimpleName();
    private String skuCode;
    private int qty;

    public AddOneToCartRunnable(Context context, String skuCode, int qty) {
        super(context, MCPConstants.getAddToCart());
        this.skuCode = skuCode;
        this.qty = qty;
    }

    @Override
    public void getData() {
        // Null comes from a failed request, an empty reply or unparseable JSON, and all three
        // produce the same blocking message.
        BaseHttpResp resultData = getHttpData();
        AddResultToast addResultToast = new AddResultToast();
        if (null == resultData) {
            //加入购物车失败
            addResultToast.setToastTxt(context.getString(R.string.shop_cart_blocking));
        } else {
            // Success is decided only by getCode; any other code falls through to getResultCode
            // and getInfo to choose the text.
            if ("0".equals(resultData.getCode())) {
                addResultToast.setSuccess(true);
                addResultToast.setToastTxt(context.getString(R.string.add_shopcart_sucess));
                addResultToast.setSkuCode(skuCode);
            } else {
                // A result code of "TV0004" picks the add_prd_too_full string, and otherwise a
                // non-empty getInfo is shown; if neither applies, no toast text is set, yet the
                // toast is still posted.
                if ("TV0004".equals(resultData.getResultCode())) {
                    addResultToast.setToastTxt(context.getString(R.string.add_prd_too_full));
                } else if (!TextUtils.isEmpty(resultData.getInfo())) {
                    addResultToast.setToastTxt(resultData.getInfo());
                }

            }
        }

        EventBus.getDefault().post(addResultToast);
    }

    private BaseHttpResp getHttpData() {
        BaseHttpResp result = null;
        String httpMsg = null;
        // Throwable is caught, so a failure while building the params or posting leaves httpMsg
        // null. The caller then shows the blocking message instead of an exception leaving
        // getData.
        try {
            String classNameID = BaseUtils.getCallerClazzName(TAG);
            CSRFConextHolder.setNeedCsrfToken(true);
            httpMsg = BaseHttpManager.synPost(getRequestParams(), false, false, String.class, classNameID, new LoginCookieCallback(false, context));
        } catch (Throwable e) {
            LogMaker.Companion.e(TAG, "AddOneToCartRunnable error");
        }

        if (!TextUtils.isEmpty(httpMsg)) {
            try {
                result = SafeGsonUtils.fromJson(httpMsg, BaseHttpResp.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }

        return result;
    }

    private RequestParams getRequestParams() {
        CartItem mainCarItem = new CartItem();
        mainCarItem.setQty(qty);
        mainCarItem.setItemType("S0");
        mainCarItem.setItemCode(skuCode);

        ArrayMap<String, String> urlMap = URLUtils.initRequestParams();
        // The cart item is itself serialized to a JSON string and stored as the value of mainItem,
        // so it ends up as a string inside the outer JSON body.
        urlMap.put("mainItem", SafeGsonUtils.toJson(mainCarItem));
        SharedPerformanceManager sharedManager = SharedPerformanceManager.newInstance();
        String content = sharedManager.getString("OVERSEA_TAX_DEFAULT", "");
        // taxReqArg is added only when the stored OVERSEA_TAX_DEFAULT value is non-empty; a
        // missing preference yields "" and the key is left out.
        if (!TextUtils.isEmpty(content)) {
            urlMap.put("taxReqArg", sharedManager.getString("OVERSEA_TAX_DEFAULT", ""));
        }

        RequestParams requestParams = new RequestParams(url);
        // urlMap passes through initRequestParams again before serialization. It is then sent as
        // the whole JSON body (xUtils 3.8.5 drops a parameter with an empty name).
        requestParams.setBodyContent(SafeGsonUtils.toJson(URLUtils.initRequestParams(urlMap)));
        requestParams.setAsJsonContent(true);
        URLUtils.initCookies(requestParams);
        return requestParams;
    }
}
