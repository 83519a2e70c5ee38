/*
 * Fetches CPS user info with an HTTP GET that carries source=6 and the area cookies, parses the
 * JSON into CpsUserRespInfo, and hands it to the callback. In getData, getHttpData builds the URL
 * through getHttpUrl, runs the synchronous request and returns null on any failure. getData then
 * substitutes a response marked as failed, so the callback always receives an object.
 */
package com.seldebex.product.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.seldebex.product.entities.CpsUserRespInfo;

public class QueryCPSUserInfoRunnable extends BaseRunnable {
    private static final String TAG = QueryCPSUserInfoRunnable.class.getSimpleName();
    private static final String SOURCE = "6";
    private CpsUserInfoCallback cpsUserInfoCallback;

    public QueryCPSUserInfoRunnable(Context context, CpsUserInfoCallback cpsUserInfoCallback) {
        super(context, MCPConstants.queryCPSUserInfo());
        this.cpsUserInfoCallback = cpsUserInfoCallback;
    }

    @Override
    public void getData() {
        CpsUserRespInfo cpsUserRespInfo = getHttpData();
        // A thrown request, an empty body and malformed JSON all end here as null, and the
        // callback sees only success=false, not which of them happened.
        if (cpsUserRespInfo == null) {
            cpsUserRespInfo = new CpsUserRespInfo();
            cpsUserRespInfo.setSuccess(false);
        }
        // With a null callback the request still runs, but its result is dropped.
        if (null != cpsUserInfoCallback) {
            cpsUserInfoCallback.CpsUserInfoGetResult(cpsUserRespInfo);
        }
    }

    /**
     * 执行查询CPS用户信息的请求
     */
    private CpsUserRespInfo getHttpData() {
        String result = null;
        String httpClazz = BaseUtils.getCallerClazzName(TAG);
        CpsUserRespInfo cpsUserRespInfo = null;

        try {
            result = BaseHttpManager.
                    synGet(getHttpUrl(), URLUtils.getCookiesWithAreaLocal(), String.class, httpClazz);
        } catch (Throwable t) {
            LogMaker.Companion.w(TAG, "exception");
        }

        if (!TextUtils.isEmpty(result)) {
            try {
                // On a parsed response, success comes from the JSON itself; unlike the SKU query,
                // it is not forced to true here.
                cpsUserRespInfo = SafeGsonUtils.fromJson(result, CpsUserRespInfo.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }
        return cpsUserRespInfo;
    }


    /**
     * 拼接带source参数的请求URL
     *
     * @return
     */
    private String getHttpUrl() {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        params.put("source", SOURCE);
        return URLUtils.makeUrl(url, params);
    }
}
