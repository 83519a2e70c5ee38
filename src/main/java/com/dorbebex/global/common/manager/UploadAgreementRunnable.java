/*
 * Signs the user agreement and the policy agreement for the current user and broadcasts the
 * server's answer. getRequestParams builds the post: the stored access token, the service name
 * "as.user.sign", and a "request" parameter holding a JSON SignatureRequest with two agreed
 * SignatureInfo records. getHttpData posts it synchronously and parses the reply into a
 * UserSignatureStatusResponse. getData replaces a missing result with error code -1, tags the
 * response with SIGN_TAG, and posts it on the EventBus.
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
import com.dorbebex.global.common.entities.SignatureInfo;
import com.dorbebex.global.common.entities.SignatureRequest;
import com.dorbebex.global.common.entities.UserSignatureStatusResponse;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class UploadAgreementRunnable extends BaseRunnable {
    private static final String TAG = "UploadAgreementRunnable";
    /**
     * Set on every response this runnable posts, so subscribers can match these events.
     */
    public static final String SIGN_TAG="agr_sign";

    /**
     * Both agreement-type fields are reassigned on each getRequestParams call and are read only
     * while building that request.
     */
    private int mPolicyAgrType;
    private int mUserAgrType;
    public UploadAgreementRunnable(Context context) {
        super(context, MCPConstants.getUploadOrCheckAgreementUrl());
    }

    @Override
    public void getData() {
        UserSignatureStatusResponse userSignatureStatus = getHttpData();
        // Null means an empty reply or a parse failure; error code -1 marks it as failed while
        // still delivering an event.
        if (userSignatureStatus == null) {
            userSignatureStatus = new UserSignatureStatusResponse();
            userSignatureStatus.setErrorCode(-1);
        }
        userSignatureStatus.setTag(SIGN_TAG);
        EventBus.getDefault().post(userSignatureStatus);
    }

    private UserSignatureStatusResponse getHttpData() {
        String clazzhName = BaseUtils.getCallerClazzName(TAG);
        // Only JSON parsing is guarded; errors thrown by synPost are not caught here.
        String result=BaseHttpManager.synPost(getRequestParams(), false, true, String.class, clazzhName);
        UserSignatureStatusResponse agrSignatureStatusResponse = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                agrSignatureStatusResponse = gson.fromJson(result, UserSignatureStatusResponse.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }
        return agrSignatureStatusResponse;
    }

    private RequestParams getRequestParams() {
        RequestParams params = new RequestParams(url);
        // Reads the "accessToken" preference, falling back to an empty string when it is absent.
        params.addParameter("access_token",SharedPerformanceManager.newInstance().getString(
                "accessToken",""));
        params.addParameter("nsp_svc", "as.user.sign");
        // Env.IS_HUAW selects which pair of agreement-type constants is sent.
        if(Env.IS_HUAW){
            mPolicyAgrType=Constants.POLICY_AGREEMENT_TYPE_HUAW;
            mUserAgrType=Constants.USER_AGREEMENT_TYPE_HUAW;
        }else {
            mPolicyAgrType=Constants.POLICY_AGREEMENT_TYPE;
            mUserAgrType=Constants.USER_AGREEMENT_TYPE;
        }
        // Both records use the same country, translated from the back-end code, and the same
        // language-and-country string, differing only in agreement type.
        SignatureInfo mUserAgrInfo=new SignatureInfo();
        mUserAgrInfo.setAgrType(mUserAgrType);
        mUserAgrInfo.setCountry(Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()));
        mUserAgrInfo.setIsAgree(true);
        mUserAgrInfo.setLanguage(CommonUtils.getLanguageAndCountry());

        SignatureInfo mPolicyAgrInfo=new SignatureInfo();
        mPolicyAgrInfo.setAgrType(mPolicyAgrType);
        mPolicyAgrInfo.setCountry(Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()));
        mPolicyAgrInfo.setIsAgree(true);
        mPolicyAgrInfo.setLanguage(CommonUtils.getLanguageAndCountry());

        // The list order is user agreement first, then policy agreement.
        List<SignatureInfo> signatureInfos=new ArrayList<>();
        signatureInfos.add(mUserAgrInfo);
        signatureInfos.add(mPolicyAgrInfo);
        SignatureRequest signatureRequest = new SignatureRequest();
        signatureRequest.setSignInfo(signatureInfos);
        params.addParameter("request",gson.toJson(signatureRequest));
        return params;
    }
}
