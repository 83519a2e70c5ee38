/*
 * Requests the list of products still awaiting a comment by POSTing the caller's parameters as a
 * JSON body to MCPConstants.getNocommentsPrdlist(), then broadcasts a NoCommentsDataResp through
 * the default EventBus. getData calls getHttpData, which sets the CSRF flag, builds the request in
 * getRequestParams and blocks on the post before parsing. When the body is empty or the JSON is
 * malformed, getData posts a freshly constructed, empty NoCommentsDataResp instead, so listeners
 * are still notified.
 */
package com.seldebex.personalcenter.reviews.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.seldebex.personalcenter.reviews.entities.NoCommentsDataResp;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class NoCommentsPrdListRunnable extends BaseRunnable<NoCommentsDataResp> {
    /**
     * Holds the caller's map as passed in; its entries are turned into the JSON body only when
     * getRequestParams runs.
     */
    private ArrayMap<String, String> urlMap;
    private static final String TAG = "NoCommentsPrdListRunnable";

    public NoCommentsPrdListRunnable(Context context, ArrayMap<String, String> urlParas) {
        super(context, MCPConstants.getNocommentsPrdlist());
        urlMap = urlParas;
    }

    @Override
    public void getData() {
        NoCommentsDataResp noCommentsDataResp = getHttpData();
        if (noCommentsDataResp == null){
            noCommentsDataResp = new NoCommentsDataResp();
        }
        EventBus.getDefault().post(noCommentsDataResp);
    }

    private NoCommentsDataResp getHttpData() {

        try{
            String tag = BaseUtils.getCallerClazzName(TAG);
            // The token flag is raised before every post and is not reset afterwards in this
            // class.
            CSRFConextHolder.setNeedCsrfToken(true);
            String noCommentInfo = BaseHttpManager.synPost(getRequestParams(), false, false, String.class, tag);
            // A null or empty body is not parsed and ends in the null return below.
            if (!TextUtils.isEmpty(noCommentInfo)) {
                return gson.fromJson(noCommentInfo, NoCommentsDataResp.class);
            }
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.e(TAG, "exception");
        }
        return null;
    }

    private RequestParams getRequestParams() {
        RequestParams requestParams = new RequestParams(url);
        URLUtils.initCookies(requestParams);
        // Each entry of the map becomes one field of the JSON body object.
        requestParams.setBodyContent(gson.toJson(urlMap));
        requestParams.setAsJsonContent(true);
        return requestParams;
    }


}
