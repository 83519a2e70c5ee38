/*
 * Saves a service comment by POSTing the caller's string map as JSON to
 * MCPConstants.getSaveServiceComment(), then posts a SaveServiceCommentEntity on the default
 * EventBus. getData asks getHttpData for the parsed reply; getHttpData sets the CSRF flag, builds
 * the request through getRequestParams and blocks on the post. An empty reply or malformed JSON
 * yields null, and getData posts a freshly built, empty entity instead, so listeners always get an
 * event for those two outcomes.
 */
package com.seldebex.personalcenter.reviews.manager;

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
import com.seldebex.personalcenter.reviews.entities.SaveServiceCommentEntity;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class SaveServiceCommentRunnable extends BaseRunnable<SaveServiceCommentEntity> {

    private static final String TAG = "SaveServiceCommentRunnable";
    /**
     * Supplied by the caller and serialized as-is into the POST body when the runnable executes.
     */
    private ArrayMap<String, String> urlMap;

    public SaveServiceCommentRunnable(Context context, ArrayMap<String, String> urlMap) {
        super(context, MCPConstants.getSaveServiceComment());
        this.urlMap = urlMap;
    }

    @Override
    public void getData() {
        SaveServiceCommentEntity saveServiceCommentEntity = getHttpData();
        if (saveServiceCommentEntity == null) {
            saveServiceCommentEntity = new SaveServiceCommentEntity();
        }
        EventBus.getDefault().post(saveServiceCommentEntity);
    }

    private SaveServiceCommentEntity getHttpData() {
        try {
            String tag = BaseUtils.getCallerClazzName(TAG);
            // The CSRF flag is raised before each post and left set afterwards.
            CSRFConextHolder.setNeedCsrfToken(true);
            String json = BaseHttpManager.synPost(getRequestParams(), false, false, String.class, tag);

            // A null or empty body skips parsing and ends in the null return.
            if (!TextUtils.isEmpty(json)) {
                return gson.fromJson(json, SaveServiceCommentEntity.class);
            }
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.e(TAG, "exception");
        }
        return null;
    }

    private RequestParams getRequestParams() {
        RequestParams requestParams = new RequestParams(url);
        URLUtils.initCookies(requestParams);
        // Each map entry becomes one field of the JSON object body, e.g. a→1 becomes {"a":"1"}.
        requestParams.setBodyContent(gson.toJson(urlMap));
        requestParams.setAsJsonContent(true);

        return requestParams;
    }
}
