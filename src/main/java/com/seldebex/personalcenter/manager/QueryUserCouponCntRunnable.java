/*
 * Fetches the user's coupon count by GET and posts a CouponCountEntity on the EventBus. The
 * constructor builds the URL from the map. getHttpData sends it with the area-local cookies and
 * parses the body with Gson, returning null on any throwable, empty body or JsonSyntaxException.
 * getData then sets the success flag itself.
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
import com.ixlavik.framework.constants.MCPErrorConstants;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.seldebex.personalcenter.coupons.entities.CouponCountEntity;
import com.seldebex.personalcenter.coupons.entities.UserCouponEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * 查询券数量线程
 */
public class QueryUserCouponCntRunnable extends BaseRunnable<UserCouponEntity> {
    private static final String TAG = "QueryUserCouponCntRunnable";

    /**
     * QueryUserCouponCntRunnable
     *
     * @param context context
     * @param urlMap  urlMap
     */
    public QueryUserCouponCntRunnable(Context context, ArrayMap<String, String> urlMap) {
        super(context, URLUtils.makeUrl(MCPConstants.getQueryUserCouponCnt(), urlMap));
    }

    @Override
    public void getData() {
        CouponCountEntity couponCountEntity = getHttpData();
        if (couponCountEntity == null) {
            // With no parsed body, dealWithError fills a fresh entity from the inherited
            // httpErrorEntity.
            couponCountEntity = dealWithError(httpErrorEntity, new CouponCountEntity());
        } else {
            // A parsed body counts as successful unless its result code equals the not-logged-in
            // code. Any other code, including other error codes, sets success to true.
            if (String.valueOf(MCPErrorConstants.NOT_LOGIN).equals(couponCountEntity.getResultCode())) {
                couponCountEntity.setSuccess(false);
            } else {
                couponCountEntity.setSuccess(true);
            }
        }
        EventBus.getDefault().post(couponCountEntity);
    }

    private CouponCountEntity getHttpData() {
        String json = "";
        String clazzName = BaseUtils.getCallerClazzName(TAG);
        try {
            // A throwable is logged at debug level and json stays empty, so getHttpData returns
            // null.
            json = BaseHttpManager.synGet(url, URLUtils.getCookiesWithAreaLocal(), String.class, clazzName);
        } catch (Throwable throwable) {
            LogMaker.Companion.d(TAG, "exception");
        }
        if (!TextUtils.isEmpty(json)) {
            try {
                return SafeGsonUtils.fromJson(json, CouponCountEntity.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }
        return null;
    }
}
