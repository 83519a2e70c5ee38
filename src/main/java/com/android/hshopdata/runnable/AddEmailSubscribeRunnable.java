/*
 * Background task that sends an email address to the newsletter-subscribe endpoint and posts the
 * parsed InsertNewsletterSubscriberResp on EventBus. The response is tagged with the where code,
 * so listeners can tell which screen started the request. Control runs from run to getData, then
 * getHttpData, then getRequestParams. A null reply or an unparseable one still posts an empty
 * response, so each run posts exactly one event.
 */
package com.android.hshopdata.runnable;

import android.content.Context;

import com.android.hshopdata.bean.subscription.InsertNewsletterSubscriberResp;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class AddEmailSubscribeRunnable extends BaseRunnable{
    /**
     * Values for where, copied into the response unchanged through setWhere.
     */
    public static final int NO_USE = -1;
    public static final int USE_IN_HOME = 0;
    public static final int USE_IN_PRODUCT = 1;
    public static final int USER_IN_OVER_VIEW = 2;
    private String TAG = "AddEmailSubscribeRunnable";
    private String email;
    private int where;
    public AddEmailSubscribeRunnable(Context context, String email, int where) {
        super(context, MCPConstants.getAddEmailSubscribeUrl());
        this.where = where;
        this.email = email;
    }

    @Override
    public void getData() {
        InsertNewsletterSubscriberResp response = getHttpData();
        // Replacing null keeps the rule of one event per run, so a listener waiting on the result
        // is not left hanging.
        if (response == null) {
            response = new InsertNewsletterSubscriberResp();
        }
        response.setWhere(where);
        EventBus.getDefault().post(response);
    }

    private InsertNewsletterSubscriberResp getHttpData() {
        InsertNewsletterSubscriberResp response = null;
        String tag = BaseUtils.getCallerClazzName(TAG);
        // The framework's CSRF flag is set just before the synchronous post that needs it.
        CSRFConextHolder.setNeedCsrfToken(true);
        // The post is synchronous and blocks the thread running this task. A null result skips
        // parsing.
        String result = BaseHttpManager.synPost(getRequestParams(), false,
                false, String.class, tag);
        if (result==null) {
            return null;
        }
        try {
            // A parse failure leaves response null, and getData then replaces it.
            response = gson.fromJson(result, InsertNewsletterSubscriberResp.class);
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.i(TAG, " AddEmailSubscribeRunnable getHttpData()");
        }
        return response;
    }

    private RequestParams getRequestParams() {
        RequestParams params = URLUtils.getMcpPostRequest(url);
        params.addParameter("email", email);
        // Sends the parameters, here only email, as a JSON body.
        params.setAsJsonContent(true);
        return params;
    }

}
