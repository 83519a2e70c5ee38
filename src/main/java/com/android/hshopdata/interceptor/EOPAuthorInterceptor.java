/*
 * Adds a CsrfToken header from a static token field to requests whose HttpRequest tag is marked as
 * a CSRF-token request. The layout matches CSRFTokenInterceptor, but with the result code
 * "200112". The token is class-wide, while the validity flag is per instance and not volatile.
 * When the token is empty the request is not sent, and a bodiless response with status 200112 is
 * returned instead; other requests pass through unchanged.
 */
package com.android.hshopdata.interceptor;

import android.text.TextUtils;

import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.seldebex.network.HttpRequest;
import com.ixlavik.framework.bean.TokenError;
import com.ixlavik.framework.utils.SafeGsonUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class EOPAuthorInterceptor implements Interceptor {

    private static final String TAG = "EOPAuthorInterceptor";

    private static final String REQUEST_CSRFTOKEN = "CsrfToken";

    private static final Object synLock = new Object();

    private static String csrfToken;

    private boolean CSRFTokenValid = true;

    /**
     * 过期code
     */
    private static final String EOP_TOKEN_INVALID_CODE = "200112";

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (chain == null) {

            return null;
        }
        LogMaker.Companion.i(TAG,"EOPAuthorInterceptor current thread : " + Thread.currentThread().getId());
        Request request = chain.request();
        HttpRequest httpRequest = (HttpRequest) request.tag();
        // csrf_token service
        if (httpRequest != null && httpRequest.isCSRFTokenRequest()) {
            LogMaker.Companion.i(TAG,"EOP Author request url : " + httpRequest.getUrl());
            if (!CSRFTokenValid) {
                synchronized (synLock) {
                    requestToken();
                }
            } else {
                if (!TextUtils.isEmpty(csrfToken)) {
                    request = request.newBuilder().header(REQUEST_CSRFTOKEN, csrfToken).build();
                    Response response = chain.proceed(request);
                    // Only a 403 is inspected. A matching result code 200112 clears the flag and
                    // calls requestToken, while any other 403 falls through and is sent again with
                    // the header.
                    if (403 == response.code()) {
                        try {
                            String result = response.body().string();
                            TokenError tokenError = new SafeGsonUtils().
                                    fromJson(result, TokenError.class);
                            if ((null != tokenError) && EOP_TOKEN_INVALID_CODE.equals(tokenError.getResultCode())) {
                                CSRFTokenValid = false;
                                requestToken();
                            }
                        } catch (JsonSyntaxException e) {
                            LogMaker.Companion.e(TAG,"JsonSyntaxException");
                        } catch (Throwable throwable) {
                            LogMaker.Companion.e(TAG,"requestSync second : " + throwable.getMessage());
                            throw throwable;
                        }
                    } else {
                        return response;
                    }
                } else {
                    // cannot find CSRFToken anywhere, just do the reload stuff
                    CSRFTokenValid = false;
                    requestToken();
                }
            }

            // An empty token here means no network call is made for this request, and the
            // synthetic response has no body set.
            if (TextUtils.isEmpty(csrfToken)) {
                return new okhttp3.Response.Builder()
                        .request(request)
                        .protocol(okhttp3.Protocol.HTTP_1_1)
                        .code(200112)
                        .message("EOPToken invalid").build();
            } else {
                // put CSRFToken into request header
                request = request.newBuilder().header(REQUEST_CSRFTOKEN, csrfToken).build();
            }
        }
        return chain.proceed(request);
    }

    /**
     * Only writes a log line; it changes neither the token nor the flag.
     */
    private void requestToken() {
        LogMaker.Companion.i(TAG,"empty");
    }
}
