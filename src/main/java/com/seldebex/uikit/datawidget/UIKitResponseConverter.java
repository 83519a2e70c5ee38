/*
 * Retrofit converter that reads the whole response body as UTF-8 text and turns it into the
 * requested type. org.json arrays or objects are built directly when the target type's text names
 * those classes. Any other type, or a body those parsers reject, goes through the Gson wrapper.
 * Parse failures are logged and yield null.
 */
package com.seldebex.uikit.datawidget;

import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.utils.SafeGsonUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 支持单体的Converter
 */

public class UIKitResponseConverter<T> implements Converter<ResponseBody, T> {

    private static final String TAG = "UIKitResponseConverter";

    private SafeGsonUtils gson;
    private Type type;

    public UIKitResponseConverter(Type type) {
        this.type = type;
        this.gson = new SafeGsonUtils();
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        BufferedSource bufferedSource = Okio.buffer(value.source());
        String tempStr;
        try {
            tempStr = bufferedSource.readUtf8();
        } finally {
            bufferedSource.close();
        }

        // The match is a substring of the type's text, so a parameterized type that names
        // JSONArray also takes this branch.
        if (type.toString().contains(JSONArray.class.getName())) {
            try {
                return (T) new JSONArray(tempStr);
            } catch (JSONException e) {
                LogMaker.Companion.e(TAG, "convert JSONException");
            }
        } else if (type.toString().contains(JSONObject.class.getName())) {
            try {
                return (T) new JSONObject(tempStr);
            } catch (JSONException e) {
                LogMaker.Companion.e(TAG, "convert JSONException");
            }
        }

        try {
            return gson.fromJson(tempStr, type);
        } catch (JsonSyntaxException e1) {
            LogMaker.Companion.e(TAG, "JsonSyntaxException");
        }

        // Reached when Gson throws JsonSyntaxException, so callers get null for malformed JSON.
        return null;
    }
}
