/*
 * Sends a delete request for one message as a JSON POST and reports the outcome on the EventBus.
 * MessageCenterManager creates it and hands it to BaseHttpManager.startThread. getData then calls
 * getHttpData, which sends the body built by getMcpRequest and parses the reply into a
 * MessageDeleteEntity. Each run posts exactly one MessageDeleteEntity. It is the parsed one, with
 * the caller's msgHash attached when both exist, or an empty one when the request or parsing
 * fails.
 */
package com.seldebex.message.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.seldebex.message.entities.MessageDeleteEntity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;

/**
 * @describe 删除消息的Runnable
 */

public class DeleteMsgRunnable extends BaseRunnable {
    private final String mMsgID;
    private final int mType;
    private HashMap<String, Object> msgHash;
    private final static String TAG = "DeleteMsgRunnable";

    private final static String TYPE = "type";
    /**
     * The message ID is sent in the body under the key "code", not "id".
     */
    private final static String MSG_ID = "code";

    public DeleteMsgRunnable(Context context, int type, String msgId, HashMap<String, Object> msgHash) {
        super(context, MCPConstants.delMsgById());
        this.mType = type;
        this.mMsgID = msgId;
        this.msgHash = msgHash;
    }

    /**
     * Leaves msgHash null, so getData attaches nothing to the posted entity.
     */
    public DeleteMsgRunnable(Context context, int type, String msgId) {
        super(context, MCPConstants.delMsgById());
        this.mType = type;
        this.mMsgID = msgId;
    }

    @Override
    public void getData() {
        MessageDeleteEntity msgDeleteEntity = getHttpData();
        if (msgDeleteEntity != null) {
            if (msgHash != null) {
                msgDeleteEntity.setMsgHash(msgHash);
            }
            EventBus.getDefault().post(msgDeleteEntity);
        } else {
            // Posting an empty entity on failure still gives subscribers one event per delete; the
            // caller's msgHash is not attached to it.
            EventBus.getDefault().post(new MessageDeleteEntity());
        }
    }

    private MessageDeleteEntity getHttpData() {
        String resultDateJson = "";
        try {
            // Set before synPost so the POST carries a CSRF token; ReadAllMsgRunnable does the
            // same for its POST.
            CSRFConextHolder.setNeedCsrfToken(true);
            resultDateJson = BaseHttpManager.synPost(getMcpRequest(url), String.class, TAG);
        } catch (HttpException e) {
            getHttpError(e.getResult());
        } catch (Throwable ex) {
            LogMaker.Companion.e(TAG, "got SystemMessageEntity error");
        }
        // If the POST threw, resultDateJson is still empty, so parsing is skipped and null is
        // returned.
        LogMaker.Companion.i(true, TAG, "json = " + resultDateJson);
        try {
            if (!TextUtils.isEmpty(resultDateJson)) {
                MessageDeleteEntity message = gson.fromJson(resultDateJson, MessageDeleteEntity.class);
                return message;
            }
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.e(TAG, "JsonSyntaxException = " + e.toString());
        }
        return null;
    }

    public RequestParams getMcpRequest(String url) {
        //拼参数
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        RequestParams request = new RequestParams(url);
        request.setAsJsonContent(true);
        URLUtils.initCookiesWithAreaLocal(request);
        // mType is sent as text, so type 2 with ID "m1" adds {"type":"2","code":"m1"} to the
        // defaults from initRequestParams.
        params.put(TYPE, String.valueOf(mType));
        params.put(MSG_ID, mMsgID);
        // With JSON content enabled, the whole map is serialised into one body (the body
        // content).
        request.setBodyContent(new SafeGsonUtils().toJson(params));
        return request;
    }
}
