/*
 * Posts a client error message to the server as a JSON request and ignores the outcome. getData
 * runs getHttpData, which builds the parameters in getRequestParams and sends them with a blocking
 * BaseHttpManager.synPost.
 */
package com.dorbebex.global.log;

import android.content.Context;

import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;

import org.xutils.http.RequestParams;

public class SendErrorMsgRunnable extends BaseRunnable {
    private static final String TAG = "SendErrorLogRunnable";

    private String errorMsg = "";

    public SendErrorMsgRunnable(Context context, String errorMsg) {
        super(context, "");
        this.errorMsg = errorMsg;
    }

    @Override
    public void getData() {
        getHttpData();
    }

    private void getHttpData() {
        String tag = BaseUtils.getCallerClazzName(TAG);

        try {
            BaseHttpManager.synPost(getRequestParams(), false, false,
                    String.class, tag);
        } catch (Exception e) {
            // Any failure is only logged, so the caller never learns whether the message arrived.
            LogMaker.Companion.i(TAG, "exception");
        }
    }

    private RequestParams getRequestParams() {
        RequestParams params = URLUtils.getMcpPostRequest(url);
        // The message set in the constructor goes out under the "errorMsg" key, and the parameters
        // are then marked as JSON content.
        params.addParameter("errorMsg", errorMsg);
        params.setAsJsonContent(true);
        return params;
    }
}
