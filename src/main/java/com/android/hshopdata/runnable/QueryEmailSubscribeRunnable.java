/*
 * Posts a JSON request for the email subscription details and publishes the parsed result on the
 * default EventBus. getData calls getHttpData, which flags the request as needing a CSRF token,
 * posts to the inherited url and parses the reply with the inherited gson. An empty or malformed
 * reply yields null, and getData replaces that with an empty response.
 */
package com.android.hshopdata.runnable;

import android.content.Context;
import android.text.TextUtils;

import com.android.hshopdata.bean.subscription.GetSubscriberDetailsResp;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class QueryEmailSubscribeRunnable extends BaseRunnable {
    private String TAG = "QueryEmailSubscribeRunnable";
    public QueryEmailSubscribeRunnable(Context context) {
        super(context, MCPConstants.getQueryEmailSubscribeUrl());
    }
    @Override
    public void getData() {
        GetSubscriberDetailsResp resp = getHttpData();
        // A blank object is posted rather than skipping the post, so a listener waiting for this
        // event still gets one after a failure.
        if(resp == null) {
            resp = new GetSubscriberDetailsResp();
        }
        EventBus.getDefault().post(resp);
    }
    private GetSubscriberDetailsResp getHttpData() {
        String callerClazzName = BaseUtils.getCallerClazzName(TAG);
        // Set just before synPost so that this call is flagged to carry a CSRF token.
        CSRFConextHolder.setNeedCsrfToken(true);
        String result = BaseHttpManager.synPost(getRequestParams(), false, false, String.class, callerClazzName);
        if (!TextUtils.isEmpty(result)) {
            try {
                return gson.fromJson(result, GetSubscriberDetailsResp.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, " QueryEmailSubscribeRunnable getHttpData()");
            }
        }
        return null;
    }

    private RequestParams getRequestParams() {
        RequestParams requestParams = URLUtils.getMcpPostRequest(url);
        requestParams.setAsJsonContent(true);
        return requestParams;
    }
}
