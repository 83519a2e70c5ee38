/*
 * Fetches the coupon list that CouponsFragment shows and posts a UserCouponEntity on the EventBus.
 * The GET URL comes from the map, and the map's "type" is kept so the response can be tagged with
 * it. Every CouponsFragment receives the post and keeps only responses with its own type.
 * getHttpData returns null on any throwable, empty body or JsonSyntaxException.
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
import com.seldebex.personalcenter.coupons.entities.UserCouponEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取卡券列表
 */
public class QueryUserCouponListRunnable extends BaseRunnable<UserCouponEntity> {
    private static final String TAG = "QueryUserCouponListRunnable";
    private String couponType;

    /**
     * QueryUserCouponListRunnable构造器
     *
     * @param context context
     * @param urlMap  urlMap
     */
    public QueryUserCouponListRunnable(Context context, ArrayMap<String, String> urlMap) {
        super(context, URLUtils.makeUrl(MCPConstants.getQueryUserCouponList(), urlMap));
        // This is null if the map has no "type". The response then carries null, which
        // CouponsFragment matches only when its own type is also null.
        couponType = urlMap.get("type");
    }

    @Override
    public void getData() {
        UserCouponEntity responseList = getHttpData();
        if (responseList == null) {
            responseList = dealWithError(httpErrorEntity, new UserCouponEntity());
        } else {
            // Any parsed body is marked successful whatever its result code; CouponsFragment
            // checks the not-logged-in code on its own.
            responseList.setSuccess(true);
        }
        // The type is set on both paths, error results included, so the fragment can route
        // failures to the right type.
        responseList.setCouponType(couponType);
        EventBus.getDefault().post(responseList);
    }

    private UserCouponEntity getHttpData() {
        String json = "";
        String clazzName = BaseUtils.getCallerClazzName(TAG);
        try {
            json = BaseHttpManager.synGet(url, URLUtils.getCookiesWithAreaLocal(), String.class, clazzName);
        } catch (Throwable throwable) {
            LogMaker.Companion.e(TAG, "exception");
        }
        if (!TextUtils.isEmpty(json)) {
            try {
                return SafeGsonUtils.fromJson(json, UserCouponEntity.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }
        return null;
    }
}
