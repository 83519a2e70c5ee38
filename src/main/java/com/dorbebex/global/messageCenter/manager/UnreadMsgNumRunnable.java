/*
 * Fetches the unread message count with a blocking GET that carries area cookies. It always posts
 * an UnreadMsgCntEntity on EventBus. A parsed entity that reports success is posted as it is.
 * Anything else is replaced by the result of dealWithError.
 */
package com.dorbebex.global.messageCenter.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.bean.UnreadMsgCntEntity;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取未读消息数
 */
public class UnreadMsgNumRunnable extends BaseRunnable<UnreadMsgCntEntity> {
    private static final String TAG = "UnreadMsgNumRunnable";

    public UnreadMsgNumRunnable(Context context, ArrayMap<String, String> urlMap) {
        super(context, URLUtils.makeUrl(MCPConstants.getUnreadMsgCntUrl(), urlMap));

    }

    @Override
    public void getData() {
        UnreadMsgCntEntity unreadMsgCntEntity = getHttpData();
        // A parsed entity whose isSuccess is false is discarded entirely, together with its
        // fields, in favour of the error entity.
        if (unreadMsgCntEntity != null && unreadMsgCntEntity.isSuccess()) {
            unreadMsgCntEntity.setSuccess(true);
        } else {
            unreadMsgCntEntity = dealWithError(httpErrorEntity, new UnreadMsgCntEntity());
        }
        EventBus.getDefault().post(unreadMsgCntEntity);
    }

    private UnreadMsgCntEntity getHttpData() {
        // Starts as "", so if synGet throws, the emptiness check below skips parsing.
        String response = "";
        String tag = BaseUtils.getCallerClazzName(TAG);
        try {
            response = BaseHttpManager.synGet(url, URLUtils.getCookiesWithAreaLocal(),
                    String.class, tag);
        } catch (Throwable t) {
            // Every failure is only logged here, and no call to getHttpError is made.
            LogMaker.Companion.e(TAG, "exception");
        }
        UnreadMsgCntEntity entity;
        if (!TextUtils.isEmpty(response)) {
            try {
                entity = gson.fromJson(response, UnreadMsgCntEntity.class);
                return entity;
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }
        // Reached for an empty body or malformed JSON.
        return null;
    }
}
