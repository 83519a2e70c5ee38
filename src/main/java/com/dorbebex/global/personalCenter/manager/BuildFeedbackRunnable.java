/*
 * Submits one feedback entry and reports the outcome over EventBus. getData drives the run:
 * getHttpData posts the JSON body built by getRequestParams synchronously and parses the reply
 * into a FeedBackResponse. Any failure along the way yields null, and getData then builds an error
 * response through dealWithError. Subscribers receive a FeedBackResponse in both branches.
 */
package com.dorbebex.global.personalCenter.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.personalCenter.entities.CustFeedback;
import com.dorbebex.global.personalCenter.entities.FeedBackResponse;
import com.dorbebex.global.personalCenter.entities.FeedbackPhoto;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.SafeGsonUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

/**
 * 意见反馈 提交意见
 */
public class BuildFeedbackRunnable extends BaseRunnable {
    private static final String TAG = "BuildFeedbackRunnable";

    // 问题描述
    private String content;
    // 版本号
    private String version;
    // 反馈类型
    private String feedBackType;
    // 反馈渠道
    private int feedbackChannel;
    // 附件图片
    private List<FeedbackPhoto> photoList;


    public BuildFeedbackRunnable(Context context, String content, String version, String feedBackType, int feedbackChannel, List<FeedbackPhoto> photoList) {
        super(context, MCPConstants.getSaveFeedbackComment());
        this.content = content;
        this.version = version;
        this.feedBackType = feedBackType;
        this.feedbackChannel = feedbackChannel;
        this.photoList = photoList;
    }

    @Override
    public void getData() {
        FeedBackResponse feedBackResponse = getHttpData();
        // Null covers a thrown request, an empty reply, a JSON syntax error or a parse that
        // returned null, so the base class's error entity decides what the subscriber sees.
        if (feedBackResponse == null) {
            feedBackResponse = (FeedBackResponse) dealWithError(httpErrorEntity, new FeedBackResponse());
            LogMaker.Companion.i(TAG, "Feedback failed to upload");
        }
        EventBus.getDefault().post(feedBackResponse);
    }

    private FeedBackResponse getHttpData() {
        FeedBackResponse addFeedbackResponse = null;
        String result = null;

        String child = BaseUtils.getCallerClazzName(TAG);
        // The CSRF flag is set before synPost so that this request goes out as one that needs a
        // CSRF token.
        CSRFConextHolder.setNeedCsrfToken(true);
        try {
            result = BaseHttpManager.synPost(getRequestParams(), false, false, String.class,
                    child);
        } catch (Throwable ex) {
            LogMaker.Companion.e(TAG, "AddFeedbackRunnable error:");
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                addFeedbackResponse = SafeGsonUtils.fromJson(result, FeedBackResponse.class);
            } catch (JsonSyntaxException exception) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }
        return addFeedbackResponse;
    }

    private RequestParams getRequestParams() {
        CustFeedback custFeedback = new CustFeedback();
        custFeedback.setContent(content);
        custFeedback.setVersion(version);
        custFeedback.setFeedBackType(feedBackType);
        custFeedback.setFeedbackChannel(feedbackChannel);
        custFeedback.setPhotoData(photoList);

        ArrayMap<String, String> param = URLUtils.initRequestParams();
        // CustFeedback is turned into a JSON string first and stored as the value of
        // "custFeedback". When the whole map is serialized below, the form therefore arrives as an
        // escaped JSON string inside the outer JSON object, not as a nested object.
        param.put("custFeedback",SafeGsonUtils.toJson(custFeedback));
        RequestParams requestParams = new RequestParams(url);
        // The whole parameter map is the body content and is sent as a JSON body.
        requestParams.setBodyContent(SafeGsonUtils.toJson(param));
        requestParams.setAsJsonContent(true);
        URLUtils.initCookies(requestParams);
        return requestParams;
    }

}
