/*
 * Measures how many wall-clock milliseconds each request spends in the rest of the OkHttp chain
 * and logs it at info level, returning the downstream response unchanged; a null chain yields
 * null.
 */
package com.dorbebex.seldebex.network.interceptor;

import com.dorbebex.seldebex.network.core.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：日志拦截器，记录请求耗时
 */
public class LogInterceptor implements Interceptor {

    private static final String TAG = "LogInterceptor";

    private static long current = System.currentTimeMillis();

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (chain != null) {
            Request request = chain.request();
            // Only proceed() is timed, so the figure covers later interceptors and the network
            // call; an IOException thrown there skips the log line.
            long startTime = System.currentTimeMillis();
            Response response = chain.proceed(request);
            Logger.i(TAG, "request cost:=========" + (System.currentTimeMillis() - startTime));
            return response;
        }
        return null;
    }
}
