/*
 * Entry point for the search screens: each public method assembles request parameters and starts
 * the matching runnable through BaseHttpManager.startThread. All results therefore arrive later as
 * EventBus events, not as return values. The history, clear and product requests read the search
 * ID stored under search_id and send an empty string if none is stored. getSearchId fetches an ID
 * only when that key is empty, and getSearchHint works only on locally stored data.
 */
package com.dorbebex.global.search.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.dorbebex.global.home.manager.QueryTagPhotoRunnable;
import com.dorbebex.global.search.entities.ProductModelInfo;
import com.dorbebex.global.search.entities.QueryPrdResp;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc 商品 manager.
 */

public class SearchManager {
    /**
     * Maximum number of suggestions or items asked for through the limit parameter, sent as the
     * string 10.
     */
    private static final int LIMIT_NUM = 10;

    public static final String SORT_TYPE_DESC = "desc";

    public static final String SORT_TYPE_ASC = "asc";

    private static final String TAG = "SearchManager";
    private Context mContext;

    public SearchManager(Context context) {
        mContext = context;
    }

    public void clearSearchHistoryData() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("searchId", SharedPerformanceManager.newInstance().getString("search_id", ""));
        BaseHttpManager.startThread(new ClearSearchHistoryRunnable(mContext, params));
    }

    public void getHotWord() {
        BaseHttpManager.startThread(new HotWordsRunnable(mContext));
    }

    public void getHistory() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("searchId", SharedPerformanceManager.newInstance().getString("search_id", ""));
        BaseHttpManager.startThread(new SearchHistoryRunnable(mContext, params));
    }

    public void queryAssociationWithKeyWord(String key) {
        ArrayMap<String, String> parameter = new ArrayMap<>();
        // Suggestions are requested with highlighting on, unlike product queries. The common
        // request params are merged in after the three search keys.
        parameter.put("keyword", key);
        parameter.put("limit", String.valueOf(LIMIT_NUM));
        parameter.put("isHighLight", "true");
        parameter.putAll(URLUtils.initRequestParams());
        BaseHttpManager.startThread(new LinkSearchRunnable(mContext, parameter));
    }

    /**
     * 通过关键字 查询商品列表
     * 1. sortField为0时不传该字段，sortType为空时不传该字段
     * 2. sortType取值为降序(desc)和升序(asc)
     */
    public void queryProduct(String key, int sortField, String sortType, int pageSize, int pageNum) {
        // An empty or null keyword returns here without starting any request, so no result event
        // follows.
        if (TextUtils.isEmpty(key)) {
            LogMaker.Companion.i(TAG, "queryProduct got key is null");
            return;
        }

        ArrayMap<String, String> parameter = new ArrayMap<>();

        parameter.put("keyword", key);

        // For example, sortField 0 with a null sortType adds neither key, while sortField 2 with
        // asc adds searchSortField=2 and searchSortType=asc.
        if (sortField != 0) {
            parameter.put("searchSortField", String.valueOf(sortField));
        }
        if (!TextUtils.isEmpty(sortType)) {
            parameter.put("searchSortType", sortType);
        }
        parameter.put("pageSize", String.valueOf(pageSize));
        parameter.put("pageNum", String.valueOf(pageNum));
        parameter.put("limit", String.valueOf(LIMIT_NUM));
        parameter.put("isHighLight", "false");
        parameter.put("searchId", SharedPerformanceManager.newInstance()
                .getString("search_id", ""));

        BaseHttpManager.startThread(new SearchResultRunnable(mContext, parameter));
    }

    /**
     * 查询商品图片业务
     */
    public void getTagPhotoData(QueryPrdResp queryPrdResp) {
        // queryPrdResp must not be null. An empty result list logs a warning and starts no
        // request.
        List<ProductModelInfo> resultList = queryPrdResp.getResultList();
        if (BaseUtils.isListEmpty(resultList)) {
            LogMaker.Companion.w(TAG, "getTagPhotoData is null");
            return;
        }
        List<Long> list = new ArrayList<>();
        for (ProductModelInfo productModelInfo : resultList) {
            // Product IDs are collected as Longs and serialized with SafeGsonUtils into the
            // productIDs string.
            list.add(Long.valueOf(productModelInfo.getProductId()));
        }

        SafeGsonUtils gson = new SafeGsonUtils();
        String productIDs = gson.toJson(list);
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        params.put("productIDs", productIDs);
        BaseHttpManager.startThread(new QueryTagPhotoRunnable(mContext, params));
    }

    public void getSearchId() {
        String str = SharedPerformanceManager.newInstance().getString("search_id", "");
        // Fetches only when nothing is stored under search_id, so repeated calls after an ID
        // exists start no request.
        if (TextUtils.isEmpty(str)) {
            BaseHttpManager.startThread(new SearchIdRunnable(mContext));
        }
    }

    public String getSearchHint() {
        String str = SharedPerformanceManager.newInstance()
                .getString("DEFAULT_SEARCH_WORD", "");
        // Only the text before the first pipe is returned: a stored value of phones|tablets gives
        // phones, and a value without a pipe is returned whole.
        if (str.contains("|")) {
            return str.substring(0, str.indexOf("|"));
        }
        return str;
    }
}
