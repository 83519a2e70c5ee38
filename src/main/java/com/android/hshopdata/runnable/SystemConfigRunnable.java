/*
 * Loads server configuration values for a fixed list of keys, stores each returned value in
 * SharedPerformanceManager, then posts the SystemConfig on the default EventBus with its success
 * flag and the caller tag isFrom. getHttpData sends the keys as a JSON array query parameter. A
 * non-empty reply is saved as the raw cached copy, and an empty reply is replaced by that cached
 * copy, so an earlier response can stand in. HAS_GOTTEN_SYSTEM_CONFIG is set true only when the
 * parsed object has a non-null config map.
 */
package com.android.hshopdata.runnable;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.bean.SystemConfig;
import com.android.hshopdata.bean.SystemConfigInfo;
import com.android.hshopdata.manager.CountrySiteSharedPerformanceManager;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SystemConfigRunnable extends BaseRunnable {
    private static final String TAG = "SystemConfigRunnable";
    /**
     * Caller label that prefixes each log line and is copied onto the posted entity.
     */
    private String isFrom = "";
    /**
     * Keys requested from the server as a JSON array; the same keys are blanked by
     * clearSystemConfigCache before new values are stored.
     */
    private final String[] requestArray = {"MEDIA.SERVER.IMAGE.ROOT.PATH"
            , "NON_DISPLAY_SPEC_ATTRIBUTES", "APP_WHITE_LIST"
            , "APP_DYNAMIC_STYLE_PATH", "APP_SITE_ID_MAPPING"
            , "APP_ADDR_ZIP_TIPS", "OVERSEA_TAX_DEFAULT"
            , "APP_PAY_OPTION_TEXT", "OAPP_COLOR_NAME"
            , "OAPP_COLOR_VALUE", "MAX_COD_ORDER_AMOUNT"
            , "CLIENT_LOGO", "OAPP_ADDRESS_AUTO_FILL"
            , "OAPP_PAY_SWITCH", "OAPP_SUBSCRIBE_SWITCH", "OAPK_DATACOPY_CONTENT"
            , "OAPP_SUPPORT_SPECIAL_TERMINAL", "OAPP_UPPER_LIMIT_AMOUNT_OF_SPECIAL_TERMAL", "OAPP_TIME_FORMAT"
            , "HONOR_CARE_SWITCH","DISPLAY_MISC_TAX","OAPK_SUSCRIBE_TIPS"};


    public SystemConfigRunnable(Context context, String isFrom) {
        super(context, MCPConstants.querySystemConfig());
        this.isFrom = isFrom;
    }

    @Override
    public void getData() {
        SystemConfig entity = getHttpData();
        if (entity != null) {
            Map<String, SystemConfigInfo> systemConfigInfos = entity.getSystemConfigInfos();
            if (systemConfigInfos != null) {
                entity.setSuccess(true);
                SharedPerformanceManager.newInstance().saveBoolean("HAS_GOTTEN_SYSTEM_CONFIG", true);
                LogMaker.Companion.i(TAG, isFrom+":clear data start");
                // Every requested key is blanked first, so a key absent from this response ends up
                // as an empty string instead of keeping an older value.
                clearSystemConfigCache();
                LogMaker.Companion.i(TAG, isFrom+":clear data end");
                Iterator<Map.Entry<String, SystemConfigInfo>> it = systemConfigInfos.entrySet().iterator();
                LogMaker.Companion.i(TAG, isFrom+":save data start");
                while (it.hasNext()) {
                    Map.Entry<String, SystemConfigInfo> item = it.next();
                    String systemConfigName = item.getKey();
                    SystemConfigInfo systemConfigInfo = item.getValue();
                    // A null value leaves the key as the empty string written by the clear step.
                    String systemConfigValue = systemConfigInfo.getSystemConfigValue();
                    if (systemConfigValue != null) {
                        SharedPerformanceManager.newInstance().saveString(systemConfigName, systemConfigValue);
                    }
                }
                LogMaker.Companion.i(TAG, isFrom+":save data end");
            } else {
                entity.setSuccess(false);
                SharedPerformanceManager.newInstance().saveBoolean("HAS_GOTTEN_SYSTEM_CONFIG", false);
            }
        } else {
            // Reached when there is no reply and no cache, or when parsing failed; a fresh entity
            // is posted with success false.
            SharedPerformanceManager.newInstance().saveBoolean("HAS_GOTTEN_SYSTEM_CONFIG", false);
            entity = new SystemConfig();
            entity.setSuccess(false);
        }
        entity.setIsFrom(isFrom);
        EventBus.getDefault().post(entity);
    }

    private SystemConfig getHttpData() {
        String mUrl = getHttpUrl();
        CSRFConextHolder.setNeedCsrfToken(true);
        String cacheResult = "";
        String result = BaseHttpManager.synGet(mUrl, String.class, BaseUtils.getCallerClazzName(TAG));
        if(!TextUtils.isEmpty(result)) {
            // Only a non-empty network reply overwrites the cache, and it is saved before parsing,
            // so it is kept even if it later fails to parse.
            saveSystemConfigToCache(result);
        } else {
            cacheResult = loadSystemConfigFromCache();
        }
        //如接口调用不成功，使用旧数据
        if(!TextUtils.isEmpty(cacheResult)) {
            result = cacheResult;
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                return gson.fromJson(result, SystemConfig.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }
        return null;
    }

    private String getHttpUrl() {
        ArrayMap<String, String> arrayMap = URLUtils.initRequestParams();
        // gson turns the key array into a JSON array string, which makeUrl adds alongside the
        // common request parameters.
        arrayMap.put("systemConfigKeys", gson.toJson(requestArray));
        return URLUtils.makeUrl(url, arrayMap);
    }

    private void clearSystemConfigCache(){
        for(String systemConfigKey : requestArray){
           SharedPerformanceManager.newInstance().saveString(systemConfigKey,"");
        }
    }

    private void saveSystemConfigToCache(String systemConfig){
        CountrySiteSharedPerformanceManager.newInstance().saveString("systemConfig", systemConfig);
    }

    private String loadSystemConfigFromCache(){
        return CountrySiteSharedPerformanceManager.newInstance().getString("systemConfig","");
    }
}
