/*
 * Queries TCS products with a JSON POST and posts the parsed response on the EventBus. Unlike the
 * GET runnables, the base URL is the bare endpoint and the map is kept in mUrlMap.
 * getRequestParams merges the map into the common request parameters and sends them as the JSON
 * body with cookies. getHttpData marks the call as needing a CSRF token and calls synPost with the
 * caller class name. Any failure to get or parse a body yields null, and getData then posts an
 * empty response, so one event is posted per getData call.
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
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.seldebex.personalcenter.coupons.entities.queryTcsProductResponse;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

/**
 * QueryTcsProductRunnable类
 */
public class QueryTcsProductRunnable extends BaseRunnable<queryTcsProductResponse> {
    private static final String TAG = "queryTcsProductRunnable";
    private ArrayMap<String, String> mUrlMap;

    /**
     * QueryTcsProductRunnable
     *
     * @param context context
     * @param urlMap  urlMap
     */
    public QueryTcsProductRunnable(Context context, ArrayMap<String, String> urlMap) {
        super(context, MCPConstants.queryTcsProduct());
        // Kept for getRequestParams; it is not put into the URL.
        mUrlMap = urlMap;
    }

    @Override
    public void getData() {
        queryTcsProductResponse queryTcsProductResponse = getHttpData();
        if (queryTcsProductResponse == null) {
            queryTcsProductResponse = new queryTcsProductResponse();
        }
        EventBus.getDefault().post(queryTcsProductResponse);
    }

    private queryTcsProductResponse getHttpData() {
        String json = null;
        queryTcsProductResponse queryTcsProductResponse = null;
        try {
            String clazzName = BaseUtils.getCallerClazzName(TAG);
            CSRFConextHolder.setNeedCsrfToken(true);
            json = BaseHttpManager.synPost(getRequestParams(),
                false,
                false,
                String.class,
                clazzName);
        } catch (Throwable throwable) {
            LogMaker.Companion.e(TAG, "throwable.toString()");
        }

        if (!TextUtils.isEmpty(json)) {
            try {
                queryTcsProductResponse = SafeGsonUtils.fromJson(json, queryTcsProductResponse.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }
        return queryTcsProductResponse;
    }

    /**
     * Builds the POST: the URL comes from the base class, and the body is
     * URLUtils.initRequestParams(mUrlMap) serialized by Gson and marked as JSON content. Cookies
     * are added last.
     */
    private RequestParams getRequestParams() {
        RequestParams params = new RequestParams(url);
        params.setBodyContent(SafeGsonUtils.toJson(URLUtils.initRequestParams(mUrlMap)));
        params.setAsJsonContent(true);
        URLUtils.initCookies(params);
        return params;
    }
}
