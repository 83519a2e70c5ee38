/*
 * Fetches the review legal-popup template text from the server and caches it in the global backend
 * config store. getData drives the flow. getHttpUrl adds a placeholder parameter naming the one
 * template key to the common request parameters. getHttpData then does a synchronous GET on the
 * calling thread and parses the body into a Template, and getData copies the matching entry's
 * content into GlobalBEConfigSPManager. An empty body or malformed JSON yields null, so nothing is
 * written and any value saved earlier stays.
 */
package com.seldebex.personalcenter.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.bean.Template;
import com.android.hshopdata.bean.TemplateInfo;
import com.android.hshopdata.manager.GlobalBEConfigSPManager;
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

public class TemplateReviewRunable extends BaseRunnable {
    private static final String TAG = "TemplateRunable";

    public TemplateReviewRunable(Context context) {
        // The query-template endpoint passed here becomes the url field that getHttpUrl later
        // extends with parameters.
        super(context, MCPConstants.getQueryTemplate());
    }

    /**
     * 获取Template信息并保存
     */
    @Override
    public void getData() {
        Template template = getHttpData();
        if (null != template) {
            Map<String, TemplateInfo> templateData = template.getTemplateMapping();
            if (null != templateData) {
                // 遍历获取管理的评论信息
                for (Map.Entry<String, TemplateInfo> entry : templateData.entrySet()) {
                    // Only this key is saved, under the same name it has in the mapping, so
                    // readers of GlobalBEConfigSPManager look it up by that key.
                    if ("wap_review_legal_popup_content".equals(entry.getKey())) { //review管理
                        GlobalBEConfigSPManager.newInstance().saveString(entry.getKey(), entry.getValue().getContent());
                    }
                }
            }
        }
    }

    /**
     * 获取数据
     *
     * @return Template
     */
    private Template getHttpData() {
        String httpData = BaseHttpManager.synGet(getHttpUrl(), String.class, BaseUtils.getCallerClazzName(TAG));
        if (!TextUtils.isEmpty(httpData)) {
            try {
                // gson is inherited from BaseRunnable; a parse failure is logged and falls through
                // to return null.
                return gson.fromJson(httpData, Template.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "JsonSyntaxException");
            }
        }
        return null;
    }

    /**
     * 请求获取Template网络地址
     *
     * @return String
     */
    private String getHttpUrl() {
        ArrayMap<String, String> paramsMap = URLUtils.initRequestParams();
        ArrayList<String> placeholderList = new ArrayList<>();
        placeholderList.add("wap_review_legal_popup_content");
        String placeholder = "";
        try {
            SafeGsonUtils gson = new SafeGsonUtils();
            // Serializes the one-element list into a JSON array of key names; if that throws, the
            // placeholder parameter is sent as an empty string.
            placeholder = SafeGsonUtils.toJson(placeholderList);
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.e(TAG, "JsonSyntaxException error");
        }
        paramsMap.put("placeholder", placeholder);
        return URLUtils.makeUrl(url, paramsMap);
    }
}
