package com.ixlavik.framework.entities;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：H5分享数据解析
 */
public class WebShareParse extends AbstractParse {

    /**
     * Returns null for empty input; malformed JSON throws JSONException, which the caller catches.
     */
    public static WebShareEntity getWebShareEntity(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject result = new JSONObject(json);
        WebShareEntity entity = new WebShareEntity();
        entity.setUrl(dealwithNullString(result, "url"));
        entity.setCallbackFunction(dealwithNullString(result, "callbackFunction"));
        return entity;
    }
}
