/*
 * Fetches a target message with a synchronous GET and broadcasts it on the default EventBus.
 * getData calls getHttpData, which builds the query from initTargetMessageReqParam and parses the
 * JSON reply. A null result is replaced by an empty TargetMessage, so subscribers get an event
 * even when the request fails.
 */
package com.dorbebex.global.home.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.bean.uikit.TargetMessage;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.hshopdata.utils.Utils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.home.entities.TagPhotoEntity;
import com.ixlavik.framework.CommonApplication;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;

import org.greenrobot.eventbus.EventBus;

public class GetTargetMessageRunnable extends BaseRunnable<TagPhotoEntity> {

    private static final String TAG = "GetTargetMessageRunnable";
    private final String mOwnedPage;
    private final String mTriggerFlag;

    /**
     * The endpoint comes from MCPConstants.getTargetMessage(). The two arguments are only read
     * later, when the query is built, and may be empty.
     */
    public GetTargetMessageRunnable(Context context, String ownedPage, String triggerFlag) {
        super(context, MCPConstants.getTargetMessage());
        mOwnedPage = ownedPage;
        mTriggerFlag = triggerFlag;
    }

    @Override
    public void getData() {
        TargetMessage data = getHttpData();
        if (data == null) {
            data = new TargetMessage();
        }
        EventBus.getDefault().post(data);
    }

    private TargetMessage getHttpData() {
        String mTag = BaseUtils.getCallerClazzName(TAG);
        // The query map is joined onto the base url, and the area cookies are sent with the
        // request. The caller's class name serves as the request tag.
        String httpResult = BaseHttpManager.synGet(URLUtils.makeUrl(this.url, initTargetMessageReqParam()),
                URLUtils.getCookiesWithAreaLocal(), String.class, mTag);
        // An empty body, or malformed JSON caught below, both end in the null return.
        if (!TextUtils.isEmpty(httpResult)) {
            try {
                return SafeGsonUtils.fromJson(httpResult, TargetMessage.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }
        return null;
    }

    private ArrayMap<String, String> initTargetMessageReqParam() {
        ArrayMap<String, String> map = URLUtils.initRequestParams();
        // Empty values fall back to defaults. For example, an empty ownedPage with triggerFlag "3"
        // sends ownedPage=1 and triggerFlag=3.
        map.put("ownedPage", BaseUtils.isEmpty(mOwnedPage) ? "1" : mOwnedPage);
        map.put("triggerFlag", BaseUtils.isEmpty(mTriggerFlag) ? "2" : mTriggerFlag);
        map.put("deviceId", Utils.getDeviceId(CommonApplication.getApplication()));
        return map;
    }
}
