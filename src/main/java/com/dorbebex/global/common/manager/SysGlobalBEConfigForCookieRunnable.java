/*
 * Fetches the cookie pop-up switch for a country and language from the global back-end config
 * endpoint, caches it, and broadcasts the response. getData first calls clearSystemConfigCache,
 * which stores the normalized country and language and blanks each requested key in the cookie
 * preference store. getHttpData then issues a synchronous GET built by getHttpUrl. When the reply
 * parses and carries a config map, each non-null config value is written under the switch key and
 * the response, marked successful and carrying the caller's from value, is posted. A null reply or
 * a missing map only sets success false, and nothing is posted in those cases.
 */
package com.dorbebex.global.common.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.bean.SysGlobalBEConfigResp;
import com.android.hshopdata.bean.SystemConfigInfo;
import com.android.hshopdata.manager.GlobalBEConfigSPManager;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SysGlobalBEConfigForCookieRunnable extends BaseRunnable {
    private static final String TAG = "SysGlobalBEConfigForCookieRunnable";
    // cookie配置项
    private static final String COOKIE_POP_UP_SWITCH_FLAG = "cookie.set.switch";

    /**
     * Shared key list, copied into requestArray by the constructor, so each instance works on its
     * own array.
     */
    private static String[] cookieConfigReqArray = new String[]{
            COOKIE_POP_UP_SWITCH_FLAG
    };

    /**
     * Used both for blanking cached keys and as the systemConfigKeys request parameter, so the
     * keys cleared and the keys requested stay the same.
     */
    private String[] requestArray;
    private String countryLang;
    private String countryCode;
    /**
     * Echoed onto the successful response before it is posted.
     */
    private String from;


    public SysGlobalBEConfigForCookieRunnable(Context context, String baseUrl, String countryCode, String countryLang, String from) {
        super(context, baseUrl + "/mcp/querySysGlobalBEConfig");
        requestArray = new String[cookieConfigReqArray.length];
        this.countryCode = countryCode;
        this.countryLang = countryLang;
        this.from = from;
        System.arraycopy(cookieConfigReqArray, 0, requestArray, 0, cookieConfigReqArray.length);
    }

    @Override
    public void getData() {
        // Blanking first means a failed or empty reply leaves the switch as an empty string rather
        // than the previous value.
        clearSystemConfigCache();
        SysGlobalBEConfigResp response = getHttpData();
        if (response == null) {
            response = new SysGlobalBEConfigResp();
            response.setSuccess(false);
        } else {
            Map<String, SystemConfigInfo> systemConfigInfos = response.getSystemConfigInfos();
            if (systemConfigInfos != null) {
                response.setSuccess(true);
                response.setFrom(from);

                for (Map.Entry<String, SystemConfigInfo> entry : systemConfigInfos.entrySet()) {
                    // Despite the variable name, this is the config value, and it is saved under
                    // COOKIE_POP_UP_SWITCH_FLAG whatever the entry's key is. With several entries,
                    // the last non-null value in map order wins, and the response is posted once
                    // per such entry.
                    String systemConfigName = entry.getValue().getSystemConfigValue();
                    if (systemConfigName != null) {
                        SharedPerformanceManager.newInstance().saveString("cookie_country_lang", countryLang.replace("-","_"));
                        SharedPerformanceManager.newInstance().saveString("cookie_country_code", countryCode.toUpperCase(Locale.ENGLISH));
                        GlobalBEConfigSPManager.newCookieInstance().saveString(COOKIE_POP_UP_SWITCH_FLAG, systemConfigName);
                        EventBus.getDefault().post(response);
                    }
                }
            } else {
                response.setSuccess(false);
            }
        }
    }

    private void clearSystemConfigCache() {
        for (int i = 0; i < requestArray.length; i++) {
            // Normalizes before storing: a language such as "en-GB" becomes "en_GB" and a country
            // "gb" becomes "GB". These writes repeat once per requested key.
            SharedPerformanceManager.newInstance().saveString("cookie_country_code", countryCode.toUpperCase(Locale.ENGLISH));
            SharedPerformanceManager.newInstance().saveString("cookie_country_lang", countryLang.replace("-","_"));
            GlobalBEConfigSPManager.newCookieInstance().saveString(requestArray[i], "");
        }
    }

    private SysGlobalBEConfigResp getHttpData() {
        String httpUrl = getHttpUrl();
        String callerClazzName = BaseUtils.getCallerClazzName(TAG);
        // Errors from synGet are not caught here; only JSON parsing is guarded, and an empty
        // result gives null.
        String result = BaseHttpManager.synGet(httpUrl, String.class, callerClazzName);
        SysGlobalBEConfigResp sysGlobalBEConfigResp = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                sysGlobalBEConfigResp = gson.fromJson(result, SysGlobalBEConfigResp.class);
            }
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.e(TAG, "exception");
        }
        return sysGlobalBEConfigResp;
    }

    private String getHttpUrl() {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        // With the current key list this serializes to ["cookie.set.switch"]. Lang and country are
        // sent as given, without the normalization used for storage.
        String systemConfigKeysStr = gson.toJson(requestArray);
        params.put("systemConfigKeys", systemConfigKeysStr);
        params.put("lang", countryLang);
        params.put("country", countryCode);
        return URLUtils.makeUrl(this.url, params);
    }
}
