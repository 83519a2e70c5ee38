/*
 * Runs the keyword product search built by SearchManager.queryProduct. It POSTs the non-empty
 * params as JSON and parses a QueryPrdResp. It then copies the requested sort field and type onto
 * the response, so the result shows how it was sorted, and posts it on the default EventBus. After
 * a request error, an empty body or a parse failure, getData posts a new response with success set
 * to false.
 */
package com.dorbebex.global.search.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.dorbebex.global.search.entities.QueryPrdResp;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

import java.util.Set;

public class SearchResultRunnable extends BaseRunnable<QueryPrdResp> {
    private static final String TAG = "SearchResultRunnable";

    private ArrayMap<String, String> mParams;

    SearchResultRunnable(Context context, ArrayMap<String, String> params) {
        super(context, MCPConstants.queryPrd());
        mParams = params;
    }

    @Override
    public void getData() {
        QueryPrdResp queryPrdResp = getHttpData();
        if (null == queryPrdResp) {
            queryPrdResp = new QueryPrdResp();
            queryPrdResp.setSuccess(false);
        }
        EventBus.getDefault().post(queryPrdResp);
    }

    private QueryPrdResp getHttpData() {
        String callerClazzName = BaseUtils.getCallerClazzName(TAG);
        CSRFConextHolder.setNeedCsrfToken(true);
        String jsonData = null;
        try {
            // Unlike in the suggestion runnable, the POST sits inside a try, so a thrown request
            // error is logged and treated as no data.
            jsonData = BaseHttpManager.synPost(getRequestParams(), true, false,
                    String.class, callerClazzName);
        } catch (Throwable e) {
            LogMaker.Companion.i(TAG, "Throwable");
        }

        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }

        QueryPrdResp entity = null;
        try {
            entity = gson.fromJson(jsonData, QueryPrdResp.class);
            // If queryProduct left out searchSortField because sortField was 0, parseInt gets null
            // and throws. The RuntimeException catch then returns the already parsed entity
            // without sort values, and getData posts it as it is.
            entity.setSortField(Integer.parseInt(mParams.get("searchSortField")));
            entity.setSortType(TextUtils.isEmpty(mParams.get("searchSortType"))
                    ? "" : mParams.get("searchSortType"));
        } catch (RuntimeException e) {
            LogMaker.Companion.e(TAG, "RuntimeException");
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "exception");
        }

        return entity;
    }

    private RequestParams getRequestParams() {
        RequestParams params = URLUtils.getMcpPostRequest(url);
        if (null != mParams) {
            Set<String> keys = mParams.keySet();
            for (String key : keys) {
                // Entries whose value BaseUtils.isEmpty reports as empty are not added, so
                // optional sort keys that were never set are not sent.
                if (!BaseUtils.isEmpty(mParams.get(key))) {
                    params.addParameter(key, mParams.get(key));
                }
            }
        }
        params.setAsJsonContent(true);
        return params;
    }
}
