/*
 * Sends a JSON POST that marks messages of one type as read and, if the reply reports success,
 * posts a MessageUpdateInfo event with the type and the parsed reply on the default EventBus.
 * getData calls getHttpData, which builds the request with getMcpRequest against the url given to
 * the base constructor and sends it synchronously. Any network, HTTP or JSON failure ends in null,
 * so no event is posted.
 */
package com.seldebex.message.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.seldebex.message.entities.MessageUpdateEntity;
import com.seldebex.message.entities.MessageUpdateInfo;

import org.greenrobot.eventbus.EventBus;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;

/**
 * @describe：更新消息已读
 */
public class UpdateMsgTypeReadRunnable extends BaseRunnable{

    private static final String TAG = "UpdateMsgTypeReadRunnable";
    private static final String TYPE = "type";

    private final int mType;

    /**
     * The type is sent as the "type" body field and also carried in the posted event.
     */
    public UpdateMsgTypeReadRunnable( Context context, int type) {
        super(context,MCPConstants.updateMsgRead());
        mType = type;

    }

    @Override
    public void getData() {
        MessageUpdateEntity data = getHttpData();
           /* 数据为空 */
            if (data == null) {
                // Null covers an empty reply, a failed request or unparsable JSON; listeners get
                // nothing in these cases.
                return;
            }
            /* 操作成功 */
        if(data.isSuccess()){
            EventBus.getDefault().post(new MessageUpdateInfo(mType, data));

        }

    }

    private MessageUpdateEntity getHttpData() {
        // Stays empty when the post throws, so the parse step below is skipped.
        String result = "";

        try {
            // The CSRF flag is set on each call, before the post that needs it.
            CSRFConextHolder.setNeedCsrfToken(true);
            result = BaseHttpManager.synPost(getMcpRequest(url), String.class, TAG);
        } catch (HttpException e) {
            // The HTTP error body goes to the base error handler; result stays empty.
            getHttpError(e.getResult());
        } catch (Throwable throwable) {
            LogMaker.Companion.e(TAG, "got SystemMessageEntity error");
        }
        LogMaker.Companion.i(true, TAG, "json = " + result);

        if (!TextUtils.isEmpty(result)) {
            try {
                return gson.fromJson(result, MessageUpdateEntity.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "JsonSyntaxException = " + e.toString());
            }
        }
        return null;
    }

    public RequestParams getMcpRequest(String url) {
        ArrayMap<String, String> dynamicParam = URLUtils.initRequestParams();
        // The body is the JSON of the parameter map: the shared initial parameters plus fixed
        // portal and version values, locale, country and the type.
        RequestParams requestParams =new RequestParams(url);;
        requestParams.setAsJsonContent(true);
        URLUtils.initCookiesWithAreaLocal(requestParams);
        dynamicParam.put("portal", "6");
        dynamicParam.put("version", "71");
        dynamicParam.put("lang", CommonUtils.getLanguageAndCountry());
        dynamicParam.put("country", CommonUtils.getCountry());
        dynamicParam.put(TYPE, String.valueOf(mType));
        requestParams.setBodyContent(new SafeGsonUtils().toJson(dynamicParam)) ;
        return requestParams;
    }

}
