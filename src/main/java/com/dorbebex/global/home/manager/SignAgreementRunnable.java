/*
 * Records agreement to two agreement types by POSTing a JSON signInfo list to the sign-agreement
 * endpoint. It then posts a SignAgreement on the default EventBus. Both entries are always marked
 * as agreed, with the current language, the country code mapped from the backend country code, and
 * branch 0. A CSRF token is requested before the call. An empty reply, or one that cannot be
 * parsed, results in an empty SignAgreement being posted.
 */
package com.dorbebex.global.home.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.hshopdata.constant.Constants;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.home.entities.SignAgreement;
import com.dorbebex.global.home.entities.SignInfo;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.SafeGsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class SignAgreementRunnable extends BaseRunnable<SignAgreement> {

    private static final String TAG = "SignAgreementRunnable";

    public SignAgreementRunnable(Context context) {
        super(context, MCPConstants.signAgreement());
    }

    @Override
    public void getData() {
        // getHttpData returns null on failure. It is replaced below so that subscribers always
        // receive an event.
        SignAgreement data = getHttpData();
        if (data == null) {
            data = new SignAgreement();
        }
        EventBus.getDefault().post(data);
    }

    private SignAgreement getHttpData() {
        String mTag = BaseUtils.getCallerClazzName(TAG);
        // Set right before synPost so this post carries a CSRF token.
        CSRFConextHolder.setNeedCsrfToken(true);
        String httpResult = BaseHttpManager.synPost(initSignAgreementReqParam(),
                false, false, String.class, mTag);
        // The raw reply is logged at debug level even when it is empty.
        LogMaker.Companion.d(TAG, MCPConstants.signAgreement() + "---Response---" + httpResult);
        if (!TextUtils.isEmpty(httpResult)) {
            try {
                return SafeGsonUtils.fromJson(httpResult, SignAgreement.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }
        return null;
    }

    private RequestParams initSignAgreementReqParam() {
        // The two entries differ only in agreement type, 1025 then 1024. The list order is the
        // order they take in the JSON array.
        List<SignInfo> list = new ArrayList<>();
        SignInfo userPrivacyRule = new SignInfo();
        userPrivacyRule.setLanguage(CommonUtils.getLanguageAndCountry());
        userPrivacyRule.setAgree(true);
        userPrivacyRule.setAgrType(1025);
        // The stored backend country code is converted by Constants.Country.getCountryCodeByBeCode
        // before it is sent.
        userPrivacyRule.setCountry(Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()));
        userPrivacyRule.setBranchId(0);
        list.add(userPrivacyRule);

        SignInfo classifyUserPriRule = new SignInfo();
        classifyUserPriRule.setLanguage(CommonUtils.getLanguageAndCountry());
        classifyUserPriRule.setAgree(true);
        classifyUserPriRule.setAgrType(1024);
        classifyUserPriRule.setCountry(Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()));
        classifyUserPriRule.setBranchId(0);
        list.add(classifyUserPriRule);

        // Apart from signInfo, the body fields are constants that do not depend on user or device
        // state.
        RequestParams params = URLUtils.getMcpPostRequest(this.url);
        params.addParameter("obtainVersion", "");
        params.addParameter("appVersion", "71");
        params.addParameter("tokenType", "1");
        params.addParameter("accessToken", "");
        // The list is sent as one JSON string, and setAsJsonContent makes the whole body go out as
        // JSON.
        params.addParameter("signInfo", SafeGsonUtils.toJson(list));
        params.setAsJsonContent(true);
        return params;
    }
}
