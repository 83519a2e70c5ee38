/*
 * Fetches display details for a list of SKU codes and posts the outcome on the default EventBus.
 * getHttpUrl serialises the SKU list into the skuCodes parameter and adds soldOutFlag only when it
 * is true. getHttpData runs a synchronous GET and parses the body. getData sets success according
 * to whether parsing produced an object, and copies the requested page number onto the response
 * before posting it.
 */
package com.seldebex.product.manager;

import android.content.Context;
import android.util.ArrayMap;

import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.seldebex.product.entities.QuerySkuDetailDispInfoResp;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取商品详情展示信息的任务
 * <p>
 */

public class QuerySkuDetailDispInfoRunnable extends BaseRunnable {
    private boolean mSoldOutFlag;//是否为仅查询售罄商品
    private List<String> skuCodesList;
    private int pageNo;
    private static final String TAG = QuerySkuDetailDispInfoRunnable.class.getSimpleName();

    public QuerySkuDetailDispInfoRunnable(Context context, List<String> skuCodesList, boolean mSoldOutFlag, int pageNo) {
        super(context, MCPConstants.querySkuDetaildispinfo());
        this.skuCodesList = skuCodesList;
        this.mSoldOutFlag = mSoldOutFlag;
        this.pageNo = pageNo;
    }

    @Override
    public void getData() {
        QuerySkuDetailDispInfoResp querySkuDetailDispInfoResp = getHttpData();
        if (querySkuDetailDispInfoResp == null) {
            querySkuDetailDispInfoResp = new QuerySkuDetailDispInfoResp();
            querySkuDetailDispInfoResp.setSuccess(false);
        } else {
            // Success depends only on whether an object was parsed, and it overrides any success
            // value in the JSON.
            querySkuDetailDispInfoResp.setSuccess(true);
        }
        // pageNo is set on failed responses too, so a subscriber can tell which page failed.
        querySkuDetailDispInfoResp.setPageNo(pageNo);
        EventBus.getDefault().post(querySkuDetailDispInfoResp);
    }

    /**
     * 获取商品详情展示信息
     *
     * @return
     */
    private QuerySkuDetailDispInfoResp getHttpData() {
        String result = null;
        String httpClazz = BaseUtils.getCallerClazzName(TAG);
        // Unlike the CPS query, this request sends no cookies, and exceptions from synGet are not
        // caught here.
        result = BaseHttpManager.synGet(getHttpUrl(), String.class, httpClazz);
        QuerySkuDetailDispInfoResp querySkuDetailDispInfoResp = null;
        // Only null is checked, so an empty body still goes to the parser; a JsonSyntaxException
        // is logged and leaves the response null.
        if (result != null) {
            try {
                querySkuDetailDispInfoResp = SafeGsonUtils.fromJson(result, QuerySkuDetailDispInfoResp.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, e.getMessage());
            }
        }
        return querySkuDetailDispInfoResp;
    }


    /**
     * 拼接SKU详情展示信息请求URL
     **/
    private String getHttpUrl() {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        params.put("skuCodes", SafeGsonUtils.toJson(skuCodesList));
        // When the flag is false, the parameter is omitted rather than sent as false.
        if (mSoldOutFlag)
            params.put("soldOutFlag", String.valueOf(mSoldOutFlag));
        return URLUtils.makeUrl(url, params);
    }


}
