package com.android.kit.common.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.bean.Template;
import com.android.hshopdata.bean.TemplateInfo;
import com.android.hshopdata.bean.TemplateShared;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Fetches at start the templates that screens read from TemplateShared (customer service, live
 * chat, point rules, purchase description) and caches each under its template key.
 */
public class TemplateRunable extends BaseRunnable {
    private static final String TAG = "TemplateRunable";

    /**
     * The template keys read back through TemplateShared.getTemplateContent.
     */
    private static final String[] TEMPLATE_KEYS = new String[]{
            "app_customer_service",
            "app_customer_online",
            "app_point_rules_aq_description",
            "purchase_description"
    };

    public TemplateRunable(Context context) {
        super(context, MCPConstants.getQueryTemplate());
    }

    @Override
    public void getData() {
        // On a failed request nothing is cached, so earlier cached contents stay.
        Template template = getHttpData();
        if (template == null) {
            return;
        }
        Map<String, TemplateInfo> templateMapping = template.getTemplateMapping();
        if (templateMapping != null) {
            for (Map.Entry<String, TemplateInfo> entry : templateMapping.entrySet()) {
                TemplateShared.newInstance(context).saveTemplateContent(entry.getKey(), entry.getValue());
            }
        }
    }

    private Template getHttpData() {
        String result = BaseHttpManager.synGet(getHttpUrl(), String.class, BaseUtils.getCallerClazzName(TAG));
        // An empty or unparsable body gives null.
        if (!TextUtils.isEmpty(result)) {
            try {
                return gson.fromJson(result, Template.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "JsonSyntaxException");
            }
        }
        return null;
    }

    private String getHttpUrl() {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        ArrayList<String> placeholderList = new ArrayList<>();
        for (String key : TEMPLATE_KEYS) {
            placeholderList.add(key);
        }
        // The keys travel as one JSON array, e.g. ["app_customer_service","app_customer_online",...].
        params.put("placeholder", SafeGsonUtils.toJson(placeholderList));
        return URLUtils.makeUrl(url, params);
    }
}
