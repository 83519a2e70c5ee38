/*
 * Queries the backend's global configuration for the review pop-up switch and keeps the value in
 * the GlobalBEConfigSPManager store. getData first blanks every requested key in that store, then
 * getHttpData sends a blocking GET whose URL carries the keys as a JSON array. A config value that
 * is not null is stored under REVIEW_POP_UP_SWITCH_FLAG and the response is posted on the default
 * EventBus with success true and the caller's from tag. A failed request, unparsable body or
 * missing config map sets success false but posts nothing, so listeners only hear about a found
 * value.
 */
package com.seldebex.personalcenter.reviews.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.bean.SysGlobalBEConfigResp;
import com.android.hshopdata.bean.SystemConfigInfo;
import com.android.hshopdata.manager.GlobalBEConfigSPManager;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SysGlobalBEConfigForReviewRunnable extends BaseRunnable{


    private static final String REVIEW_POP_UP_SWITCH_FLAG = "enable.review.legal.checkbox";

    /**
     * The template of keys to request; each instance copies it into requestArray.
     */
    private static String[] CookieConfigReqArray = {REVIEW_POP_UP_SWITCH_FLAG};


    private static final String TAG = "SysGlobalBEConfigForCookieRunnable";

    private String[] requestArray;

    /**
     * Copied onto the response with setFrom so each posted event carries the requester's tag.
     */
    private String from = "";

    public SysGlobalBEConfigForReviewRunnable(Context context,String from) {
        super(context, MCPConstants.querySysGlobalBEConfig());
        requestArray = new String[CookieConfigReqArray.length];
        this.from = from;
        // Copies the keys so each instance has its own array; with one template key, requestArray
        // has length 1.
        System.arraycopy(CookieConfigReqArray, 0, requestArray, 0, CookieConfigReqArray.length);
    }


    @Override
    public void getData() {
        // Runs first, so the requested keys are blanked in the newInstance store even when
        // the fetch then fails.
        clearSystemConfigCache();
        SysGlobalBEConfigResp systemGetResp = getHttpData();
        // Null means an empty body or a JSON syntax error; the fresh response is marked
        // unsuccessful but is never posted.
        if (systemGetResp == null){
            systemGetResp = new SysGlobalBEConfigResp();
            systemGetResp.setSuccess(false);
        }else {
            Map<String,SystemConfigInfo> systemConfigInfos = systemGetResp.getSystemConfigInfos();
            // A parsed reply lacking the config map is marked unsuccessful below and is not posted
            // either.
            if(systemConfigInfos!=null){
                systemGetResp.setSuccess(true);
                systemGetResp.setFrom(from);
                for(Map.Entry<String,SystemConfigInfo> entry: systemConfigInfos.entrySet()){
                    String configKey = entry.getKey();
                    SystemConfigInfo systemConfigInfo = entry.getValue();
                    String configValue = systemConfigInfo.getSystemConfigValue();
                    // Entries whose value is null are skipped, leaving the key blanked by
                    // clearSystemConfigCache.
                    if(configValue != null) {
                        //保存全局配置数据，后面会使用
                        GlobalBEConfigSPManager.newInstance().saveString(REVIEW_POP_UP_SWITCH_FLAG,configValue);
                        // Posts the same response object once per entry with a non-null value, so
                        // two such entries give two posts.
                        EventBus.getDefault().post(systemGetResp);
                    }
                }
            }else {
                systemGetResp.setSuccess(false);
            }

        }
    }


    /**
     * Writes "" for each requested key, e.g. the single key enable.review.legal.checkbox.
     */
    private void clearSystemConfigCache(){
        final int size = requestArray.length;
        for(int i = 0; i < size; i++){
            GlobalBEConfigSPManager.newInstance().saveString(requestArray[i],"");
        }
    }

    private SysGlobalBEConfigResp getHttpData() {
        String urlString = getHttpUrl();
        String callerClazzName = BaseUtils.getCallerClazzName(TAG);
        // Blocks until the GET returns the body as a String; no CSRF flag is set for this request.
        String systemGetStr = BaseHttpManager.synGet(urlString, String.class, callerClazzName);

        if (!TextUtils.isEmpty(systemGetStr)) {
            // Only JSON syntax errors are caught; they are logged and produce the null return.
            try {
                return gson.fromJson(systemGetStr, SysGlobalBEConfigResp.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }
        return null;
    }

    private String getHttpUrl() {
        ArrayMap<String, String> arrayMap = URLUtils.initRequestParams();
        // The keys go out as a JSON array string, e.g. ["enable.review.legal.checkbox"], under
        // systemConfigKeys.
        arrayMap.put("systemConfigKeys", gson.toJson(requestArray));
        // Merges the base parameters and the key list into the query string of url.
        return URLUtils.makeUrl(url, arrayMap);
    }

}
