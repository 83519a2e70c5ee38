/*
 * Exchanges an authorization code for a lite login by posting it synchronously to the lite-login
 * endpoint, parsing the JSON reply and handing the result to a listener. getData drives the flow:
 * getHttpData builds the request through getRequestParams, posts it with a LoginCookieCallback
 * that handles the returned cookies, and parses the body. getData then calls the listener with
 * either the parsed response or a substitute failure response. getWapLoginMcpPostRequest is a
 * separate static helper that builds a request carrying portal, version, language and country
 * parameters.
 */
package com.seldebex.login.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.seldebex.login.entities.LiteLoginResponse;

import org.xutils.http.RequestParams;

public class LiteLoginRunnable extends BaseRunnable<LiteLoginResponse> {

    private final static String TAG = "LiteLoginRunnable";

    private String authorizationCode;

    private ILiteLoginListener liteLoginListener;

    private String accountSource;

    public LiteLoginRunnable(Context context, String authorizationCode, ILiteLoginListener liteLoginListener) {
        super(context, MCPConstants.getLiteLogin());
        this.authorizationCode = authorizationCode;
        this.liteLoginListener = liteLoginListener;
    }

    public LiteLoginRunnable(Context context, String authorizationCode, String accountSource, ILiteLoginListener liteLoginListener) {
        super(context, MCPConstants.getLiteLogin());
        this.authorizationCode = authorizationCode;
        this.liteLoginListener = liteLoginListener;
        this.accountSource = accountSource;
    }

    @Override
    public void getData() {
        LiteLoginResponse t = getHttpData();
        if (t != null) {
            liteLoginListener.callBack(t);
        } else {
            t = new LiteLoginResponse();
            t.setSuccess(false);
            liteLoginListener.callBack(t);
        }
    }

    private LiteLoginResponse getHttpData() {
        String className = BaseUtils.getCallerClazzName(TAG);
        // Turns the CSRF token on for this post; LiteSiteLoginRunnable sets the same flag off for
        // its own request.
        CSRFConextHolder.setNeedCsrfToken(true);
        // The synchronous post blocks the calling thread, and response cookies are passed to
        // LoginCookieCallback with its save flag set to true.
        String result =
            BaseHttpManager.synPost(getRequestParams(), false, false, String.class, className, new LoginCookieCallback(true, context));
        LogMaker.Companion.i(TAG, "qlt, liteLogin, result empty=" + TextUtils.isEmpty(result));
        if (!TextUtils.isEmpty(result)) {
            try {
                LiteLoginResponse data = SafeGsonUtils.fromJson(result, LiteLoginResponse.class);
                return data;
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }
        return null;
    }

    private RequestParams getRequestParams() {
        RequestParams params = URLUtils.getMcpPostRequest(url);
        params.addParameter("code", authorizationCode);
        // When the three-argument constructor was used, accountSource is null and a fixed default
        // source value is sent instead.
        params.addParameter("accountSource", accountSource != null ? accountSource : "honor");
        // The parameters go out as a JSON body rather than as form fields.
        params.setAsJsonContent(true);
        URLUtils.initCookies(params);
        return params;
    }

    public static RequestParams getWapLoginMcpPostRequest(String url) {
        RequestParams request = new RequestParams(url);
        request.addParameter("portal", "25");
        request.addParameter("version", "1111");
        request.addParameter("lang", URLUtils.getLanguageAndCountry());
        request.addParameter("country", URLUtils.getCountry());
        URLUtils.initCookies(request);
        return request;
    }
}
