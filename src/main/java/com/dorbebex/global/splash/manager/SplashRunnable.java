/*
 * Fetches all screen ads from a fixed URL on a worker thread and posts the parsed
 * SplashAllScreenAdsEntity on EventBus. Unlike OpenScreenRunnable, it posts nothing when the
 * request or parsing fails. A subscriber therefore only hears about success and must not wait for
 * a reply.
 */
package com.dorbebex.global.splash.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.hshopdata.constant.URLConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.logmaker.LogMaker;
import com.dorbebex.global.splash.entities.SplashAllScreenAdsEntity;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * all screen ads query runnable
 */
public class SplashRunnable extends BaseRunnable<SplashAllScreenAdsEntity> {
    private static final String TAG = "SplashRunnable";

    public SplashRunnable(Context context) {
        super(context, URLConstants.ALL_SCREENADS);
    }

    @Override
    public void getData() {
        SplashAllScreenAdsEntity allScreenAdsEntity = getHttpData();
        // A null result, from an empty body or a parsing error, is dropped silently.
        if (allScreenAdsEntity != null) {
            EventBus.getDefault().post(allScreenAdsEntity);
        }
    }

    private SplashAllScreenAdsEntity getHttpData() {
        String clazzName = BaseUtils.getCallerClazzName(TAG);
        // A blocking GET on the URL passed to the superclass constructor. The caller's class name
        // is passed along with it.
        String result = BaseHttpManager.synGet(url, String.class, clazzName);
        SplashAllScreenAdsEntity splashEntity = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                splashEntity = SafeGsonUtils.fromJson(result, SplashAllScreenAdsEntity.class);
            } catch (Exception e) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }
        return splashEntity;
    }
}
