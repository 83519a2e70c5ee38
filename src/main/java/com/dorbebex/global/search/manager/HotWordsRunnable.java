/*
 * Loads hot search words with a GET to a fixed URL and posts the parsed HotSearchEntity on the
 * default EventBus. Network errors are caught and logged, and an empty body or bad JSON makes
 * getHttpData return null. In each of these cases getData posts an empty entity, so subscribers
 * still receive an event.
 */
package com.dorbebex.global.search.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.search.entities.HotSearchEntity;
import com.ixlavik.framework.base.BaseHttpManager;

import org.greenrobot.eventbus.EventBus;

public class HotWordsRunnable extends BaseRunnable<HotSearchEntity> {
    private static final String TAG = "ClearSearchHistoryRunnable";

    HotWordsRunnable(Context context) {
        super(context, MCPConstants.getSearchHotSearch());
    }

    @Override
    public void getData() {
        HotSearchEntity entity = getHttpData();
        if (null == entity) {
            entity = new HotSearchEntity();
        }
        EventBus.getDefault().post(entity);
    }

    private HotSearchEntity getHttpData() {
        String jsonData = null;

        try {
            // The request object comes from URLUtils.getMcpRequest rather than from a plain
            // RequestParams built on the URL.
            jsonData = BaseHttpManager.getRequest(URLUtils.getMcpRequest(url), String.class);
        } catch (Throwable e) {
            LogMaker.Companion.e(TAG, "getHttpData throwable:");
        }

        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }

        HotSearchEntity entity = null;
        try {
            entity = gson.fromJson(jsonData, HotSearchEntity.class);
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.e(TAG, "exception");
        }

        return entity;
    }
}
