package com.android.kit.common.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.bean.SysGlobalBEConfigResp;
import com.android.hshopdata.bean.SystemConfigInfo;
import com.android.hshopdata.constant.PrivacyContants;
import com.android.hshopdata.manager.GlobalBEConfigSPManager;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches the privacy, terms and cookie policy URLs of one country from the global config and
 * saves them in that country's privacy preferences, where CommonUtils.getPrivacyUrl, getTermsUrl
 * and getCookieUrl read them.
 */
public class SysGlobalBEPrivacyConfigRunnable extends BaseRunnable {
    private static final String TAG = "SysGlobalBEPrivacyConfigRunnable";

    private static final String[] privacyConfigReqArray = new String[]{
            PrivacyContants.PRIVACY_URL_KEY, PrivacyContants.PRIVACY_EN_URL_KEY,
            PrivacyContants.TERMS_URL_KEY, PrivacyContants.TERMS_EN_URL_KEY,
            PrivacyContants.COOKIE_URL_KEY, PrivacyContants.COOKIE_EN_URL_KEY
    };

    private String countryCode;
    private String countryLang;

    /**
     * For the current site: an empty country or language means the stored one.
     */
    public SysGlobalBEPrivacyConfigRunnable(Context context, String countryCode, String countryLang) {
        super(context, MCPConstants.querySysGlobalBEConfig());
        this.countryCode = countryCode;
        this.countryLang = countryLang;
    }

    /**
     * For a site not chosen yet, such as the one shown on the terms page: baseUrl is that site's
     * open API address.
     */
    public SysGlobalBEPrivacyConfigRunnable(Context context, String baseUrl, String countryCode, String countryLang) {
        super(context, baseUrl + "/mcp/querySysGlobalBEConfig");
        this.countryCode = countryCode;
        this.countryLang = countryLang;
    }

    @Override
    public void getData() {
        SysGlobalBEConfigResp response = getHttpData();
        // A failed request keeps the URLs saved earlier, so the policy pages still open offline.
        if (response == null || response.getSystemConfigInfos() == null) {
            return;
        }
        // An empty country code makes this the stored country's file.
        GlobalBEConfigSPManager spManager = GlobalBEConfigSPManager.newInstanceForPrivacyConfig(countryCode);
        for (Map.Entry<String, SystemConfigInfo> entry : response.getSystemConfigInfos().entrySet()) {
            String value = entry.getValue() == null ? null : entry.getValue().getSystemConfigValue();
            if (value != null) {
                spManager.saveString(entry.getKey(), value);
            }
        }
        response.setSuccess(true);
        response.setFrom(TAG);
        EventBus.getDefault().post(response);
    }

    private SysGlobalBEConfigResp getHttpData() {
        String result = BaseHttpManager.synGet(getHttpUrl(), String.class, BaseUtils.getCallerClazzName(TAG));
        // An empty or unparsable body gives null.
        if (!TextUtils.isEmpty(result)) {
            try {
                return SafeGsonUtils.fromJson(result, SysGlobalBEConfigResp.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "JsonSyntaxException");
            }
        }
        return null;
    }

    private String getHttpUrl() {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        // All keys travel as one JSON array parameter.
        params.put("systemConfigKeys", SafeGsonUtils.toJson(privacyConfigReqArray));
        // A given country and language replace the stored ones from initRequestParams.
        if (!TextUtils.isEmpty(countryCode)) {
            params.put("country", countryCode);
        }
        if (!TextUtils.isEmpty(countryLang)) {
            params.put("lang", countryLang);
        }
        return URLUtils.makeUrl(url, params);
    }
}
