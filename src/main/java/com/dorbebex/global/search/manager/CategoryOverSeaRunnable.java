/*
 * Fetches the first-level overseas category list with a GET and posts the parsed
 * CategoryFristListInfor on the default EventBus. The query string is built once in the
 * constructor from the caller's params, so each instance has a fixed request URL. getData calls
 * getHttpData and puts an empty entity in place of a null result. A failed request, an empty body
 * or malformed JSON therefore still produces an event.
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
import com.dorbebex.global.search.entities.CategoryFristListInfor;
import com.ixlavik.framework.base.BaseHttpManager;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

/**
 * @Desc 海外商品分类页面runnable
 */
public class CategoryOverSeaRunnable extends BaseRunnable<CategoryFristListInfor> {
    private static final String TAG = "CategoryOverSeaRunnable";

    CategoryOverSeaRunnable(Context context, ArrayMap<String, String> params) {
        super(context, URLUtils.makeUrl(MCPConstants.getCateGoryOverSeaUrl(), params));

    }

    @Override
    public void getData() {
        CategoryFristListInfor entity = getHttpData();
        if (null == entity) {
            entity = new CategoryFristListInfor();
        }

        EventBus.getDefault().post(entity);
    }

    /**
     * Returns null after a caught network error or for an empty body, and also when Gson throws on
     * bad JSON; getData turns every one of these cases into an empty entity.
     */
    private CategoryFristListInfor getHttpData() {
        String jsonData = null;
        try {
            RequestParams requestParams = new RequestParams(url);
            jsonData = BaseHttpManager.getRequest(requestParams, String.class);
        } catch (Throwable e) {
            LogMaker.Companion.d(TAG, "CategoryOverSeaRunnable getHttpData: error");
        }

        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }

        CategoryFristListInfor entity = null;
        try {
            entity = gson.fromJson(jsonData, CategoryFristListInfor.class);
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.e(TAG, "exception");
        }

        return entity;
    }
}
