/*
 * Turns a Retrofit response body into the declared type by reading it fully as UTF-8 text, then
 * letting the target type's name pick the parser. Types naming JSONArray become an org.json array,
 * types naming JSONObject become an org.json object, and all others go through SafeGsonUtils.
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

public class DefaultResponseConverter<T> implements Converter<ResponseBody, T> {
    private static final String TAG = "DefaultResponseConverter";
    private SafeGsonUtils gson;
    private Type type;

    public DefaultResponseConverter(Type type) {
        this.type = type;
        gson = new SafeGsonUtils();
    }


    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        BufferedSource bufferedSource = Okio.buffer(responseBody.source());
        String content;
        try {
            content = bufferedSource.readUtf8();
        } finally {
            bufferedSource.close();
        }

        // The match uses contains on the type's string form, so a generic type with a JSONArray
        // argument, such as List<JSONArray>, also takes this branch.
        if (type.toString().contains(JSONArray.class.getName())) {
            try {
                return (T) new JSONArray(content);
            } catch (JSONException e) {
                LogMaker.Companion.e(TAG, "convert get JSONException");
                throw new IOException("convert get JSONException", e);
            }
        } else {
            if (type.toString().contains(JSONObject.class.getName())) {
                try {
                    // A malformed object body is only logged here and then falls through to the
                    // Gson attempt below.
                    return (T) new JSONObject(content);
                } catch (JSONException e) {
                    LogMaker.Companion.e(TAG, "convert get JSONException");
                }
            }
        }
        try {
            // A Gson syntax error gives a null result rather than an exception.
            return gson.fromJson(content, type);
        }catch (JsonSyntaxException e){
            LogMaker.Companion.d(TAG, "JsonSyntaxException");
            return null;
        }
    }
}
