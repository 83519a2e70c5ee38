/*
 * Fetches a notice's details and posts them on the EventBus. The constructor puts the id map into
 * the notice-detail URL. getHttpData flags the call as needing a CSRF token, runs a GET and parses
 * the body with Gson. A throwable from the request, an empty body or a JsonSyntaxException all end
 * in null, and getData then posts an empty response object. Each getData call therefore posts
 * exactly one event, and subscribers must tell an empty object from real data.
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
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.seldebex.personalcenter.coupons.entities.queryNoticeDetailResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * QueryNoticeDetailRunnable类
 */
public class QueryNoticeDetailRunnable extends BaseRunnable<queryNoticeDetailResponse> {
    private static final String TAG = "queryNoticeDetailRunnable";

    /**
     * QueryNoticeDetailRunnable
     *
     * @param context context
     * @param urlMap  urlMap
     */
    public QueryNoticeDetailRunnable(Context context, ArrayMap<String, String> urlMap) {
        super(context, URLUtils.makeUrl(MCPConstants.queryNoticeDetail(), urlMap));
    }

    @Override
    public void getData() {
        // Unlike the coupon runnables, no error details are filled in when the request yields
        // nothing.
        queryNoticeDetailResponse queryNoticeDetailResponse = getHttpData();
        if (queryNoticeDetailResponse == null) {
            queryNoticeDetailResponse = new queryNoticeDetailResponse();
        }
        EventBus.getDefault().post(queryNoticeDetailResponse);
    }

    private queryNoticeDetailResponse getHttpData() {
        queryNoticeDetailResponse queryNoticeDetailResponse = null;
        String json = null;
        try {
            CSRFConextHolder.setNeedCsrfToken(true);
            json = BaseHttpManager.getRequest(URLUtils.getMcpRequest(url), String.class);
        } catch (Throwable throwable) {
            LogMaker.Companion.e(TAG, "throwable.toString()");
        }

        // If the request threw, json stays null and parsing is skipped.
        if (!TextUtils.isEmpty(json)) {
            try {
                queryNoticeDetailResponse = SafeGsonUtils.fromJson(json, queryNoticeDetailResponse.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }
        return queryNoticeDetailResponse;
    }
}
