/*
 * Fetches a template from a URL that the constructor builds once from
 * MCPConstants.getQueryTemplate() and the caller's params, then posts a Template on the default
 * EventBus. getData posts on every call: after a failed or unparsable response it posts an empty
 * Template. When a context is present, it tags the Template with that context's hash code.
 */
package com.seldebex.product.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.bean.Template;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 执行查询模板的任务
 * <p>
 */

public class QueryTemplateRunnable extends BaseRunnable {
    private static final String TAG = QueryTemplateRunnable.class.getSimpleName();

    public QueryTemplateRunnable(Context context, ArrayMap<String, String> params) {
        super(context, URLUtils.makeUrl(MCPConstants.getQueryTemplate(), params));
    }

    @Override
    public void getData() {
        Template template = getHttpData();
        if (template == null) {
            // An empty Template is posted instead of nothing, so a failed request still produces
            // an event.
            template = new Template();
        }
        if (context != null) {
            // The hash code identifies the requesting context; with a null context it is not set.
            template.setActivityHashcode(context.hashCode());
        }
        EventBus.getDefault().post(template);
    }

    /**
     * 执行查询模板的请求
     */
    private Template getHttpData() {
        String result = null;
        String httpClazz = BaseUtils.getCallerClazzName(TAG);
        Template template = null;
        // url already includes the query parameters, so it is used as is; exceptions from synGet
        // are not caught here.
        result = BaseHttpManager.synGet(url, String.class, httpClazz);

        if (!TextUtils.isEmpty(result)) {
            try {
                template = SafeGsonUtils.fromJson(result, Template.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }
        return template;
    }
}
