/*
 * Fetches tag photo data for a set of codes with a GET request and posts the parsed result, tagged
 * with a caller-supplied type, on the default EventBus. The query parameters from the given map
 * are built into the inherited url at construction. getHttpData catches any failure of the request
 * and any JSON error, and returns null in both cases.
 */
package com.android.hshopdata.runnable;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.bean.review.QueryTagPhotoResq;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;

import org.greenrobot.eventbus.EventBus;

public class QuerySbomByCodesRunnable extends BaseRunnable<QueryTagPhotoResq> {
    private static final String TAG = "QuerySbomByCodesRunnable";
    /**
     * Stays 0 when the two-argument constructor is used, and is copied onto every posted entity,
     * including the empty one posted after a failure.
     */
    private int type ;
    public QuerySbomByCodesRunnable(Context context, ArrayMap<String, String> arrayMap) {
        super(context, URLUtils.makeUrl(MCPConstants.getQuerySbomByCodes(), arrayMap));
    }

    public QuerySbomByCodesRunnable(Context context, ArrayMap<String, String> arrayMap, int type) {
        super(context, URLUtils.makeUrl(MCPConstants.getQuerySbomByCodes(), arrayMap));
        this.type = type;
    }
    @Override
    public void getData() {
        QueryTagPhotoResq entity = getHttpData();
        if (entity == null) {
            entity = new QueryTagPhotoResq();
        }
        entity.setType(type);
        EventBus.getDefault().post(entity);
    }
    private QueryTagPhotoResq getHttpData() {
        String result = null;
        try {
            // Any Throwable from the request is caught, leaving result null so the parse step is
            // skipped.
            result = BaseHttpManager.getRequest(URLUtils.getMcpRequest(url), String.class);
        } catch (Throwable error) {
            LogMaker.Companion.e(TAG,"UserCommentProductResp error");
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                return gson.fromJson(result, QueryTagPhotoResq.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG,"exception");
            }
        }
        return null;
    }
}
