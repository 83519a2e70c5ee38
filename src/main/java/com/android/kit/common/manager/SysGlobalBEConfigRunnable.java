/*
 * Fetches system configuration values for a fixed set of keys and caches them. getData first
 * blanks every requested key in SharedPerformanceManager. getHttpData then issues a synchronous
 * GET, stores the raw body under "global_be_config" in GlobalBEConfigSPManager, and parses it.
 * Each non-null value in the parsed map is saved under its key. The response is posted on the
 * default EventBus only when that map is present, so a failed fetch leaves the keys blank and
 * posts nothing.
 */
package com.android.kit.common.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.bean.SysGlobalBEConfigResp;
import com.android.hshopdata.bean.SystemConfigInfo;
import com.android.hshopdata.constant.AddressConfigConstants;
import com.android.hshopdata.constant.InvoiceConstants;
import com.android.hshopdata.constant.OrderConfigConstants;
import com.android.hshopdata.manager.GlobalBEConfigSPManager;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SysGlobalBEConfigRunnable extends BaseRunnable implements InvoiceConstants, AddressConfigConstants, OrderConfigConstants {

    private static final String TAG = "SysGlobalBEConfigRunnable";
    //发票配置
    private static final String[] invoiceCofnigReqArray = new String[]{
            "invoice.fields", "invoice.gstin.format", "invoice.pain.format", "invoice.companyname.format",
            "invoice.companyaddress.format", "invoice.phonenumber.format", "invoice.emailID.format",
            "invoice.use.format", "invoice.VATRegNO.format", "invoice.comRegNo.format", "invoice.useFields"
    };

    private static final String[] orderConfigReqArray = new String[]{
            "order.orderid.anonymization"
    };

    private static final String[] systemConfigReqArray = new String[]{
            "DEFAULT_SEARCH_WORD",
            "APP_SHARE_DOWNLOADURL",
            "OVERSEA_POINT_ENABLED",
            "ENABLE_GUEST_CHECKOUT",
            "NewSiteLinkPath",
    };
    /**
     *第三方登录列表
     */
    private static final String[] loginConfigArray = new String[]{
            "ThirdParty_Account_Source_List",
    };

    private static final String[] shieldConfigArray = new String[]{
            "SHIELD_REPORT_SWITCH", "SHIELD_SITE_ID", "SHIELD_SECRET_KEY",
    };

    /**
     * Built per instance from the static arrays in this order: 11 invoice keys, 1 order key, 5
     * system keys, 1 login key and 3 shield keys, 21 in all.
     */
    private final String[] requestArray = mergeArrays(invoiceCofnigReqArray, orderConfigReqArray,
            systemConfigReqArray, loginConfigArray,shieldConfigArray);

    public SysGlobalBEConfigRunnable(Context context) {
        super(context, MCPConstants.querySysGlobalBEConfig());
    }

    @Override
    public void getData() {
        //先清空系统属性配置缓存
        clearSystemConfigCache();
        // This runs after every requested key was blanked, so a failed or partial response cannot
        // leave values from an earlier run under those keys.
        SysGlobalBEConfigResp sysGlobalBEConfigResp = getHttpData();
        // A null response, from an empty body or JSON that fails to parse, is marked unsuccessful
        // and never posted.
        if (sysGlobalBEConfigResp == null) {
            sysGlobalBEConfigResp = new SysGlobalBEConfigResp();
            sysGlobalBEConfigResp.setSuccess(false);
        } else {
            Map<String, SystemConfigInfo> systemConfigInfoMap = sysGlobalBEConfigResp.getSystemConfigInfos();
            if (systemConfigInfoMap != null) {
                sysGlobalBEConfigResp.setSuccess(true);
                // Every key in the response is saved, not only the requested ones; null values are
                // skipped, so those keys stay blank.
                for (Map.Entry<String, SystemConfigInfo> systemConfigInfoEntry : systemConfigInfoMap.entrySet()) {
                    String systemConfigKey = systemConfigInfoEntry.getKey();
                    String systemConfigValue = systemConfigInfoEntry.getValue().getSystemConfigValue();
                    if (systemConfigValue != null) {
                        SharedPerformanceManager.newInstance().saveString(systemConfigKey, systemConfigValue);
                        LogMaker.Companion.d(TAG, "-----SysGlobalBEConfigResp----key----" + systemConfigKey);
                    }
                }
                sysGlobalBEConfigResp.setFrom(TAG);
                // Subscribers can tell this post apart by its from field, which is set to the
                // class tag.
                EventBus.getDefault().post(sysGlobalBEConfigResp);
            } else {
                // A response without a config map is marked failed and not posted.
                sysGlobalBEConfigResp.setSuccess(false);
            }
        }
    }

    /**
     * 清空系统属性的缓存
     */
    private void clearSystemConfigCache() {
        for (String requestKey : requestArray) {
            SharedPerformanceManager.newInstance().saveString(requestKey, "");
        }
    }

    /**
     * 去服务器请求系统配置数据
     *
     * @return 配置数据
     */
    private SysGlobalBEConfigResp getHttpData() {
        String invoker = BaseUtils.getCallerClazzName(TAG);
        String httpData = BaseHttpManager.synGet(getHttpUrl(), String.class, invoker);
        // A non-empty body is cached before it is parsed, even if parsing then fails; an empty
        // body wipes the cached raw copy so an old configuration is not kept.
        if (!TextUtils.isEmpty(httpData)) {
            saveToCache(httpData);
        } else {
            clearSP();
        }
        SysGlobalBEConfigResp sysGlobalBEConfigResp = null;
        if (!TextUtils.isEmpty(httpData)) {
            try {
                sysGlobalBEConfigResp = SafeGsonUtils.fromJson(httpData, SysGlobalBEConfigResp.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }
        return sysGlobalBEConfigResp;
    }

    /**
     * 清理掉SP中存保的上一次的配置
     */
    private void clearSP() {
        GlobalBEConfigSPManager.newInstance().saveString("global_be_config", "");
    }

    /**
     * 将数据存储到SP中
     *
     * @param httpData 服务器返回的配置数据
     */
    private void saveToCache(String httpData) {
        GlobalBEConfigSPManager.newInstance().saveString("global_be_config", httpData);
    }

    /**
     * 获取http请求的URl
     *
     * @return url
     */
    private String getHttpUrl() {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        // The whole key list travels as one JSON array in the systemConfigKeys query parameter.
        params.put("systemConfigKeys", SafeGsonUtils.toJson(requestArray));
        return URLUtils.makeUrl(url, params);
    }

    /**
     * 合并所有的code的数组内容,
     * 用来在send的时候,只需要传递一个参数
     *
     * @param urls 输入的数组
     * @return 合并后的数组
     */
    private static String[] mergeArrays(String[]... urls) {
        // Starts as an empty array, so a failure before allocation, such as a null inner array,
        // returns no keys instead of null.
        String[] newF = new String[]{};
        try {
            int length = 0;
            for (String[] inner : urls) {
                length += inner.length;
            }
            newF = new String[length];
            int destPos = 0;
            // destPos accumulates the lengths of the arrays before it: with lengths 11, 1 and 5
            // the copies start at 0, 11 and 12.
            for (int i = 0; i < urls.length; i++) {
                if (i > 0) {
                    destPos += urls[i - 1].length;
                }
                System.arraycopy(urls[i], 0, newF, destPos, urls[i].length);
            }
        } catch (RuntimeException e) {
            LogMaker.Companion.e(TAG, "SysGlobalBEConfigRunnable mergeArrays RuntimeException!!!");
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "SysGlobalBEConfigRunnable mergeArrays exception!!!");
        }
        return newF;
    }
}
