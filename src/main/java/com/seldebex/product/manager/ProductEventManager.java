/*
 * Starts the CPS user query by handing a QueryCPSUserInfoRunnable to BaseHttpManager.startThread;
 * the result reaches the caller only through the given callback, never as a return value.
 */
package com.seldebex.product.manager;

import android.content.Context;

import com.ixlavik.framework.base.BaseHttpManager;

/**
 * MCP服务器事件管理器 , 负责将请求提交给加入到线程池中执行,获取服务器数据
 *
 */
public final class ProductEventManager {

    private static final String TAG = ProductEventManager.class.getSimpleName();

    /**
     * 查询CPSuser信息
     */
    public static void queryCPSUserInfo(Context context, CpsUserInfoCallback callback) {
        BaseHttpManager.startThread(new QueryCPSUserInfoRunnable(context, callback));
    }
}
