/*
 * Submits a priority code and a captcha on a background runnable and posts the parsed
 * VCodeResponse to EventBus. getRequestParams serializes a VCodeRequest with country, language,
 * portal, version and both codes into a JSON body. getHttpData sends it as a synchronous POST with
 * the CSRF flag set and parses the reply string. No response or unparsable JSON yields a response
 * with result code "-1".
 */
package com.dorbebex.global.personalCenter.manager;

import android.content.Context;

import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.personalCenter.entities.VCodeRequest;
import com.dorbebex.global.personalCenter.entities.VCodeResponse;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

/**
 * 使用验证码
 */
public class UseVCodeRunnable extends BaseRunnable {
    private static String TAG = UseVCodeRunnable.class.getSimpleName();
    private String priorityCode;
    private String captcha;

    public UseVCodeRunnable(Context context, String priorityCode, String captcha) {
        super(context, MCPConstants.usePriority());
        this.priorityCode = priorityCode;
        this.captcha = captcha;
    }

    @Override
    public void getData() {
        VCodeResponse httpData = getHttpData();
        if (httpData == null) {
            httpData = new VCodeResponse();
            // "-1" marks a local failure, covering both a missing reply and malformed JSON.
            httpData.setResultCode("-1");
        }
        EventBus.getDefault().post(httpData);
    }

    private VCodeResponse getHttpData() {
        String classPath = BaseUtils.getCallerClazzName(TAG);
        CSRFConextHolder.setNeedCsrfToken(true);
        // The reply comes back as a raw String; null means there is no usable response.
        String httpData = BaseHttpManager.synPost(getRequestParams(), false, true,
                String.class, classPath);
        if (httpData != null) {
            try {
                // gson is not declared here and comes from BaseRunnable; malformed JSON is logged
                // and the method falls through to null.
                return gson.fromJson(httpData, VCodeResponse.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.i(TAG, " getHttpData()" + e.getMessage());
            }
        }
        return null;
    }

    private RequestParams getRequestParams() {
        RequestParams postRequest = URLUtils.getMcpPostRequest(url);
        VCodeRequest vCodeRequest = new VCodeRequest();
        vCodeRequest.setCountry(CommonUtils.getCountry());
        vCodeRequest.setLang(CommonUtils.getLanguageAndCountry());
        // Portal "6" and version "71" are fixed values sent with every request.
        vCodeRequest.setPortal("6");
        vCodeRequest.setVersion("71");
        vCodeRequest.setPriorityCode(priorityCode);
        vCodeRequest.setVerifyCode(captcha);
        // The whole serialized request is the body content. With setAsJsonContent, the body is
        // sent as JSON.
        postRequest.setBodyContent(gson.toJson(vCodeRequest));
        postRequest.setAsJsonContent(true);
        return postRequest;
    }
}
