/*
 * Fetches the list of message types with a GET and posts one AllMsgTypes on the EventBus on every
 * run, an empty one when the request or parsing fails. The isFrom tag lets subscribers tell this
 * event apart from the AllMsgTypes that ReadAllMsgRunnable posts.
 */
package com.seldebex.message.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.seldebex.message.entities.AllMsgTypes;

import org.greenrobot.eventbus.EventBus;
import org.xutils.ex.HttpException;

/**
 * 查询所有消息类型
 */

public class QueryMsgByTypesRunnable extends BaseRunnable {

    private static final String TAG = "QueryMsgByTypesRunnable";

    QueryMsgByTypesRunnable(Context context) {
        super(context, MCPConstants.getMsgByTypes());
    }

    @Override
    public void getData() {
        AllMsgTypes httpData = getHttpData();
        // Unlike ReadAllMsgRunnable, a parsed reply that reports failure is still posted as
        // received; only a null result is replaced.
        if (httpData == null) {
            httpData = new AllMsgTypes();
        }
        // Set after the fallback so the empty object is tagged too.
        httpData.setIsFrom(TAG);
        EventBus.getDefault().post(httpData);
    }

    private AllMsgTypes getHttpData() {
        String resultDateJson = "";
        try {
            resultDateJson = BaseHttpManager.getRequest(URLUtils.getMcpRequest(url), String.class);

        } catch (HttpException e) {
            getHttpError(e.getResult());
        } catch (Throwable ex) {
            LogMaker.Companion.e(TAG, "got SystemMessageEntity error");
        }
        LogMaker.Companion.i(true, TAG, "json = " + resultDateJson);
        try {
            // An empty string after a failed request skips parsing and returns null.
            if (!TextUtils.isEmpty(resultDateJson)) {
                AllMsgTypes message = gson.fromJson(resultDateJson, AllMsgTypes.class);
                return message;
            }
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.e(TAG, "JsonSyntaxException = " + e.toString());
        }
        return null;
    }
}
