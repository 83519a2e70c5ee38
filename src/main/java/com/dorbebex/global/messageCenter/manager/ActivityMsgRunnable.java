/*
 * Fetches one page of activity messages with a GET and always posts a GetActMsgResp on EventBus.
 * The response is either parsed from the server or produced by dealWithError. valueOf builds the
 * request URL from the query map, and getData checks isWap before any request is made.
 */
package com.dorbebex.global.messageCenter.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.bean.messageCenter.GetActMsgResp;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取活动消息
 */
public class ActivityMsgRunnable extends BaseRunnable<GetActMsgResp> {
    private static final String TAG = "ActivityMsgRunnable";
    /**
     * When true, getData makes no request and posts an error response at once.
     */
    boolean isWap;

    private ActivityMsgRunnable(Context context, ArrayMap<String, String> urlMap, boolean wap) {
        super(context, URLUtils.makeUrl(MCPConstants.getActivityMsgUrl(), urlMap));
        isWap = wap;
    }

    public static ActivityMsgRunnable valueOf(Context context,
                                              ArrayMap<String, String> urlMap,
                                              boolean isWap) {
        return new ActivityMsgRunnable(context, urlMap, isWap);
    }

    @Override
    public void getData() {
        GetActMsgResp task;
        if (isWap) {
            // No request has run in this instance at this point, so the result depends only on
            // what httpErrorEntity already holds.
            task = dealWithError(httpErrorEntity, new GetActMsgResp());
            EventBus.getDefault().post(task);
            return;
        }
        task = getHttpData();
        // Null here covers a failed request, an empty body and invalid JSON alike, and all of them
        // become an error response.
        if (task == null) {
            task = dealWithError(httpErrorEntity, new GetActMsgResp());
        }

        EventBus.getDefault().post(task);
    }

    private GetActMsgResp getHttpData() {
        String response = null;
        try {
            response = BaseHttpManager.getRequest(URLUtils.getMcpRequest(url),
                    String.class);
        } catch (org.xutils.ex.HttpException e) {
            // HTTP failures hand their result to getHttpError. Any other throwable is only logged
            // and leaves response null.
            getHttpError(e.getResult());
        } catch (Throwable t) {
            LogMaker.Companion.e(TAG, "got SystemMessageEntity error");
        }
        GetActMsgResp entity = null;
        // A null or empty body skips parsing, and the method returns null.
        if (!TextUtils.isEmpty(response)) {
            try {
                entity = gson.fromJson(response, GetActMsgResp.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "JsonSyntaxException");
            }
        }
        return entity;
    }
}
