/*
 * Clears the server-side search history by POSTing the caller's params, here the stored search ID,
 * as a JSON body to a fixed URL. It then posts the parsed SearchClearHistoryEvent on the default
 * EventBus, and getData puts an empty event in place of a null result. The synPost call is not
 * wrapped in a try, so an exception from it propagates out of getData and no event is posted.
 */
package com.dorbebex.global.search.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.search.entities.SearchClearHistoryEvent;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class ClearSearchHistoryRunnable extends BaseRunnable<SearchClearHistoryEvent> {
    private ArrayMap<String, String> param;

    private static final String TAG = "ClearSearchHistoryRunnable";

    ClearSearchHistoryRunnable(Context context, ArrayMap<String, String> param) {
        super(context, MCPConstants.getSearchHistoryClear());
        this.param = param;
    }

    @Override
    public void getData() {
        SearchClearHistoryEvent entity = getHttpData();
        if (entity == null) {
            entity = new SearchClearHistoryEvent();
        }
        EventBus.getDefault().post(entity);
    }

    private SearchClearHistoryEvent getHttpData() {
        String callerClazzName = BaseUtils.getCallerClazzName(TAG);
        // The CSRF flag is set on the shared holder right before the post, so each clear request
        // sets it for itself.
        CSRFConextHolder.setNeedCsrfToken(true);
        String jsonData = BaseHttpManager.synPost(getRequestParams(), false,
                false, String.class, callerClazzName);
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }
        SearchClearHistoryEvent entity = null;
        try {
            entity = gson.fromJson(jsonData, SearchClearHistoryEvent.class);
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.e(TAG, "exception");
        }
        return entity;
    }

    private RequestParams getRequestParams() {
        RequestParams params = new RequestParams(url);
        // The parameters travel in the body, not the query string: the map returned by
        // URLUtils.initRequestParams(param) is serialized by Gson into the JSON body, and cookies
        // are attached afterwards.
        params.setBodyContent(gson.toJson(URLUtils.initRequestParams(param)));
        params.setAsJsonContent(true);
        URLUtils.initCookies(params);
        return params;
    }
}
