/*
 * Sends a message read-status update as a JSON POST. Afterwards it posts an empty UpdateMsgResp
 * and starts UnreadMsgRunnable to refresh the unread count, whatever the outcome. getData runs in
 * this order: getHttpData turns on the CSRF token and builds the request through getMcpRequest;
 * the event and the count refresh follow only after the blocking post has returned or failed.
 */
package com.dorbebex.global.messageCenter.manager;

import android.content.Context;
import android.util.ArrayMap;

import com.android.hshopdata.bean.messageCenter.UpdateMsgResp;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.URLUtils;
import com.android.kit.common.manager.UnreadMsgRunnable;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.SafeGsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

/**
 * 修改消息为已读，未读状态
 */

public class UpdateMsgRunnable extends BaseRunnable {
    private static final String TAG = "UpdateMsgRunnable";

    /**
     * Holds the id and type from MessageCenterManager. getMcpRequest adds more keys to this same
     * map.
     */
    private ArrayMap<String, String> urlMap;

    UpdateMsgRunnable(Context context, ArrayMap<String, String> urlMap) {
        super(context, MCPConstants.getUpdateMsgStatueUrl());
        this.urlMap = urlMap;
    }

    @Override
    public void getData() {
        getHttpData();
        // The server response is discarded, so this event only means that an attempt finished.
        EventBus.getDefault().post(new UpdateMsgResp());
        BaseHttpManager.startThread(new UnreadMsgRunnable(context));
    }

    private void getHttpData() {
        try {
            // Turned on before the request is built and sent, so the post carries a CSRF token.
            CSRFConextHolder.setNeedCsrfToken(true);
            String tag = BaseUtils.getCallerClazzName(TAG);

            String response = BaseHttpManager.synPost(getMcpRequest(context, url), String.class, tag);
        } catch (Throwable t) {
            LogMaker.Companion.e(TAG, "got UpdateMsgStatusResp error");
        }
    }

    public RequestParams getMcpRequest(Context context, String url) {
        RequestParams params = new RequestParams(url);
        // Fixed portal and version values, plus the current language and country, are added beside
        // id and type. A second call overwrites the same keys.
        urlMap.put("portal","6");
        urlMap.put("version","71");
        urlMap.put("lang", CommonUtils.getLanguageAndCountry());
        urlMap.put("country", CommonUtils.getCountry());
        // The whole map becomes the JSON body, and the URL carries no query parameters.
        params.setBodyContent(new SafeGsonUtils().toJson(urlMap));
        params.setAsJsonContent(true);
        // Cookies are attached last, after the body is set.
        URLUtils.initCookies(params);
        return params;
    }
}
