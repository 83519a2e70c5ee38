/*
 * Exchanges a refresh token for an access token and posts the outcome as a GetAtInfo on EventBus.
 * getData calls getHttpData, which sends the request from getRequestParams synchronously with a
 * LoginCookieCallback and parses the reply. When nothing usable comes back, getData posts a
 * GetAtInfo marked unsuccessful instead, so subscribers get an event in both cases.
 * PersonalCenterHelper.login starts it when no login is forced and a refresh token is cached.
 */
package com.dorbebex.global.personalCenter.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.personalCenter.entities.GetAtInfo;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.seldebex.login.manager.LoginCookieCallback;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

/**
 * 获取Access Token
 */
class GetAtRunnable extends BaseRunnable<GetAtInfo> {
    private static final String TAG = "GetAtRunnable";

    private final String refreshToken;

    public GetAtRunnable(Context context, String refreshToken) {
        super(context, MCPConstants.getAccessToken());
        this.refreshToken = refreshToken;
    }

    @Override
    public void getData() {
        GetAtInfo getAtInfo = getHttpData();
        if (getAtInfo == null) {
            // A thrown request, an empty reply and a JSON syntax error all end here as
            // success=false. Unlike the feedback submission, no error entity is consulted.
            getAtInfo = new GetAtInfo();
            getAtInfo.setSuccess(false);
        }
        EventBus.getDefault().post(getAtInfo);
    }

    private GetAtInfo getHttpData() {
        GetAtInfo getAtInfo = null;
        String result = null;

        try {
            String child = BaseUtils.getCallerClazzName(TAG);
            // As in the feedback submission, the CSRF flag is set right before synPost.
            CSRFConextHolder.setNeedCsrfToken(true);
            result = BaseHttpManager.synPost(getRequestParams(), false, false, String.class, child, new LoginCookieCallback(true, context));
            LogMaker.Companion.i(TAG, "GetAtRunnable, result received");
        } catch (Throwable ex) {
            LogMaker.Companion.e(TAG, "GetAtRunnable error");
        }

        if (!TextUtils.isEmpty(result)) {
            try {
                getAtInfo = SafeGsonUtils.fromJson(result, GetAtInfo.class);
            } catch (JsonSyntaxException exception) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }
        return getAtInfo;
    }

    private RequestParams getRequestParams() {
        String beCode = CommonUtils.getCountry();
        // The body carries the refresh token plus beCode, the country from CommonUtils.getCountry,
        // and is sent as JSON.
        RequestParams requestParams = URLUtils.getMcpPostRequest(url);
        requestParams.addParameter("refreshToken", refreshToken);
        requestParams.addParameter("beCode", beCode);
        requestParams.setAsJsonContent(true);
        return requestParams;
    }
}
