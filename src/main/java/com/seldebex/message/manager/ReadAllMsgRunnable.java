/*
 * Marks all messages read through a CSRF-protected JSON POST and reports the outcome as an
 * AllMsgTypes event. getData calls getHttpData, which sends the body from getMcpRequest through
 * BaseHttpManager.synPost and parses the reply. The posted object is tagged with this class's TAG
 * in isFrom, so subscribers can tell it apart from QueryMsgByTypesRunnable's event of the same
 * type.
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
import com.seldebex.message.entities.AllMsgTypes;

import org.greenrobot.eventbus.EventBus;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;

public class ReadAllMsgRunnable extends BaseRunnable {
    private static final String TAG = "ReadAllMsgRunnable";

    public ReadAllMsgRunnable(Context context) {
        super(context, MCPConstants.readAllMsg());
    }

    @Override
    public void getData() {
        AllMsgTypes httpData = getHttpData();
        // A missing reply and one whose isSuccess is false are both replaced by an empty
        // AllMsgTypes, so subscribers never receive a failed server payload from this request.
        if (httpData == null|| !httpData.isSuccess()) {
            httpData = new AllMsgTypes();
        }
        httpData.setIsFrom(TAG);
        EventBus.getDefault().post(httpData);
    }

    private AllMsgTypes getHttpData() {
        String resultDateJson = "";
        try {
            // Set before the POST so a CSRF token is attached to it.
            CSRFConextHolder.setNeedCsrfToken(true);
            resultDateJson = BaseHttpManager.synPost(getMcpRequest(url), String.class, TAG);

        } catch (HttpException e) {
            getHttpError(e.getResult());
        } catch (Throwable ex) {
            LogMaker.Companion.e(TAG, "got SystemMessageEntity error");
        }
        // A failed POST leaves the string empty, so parsing is skipped and null is returned.
        LogMaker.Companion.i(true, TAG, "json = " + resultDateJson);
        try {
            if (!TextUtils.isEmpty(resultDateJson)) {
                AllMsgTypes message = gson.fromJson(resultDateJson, AllMsgTypes.class);
                return message;
            }
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.e(TAG, "JsonSyntaxException = " + e.toString());
        }
        return null;
    }


    public RequestParams getMcpRequest(String url) {
        //拼参数
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        RequestParams request = new RequestParams(url);
        request.setAsJsonContent(true);
        URLUtils.initCookiesWithAreaLocal(request);
        // Fixed portal and version values, plus the device's language and country, are added to
        // the defaults from initRequestParams.
        params.put("portal", "6");
        params.put("version", "71");
        params.put("lang", CommonUtils.getLanguageAndCountry());
        params.put("country", CommonUtils.getCountry());
        // As in DeleteMsgRunnable, the whole map goes out as one JSON body (the body content).
        request.setBodyContent(new SafeGsonUtils().toJson(params));
        return request;
    }
}
