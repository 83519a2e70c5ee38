/*
 * Updates an existing comment by POSTing the caller's string map as a JSON body to
 * MCPConstants.getUpdateComment(), then posts an UpdateCommentEntity on the default EventBus.
 * getData calls getHttpData, which sets the CSRF flag, builds the request in getRequestParams and
 * blocks on the post before parsing. When the reply is empty or malformed JSON, getData posts a
 * new empty entity instead, so subscribers get an event in those cases too.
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
import com.seldebex.personalcenter.reviews.entities.UpdateCommentEntity;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class UpdateCommentRunnable extends BaseRunnable {
    private static final String TAG = "UpdateCommentRunnable";
    /**
     * Read only when getRequestParams runs, so the caller's map must already hold every field to
     * send.
     */
    private ArrayMap<String, String> urlMap;

    public UpdateCommentRunnable(Context context, ArrayMap<String, String> urlMap) {
        super(context, MCPConstants.getUpdateComment());
        this.urlMap = urlMap;
    }

    @Override
    public void getData() {
        // The local shares the type's name; new UpdateCommentEntity() below still resolves to the
        // class, since a constructor call names a type.
        UpdateCommentEntity UpdateCommentEntity = getHttpData();
        if (UpdateCommentEntity == null) {
            UpdateCommentEntity = new UpdateCommentEntity();
        }
        EventBus.getDefault().post(UpdateCommentEntity);
    }

    private UpdateCommentEntity getHttpData() {
        try {
            String tag = BaseUtils.getCallerClazzName(TAG);
            // Raises the CSRF flag before each blocking post; nothing here resets it.
            CSRFConextHolder.setNeedCsrfToken(true);
            String json = BaseHttpManager.synPost(getRequestParams(), false, false, String.class, tag);
            // A null or empty body is not parsed and leads to the null return.
            if (!TextUtils.isEmpty(json)) {
                return gson.fromJson(json, UpdateCommentEntity.class);
            }
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.e(TAG, "exception");
        }
        return null;
    }

    private RequestParams getRequestParams() {
        RequestParams requestParams = new RequestParams(url);
        URLUtils.initCookies(requestParams);
        // The whole map becomes one JSON object body, e.g. a→1 is sent as {"a":"1"}.
        requestParams.setBodyContent(gson.toJson(urlMap));
        requestParams.setAsJsonContent(true);
        return requestParams;
    }
}
