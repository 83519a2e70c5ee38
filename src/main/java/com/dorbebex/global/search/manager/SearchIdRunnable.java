/*
 * Requests a new search ID with a GET to a fixed URL and posts the SearchIdResp on the default
 * EventBus. SearchManager.getSearchId starts it only when no ID is stored yet. If the request
 * fails, the body is empty or parsing fails, getData posts a new response with success set to
 * false so subscribers can detect the failure.
 */
package com.dorbebex.global.search.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.search.entities.SearchIdResp;
import com.ixlavik.framework.base.BaseHttpManager;

import org.greenrobot.eventbus.EventBus;

public class SearchIdRunnable extends BaseRunnable<SearchIdResp> {
    private static final String TAG = "SearchIdRunnable";

    public SearchIdRunnable(Context context) {
        super(context, MCPConstants.querySearchId());
    }

    @Override
    public void getData() {
        SearchIdResp entity = getHttpData();
        if (entity == null) {
            entity = new SearchIdResp();
            entity.setSuccess(false);
        }

        EventBus.getDefault().post(entity);
    }

    private SearchIdResp getHttpData() {
        String jsonData = null;
        try {
            jsonData = BaseHttpManager.getRequest(URLUtils.getMcpRequest(url), String.class);
        } catch (Throwable e) {
            LogMaker.Companion.e(TAG, "OrderDetail got error");
        }

        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }

        SearchIdResp entity = null;
        // A Gson syntax error leaves the entity null, which getData turns into the failure
        // response.
        try {
            entity = gson.fromJson(jsonData, SearchIdResp.class);
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.e(TAG, "exception");
        }

        return entity;
    }
}
