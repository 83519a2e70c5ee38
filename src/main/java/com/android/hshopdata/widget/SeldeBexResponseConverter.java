/*
 * Converts a Retrofit response body by reading it fully as UTF-8, then picking a parser from the
 * target type's name: an org.json JSONArray, an org.json JSONObject, or SafeGsonUtils for
 * everything else. The source is closed before parsing starts, so parsing works only on the
 * buffered string.
 */
package com.android.hshopdata.widget;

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

public class SeldeBexResponseConverter<T> implements Converter<ResponseBody, T> {
    private static final String TAG = "VmallResponseConverter";
    private SafeGsonUtils gson;
    private Type type;

    public SeldeBexResponseConverter(Type type) {
        this.gson = new SafeGsonUtils();
        this.type = type;

    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        BufferedSource bufferedSource = Okio.buffer(responseBody.source());
        String content;
        try {
            content = bufferedSource.readUtf8();
        } finally {
            // Closing in finally releases the source even when readUtf8 throws.
            bufferedSource.close();
        }
        if (this.type.toString().contains(JSONArray.class.getName())) {
            try {
                return (T) new JSONArray(content);
            } catch (JSONException e) {
                LogMaker.Companion.e(TAG, "convert get JSONException");
                // An unparsable array body fails the call with an IOException. An unparsable
                // object body below is instead logged and retried through Gson.
                throw new IOException("convert get JSONException", e);
            }
        } else {
            if (this.type.toString().contains(JSONObject.class.getName())) {
                try {
                    return (T) new JSONObject(content);
                } catch (JSONException e) {
                    LogMaker.Companion.e(TAG, "convert get JSONException");
                }
            }
        }
        try {
            return gson.fromJson(content, type);
        } catch (JsonSyntaxException e) {
            // A Gson syntax error gives a null result, logged at error level.
            LogMaker.Companion.e(TAG, "JsonSyntaxException");
            return null;
        }
    }
}
