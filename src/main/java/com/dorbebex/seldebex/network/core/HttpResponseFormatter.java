/*
 * Turns an OkHttp Response into the library's HttpResponse, choosing how to read the body from the
 * HttpRequest stored as the request tag. The body is read at most once, in one of four branches.
 * Any exception while reading or parsing is logged and stored on the result instead of being
 * thrown, so callers get an HttpResponse rather than an exception.
 */
package com.dorbebex.seldebex.network.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorbebex.seldebex.network.HttpRequest;
import com.dorbebex.seldebex.network.HttpResponse;
import com.dorbebex.seldebex.network.MINEType;

import java.io.File;

import okhttp3.Request;
import okhttp3.Response;

/**
 * http响应格式化
 */
public class HttpResponseFormatter {

    public static final String TAG = "HttpResponseFormatter";

    private static Gson gson = new Gson();

    /**
     * 格式化响应回来的数据
     * @param response okhttp响应
     * @return 格式化后的数据
     */
    public static HttpResponse formatter(Response response) {
        HttpResponse httpResponse = new HttpResponse();
        try {
            // A null response or a null body gives an empty HttpResponse, with no code, headers or
            // throwable set.
            if (response == null || response.body() == null) {
                return httpResponse;
            }
            httpResponse.setResponse(response);
            httpResponse.setHeaders(response.headers().toMultimap());
            httpResponse.setCode(response.code());
            // For a non-2xx code only the response, headers and code are filled in, and the body
            // is left unread.
            if (response.isSuccessful()) {
                Request request = response.request();
                String mimeType = response.header("Content-Type");
                // The tag must be an HttpRequest. Any other tag type raises ClassCastException,
                // which the catch below stores on the result.
                HttpRequest httpRequest = (HttpRequest) request.tag();
                if (httpRequest != null) {
                    // Branch order matters. A text reply (as judged by MINEType.isTextStream) with
                    // a target class is parsed even if a download file is set, and the byte[]
                    // branch applies only when neither of the first two matches.
                    if (MINEType.isTextStream(mimeType) //响应类型是文本数据，执行解析
                            && httpRequest.getResDataClass() != null //有返回类型需要解析
                            && httpRequest.getResDataClass() != String.class //需要字符串时直接获取原始数据，不做解析
                    ) {
                        String resString = response.body().string();
                        httpResponse.setResString(resString);
                        // If Gson fails here, resString is already set but resObject is not, and
                        // the exception ends up on the result.
                        httpResponse.setResObject(gson.fromJson(resString, httpRequest.getResDataClass()));
                    } else if (!TextUtils.isEmpty(httpRequest.getDownloadFile())) {
                        // Only a File handle for the configured path is returned; the body is not
                        // read in this branch.
                        httpResponse.setResObject(new File(httpRequest.getDownloadFile()));//下载文件的响应类，返回file对象
                    } else if(httpRequest.getResDataClass() == byte[].class) {
                        httpResponse.setResObject(response.body().bytes());//返回字节数组
                    } else { //其余数据以字符串返回，调用方按照mimetype自行解析
                        String resString = response.body().string();
                        httpResponse.setResString(resString);
                        httpResponse.setResObject(resString);
                    }


                }
            }

        } catch (Exception e) {
            Logger.e(TAG, e);
            httpResponse.setThrowable(e);
        }
        return httpResponse;

    }

}
