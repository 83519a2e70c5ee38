/*
 * Loads the user's search history for the stored search ID with a GET and posts the result on the
 * default EventBus. The constructor puts the search ID into the URL query string. getHttpData
 * parses the body into SearchHistory and returns null on a network error, an empty body or bad
 * JSON. getData then posts an empty SearchHistory in its place.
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
import com.dorbebex.global.search.entities.SearchHistory;
import com.dorbebex.global.search.entities.SearchHistoryParser;
import com.ixlavik.framework.base.BaseHttpManager;

import org.greenrobot.eventbus.EventBus;

public class SearchHistoryRunnable extends BaseRunnable<SearchHistoryParser> {
    private static final String TAG = "SearchHistoryRunnable";

    SearchHistoryRunnable(Context context, ArrayMap<String, String> param) {
        super(context, URLUtils.makeUrl(MCPConstants.getSearchHistory(), param));
    }

    @Override
    public void getData() {
        // The posted event is a SearchHistory, so subscribers must listen for that class rather
        // than for the BaseRunnable type argument.
        SearchHistory entity = getHttpData();
        if (null == entity) {
            entity = new SearchHistory();
        }
        EventBus.getDefault().post(entity);
    }

    private SearchHistory getHttpData() {
        String jsonData = null;
        try {
            jsonData = BaseHttpManager.getRequest(URLUtils.getMcpRequest(url), String.class);
        } catch (Throwable e) {
            LogMaker.Companion.e(TAG, "getHttpData throwable:");
        }

        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }

        SearchHistory entity = null;
        try {
            entity = gson.fromJson(jsonData, SearchHistory.class);
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.e(TAG, "exception");
        }

        return entity;
    }
}
