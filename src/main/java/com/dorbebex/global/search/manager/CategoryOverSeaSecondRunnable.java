/*
 * Fetches the second-level overseas category list from the same category URL as the first-level
 * runnable. It then copies the sort field and sort type from the request params onto the result
 * and posts it on the default EventBus. The params map is kept after the URL is built because
 * those sort values are read back once the response arrives.
 */
package com.dorbebex.global.search.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.search.entities.CategorySecondListInfor;
import com.ixlavik.framework.base.BaseHttpManager;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

/**
 * @Desc 海外商品分类二级页面获取runnable
 */
public class CategoryOverSeaSecondRunnable extends BaseRunnable<CategorySecondListInfor> {
    private static final String TAG = "CategoryOverSeaRunnable";

    private ArrayMap<String, String> mParams;

    CategoryOverSeaSecondRunnable(Context context, ArrayMap<String, String> params) {
        super(context, URLUtils.makeUrl(MCPConstants.getCateGoryOverSeaUrl(), params));
        mParams = params;
    }

    @Override
    public void getData() {
        CategorySecondListInfor entity = getHttpData();
        if (null == entity) {
            entity = new CategorySecondListInfor();
        }

        EventBus.getDefault().post(entity);
    }

    private CategorySecondListInfor getHttpData() {
        // Starts from an empty entity, so a failed request or bad JSON still yields a non-null
        // result. The outer catch covers both the request and the sort parsing.
        CategorySecondListInfor entity = new CategorySecondListInfor();
        try {
            String jsonData = BaseHttpManager.getRequest(getRequestParams(), String.class);

            if (!TextUtils.isEmpty(jsonData)) {
                try {
                    entity = gson.fromJson(jsonData, CategorySecondListInfor.class);
                } catch (JsonSyntaxException e) {
                    LogMaker.Companion.e(TAG, "exception");
                }
            }
            // When searchSortField is absent, parseInt receives null and throws. The outer catch
            // then returns the entity without any sort values applied.
            entity.setSortField(Integer.parseInt(mParams.get("searchSortField")));
            entity.setSortType(TextUtils.isEmpty(mParams.get("searchSortType"))
                    ? "" : mParams.get("searchSortType"));
        } catch (Throwable e) {
            LogMaker.Companion.d(TAG, "CategoryOverSeaSecondRunnable getHttpData: error");
        }
        return entity;
    }

    private RequestParams getRequestParams() {
        RequestParams params;
        params = new RequestParams(url);
        return params;
    }
}
