/*
 * Fetches a page of a user's points history with a GET to a URL built from the query parameters,
 * parses the body into UserPointHisDetailEntity and posts the outcome on the EventBus. getData
 * calls getHttpData and falls back to dealWithError when that yields null. Unlike the balance
 * query, the request is a GET carrying cookies from getCookiesWithAreaLocal, not a POST built from
 * RequestParams.
 */
package com.dorbebex.global.points.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.bean.BaseHttpResp;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.points.entities.UserPointHisDetailEntity;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;

import org.greenrobot.eventbus.EventBus;

public class QueryUserPointHisDetailRunnable extends BaseRunnable {

    private final static String TAG = "QueryUserPointHisDetailRunnable";

    public QueryUserPointHisDetailRunnable(Context context, ArrayMap< String, String > params) {
        // The URL, with the parameters folded in by makeUrl, is the only request input.
        // getHttpData sends it unchanged.
        super(context, URLUtils.makeUrl(MCPConstants.queryUserPointHisDetail(), params));
    }

    @Override
    public void getData() {
        // Same flow as the balance query, posting the history entity: success is flagged only after
        // a parsed body. Otherwise dealWithError fills a fresh entity from httpErrorEntity.
        UserPointHisDetailEntity entity = getHttpData();
        if(entity == null){
            BaseHttpResp baseHttpResp = dealWithError(httpErrorEntity,new UserPointHisDetailEntity());
            // If dealWithError returns any other type, entity stays null, and null is what gets
            // posted.
            if(baseHttpResp instanceof UserPointHisDetailEntity){
                entity = ((UserPointHisDetailEntity) baseHttpResp);
            }
        }else {
            entity.setSuccess(true);
        }
        EventBus.getDefault().post(entity);
    }


    private UserPointHisDetailEntity getHttpData() {
        // ret stays empty when synGet throws, which skips parsing and leaves entity null.
        String ret = "";
        String from = BaseUtils.getCallerClazzName(TAG);
        try {
            // Any Throwable from the request is caught and logged here. A failed request therefore
            // reaches getData only as a null return, never as an exception.
            ret = BaseHttpManager.synGet(url, URLUtils.getCookiesWithAreaLocal(), String.class, from);
        } catch (Throwable throwable) {
            LogMaker.Companion.e(TAG,"Throwable");
        }

        UserPointHisDetailEntity entity = null;
        if (!TextUtils.isEmpty(ret)) {
            try {
                // A body that is not valid JSON for this type is logged and yields null, which
                // sends getData into its error branch.
                entity = SafeGsonUtils.fromJson(ret, UserPointHisDetailEntity.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG,"JsonSyntaxException");
            }
        }

        return entity;
    }

}
