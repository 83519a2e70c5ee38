package com.android.kit.common.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.hshopdata.bean.UpdateMsgStatusResp;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the server whether the user has unread messages and posts the answer as a sticky
 * UpdateMsgStatusResp, which drives the message red dots.
 */
public class UnreadMsgRunnable extends BaseRunnable {
    private static final String TAG = "UnreadMsgRunnable";

    public UnreadMsgRunnable(Context context) {
        // The query string is built once, here, with portal, version, lang and country.
        super(context, URLUtils.makeUrl(MCPConstants.getUnreadMsgUrl(), URLUtils.initRequestParams()));
    }

    @Override
    public void getData() {
        UpdateMsgStatusResp updateMsgStatusResp = getHttpData();
        // Sticky, so a screen registered later still gets the last state. A failed request posts
        // nothing and the last known state stays.
        if (updateMsgStatusResp != null) {
            EventBus.getDefault().postSticky(updateMsgStatusResp);
        }
    }

    private UpdateMsgStatusResp getHttpData() {
        String response = null;
        try {
            // The login cookies travel in the header, so the answer is for the signed-in user.
            response = BaseHttpManager.synGet(url, URLUtils.getCookiesWithAreaLocal(), String.class,
                    BaseUtils.getCallerClazzName(TAG));
        } catch (Throwable t) {
            LogMaker.Companion.e(TAG, "getHttpData exception");
        }
        // An empty body or invalid JSON gives null.
        if (!TextUtils.isEmpty(response)) {
            try {
                return gson.fromJson(response, UpdateMsgStatusResp.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "JsonSyntaxException");
            }
        }
        return null;
    }
}
