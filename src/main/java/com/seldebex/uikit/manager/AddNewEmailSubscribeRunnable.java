/*
 * Submits an email subscription for an activity and publishes the outcome as an
 * InsertNewSubscribeResp on the default EventBus. getData calls getHttpData, which posts the JSON
 * request from getRequestParams and retries when the post returns null. A null outcome is replaced
 * by a response marked unsuccessful, so subscribers get an event for every run.
 */
package com.seldebex.uikit.manager;

import android.content.Context;

import com.android.hshopdata.bean.uikit.AnswerInfo;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.SafeGsonUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class AddNewEmailSubscribeRunnable extends BaseRunnable {

    private String activityCode;
    private String mail;
    private List<AnswerInfo> answerInfoList;
    private String TAG = "AddNewEmailSubscribeRunnable";

    /**
     * Extra attempts left. Each null body uses one, so with 1 the request is sent at most twice.
     * The count is never reset, so a second getData on the same instance gets no retry.
     */
    private int retryNum = 1;

    public AddNewEmailSubscribeRunnable(Context context, String activityCode,
                                        String mail, List<AnswerInfo> answerInfoList) {
        super(context, MCPConstants.getAddNewEmailSubscribeUrl());
        this.activityCode = activityCode;
        this.mail = mail;
        this.answerInfoList = answerInfoList;
    }

    @Override
    public void getData() {
        InsertNewSubscribeResp resp = getHttpData();
        if (resp == null){
            resp = new InsertNewSubscribeResp();
            resp.setSuccess(false);
        }
        EventBus.getDefault().post(resp);
    }

    private InsertNewSubscribeResp getHttpData() {
        String className = BaseUtils.getCallerClazzName(TAG);
        CSRFConextHolder.setNeedCsrfToken(true);
        String syncPostResp = BaseHttpManager.synPost(getRequestParams(), false, false, String.class, className);
        if (syncPostResp != null) {
            try {
                InsertNewSubscribeResp apiResponse = SafeGsonUtils.fromJson(syncPostResp, InsertNewSubscribeResp.class);
                return apiResponse;
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.i(TAG, " AddNewEmailSubscribeRunnable getHttpData()");
                return null;
            }
        } else {
            if (retryNum > 0) {
                retryNum--;
                return getHttpData();
            } else {
                return null;
            }
        }
    }

    private RequestParams getRequestParams() {
        RequestParams requestParams = URLUtils.getMcpPostRequest(url);
        requestParams.addParameter("activityCode", activityCode);
        requestParams.addParameter("mail", mail);
        requestParams.addParameter("answerInfoList", answerInfoList);
        // Every request sends subscribeType 1.
        requestParams.addParameter("subscribeType", 1);
        requestParams.setAsJsonContent(true);
        return requestParams;
    }
}
