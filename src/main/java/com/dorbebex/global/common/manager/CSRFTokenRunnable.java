/*
 * Runs the login CSRF token request as a BaseRunnable task. getData calls getHttpData, which asks
 * BaseHttpManager.requestCSRFTokenForLogin for the token. Any Throwable is caught and logged, and
 * null is returned instead.
 */
package com.dorbebex.global.common.manager;

import android.content.Context;

import com.android.hshopdata.runnable.BaseRunnable;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.base.BaseHttpManager;

public class CSRFTokenRunnable extends BaseRunnable {
    private static final String TAG = CSRFTokenRunnable.class.getSimpleName();

    public CSRFTokenRunnable(Context context) {
        super(context,"");
        this.context = context;
    }

    @Override
    public void getData() {
        getHttpData();
    }
    private String getHttpData() {
        String synPost = null;
        try {
            synPost = BaseHttpManager.requestCSRFTokenForLogin();

        } catch (Throwable ex) {
            LogMaker.Companion.d(TAG, "ERROR");
        }
        return synPost;
    }

}
