/*
 * Fetches a captcha from the server on a background runnable and posts the result to EventBus
 * subscribers. getData calls getHttpData, which builds a GET request from the URL parameters and
 * cookies and reads the body as bytes. It then tries to parse those bytes as JSON into a
 * RandomCodeResp; if parsing fails, the raw bytes are kept as the image instead. Subscribers get
 * an empty RandomCodeResp when nothing usable came back.
 */
package com.dorbebex.global.personalCenter.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.personalCenter.constants.RandomCodeResp;
import com.ixlavik.framework.base.BaseHttpManager;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

/**
 * 验证码请求
 */
public class RandomCodeRunable extends BaseRunnable {

    private static String TAG = RandomCodeRunable.class.getSimpleName();

    public RandomCodeRunable(Context context) {
        super(context, MCPConstants.getRandomCode());
    }

    @Override
    public void getData() {
        RandomCodeResp httpData = getHttpData();
        // Null here means the request failed, returned no bytes, or returned an empty or blank
        // body.
        if (httpData == null) {
            httpData = new RandomCodeResp();
        }
        EventBus.getDefault().post(httpData);
    }

    private RandomCodeResp getHttpData() {
        byte[] img = null;
        try {
            // Throwable is caught so that any request failure leaves img null instead of ending
            // the runnable.
            img = BaseHttpManager.getRequest(getRequestParams(), byte[].class);
        } catch (Throwable throwable) {
            LogMaker.Companion.d(TAG, "getHttpData()");
        }

        String imgStr = "";
        if (img != null) {
            try {
                // The bytes are decoded only to test whether the body is JSON; img keeps the
                // original bytes for the fallback below.
                imgStr = new String(img, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            LogMaker.Companion.i(TAG, "img== null");
        }

        RandomCodeResp randomCodeResp = null;
        if (!TextUtils.isEmpty(imgStr)) {
            try {
                randomCodeResp = new Gson().fromJson(imgStr, RandomCodeResp.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
                // A body that is not valid JSON is treated as the captcha image itself: the
                // undecoded bytes go into setImg.
                randomCodeResp = new RandomCodeResp();
                randomCodeResp.setImg(img);
            }
        }
        return randomCodeResp;
    }

    private RequestParams getRequestParams() {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        // url is set by the constructor to MCPConstants.getRandomCode().
        RequestParams paramsEntity = new RequestParams(URLUtils.makeUrl(url, params));
        URLUtils.initCookies(paramsEntity);
        return paramsEntity;
    }
}
