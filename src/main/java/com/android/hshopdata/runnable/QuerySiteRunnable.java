/*
 * Queries the site configuration with a GET request and posts the parsed QuerySiteEntity on the
 * default EventBus. getRequestParams builds the address from the inherited url, or from the
 * query_site_url string resource when url is empty, and appends fixed country, language and
 * channel parameters. The posted entity carries the context's hash code when a context was given,
 * whether or not the request succeeded.
 */
package com.android.hshopdata.runnable;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.R;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.entities.QuerySiteEntity;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class QuerySiteRunnable extends BaseRunnable {
    private static final String TAG = "QuerySiteRunnable";
    private static final String COUNTRY = "country";
    private static final String LANG = "lang";
    private static final String CHANNEL = "channel";
    private static final String CHANNEL_APP = "1";
    /**
     * Connect timeout in milliseconds, so 4 seconds, applied in getRequestParams.
     */
    private static final int DEFAULT_TIME_OUT = 4000;

    public QuerySiteRunnable(Context context) {
        // An empty url makes getRequestParams fall back to the query_site_url resource.
        super(context, "");
        this.context = context;
    }

    public QuerySiteRunnable(Context context, String url) {
        super(context, url);
        this.context = context;
    }

    @Override
    public void getData() {
        QuerySiteEntity entity = getHttpData();
        if (entity == null) {
            entity = new QuerySiteEntity();
        }
        if (context != null) {
            // Stamps the result, including an empty fallback entity, with the context's hash code;
            // the field is left unset when context is null.
            entity.setActivityHashCode(context.hashCode());
        }
        EventBus.getDefault().post(entity);
    }

    private QuerySiteEntity getHttpData() {
        String result = null;
        try {
            result = BaseHttpManager.getRequest(getRequestParams(), String.class);
        } catch (Throwable error) {
            LogMaker.Companion.d(TAG, "ERROR");
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                return gson.fromJson(result, QuerySiteEntity.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }
        return null;
    }

    private RequestParams getRequestParams() {
        String mUrl = "";
        // For example, an empty url gives the query_site_url address combined by URLUtils.makeUrl
        // with country IN, lang en_IN and channel 1.
        if (TextUtils.isEmpty(url)) {
            mUrl = URLUtils.makeUrl(context.getString(R.string.query_site_url), initQuerySiteReqParams());
        } else {
            mUrl = URLUtils.makeUrl(url, initQuerySiteReqParams());
        }
        RequestParams requestParams = new RequestParams(mUrl);
        requestParams.setConnectTimeout(DEFAULT_TIME_OUT);
        // Together with the 4-second connect timeout, this bounds how long a failing site query
        // can hold up the post.
        requestParams.setMaxRetryCount(1);
        return requestParams;
    }

    private ArrayMap<String, String> initQuerySiteReqParams() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put(COUNTRY, "IN");
        arrayMap.put(LANG, "en_IN");
        arrayMap.put(CHANNEL, CHANNEL_APP);
        return arrayMap;
    }
}
