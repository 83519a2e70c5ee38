/*
 * Requests a CSRF token for login on whichever thread runs this runnable; any Throwable from the
 * request is caught and logged, so getData never propagates a failure.
 */
package com.seldebex.personalcenter.profile;

import android.content.Context;

import com.android.hshopdata.runnable.BaseRunnable;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.base.BaseHttpManager;

public class CSRFTokenRunnable extends BaseRunnable {
    private static final String TAG = "CSRFTokenRunnable";
    public CSRFTokenRunnable(Context context) {
        // An empty URL is passed because the token request below takes no URL.
        super(context, "");
        this.context = context;
    }

    /**
     * 请求CSRF Token
     */
    @Override
    public void getData() {
        // The returned token is not stored here.
        getHttpData();
    }

    /**
     * 网络请求CSRF Token
     *
     * @return CSRF Token，失败时为null
     */
    private String getHttpData() {
        String httpData;
        try {
            httpData = BaseHttpManager.requestCSRFTokenForLogin();
        } catch (Throwable e) {
            httpData = null;
            LogMaker.Companion.d(TAG,"ERROR");
        }

        return httpData;
    }

}
