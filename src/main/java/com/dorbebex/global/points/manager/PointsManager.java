/*
 * Starts the two points queries for a Context. Each call wraps the parameters in a runnable and
 * hands it to BaseHttpManager.startThread, so the call returns at once. The result comes later as
 * an object the runnable posts on the EventBus.
 */
package com.dorbebex.global.points.manager;

import android.content.Context;
import android.util.ArrayMap;

import com.ixlavik.framework.base.BaseHttpManager;

public class PointsManager {

    private static final String TAG = "PointsManager";
    private Context context;

    public PointsManager(Context context) {
        this.context = context;
    }

    public void queryUserPointBalanceDetail(final ArrayMap< String, String > params) {
        BaseHttpManager.startThread(new QueryUserPointBalanceDetailRunnable(context, params));
    }

    public void queryUserPointHisDetail(final ArrayMap< String, String > params) {
        BaseHttpManager.startThread(new QueryUserPointHisDetailRunnable(context, params));
    }

}
