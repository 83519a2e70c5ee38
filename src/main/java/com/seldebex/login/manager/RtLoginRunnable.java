/*
 * Runs a synchronous HTTP POST that exchanges a refresh token for a login result and passes the
 * parsed response to a listener. getData is the entry point: it calls getHttpData, which builds
 * the request with getRequestParams, posts it, and parses the body with Gson. When no usable
 * response comes back, getData substitutes one marked as failed. The listener therefore receives a
 * non-null response on every getData call.
 */
package com.seldebex.login.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.base.BaseRunnable;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.seldebex.login.entities.RtLoginResponse;

import org.xutils.http.RequestParams;

public class RtLoginRunnable extends BaseRunnable<RtLoginResponse> {

    /**
     * Log tag, also passed to BaseUtils.getCallerClazzName to build the caller text sent with the
     * request.
     */
    private static final String TAG = "RtLoginRunnable";
    private final String mRefreshToken;
    private IRtLoginListener mIRtLoginListener;
    private boolean isLiteSDK = false;
    /**
     * Besides the common fields, this constructor sets isLiteSDK from isFromPaySDK; both
     * constructors pass MCPConstants.getRtLogin() to the base class as the request URL.
     */
    public RtLoginRunnable(Context context, String refreshToken, int type,  IRtLoginListener iRtLoginListener, boolean isFromPaySDK) {
        super(context, MCPConstants.getRtLogin());
        mRefreshToken = refreshToken;
        mIRtLoginListener = iRtLoginListener;
        isLiteSDK = isFromPaySDK;
    }

    /**
     * Instantiates a new rt login runnable.
     */
    public RtLoginRunnable(Context context, String refreshToken, IRtLoginListener iRtLoginListener) {
        // Leaves isLiteSDK at its default of false.
        super(context, MCPConstants.getRtLogin());
        mRefreshToken = refreshToken;
        mIRtLoginListener = iRtLoginListener;
    }
    
    @Override
    public void getData() {
        RtLoginResponse response = getHttpData();
        // A null here means an empty body or unparseable JSON; replacing it with an unsuccessful
        // response spares listeners from checking for null.
        if (response == null) {
            response = new RtLoginResponse();
            response.setSuccess(false);
        }
        mIRtLoginListener.callBack(response);
    }

    private RtLoginResponse getHttpData() {
        RtLoginResponse response= null;
        String classText = BaseUtils.getCallerClazzName(TAG);
        // The CSRF flag is set before synPost so that the request being sent is covered by it.
        CSRFConextHolder.setNeedCsrfToken(true);
        String rtLoginResult = BaseHttpManager.synPost(getRequestParams(), false, false, String.class,
                classText, new LoginCookieCallback(true, context));

        // The login result may carry credentials, so only its presence is logged
        LogMaker.Companion.d(TAG, "wmf, rtLoginResult isEmpty = " + TextUtils.isEmpty(rtLoginResult));
        if (!TextUtils.isEmpty(rtLoginResult)) {
            try {
                // A JsonSyntaxException leaves response null, which getData then converts into a
                // failed result.
                response = SafeGsonUtils.fromJson(rtLoginResult, RtLoginResponse.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }
        return response;
    }

    private RequestParams getRequestParams() {
        // Uses the url held by the base class, set from MCPConstants.getRtLogin() in both
        // constructors; the refresh token is sent as a JSON body field.
        RequestParams params = URLUtils.getMcpPostRequest(url);
        params.addParameter("refreshToken", mRefreshToken);
        params.setAsJsonContent(true);
        URLUtils.initCookies(params);
        return params;
    }

    /**
     * Static and independent of any instance, it builds a request with fixed portal and version
     * values plus the device language and country, then attaches cookies.
     */
    public static RequestParams getWapLoginMcpPostRequest(String url){
        RequestParams requestParams = new RequestParams(url);
        requestParams.addParameter("portal", "25");
        requestParams.addParameter("version", "1111");
        requestParams.addParameter("lang", URLUtils.getLanguageAndCountry());
        requestParams.addParameter("country", URLUtils.getCountry());
        URLUtils.initCookies(requestParams);
        return requestParams;
    }
}
