/*
 * Queries the server for the user's signing state of the user and policy agreements and publishes
 * the parsed reply on the EventBus. getData builds the request and posts it synchronously. When
 * the reply carries versionInfos, it runs ResultVersionRunnable on the same thread to update the
 * per-country agreement versions held by AgreementStatePreserverWrapper. A failed or unparsable
 * request still posts an event, an empty UserSignatureStatusNewResponse.
 */
package com.dorbebex.global.common.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.hshopdata.constant.Constants;
import com.android.hshopdata.manager.AgreementStatePreserverWrapper;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.common.entities.AgreementInfo;
import com.dorbebex.global.common.entities.UserSignatureStatusNewResponse;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.SafeGsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

/**
 * Description: 获取用户协议签署情况
 */

public class CheckAgreementSignNewRunnable extends BaseRunnable<UserSignatureStatusNewResponse> {
    private static final String TAG = "CheckAgreementSignNewRunnable";

    public CheckAgreementSignNewRunnable(Context context) {
        super(context,MCPConstants.getUploadOrCheckAgreementUrlNew());
    }

    @Override
    public void getData() {
        RequestParams params = initRequestParams();
        UserSignatureStatusNewResponse userSignatureStatusNewResponse = getHttpData(params);
        // Null covers both an empty reply and a JSON syntax error. The empty response posted
        // instead has null lists and resultCode 0, so subscribers must handle null versionInfos
        // and signInfo.
        if(userSignatureStatusNewResponse == null){
            userSignatureStatusNewResponse = new UserSignatureStatusNewResponse();
        } else if (userSignatureStatusNewResponse.getVersionInfos() != null) {
            // The server's latest versions are applied before the sign state is posted.
            new ResultVersionRunnable<>(userSignatureStatusNewResponse.getVersionInfos()).run();
        }
        EventBus.getDefault().post(userSignatureStatusNewResponse);
    }

    private UserSignatureStatusNewResponse getHttpData(RequestParams params) {
        String clazzName = BaseUtils.getCallerClazzName(TAG);
        // Sets the holder's need-CSRF-token flag to true on every call, before the post is made.
        CSRFConextHolder.setNeedCsrfToken(true);
        String synPost = BaseHttpManager.synPost(params, false, false, String.class, clazzName);
        LogMaker.Companion.i(TAG,MCPConstants.getUploadOrCheckAgreementUrlNew()+ "----Response----" + synPost);
        // TextUtils.isEmpty treats null and "" alike, so both give null. Only JsonSyntaxException
        // is caught; any other exception from parsing leaves this method.
        if (!TextUtils.isEmpty(synPost)){
            try {
                return SafeGsonUtils.fromJson(synPost, UserSignatureStatusNewResponse.class);
             } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG,"exception");
            }
        }
        return null;
    }

    private RequestParams initRequestParams() {
        // Two entries, user agreement first and policy second, both for the same country code and
        // branch 0.
        int[] agrTypes = new int[]{Constants.USER_AGREEMENT_TYPE, Constants.POLICY_AGREEMENT_TYPE};
        List<Object> list = new ArrayList();
        // The CommonUtils.getCountry() value is mapped through getCountryCodeByBeCode before use,
        // whereas the older check sends countries from a fixed list.
        String countryCodeByBeCode = Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry());
        LogMaker.Companion.i(TAG,"--------"+countryCodeByBeCode);
        for (int agrType : agrTypes) {
            AgreementInfo agreementInfo = new AgreementInfo();
            agreementInfo.setAgrType(agrType);
            agreementInfo.setCountry(countryCodeByBeCode);
            agreementInfo.setBranchId(0);
            list.add(agreementInfo);
        }
        RequestParams requestParams = URLUtils.getMcpPostRequest(url);
        requestParams.addParameter("obtainVersion", true);
        requestParams.addParameter("tokenType", "");
        requestParams.addParameter("accessToken", "");
        // agrInfo goes out as a JSON string value rather than a nested array. setAsJsonContent
        // makes the parameters be sent as a JSON body.
        requestParams.addParameter("agrInfo", SafeGsonUtils.toJson(list));
        requestParams.setAsJsonContent(true);
        return requestParams;
    }


    /**
     * Brings stored agreement versions in line with the server's latest versions, one entry at a
     * time. It only changes state for the two agreement types it knows; other agrType values are
     * skipped.
     */
    private static class ResultVersionRunnable<T extends UserSignatureStatusNewResponse.VersionInfo> implements Runnable {

        private final ArrayList<T> result;

        private ResultVersionRunnable(@NonNull ArrayList<T> result) {
            this.result = result;
        }

        @Override
        public void run() {
            for (T bean : result) {
                // Locale.ENGLISH keeps upper-casing independent of the device locale, so "it"
                // becomes "IT" on every device.
                String country = bean.getCountry().toUpperCase(Locale.ENGLISH);
                long latestVersion = bean.getLatestVersion();

                // 1024：隐私政策，1025：用户协议
                switch (bean.getAgrType()) {
                    case Constants.POLICY_AGREEMENT_TYPE:
                        long policyAgrVersion = AgreementStatePreserverWrapper.getInstance().getPolicyAgrVersion(country);
                        // Example: stored 2 and server 3 means the state is saved as false and the
                        // version is set to 3. Stored 0 and server 3 means only the version is set
                        // to 3. Stored 3 and server 3 means nothing changes.
                        if (latestVersion != policyAgrVersion){
                            if (policyAgrVersion > 0) {
                                AgreementStatePreserverWrapper.getInstance().savePolicyAgrStateNoSp(country, false, true);
                            }
                            AgreementStatePreserverWrapper.getInstance().setPolicyAgrVersionNoSp(country,latestVersion);
                        }
                        break;
                    case Constants.USER_AGREEMENT_TYPE:
                        long userAgrVersion = AgreementStatePreserverWrapper.getInstance().getUserAgrVersion(country);
                        if (latestVersion != userAgrVersion){
                            if (userAgrVersion > 0) {
                                AgreementStatePreserverWrapper.getInstance().saveUserAgrStateNoSp(country, false, true);
                            }
                            AgreementStatePreserverWrapper.getInstance().setUserAgrVersionNoSp(country,latestVersion);
                        }
                        break;
                    default:
                        break;
                }
            }

            // Called once after all entries, even when the list is empty.
            AgreementStatePreserverWrapper.getInstance().saveData();
        }
    }

}
