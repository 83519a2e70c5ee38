/*
 * Posts an add-coupon request and hands the parsed outcome to a callback. getData calls
 * getHttpData, which builds a JSON request through getRequestParams, sets the CSRF flag, sends a
 * synchronous post and parses the body. A failed request or an unparsable body gives null, which
 * getData replaces with an empty AddCouponResp, so the callback receives a non-null object.
 */
package com.seldebex.uikit.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.hshopdata.bean.AddCouponResp;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.seldebex.uikit.cardSupport.CouponToGetCallback;

import org.xutils.http.RequestParams;

public class AddCouponCallBackRunnable extends BaseRunnable{

    private static final String TAG = "AddCouponCallBackRunnable";
    /**
     * Receives the result; getData calls it without a null check, so it must be set before the
     * runnable runs.
     */
    private CouponToGetCallback couponToGetCallback;

    private String activityCode;
    private String batchCode;

    public AddCouponCallBackRunnable(Context context, String activityCode, String batchCode, CouponToGetCallback couponToGetCallback){
        super(context, MCPConstants.addCoupon());
        this.activityCode = activityCode;
        this.batchCode = batchCode;
        this.couponToGetCallback = couponToGetCallback;
    }

    public CouponToGetCallback getiLoginResultCallback() {
        return couponToGetCallback;
    }

    public void setiLoginResultCallback(CouponToGetCallback loginResultCallback) {
        this.couponToGetCallback = loginResultCallback;
    }

    @Override
    public void getData() {
        AddCouponResp resp = getHttpData();
        AddCouponResp result;
        if (resp == null){
            result = new AddCouponResp();
        }else{
            result = resp;
        }
        // The context's hash code is copied onto the response; when context is null that field is
        // left unset.
        if(context != null) {
            result.setActivityHashcode(context.hashCode());
        }
        couponToGetCallback.onCouponGetResult(result);
    }

    private AddCouponResp getHttpData() {
        String syncPostResp = null;
        try {
            String className = BaseUtils.getCallerClazzName(TAG);
            // The flag is set just before the post so that this request carries the CSRF token.
            CSRFConextHolder.setNeedCsrfToken(true);
            syncPostResp = BaseHttpManager.synPost(getRequestParams(), false,false,String.class, className);
        } catch (Throwable e) {
            LogMaker.Companion.d(TAG, "AddCouponCallBackRunnable: error");
        }
        AddCouponResp resp = null;
        // A null or empty body skips parsing, and a body that is not valid JSON is logged; both
        // cases return null.
        if (!TextUtils.isEmpty(syncPostResp)) {
            try {
                resp = SafeGsonUtils.fromJson(syncPostResp, AddCouponResp.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "JsonSyntaxException = ");
            }
        }
        return resp;
    }

    private RequestParams getRequestParams() {
        RequestParams requestParams = new RequestParams(url);
        requestParams.addParameter("activityCode", activityCode);
        requestParams.addParameter("batchCode", batchCode);
        // Sent as a JSON body, with session cookies attached by URLUtils.initCookies.
        requestParams.setAsJsonContent(true);
        URLUtils.initCookies(requestParams);
        return requestParams;
    }

}
