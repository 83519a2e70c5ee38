/*
 * Adds a CSRF token header to requests whose HttpRequest tag is marked as a CSRF-token request,
 * and refreshes the token through BaseHttpManager when it is missing or rejected. State is a
 * per-instance volatile validity flag, with refreshes guarded by a class-wide lock. A request with
 * a valid token goes out once, and its response is returned unless the status is 403 or 597.
 * Otherwise the token is refreshed, and the request is either sent again with the new token and an
 * updated euid cookie, or answered with a response carrying status 200917. Other requests pass
 * through unchanged.
 */
package com.android.hshopdata.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.seldebex.network.HttpRequest;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.base.EuidManager;
import com.ixlavik.framework.bean.TokenError;
import com.ixlavik.framework.utils.SafeGsonUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class CSRFTokenInterceptor implements Interceptor {

    private static final String TAG = "CSRFTokenInterceptor";

    private static final String REQUEST_CSRFTOKEN = "CsrfToken";

    private static final Object synLock = new Object();

    /**
     * Shared by all threads using this instance; it is volatile so that a refresh result from one
     * thread is seen by the others.
     */
    private volatile boolean CSRFTokenValid = true;

    /**
     * CSRF过期code
     */
    private static final String CSRF_TOKEN_INVALID_CODE = "200917";

    public CSRFTokenInterceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (chain == null) {
            return null;
        }
        Request request = chain.request();
        HttpRequest httpRequest = (HttpRequest) request.tag();
        // csrf_token service
        if (httpRequest != null && httpRequest.isCSRFTokenRequest()) {
            LogMaker.Companion.i(true,TAG, "csrf_token request url");
            String curCSRFToken;
            // Double-checked: threads that find the flag false queue on the lock and only the
            // first refreshes; later ones see the flag set by that refresh and skip it.
            if (!CSRFTokenValid) {
                synchronized (synLock) {
                    if (!CSRFTokenValid) {
                        requestToken();
                    }
                }
            } else {
                curCSRFToken = BaseHttpManager.getCurCSRFToken();
                if (!TextUtils.isEmpty(curCSRFToken)) {
                    request = request.newBuilder().header(REQUEST_CSRFTOKEN, curCSRFToken).build();
                    Response response = chain.proceed(request);
                    // Any other status, including success and other errors, is returned to the
                    // caller as it is.
                    if (403 == response.code() || 597 == response.code()) {
                        CSRFTokenValid = false;
                        try {
                            String result = response.body().string();
                            // 分析返回的错误报文，根据返回码决定是否强制请求一次CSRFToken
                            TokenError tokenError = new SafeGsonUtils().
                                    fromJson(result, TokenError.class);
                            // Because && binds before ||, a 597 always forces a refresh, while a
                            // 403 refreshes only when the body parses to a TokenError whose result
                            // code is 200917.
                            if ((null != tokenError) && CSRF_TOKEN_INVALID_CODE.equals(tokenError.getResultCode()) || 597 == response.code()) {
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
            // check if csrf token is valid, return fail for just getting CSRFToken failed
            if (!CSRFTokenValid) {
                Response response = chain.proceed(request);
                return new okhttp3.Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200917)
                        .body(response.body())
                        .message("CSRFToken invalid")
                        .build();
            }
            // put CSRFToken into request header
            curCSRFToken = BaseHttpManager.getCurCSRFToken();
            request = request.newBuilder().header(REQUEST_CSRFTOKEN, curCSRFToken).build();

            // The current token goes into the header before the euid cookie is rewritten.
            request = updateCookieEuid(request);
        }
        return chain.proceed(request);
    }

    private void requestToken() {
        String csrfToken = BaseHttpManager.requestCSRFTokenForLogin();
        // The flag becomes true only when the login token request returns a non-empty string.
        CSRFTokenValid = !TextUtils.isEmpty(csrfToken);
    }

    /**
     * Example: the Cookie "a=1; euid=old" splits into "a=1" and " euid=old", giving
     * "a=1;euid=<current euid>;". Every segment containing "euid" is replaced whole, and a ";"
     * follows each segment. Requests without a Cookie header, or whose cookies lack "euid", are
     * returned unchanged.
     */
    private static Request updateCookieEuid(Request request) {
        String cookies = request.headers().get("Cookie");
        if (!TextUtils.isEmpty(cookies)) {
            if (!cookies.contains("euid")) {
                return request;
            }
            String[] patternList = cookies.split(";");
            if (patternList.length == 0) {
                return request;
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (String cookie : patternList) {
                if (cookie.contains("euid")) {
                    stringBuilder.append("euid").append("=").append(EuidManager.getEuid());
                } else {
                    stringBuilder.append(cookie);
                }
                stringBuilder.append(";");
            }
            request = request.newBuilder().header("Cookie", stringBuilder.toString()).build();
        }
        return request;
    }
}
