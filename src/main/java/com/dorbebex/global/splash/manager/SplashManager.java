/*
 * Starts the splash-time network requests on background threads through BaseHttpManager. Their
 * results are not returned to the caller. querySiteForApp starts a site query, and
 * requestOpenScreen starts an OpenScreenRunnable, which posts its entity on EventBus. To build the
 * parameters for requestOpenScreen, call initOpenScreenAdReqParam first.
 */
package com.dorbebex.global.splash.manager;

import android.content.Context;
import android.util.ArrayMap;

import com.android.hshopdata.runnable.QuerySiteRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.splash.constants.OpenScreenConstants;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.SafeGsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SplashManager
 */
public class SplashManager {
    private static final String TAG = "SplashManager";
    /**
     * Kept for the lifetime of this manager and handed to every runnable it starts.
     */
    private Context mContext;

    public SplashManager(Context context) {
        this.mContext = context;
    }
    /**
     * querySiteForApp
     */
    public void querySiteForApp() {
        BaseHttpManager.startThread(new QuerySiteRunnable(mContext));
    }
    /**
     * init Request pamars
     */
    public ArrayMap<String, String> initOpenScreenAdReqParam() {
        // Starts from the shared request parameters and adds the placeholder entry to them.
        ArrayMap<String, String> maps = URLUtils.initRequestParams();
        List<String> names = new ArrayList<String>();
        names.add(OpenScreenConstants.OPENSCREEN_STATIC_ADS);
        names.add(OpenScreenConstants.OPENSCREEN_STATIC_ADS_189);
        names.add(OpenScreenConstants.HOME_BOTTOM_WEBSITE);
        // If serialization throws, the placeholder is sent with this initial value instead of a
        // list of names.
        String adNamesJson = "";
        try {
            SafeGsonUtils gson = new SafeGsonUtils();
            // Serializes the three names in the order they were added: static_ads, 189ads,
            // index_desc_ad. These match the slot fields of OpenScreenInfos.
            adNamesJson = gson.toJson(names);
        } catch (JsonSyntaxException exception) {
            LogMaker.Companion.e(TAG, "initOpenScreenAdReqParam JsonSyntaxException error:");
        }
        maps.put(OpenScreenConstants.OPENSCREEN_AD_PLACE_HOLDER, adNamesJson);
        return maps;

    }

    /**
     * request open screen ads requert
     */
    public void requestOpenScreen(ArrayMap<String, String> params) {
        // Returns at once. The response arrives later as an OpenScreenInfosEntity event.
        BaseHttpManager.startThread(new OpenScreenRunnable(mContext, params));
    }
}
