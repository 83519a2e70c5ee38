/*
 * Adds common request parameters to requests whose URL contains "mcp/content/". GET requests get a
 * URL rebuilt by URLUtils.getMcpRequestUrl. POST bodies are read, extended with
 * URLUtils.initRequestParams according to content type, and rebuilt with the original media type.
 * Other URLs and methods pass through unchanged.
 */
package com.android.hshopdata.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.dorbebex.seldebex.network.HttpMethod;
import com.dorbebex.seldebex.network.core.Logger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonParamsInterceptor implements Interceptor {

    public static final String TAG = "CommonParamsInterceptor";
    private static final String MINE_JSON = "json";
    private static final String MINE_FORM = "form";


    @Override
    public Response intercept(Chain chain) throws IOException {
        if (chain == null) {
            return null;
        }
        Request request = chain.request();
        if (request.url().toString().contains("mcp/content/")) {
            Request.Builder requestBuilder = request.newBuilder();
            // The GET check ignores case, but the POST check below is case-sensitive.
            if (request.method().equalsIgnoreCase(HttpMethod.GET.toString())) {
                String url = URLUtils.getMcpRequestUrl(request.url().toString());
                requestBuilder.url(url);
            } else if (request.method().equals(HttpMethod.POST.toString())) {
                RequestBody requestBody = request.body();
                String mineType = requestBody.contentType().toString();
                final Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                // The body is read with the platform default charset; content types matching
                // neither "json" nor "form" are re-sent with the same text.
                String oldParams = buffer.readString(Charset.defaultCharset());
                if (mineType.contains(MINE_JSON)) {
                    oldParams = buildJsonBody(oldParams);
                } else if (mineType.contains(MINE_FORM)) {
                    oldParams = buildFormBody(oldParams);
                }
                requestBuilder.post(RequestBody.create(requestBody.contentType(), oldParams));
            }
            request = requestBuilder.build();
            LogMaker.Companion.i(TAG,request.url().toString());
        }
        return chain.proceed(request);
    }

    /**
     * Example: body "a=1" with common params {k: "v w"} gives "a=1&k=v%20w", and an empty body
     * gets no leading "&". Keys and values are URL-encoded with Uri.encode, whose second argument
     * lists characters left unencoded, and empty keys are skipped.
     */
    private String buildFormBody(String oldParams) {
        Map<String, String> params = URLUtils.initRequestParams();
        StringBuilder sb = new StringBuilder(oldParams);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = String.valueOf(entry.getValue());
            if (TextUtils.isEmpty(entry.getKey()) || value == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(Uri.encode(entry.getKey(), "UTF-8")).append("=");
            sb.append(Uri.encode(value, "UTF-8"));
        }
        return sb.toString();
    }

    /**
     * The common parameters are added to the parsed JSON object as string values, overwriting any
     * existing keys of the same name. A body that is not a JSON object is returned unchanged, and
     * a null parameter map yields an empty body.
     */
    private String buildJsonBody(String oldParams) {
        JSONObject jsonObject = null;
        Map<String, String> paramsMap = URLUtils.initRequestParams();
        try {
            jsonObject = new JSONObject(oldParams);
        } catch (JSONException e) {
            LogMaker.Companion.e(TAG,"buildJsonBody get JSONException");
            return oldParams;
        }
        // fill with common parameters
        if (paramsMap != null) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                try {
                    Object value = entry.getValue();
                    if (value instanceof JSONArray) {
                        jsonObject.put(entry.getKey(), value);
                    } else {
                        String param = String.valueOf(value);
                        jsonObject.put(entry.getKey(), param);
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, e.getStackTrace());
                }
            }
            return jsonObject.toString();
        }
        return "";
    }


}
