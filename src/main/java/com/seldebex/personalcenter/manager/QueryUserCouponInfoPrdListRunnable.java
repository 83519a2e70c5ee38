/*
 * Runs the coupon product-list query and posts a QueryCouponInfoByCodesResp on the EventBus. The
 * constructor builds the GET URL from the map, and getHttpData sends it with the area-local
 * cookies and parses the body with Gson. Any throwable, empty body or JsonSyntaxException gives
 * null. getData then posts an entity filled by dealWithError from the inherited httpErrorEntity,
 * so one event is posted per getData call.
 */
package com.seldebex.personalcenter.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.seldebex.personalcenter.coupons.entities.QueryCouponInfoByCodesResp;

import org.greenrobot.eventbus.EventBus;

/**
 * 查询指定优惠券列表
 */
public class QueryUserCouponInfoPrdListRunnable extends BaseRunnable<QueryCouponInfoByCodesResp> {

    private static final String TAG = "QueryUserCouponInfoPrdListRunnable";

    /**
     * QueryUserCouponInfoPrdListRunnable
     *
     * @param context context
     * @param urlMap  urlMap
     */
    public QueryUserCouponInfoPrdListRunnable(Context context, ArrayMap<String, String> urlMap) {
        super(context, URLUtils.makeUrl(MCPConstants.getQueryUserCouponInfoPrdList(), urlMap));
    }

    @Override
    public void getData() {
        QueryCouponInfoByCodesResp couponListResp = getHttpData();
        if (couponListResp == null) {
            // A parsed body is posted as Gson built it; unlike the list and count runnables, its
            // success flag is not set here.
            couponListResp = dealWithError(httpErrorEntity, new QueryCouponInfoByCodesResp());
        }
        EventBus.getDefault().post(couponListResp);
    }

    private QueryCouponInfoByCodesResp getHttpData() {
        String json = "";
        String clazzName = BaseUtils.getCallerClazzName(TAG);
        try {
            json = BaseHttpManager.synGet(url, URLUtils.getCookiesWithAreaLocal(), String.class, clazzName);
        } catch (Throwable throwable) {
            LogMaker.Companion.e(TAG, "exception");
        }
        if (!TextUtils.isEmpty(json)) {
            try {
                return SafeGsonUtils.fromJson(json, QueryCouponInfoByCodesResp.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }
        return null;
    }
}
