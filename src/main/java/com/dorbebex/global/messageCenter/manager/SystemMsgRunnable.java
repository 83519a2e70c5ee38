/*
 * Fetches one page of system notifications with a GET and posts a GetSysMsgResp on EventBus. The
 * result is either parsed from the server or, on any failure, built by dealWithError. Subscribers
 * therefore get an event for every call.
 */
package com.dorbebex.global.messageCenter.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.bean.messageCenter.GetSysMsgResp;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;

import org.greenrobot.eventbus.EventBus;

public class SystemMsgRunnable extends BaseRunnable<GetSysMsgResp> {
    private static final String TAG = "SystemMsgRunnable";


    /**
     * Private, so valueOf is the only way to create an instance. The page parameters in urlMap
     * become part of the URL through makeUrl.
     */
    private SystemMsgRunnable(Context context, ArrayMap<String, String> urlMap) {
        super(context, URLUtils.makeUrl(MCPConstants.getSystemMsgUrl(), urlMap));
    }

    public static SystemMsgRunnable valueOf(Context context, ArrayMap<String, String> urlMap) {
        return new SystemMsgRunnable(context, urlMap);
    }

    @Override
    public void getData() {
        GetSysMsgResp task = getHttpData();

        // A failed request, an empty body and malformed JSON all arrive here as null.
        if (task == null) {
            task = dealWithError(httpErrorEntity, new GetSysMsgResp());
        }

        EventBus.getDefault().post(task);
    }

    private GetSysMsgResp getHttpData() {
        String response = null;
        try {

            response = BaseHttpManager.getRequest(URLUtils.getMcpRequest(url),
                    String.class);
        } catch (org.xutils.ex.HttpException e) {
            // HTTP failures pass their result to getHttpError before dealWithError reads
            // httpErrorEntity in getData.
            getHttpError(e.getResult());
        } catch (Throwable t) {
            LogMaker.Companion.e(TAG, "got SystemMessageEntity error");
        }
        GetSysMsgResp entity = null;
        // response stays null after any exception, so parsing is skipped and null is returned.
        if (!TextUtils.isEmpty(response)) {
            try {
                entity = gson.fromJson(response, GetSysMsgResp.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "JsonSyntaxException");
            }
        }
        return entity;
    }
}
