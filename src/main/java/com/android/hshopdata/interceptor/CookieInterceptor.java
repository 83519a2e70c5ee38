/*
 * Sends the request unchanged. If the request's HttpRequest tag carries a "save_cookie_callback"
 * extra that is a SaveCookieCallback, successful responses are passed to its afterRequest.
 * Responses with a non-2xx status skip the callback, and every response is returned to the caller.
 */
package com.android.hshopdata.interceptor;

import android.content.Context;

import com.android.logmaker.LogMaker;
import com.dorbebex.seldebex.network.HttpRequest;
import com.ixlavik.framework.base.SaveCookieCallback;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieInterceptor implements Interceptor {
    private static final String TAG = "CookieInterceptor";

    public CookieInterceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (chain == null) {
            return null;
        }
        Request request = chain.request();
        LogMaker.Companion.i(TAG, "CookieInterceptor  current thread " + Thread.currentThread().getId()
                + " CookieInterceptor class " + this);
        HttpRequest httpRequest = (HttpRequest) request.tag();
        Object object = null;
        if (httpRequest != null) {
            // Looked up before proceeding, so the callback is taken from the outgoing request; a
            // missing tag leaves it null and the callback step is skipped.
            object = httpRequest.getExtra("save_cookie_callback");
        }

        Response response = chain.proceed(request);
        if (null != object && response.isSuccessful() && object instanceof SaveCookieCallback) {
            SaveCookieCallback callback = (SaveCookieCallback) object;
            callback.afterRequest(response);
        }
        return response;
    }
}
