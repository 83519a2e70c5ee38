/*
 * Fetches agreement version information for the current country and posts it on the EventBus as an
 * AgrVersionInfoResponse. getRequestParams builds a JSON body with a user-agreement entry and a
 * policy-agreement entry. getHttpData posts that body synchronously and parses the reply. getData
 * replaces a missing result with an empty response, so an event is posted on every run.
 */
package com.dorbebex.global.common.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.hshopdata.constant.Constants;
import com.android.hshopdata.constant.Env;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.CommonUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.common.entities.AgrVersionInfoResponse;
import com.dorbebex.global.common.entities.AgreementInfo;
import com.dorbebex.global.common.entities.AgreementRequest;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

/**
 * Description: 获取协议版本信息
 */

public class GetAgreementVisionRunnable extends BaseRunnable {
    private static final String TAG = "GetAgreementVisionRunnable";
    private int mUserAgrType;
    private int mPolicyAgrType;

    public GetAgreementVisionRunnable(Context context) {
        super(context,MCPConstants.getAgreementVisonUrl());
    }

    @Override
    public void getData() {
        AgrVersionInfoResponse httpData = getHttpData();
        // An empty reply or a JSON syntax error ends up here. Unlike CheckAgreementSignRunnable,
        // no error code is set, so the empty response carries only default values.
        if(httpData == null){
            httpData = new AgrVersionInfoResponse();
        }
        EventBus.getDefault().post(httpData);
    }

    private AgrVersionInfoResponse getHttpData() {
        String clazzName = BaseUtils.getCallerClazzName(TAG);
        RequestParams requestParams = getRequestParams();
        String synPost = BaseHttpManager.synPost(requestParams, false,true, String.class,clazzName);
        // Only JsonSyntaxException is caught; other exceptions from parsing leave this method.
        if (!TextUtils.isEmpty(synPost)){
            try {
                return SafeGsonUtils.fromJson(synPost, AgrVersionInfoResponse.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG,"exception");
            }
        }
        return null;
    }

    private RequestParams getRequestParams() {
        RequestParams requestParams = new RequestParams(url);
        // Env.IS_HUAW selects one of two pairs of agreement type codes, and the fields keep the
        // chosen pair after the request is built.
        if(Env.IS_HUAW){
            mUserAgrType = Constants.USER_AGREEMENT_TYPE_HUAW;
            mPolicyAgrType = Constants.POLICY_AGREEMENT_TYPE_HUAW;
        } else {
            mUserAgrType = Constants.USER_AGREEMENT_TYPE;
            mPolicyAgrType = Constants.POLICY_AGREEMENT_TYPE;
        }
        AgreementInfo userAgreementInfo = new AgreementInfo();
        userAgreementInfo.setAgrType(mUserAgrType);
        // The raw CommonUtils.getCountry() value is sent, without the code mapping that the newer
        // sign check applies.
        userAgreementInfo.setCountry(CommonUtils.getCountry());
        AgreementInfo policyAgreementInfo = new AgreementInfo();
        policyAgreementInfo.setAgrType(mPolicyAgrType);
        policyAgreementInfo.setCountry(CommonUtils.getCountry());
        List<AgreementInfo> agreementInfoList = new ArrayList<>();
        agreementInfoList.add(userAgreementInfo);
        agreementInfoList.add(policyAgreementInfo);
        AgreementRequest agreementRequest = new AgreementRequest();
        agreementRequest.setAgrInfo(agreementInfoList);
        // Sent as the raw request body, whereas CheckAgreementSignRunnable passes its JSON as a
        // named parameter.
        requestParams.setBodyContent(SafeGsonUtils.toJson(agreementRequest));
        return requestParams;
    }
}
