/*
 * Fetches the open-screen ad slots on a worker thread and publishes the result on EventBus. The
 * constructor builds the full query URL once from the advertisement endpoint and the given
 * parameters, which usually come from SplashManager.initOpenScreenAdReqParam. getData then makes a
 * blocking GET, parses the JSON, and posts an entity even when the request or parsing fails, so
 * subscribers always get a reply.
 */
package com.dorbebex.global.splash.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.splash.entities.OpenScreenInfosEntity;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * open screen ads query runnable
 */
public class OpenScreenRunnable extends BaseRunnable<OpenScreenInfosEntity> {
    private static final String TAG = "OpenScreenRunnable";

    public OpenScreenRunnable(Context context, ArrayMap<String, String> params) {
        super(context, URLUtils.makeUrl(MCPConstants.queryAdvertisement(), params));
    }

    @Override
    public void getData() {
        OpenScreenInfosEntity openScreenInfosEntity = getHttpData();
        // A failed fetch, an empty body or unparseable JSON all reach this point as null. Posting
        // an empty entity instead lets subscribers tell that the request finished.
        if (openScreenInfosEntity == null) {
            openScreenInfosEntity = new OpenScreenInfosEntity();
        }
        EventBus.getDefault().post(openScreenInfosEntity);
    }

    private OpenScreenInfosEntity getHttpData() {
        String clazzName = BaseUtils.getCallerClazzName(TAG);
        // synGet blocks until the response arrives. It runs off the main thread because
        // SplashManager starts this runnable with BaseHttpManager.startThread.
        String result = BaseHttpManager.synGet(url, String.class, clazzName);
        OpenScreenInfosEntity openScreenInfosEntity = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                openScreenInfosEntity = SafeGsonUtils.fromJson(result, OpenScreenInfosEntity.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }
        return openScreenInfosEntity;
    }
}
