/*
 * Sends a comment submission to the server and posts the outcome on the default EventBus. The
 * caller's urlMap becomes the JSON body of a synchronous POST to the add-comment URL given to the
 * superclass. getData runs the request through getHttpData and then posts an AddCommentResponse,
 * stamped with the context's hashCode when there is a context. When getHttpData returns null, an
 * empty AddCommentResponse is posted in its place.
 */
package com.android.kit.common.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.bean.review.AddCommentResponse;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.SafeGsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class AddCommentRunnable extends BaseRunnable<AddCommentResponse> {

    private static final String TAG = AddCommentRunnable.class.getSimpleName();
    private ArrayMap<String, String> urlMap;


    public AddCommentRunnable(Context context, ArrayMap<String, String> urlMap) {
        super(context, MCPConstants.getAddComment());
        this.urlMap = urlMap;
    }

    @Override
    public void getData() {
        AddCommentResponse resultData = getHttpData();
        // Null covers both an empty reply and a JsonSyntaxException, so the posted object alone
        // does not show which of the two happened.
        if (null == resultData) {
            resultData = new AddCommentResponse();
        }

        if (context != null) {
            resultData.setActivityHashCode(context.hashCode());
        }

        EventBus.getDefault().post(resultData);
    }

    private AddCommentResponse getHttpData() {
        AddCommentResponse result = null;
        String classNameID = BaseUtils.getCallerClazzName(TAG);
        CSRFConextHolder.setNeedCsrfToken(true);
        // Only JsonSyntaxException is caught below; an exception thrown by the request itself is
        // not caught here and leaves this method.
        String httpMsg = BaseHttpManager.synPost(getRequestParams(), false, false, String.class, classNameID);
        if (!TextUtils.isEmpty(httpMsg)) {
            try {
                result = SafeGsonUtils.fromJson(httpMsg, AddCommentResponse.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }
        return result;
    }

    private RequestParams getRequestParams() {
        RequestParams requestParams = new RequestParams(url);
        URLUtils.initCookies(requestParams);
        // The whole urlMap is sent as the JSON body.
        requestParams.setBodyContent(SafeGsonUtils.toJson(urlMap));
        requestParams.setAsJsonContent(true);
        return requestParams;
    }

}
