/*
 * Loads tag photo data with a synchronous GET and posts a TagPhotoEntity on the default EventBus.
 * An empty entity is posted when the reply is empty or its JSON cannot be parsed. Unlike the
 * target message request, the query is fixed into the URL when the runnable is constructed.
 */
package com.dorbebex.global.home.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.home.entities.TagPhotoEntity;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;

import org.greenrobot.eventbus.EventBus;

public class QueryTagPhotoRunnable extends BaseRunnable<TagPhotoEntity> {

    private static final String TAG = "QueryTagPhotoRunnable";

    /**
     * The caller's parameter map becomes the request URL here, before the runnable is started.
     */
    public QueryTagPhotoRunnable(Context context, ArrayMap<String, String> parms) {
        super(context, URLUtils.makeUrl(MCPConstants.queryTagPhoto(), parms));
    }

    @Override
    public void getData() {
        TagPhotoEntity data = getHttpData();
        if (data == null) {
            data = new TagPhotoEntity();
        }
        EventBus.getDefault().post(data);
    }

    private TagPhotoEntity getHttpData() {
        String mTag = BaseUtils.getCallerClazzName(TAG);
        // Only the URL and tag are passed; no cookie header is supplied here.
        String httpResult = BaseHttpManager.synGet(this.url, String.class, mTag);
        if (!TextUtils.isEmpty(httpResult)) {
            try {
                return SafeGsonUtils.fromJson(httpResult, TagPhotoEntity.class);
            } catch (JsonSyntaxException e) {
                // Parse failures are only logged; the null return below makes getData post an
                // empty entity.
                LogMaker.Companion.e(TAG, "exception");
            }
        }
        return null;
    }
}
