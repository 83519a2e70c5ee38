/*
 * Fetches search suggestions for a typed keyword by POSTing the non-empty params as JSON, then
 * posts the parsed LinkDataEntity on the default EventBus. When nothing usable comes back, getData
 * posts a new entity with success set to false, so subscribers can tell a failed lookup from a
 * real one. SearchManager.queryAssociationWithKeyWord builds the param map with the keyword, limit
 * and highlight keys.
 */
package com.dorbebex.global.search.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.dorbebex.global.search.entities.LinkDataEntity;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

import java.util.Set;

/**
 * 搜索联想runnable
 */
public class LinkSearchRunnable extends BaseRunnable<LinkDataEntity> {
    private static final String TAG = "LinkSearchRunnable";

    ArrayMap<String, String> param;

    LinkSearchRunnable(Context context, ArrayMap<String, String> param) {
        super(context, MCPConstants.getLinkSearch());
        this.param = param;
    }

    @Override
    public void getData() {
        LinkDataEntity entity = getHttpData();
        if (entity == null) {
            entity = new LinkDataEntity();
            entity.setSuccess(false);
        }
        EventBus.getDefault().post(entity);
    }

    private LinkDataEntity getHttpData() {
        String callerClazzName = BaseUtils.getCallerClazzName(TAG);
        CSRFConextHolder.setNeedCsrfToken(true);
        String jsonData = BaseHttpManager.synPost(getRequestParams(), true,
                false, String.class, callerClazzName);
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }

        LinkDataEntity entity = null;
        try {
            // Any Exception from Gson is caught here, not only syntax errors, and it leaves the
            // entity null.
            entity = gson.fromJson(jsonData, LinkDataEntity.class);
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "exception");
        }

        return entity;
    }

    private RequestParams getRequestParams() {
        RequestParams params = URLUtils.getMcpPostRequest(url);
        if (null != param) {
            Set<String> keys = param.keySet();
            for (String key : keys) {
                // Entries with empty values are skipped, so an empty keyword is left out of the
                // request rather than sent blank. A null map sends only the base request.
                if (!BaseUtils.isEmpty(param.get(key))) {
                    params.addParameter(key, param.get(key));
                }
            }
        }
        params.setAsJsonContent(true);
        return params;
    }

}
