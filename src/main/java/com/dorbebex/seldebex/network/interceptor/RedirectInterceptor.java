/*
 * Rewrites each request's URL through a subclass-supplied mapping, logs the old and new URLs, and
 * sends the rebuilt request down the OkHttp chain; a null chain yields null.
 */
package com.dorbebex.seldebex.network.interceptor;

import com.dorbebex.seldebex.network.core.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：重定向拦截器
 */
public abstract class RedirectInterceptor implements Interceptor {

    private static final String TAG = "RedirectInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (chain != null) {
            Request request = chain.request();
            String originalUrl = request.url().toString();
            String redirectUrl = redirectUrl(originalUrl);
            // Method, headers and body carry over from the builder; Request.Builder.url(String)
            // throws IllegalArgumentException if the mapped string is not an http or https URL.
            Request newRequest = request.newBuilder().url(redirectUrl).build();
            Logger.i(TAG, "originalUrl=" + originalUrl + "\n" + "redirectUrl" + redirectUrl);
            return chain.proceed(newRequest);
        }
        return null;
    }

    /**
     * 替换重定向url
     */
    public abstract String redirectUrl(String originalUrl);
}
