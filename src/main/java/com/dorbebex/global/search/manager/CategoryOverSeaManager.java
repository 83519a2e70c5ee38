/*
 * Starts the background requests behind the overseas category screens. Each method wraps its
 * parameters in a runnable and hands it to BaseHttpManager.startThread, so results come back only
 * as events posted by those runnables, not as return values.
 */
package com.dorbebex.global.search.manager;

import android.content.Context;
import android.util.ArrayMap;

import com.android.hshopdata.utils.URLUtils;
import com.dorbebex.global.home.manager.QueryTagPhotoRunnable;
import com.ixlavik.framework.base.BaseHttpManager;

/**
 * @Desc 海外商品分类manager
 */
public class CategoryOverSeaManager {
    private Context mContext;

    public CategoryOverSeaManager(Context context) {
        mContext = context;
    }

    public void getCategoryList(ArrayMap<String, String> params) {
        BaseHttpManager.startThread(new CategoryOverSeaRunnable(mContext, params));
    }

    public void getCategorySecondList(ArrayMap<String, String> params) {
        BaseHttpManager.startThread(new CategoryOverSeaSecondRunnable(mContext, params));
    }

    /**
     * The product IDs string is passed through unchanged and added to the common request params
     * built by URLUtils.initRequestParams.
     */
    public void getCategoryTagUrlList(String productIDs) {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        params.put("productIDs", productIDs);
        BaseHttpManager.startThread(new QueryTagPhotoRunnable(mContext, params));
    }
}
