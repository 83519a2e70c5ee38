/*
 * Fetches content detail from a URL built from MCPConstants.queryContentDetail() plus the caller's
 * parameters, parses the JSON into QueryContentDetailResp and posts the result on the default
 * EventBus. getData drives the flow. getHttpData sends the request through
 * BaseHttpManager.getRequest, using the inherited url with cookies attached by getRequestParams. A
 * request or parse failure makes getHttpData return null rather than throw.
 */
package com.dorbebex.global.exploration.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.exploration.entities.QueryContentDetailResp;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.SafeGsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class QueryContentDetailRunnable extends BaseRunnable<QueryContentDetailResp> {
    private static final String TAG = "QueryContentDetailRunnable";

    public QueryContentDetailRunnable(Context context, ArrayMap<String, String> params) {
        super(context, URLUtils.makeUrl(MCPConstants.queryContentDetail(), params));
    }

    @Override
    public void getData() {
        QueryContentDetailResp data;
        data = getHttpData();
        // A failed request or parse still posts an empty QueryContentDetailResp, so subscribers
        // are notified even when no data came back.
        if (data == null) {
            data = new QueryContentDetailResp();
        }
        EventBus.getDefault().post(data);
    }

    private QueryContentDetailResp getHttpData() {
        QueryContentDetailResp cahceVersionResp = null;
        String resp = null;
        try {
            resp = BaseHttpManager.getRequest(getRequestParams(), String.class);
        } catch (Throwable e) {
            LogMaker.Companion.e(TAG, "QueryContentDetailResp error");
        }
        // An empty or null body, including the one left after a request exception, skips parsing
        // and the method returns null.
        if (!TextUtils.isEmpty(resp)) {
            try {
                cahceVersionResp = SafeGsonUtils.fromJson(resp, QueryContentDetailResp.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }
        return cahceVersionResp;
    }

    private RequestParams getRequestParams() {
        RequestParams params = new RequestParams(url);
        URLUtils.initCookies(params);
        return params;
    }
}
