/*
 * Starts the personal-center queries, each by handing a runnable to BaseHttpManager.startThread;
 * no method returns data. Each runnable posts its result object on the EventBus, so callers
 * receive it only by subscribing to that type. The stored context goes to every runnable. The
 * coupon methods pass the caller's map on as given, while queryTcsProduct and
 * queryNoticeDetailRunnable build a one-entry map from their single argument.
 */
package com.seldebex.personalcenter.manager;

import android.content.Context;
import android.util.ArrayMap;

import com.ixlavik.framework.base.BaseHttpManager;

/**
 * PersonalCenterManager
 */
public class PersonalCenterManager {
    private static final String TAG = "PersonalCenterManager";
    private Context mContext;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public PersonalCenterManager(Context context) {
        mContext = context;
    }

    /**
     * 获取卡券列表
     *
     * @param urlMap 请求map
     */
    public void queryCouponList(ArrayMap<String, String> urlMap) {
        // The map should carry "type", which the runnable copies onto its response so fragments
        // can filter it.
        BaseHttpManager.startThread(new QueryUserCouponListRunnable(mContext, urlMap));
    }

    /**
     * 查询券信息商品列表
     *
     * @param urlMap 请求map
     */
    public void queryCouponInfoPrdList(ArrayMap<String, String> urlMap) {
        BaseHttpManager.startThread(new QueryUserCouponInfoPrdListRunnable(mContext, urlMap));
    }

    /**
     * 查询券数量
     *
     * @param urlMap 请求map
     */
    public void queryCouponCnt(ArrayMap<String, String> urlMap) {
        BaseHttpManager.startThread(new QueryUserCouponCntRunnable(mContext, urlMap));
    }

    /**
     * 获取TCS产品
     *
     * @param sn sn值
     */
    public void queryTcsProduct(String sn) {
        ArrayMap<String, String> urlMap = new ArrayMap();
        urlMap.put("sn", sn);
        BaseHttpManager.startThread(new QueryTcsProductRunnable(mContext, urlMap));
    }

    /**
     * 查询公告详情
     *
     * @param id ID
     */
    public void queryNoticeDetailRunnable(String id) {
        ArrayMap<String, String> urlMap = new ArrayMap();
        urlMap.put("id", id);
        BaseHttpManager.startThread(new QueryNoticeDetailRunnable(mContext, urlMap));
    }
}
