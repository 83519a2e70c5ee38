/*
 * Replaces the outgoing request's headers with those held by its HttpRequest tag when the tag and
 * its headers are present. Request.Builder.headers swaps in the whole set, so headers already on
 * the request are dropped rather than merged; otherwise the request goes out unchanged.
 */
package com.android.hshopdata.interceptor;

import com.dorbebex.seldebex.network.HttpRequest;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Header 设置
 */

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (chain == null) {
            return null;
        }
        Request request = chain.request();
        HttpRequest httpRequest = (HttpRequest) request.tag();
        Request.Builder builder = request.newBuilder();
        if (httpRequest != null && httpRequest.getHeaders() != null) {
            builder.headers(httpRequest.getHeaders());
            request = builder.build();
        }
        return chain.proceed(request);
    }
}
