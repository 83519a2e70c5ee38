/*
 * Background task that sends a list of subscriber groups to the unsubscribe endpoint and posts the
 * parsed UnsubscribeSubscriberResp on EventBus. If the request returns null or the reply cannot be
 * parsed, an empty response is posted, so each run posts one event. The flow runs from getData to
 * getHttpData, then getRequestParams.
 */
package com.android.hshopdata.runnable;

import android.content.Context;

import com.android.hshopdata.bean.subscription.SubscriberGroup;
import com.android.hshopdata.bean.subscription.UnsubscribeSubscriberResp;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class CancelEmailSubscribeRunnable extends BaseRunnable {

    private String TAG = "CancelEmailSubscribeRunnable";

    /**
     * The list is kept by reference and turned into JSON only when the task runs.
     */
    private List<SubscriberGroup> groups;

    public CancelEmailSubscribeRunnable(Context context,List<SubscriberGroup> groups ) {
        super(context, MCPConstants.getCancleEmailSubscribeUrl());
        this.groups = groups;
    }

    @Override
    public void getData() {
        UnsubscribeSubscriberResp response = getHttpData();
        if (response == null) {
            // An empty response is posted in place of a failure, so listeners always receive a
            // result.
            response = new UnsubscribeSubscriberResp();
        }
        EventBus.getDefault().post(response);
    }

    private UnsubscribeSubscriberResp getHttpData() {
        UnsubscribeSubscriberResp response = null;
        String tag = BaseUtils.getCallerClazzName(TAG);
        CSRFConextHolder.setNeedCsrfToken(true);
        String result = BaseHttpManager.synPost(getRequestParams(), false,
                true, String.class, tag);
        // A null reply skips parsing and leads to the empty response above.
        if (result==null){
            return null;
        }
        try {
            // A malformed reply is logged, and response stays null.
            response = gson.fromJson(result, UnsubscribeSubscriberResp.class);
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.e(TAG, " CancelEmailSubscribeRunnable getHttpData()");
        }
        return response;
    }

    private RequestParams getRequestParams() {
        RequestParams params = URLUtils.getMcpPostRequest(url);
        // The list is first turned into a JSON string, which becomes the value of the single
        // "groups" parameter in the JSON body.
        params.addParameter("groups",gson.toJson(groups));
        params.setAsJsonContent(true);
        return params;
    }


}
