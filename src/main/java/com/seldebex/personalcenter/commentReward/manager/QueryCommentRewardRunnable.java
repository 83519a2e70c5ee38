/*
 * Runs one comment-reward request and posts the outcome on the default EventBus. getData calls
 * getHttpData, which builds the JSON POST body in getRequestParams, sends it synchronously with a
 * CSRF token requested, and parses the reply into a ResCommentReward stamped with the caller's
 * tag. A failed request yields a fresh ResCommentReward with tag 0, so getData posts an event in
 * that case too.
 */
package com.seldebex.personalcenter.commentReward.manager;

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
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.seldebex.personalcenter.commentReward.entities.ResCommentReward;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class QueryCommentRewardRunnable extends BaseRunnable {
    private static final String TAG = "QueryCommentRewardRunnable";
    private final String mOrderNum;
    /**
     * Sent as isQualifiedQuery; the manager passes 1 for a count-only query and 2 for a count plus
     * draw.
     */
    private final int queryType;
    private final int mQueryTAG;

    public QueryCommentRewardRunnable(Context mContext, String orderNum, int queryType, int queryTAG) {
        super(mContext, MCPConstants.getCommentReward());
        this.mOrderNum = orderNum;
        this.queryType = queryType;
        this.mQueryTAG = queryTAG;
    }

    @Override
    public void getData() {
        ResCommentReward resCommentReward = getHttpData();
        // Null means the request threw, returned an empty body, or the body was not valid JSON.
        // Tag 0 marks this as failed for the View layer.
        if (resCommentReward == null) {
            resCommentReward = new ResCommentReward();
            resCommentReward.setQueryTag(0);
        }
        //解析后的数据返回给View层
        EventBus.getDefault().post(resCommentReward);
    }

    private ResCommentReward getHttpData() {
        String str = null;
        ResCommentReward resCommentReward = null;
        try {
            String callerClazzName = BaseUtils.getCallerClazzName(TAG);
            // Set just before synPost so that this request carries a CSRF token.
            CSRFConextHolder.setNeedCsrfToken(true);
            str = BaseHttpManager.synPost(getRequestParams(), false, false, String.class, callerClazzName);
        } catch (Throwable tr) {
            LogMaker.Companion.e(TAG, "QueryCommentRewardRunnable error");
        }

        // str stays null when synPost throws, so parsing is skipped and null is returned.
        if (!TextUtils.isEmpty(str)) {
            try {
                resCommentReward = SafeGsonUtils.fromJson(str, ResCommentReward.class);
                resCommentReward.setQueryTag(mQueryTAG);        //见此 QueryCommentRewardManager，0,1,2
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }
        return resCommentReward;
    }

    private RequestParams getRequestParams() {
        RequestParams params = null;
        ArrayMap<String, String> args = URLUtils.initRequestParams();
        args.put("orderCode", mOrderNum);
        args.put("isQualifiedQuery", String.valueOf(queryType));

        params = new RequestParams(url);
        params.setBodyContent(SafeGsonUtils.toJson(URLUtils.initRequestParams(args)));
        params.setAsJsonContent(true);
        URLUtils.initCookies(params);
        return params;
    }
}
