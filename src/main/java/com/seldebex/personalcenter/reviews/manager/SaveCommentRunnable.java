/*
 * Saves a comment by POSTing the caller's string map as a JSON body to
 * MCPConstants.getSaveComment() and broadcasting the parsed SaveCommentEntity on the default
 * EventBus. getData calls getHttpData, which builds the request with getRequestParams, sets the
 * CSRF flag and blocks on the post. If the body is empty or not valid JSON, a new empty entity is
 * posted in its place, so subscribers see an event after those failures as well.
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
import com.seldebex.personalcenter.reviews.entities.SaveCommentEntity;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class SaveCommentRunnable extends BaseRunnable<SaveCommentEntity> {
    private static final String TAG = "SaveCommentRunnable";
    /**
     * Read when getRequestParams runs on the worker thread; its entries are the request body
     * fields.
     */
    private ArrayMap<String, String> urlMap;

    public SaveCommentRunnable(Context context, ArrayMap<String, String> urlMap) {
        super(context, MCPConstants.getSaveComment());
        this.urlMap = urlMap;
    }

    @Override
    public void getData() {
        // The local variable shares the type's name; new SaveCommentEntity() below still names the
        // class, because a constructor call always refers to a type.
        SaveCommentEntity SaveCommentEntity = getHttpData();
        if (SaveCommentEntity == null) {
            SaveCommentEntity = new SaveCommentEntity();
        }
        EventBus.getDefault().post(SaveCommentEntity);
    }

    private SaveCommentEntity getHttpData() {
        try {
            String tag = BaseUtils.getCallerClazzName(TAG);
            // Sets the CSRF requirement immediately before the blocking post on every call.
            CSRFConextHolder.setNeedCsrfToken(true);
            String json = BaseHttpManager.synPost(getRequestParams(), false, false, String.class, tag);

            if (!TextUtils.isEmpty(json)) {
                return gson.fromJson(json, SaveCommentEntity.class);
            }
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.e(TAG, "exception");
        }
        return null;
    }

    private RequestParams getRequestParams() {
        RequestParams requestParams = new RequestParams(url);
        URLUtils.initCookies(requestParams);
        // The map is serialized as one JSON object, e.g. a→1 becomes {"a":"1"}.
        requestParams.setBodyContent(gson.toJson(urlMap));
        requestParams.setAsJsonContent(true);

        return requestParams;
    }
}
