/*
 * Performs a site login by posting either a refresh token or an authorization code, together with
 * a site code derived from the current country, and reports the parsed response to a listener.
 * getData calls getHttpData, which builds parameters in getRequestParams and posts synchronously
 * without a CSRF token, routing response cookies through LoginCookieCallback. A missing,
 * unparsable or non-200 response is replaced by a failure response before the listener is called.
 */
package com.seldebex.login.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.hshopdata.constant.Constants;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.CommonUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.seldebex.login.entities.LiteSiteLoginResponse;

import java.net.URLEncoder;
import java.util.Locale;

import org.xutils.http.RequestParams;

public class LiteSiteLoginRunnable extends BaseRunnable<LiteSiteLoginResponse> {

    private final static String TAG = "LiteLoginRunnable";

    private String authorizationCode;

    private final ILiteSiteLoginListener liteSiteLoginListener;
    private final boolean isAutoLogin;

    public LiteSiteLoginRunnable(Context context, String authorizationCode, ILiteSiteLoginListener liteSiteLoginListener, boolean isAutoLogin) {
        super(context, MCPConstants.getLiteSiteLogin());
        this.authorizationCode = authorizationCode;
        this.liteSiteLoginListener = liteSiteLoginListener;
        this.isAutoLogin = isAutoLogin;
    }

    @Override
    public void getData() {
        LiteSiteLoginResponse t = getHttpData();
        //登录失败
        if (t == null || t.getResCode() != 200) {
            t = new LiteSiteLoginResponse();
            t.setSuccess(false);
        }
        liteSiteLoginListener.callBack(t);
    }

    private LiteSiteLoginResponse getHttpData() {
        CSRFConextHolder.setNeedCsrfToken(false);
        String result = BaseHttpManager.synPostLite(getRequestParams(), false, String.class, new LoginCookieCallback(true, context));
        LogMaker.Companion.i(TAG, "qlt, liteSiteLogin, result empty=" + TextUtils.isEmpty(result));
        if (!TextUtils.isEmpty(result)) {
            try {
                return SafeGsonUtils.fromJson(result, LiteSiteLoginResponse.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }
        return null;
    }

    private RequestParams getRequestParams() {
        RequestParams params = new RequestParams(url);
        // The back-end country is mapped to a country code and lowercased with a fixed locale; for
        // example GB becomes gb and is sent as uk, while any other code is sent lowercased
        // unchanged.
        String countryCode = Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry());
        // 如果是英国，需要将gb转换成uk
        String lowerCaseCountry = countryCode.toLowerCase(Locale.ENGLISH);
        String sitecode = lowerCaseCountry.equals("gb") ? "uk" : lowerCaseCountry;
        params.addParameter("sitecode", sitecode);
        // rt_token登录
        if (isAutoLogin) {
            params.addParameter("rt_token", authorizationCode);
        } else {
            // 授权码登录
            authorizationCode = URLEncoder.encode(authorizationCode);
            params.addParameter("auth_code", authorizationCode);
        }
        return params;
    }
}
