/*
 * Downloads the cookie-policy template for a country and language and caches its content. getData
 * calls getHttpData, which sends a synchronous GET to the URL from getHttpUrl and parses the reply
 * into a Template. It then walks the template mapping. Only for the "wap_cookie_policy_new" entry
 * does it store the normalized country and language and save that entry's content in the cookie
 * preference store under the same key. An empty reply, bad JSON or a missing mapping leaves stored
 * values untouched, and no event is posted in any case.
 */
package com.dorbebex.global.common.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.bean.Template;
import com.android.hshopdata.bean.TemplateInfo;
import com.android.hshopdata.manager.GlobalBEConfigSPManager;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TemplateCookieRunable extends BaseRunnable {

    private static final String TAG = "TemplateRunable";
    private String countryLang;
    private String countryCode;

    public TemplateCookieRunable(Context context, String baseUrl, String countryCode, String countryLang) {
        super(context, baseUrl + "/mcp/queryTemplate");
        this.countryCode = countryCode;
        this.countryLang = countryLang;
    }

    @Override
    public void getData() {
        Template template = getHttpData();
        // Null here means an empty reply or a JSON syntax error in getHttpData.
        if (template == null) {
            return;
        }
        Map<String, TemplateInfo> templateMapping = template.getTemplateMapping();
        if (templateMapping != null) {
            for (Map.Entry<String, TemplateInfo> entry : templateMapping.entrySet()) {
                // Only the requested template id is cached; any other keys in the mapping are
                // ignored.
                if ("wap_cookie_policy_new".equals(entry.getKey())) {
                    // Uses the same keys and format as the cookie config runnable, e.g. country
                    // "at" becomes "AT" and language "de-AT" becomes "de_AT".
                    SharedPerformanceManager.newInstance().saveString("cookie_country_code", countryCode.toUpperCase(Locale.ENGLISH));
                    SharedPerformanceManager.newInstance().saveString("cookie_country_lang", countryLang.replace("-", "_"));
                    GlobalBEConfigSPManager.newCookieInstance().saveString(entry.getKey(), entry.getValue().getContent());
                }
            }
        }
    }

    private Template getHttpData() {
        String httpUrl = getHttpUrl();
        String callerClazzName = BaseUtils.getCallerClazzName(TAG);
        // Errors from synGet are not caught here; only parsing is guarded.
        String result = BaseHttpManager.synGet(httpUrl, String.class, callerClazzName);
        Template template = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                template = gson.fromJson(result, Template.class);
            }
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.e(TAG, "JsonSyntaxException");
        }
        return template;
    }

    private String getHttpUrl() {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        // The single template id is sent as a JSON array, ["wap_cookie_policy_new"], in the
        // placeholder parameter. If serialization throws, an empty string is sent instead.
        List<String> tids = new ArrayList<>();
        tids.add("wap_cookie_policy_new");
        String tidsStr = "";

        try {
            SafeGsonUtils safeGson = new SafeGsonUtils();
            tidsStr = safeGson.toJson(tids);
        } catch (JsonSyntaxException error) {
            LogMaker.Companion.e(TAG, "JsonSyntaxException error");
        }

        // Lang and country are sent unnormalized; normalization applies only to the stored copies.
        params.put("lang", countryLang);
        params.put("country", countryCode);
        params.put("placeholder", tidsStr);
        return URLUtils.makeUrl(this.url, params);
    }
}
