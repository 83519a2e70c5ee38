/*
 * Sends the user's choice about receiving sale information to the sale-info config endpoint, then
 * broadcasts the result. getData is the entry point. It returns early when no account uid is
 * present. Otherwise getHttpData posts the parameters from getRequestParams synchronously, with a
 * CSRF token requested, and parses the reply into a SaleInfoResponse. A failed call or an
 * unparseable reply becomes an unsuccessful response. That response is posted on the EventBus and
 * recorded in shared preferences.
 */
package com.dorbebex.global.common.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.common.entities.SaleInfoResponse;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.seldebex.login.AccountManager;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class SaleInfoRcvCfgRunnable extends BaseRunnable {
    private static final String TAG = "SaleInfoRcvCfgRunnable";
    
    private static String PARAMETER_AGREEFLAG = "agreeFlag";
    private static String PARAMETER_ISRECEIVE_TRUE = "1";
    private static String PARAMETER_ISRECEIVE_FALSE = "0";

    /**
     * Fixed at construction; it is the only input that changes the request body, through the
     * agreeFlag value.
     */
    private boolean isReceive;

    SaleInfoRcvCfgRunnable(Context context,boolean isReceive) {
        super(context, MCPConstants.saleInfoRcvCfg());
        this.isReceive = isReceive;
    }

    @Override
    public void getData() {
        // With no uid nothing is sent or posted, and the "whether_set_sale_info" flag keeps its
        // previous value.
        if(TextUtils.isEmpty(AccountManager.Companion.getINSTANCE().getUid())){
            return;
        }
        SaleInfoResponse saleInfo = getHttpData();
        // A null result covers both a thrown network error and a JSON syntax error; substituting a
        // failed response means subscribers get an event whenever the uid check passes.
        if (saleInfo == null) {
            saleInfo = new SaleInfoResponse();
            saleInfo.setSuccess(false);
        }
        EventBus.getDefault().post(saleInfo);
        // Stores the inverse of success, so a null reply (success false) saves true and a
        // successful reply saves false.
        SharedPerformanceManager.newInstance().saveBoolean("whether_set_sale_info", !saleInfo.isSuccess());
    }

    private SaleInfoResponse getHttpData() {
        SaleInfoResponse response = null;
        String clazzName = BaseUtils.getCallerClazzName(TAG);
        String result = null;
        // Set before synPost so that this post is flagged as needing a CSRF token.
        CSRFConextHolder.setNeedCsrfToken(true);
        try {
            result = BaseHttpManager.synPost(getRequestParams(), false, false, String.class, clazzName);
        } catch (Throwable e) {
            LogMaker.Companion.e(TAG, "SaleInfoResponse throwable");
        }
        try {
            if (result != null) {
                response = gson.fromJson(result, SaleInfoResponse.class);
            }
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.i(TAG, "JsonSyntaxException");
        }
        return response;
    }

    private RequestParams getRequestParams() {
        RequestParams params = URLUtils.getMcpPostRequest(this.url);
        // true sends agreeFlag "1", false sends "0", in a JSON content body.
        params.addParameter(PARAMETER_AGREEFLAG, isReceive ? PARAMETER_ISRECEIVE_TRUE : PARAMETER_ISRECEIVE_FALSE);
        params.setAsJsonContent(true);
        return params;
    }

}
