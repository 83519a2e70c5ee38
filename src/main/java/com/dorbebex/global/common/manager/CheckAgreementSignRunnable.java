/*
 * Older agreement check that asks the server for the user's signing state of the user and policy
 * agreements in every country from getAgreementNativeCountryList. It then posts a
 * UserSignatureStatusResponse tagged QUERY_TAG on the EventBus. The agreement type codes depend on
 * Env.IS_HUAW. A failed or unparsable request still posts a response.
 */
package com.dorbebex.global.common.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.hshopdata.constant.Constants;
import com.android.hshopdata.constant.Env;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.common.entities.AgreementInfo;
import com.dorbebex.global.common.entities.AgreementRequest;
import com.dorbebex.global.common.entities.UserSignatureStatusResponse;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class CheckAgreementSignRunnable extends BaseRunnable {

    private static final String TAG = "CheckAgreementSignRunnable";

    /**
     * Set only inside getRequestParams; before that call both are 0.
     */
    private int mUserAgrType;
    private int mPolicyAgrType;

    /**
     * Set on every posted response, success or failure, so subscribers can tell this query's
     * result apart from other UserSignatureStatusResponse events.
     */
    public static final String QUERY_TAG = "agr_query";

    public CheckAgreementSignRunnable(Context context) {
        super(context, MCPConstants.getUploadOrCheckAgreementUrl());
    }

    @Override
    public void getData() {
        UserSignatureStatusResponse userSignatureStatusResponse = getHttpData();
        // 请求失败时发送错误码为-1的空响应
        if (userSignatureStatusResponse == null) {
            userSignatureStatusResponse = new UserSignatureStatusResponse();
            userSignatureStatusResponse.setErrorCode(-1);
        }
        userSignatureStatusResponse.setTag(QUERY_TAG);
        EventBus.getDefault().post(userSignatureStatusResponse);
    }

    private UserSignatureStatusResponse getHttpData() {
        String callerClazzName = BaseUtils.getCallerClazzName(TAG);
        RequestParams requestParams = getRequestParams();
        // Unlike the newer check, the third synPost argument is true here and no CSRF flag is set
        // first.
        String synPost = BaseHttpManager.synPost(requestParams, false, true, String.class, callerClazzName);
        if (!TextUtils.isEmpty(synPost)){
            try {
                return SafeGsonUtils.fromJson(synPost, UserSignatureStatusResponse.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }
        return null;
    }

    private RequestParams getRequestParams() {
        RequestParams requestParams = new RequestParams(url);
        // An empty token is sent when none is stored under "accessToken".
        String accessToken = SharedPerformanceManager.newInstance().getString("accessToken", "");
        requestParams.addParameter("nsp_svc", "as.user.query");
        requestParams.addParameter("access_token", accessToken);

        if (Env.IS_HUAW) {
            mUserAgrType = Constants.USER_AGREEMENT_TYPE_HUAW;
            mPolicyAgrType = Constants.POLICY_AGREEMENT_TYPE_HUAW;
        } else {
            mUserAgrType = Constants.USER_AGREEMENT_TYPE;
            mPolicyAgrType = Constants.POLICY_AGREEMENT_TYPE;
        }
        List<AgreementInfo> agrInfoList = new ArrayList<>();
        List<String> countryList = Constants.Country.getAgreementNativeCountryList();

        // Two entries per country, user then policy. With countries [A, B] the list is A-user,
        // A-policy, B-user, B-policy. An empty country list sends an empty agrInfo.
        for (String country : countryList) {
            AgreementInfo userAgrInfo = new AgreementInfo();
            userAgrInfo.setAgrType(mUserAgrType);
            userAgrInfo.setCountry(country);
            agrInfoList.add(userAgrInfo);
            AgreementInfo policyAgrInfo = new AgreementInfo();
            policyAgrInfo.setAgrType(mPolicyAgrType);
            policyAgrInfo.setCountry(country);
            agrInfoList.add(policyAgrInfo);
        }
        AgreementRequest agreementRequest = new AgreementRequest();
        agreementRequest.setAgrInfo(agrInfoList);
        // The whole AgreementRequest is sent as one JSON string under the "request" parameter.
        String request = SafeGsonUtils.toJson(agreementRequest);
        requestParams.addParameter("request", request);
        return requestParams;
    }
}
