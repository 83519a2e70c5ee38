/*
 * Builds Retrofit service proxies that share one OkHttpClient taken from HttpEngine and use
 * RxJava2 call adapters. Each builder installs a Call.Factory that inspects the argument values of
 * the invoked service method. buildAPI looks for a RequestExtras argument to set a CSRF flag and
 * per-call timeouts. buildVmallNetworkAPI looks for a BaseRequest whose HttpRequest supplies the
 * real URL, body and connect timeout. Both return null instead of throwing when inputs are missing
 * or Retrofit setup fails, so callers must check the result.
 */
package com.android.hshopdata;

import android.text.TextUtils;

import com.android.hshopdata.base.BaseRequest;
import com.android.hshopdata.widget.DefaultGsonConverterFactory;
import com.android.hshopdata.widget.SeldeBexConverterFactory;
import com.android.hshopdata.widget.RequestExtras;
import com.android.logmaker.LogMaker;
import com.dorbebex.seldebex.network.HttpMethod;
import com.dorbebex.seldebex.network.HttpRequest;
import com.dorbebex.seldebex.network.core.HttpEngine;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Invocation;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class SeldeBexDataManager {
    private final static String TAG = "SeldeBexDataManager";

    /**
     * Shared client fetched once when the class loads; per-call overrides go through newBuilder,
     * which in OkHttp shares this client's connection pool and dispatcher.
     */
    private static final OkHttpClient client = HttpEngine.getInstance().getClient();

    public static OkHttpClient getClient() {
        return client;
    }

    /**
     * 创建 {@link Retrofit}请求
     * 接口请求,用于内容管理提供的接口服务
     * 需要使用商城提供的 {@link HttpRequest}进行请求配置
     */
    public static <T> T buildAPI(Class service, String baseUrl, Converter.Factory factory) {
        // A null service, no shared client, or a null or empty baseUrl yields null rather than an
        // exception.
        if (null == service || null == client || TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        // Without a caller-supplied converter, responses are parsed by
        // DefaultGsonConverterFactory.
        Converter.Factory addConverterFactory = (null == factory) ? new DefaultGsonConverterFactory() : factory;
        try {
            String newUrl = baseUrl;
            // Retrofit's builder rejects a base URL whose path does not end in "/", so one is
            // appended: "x/api" becomes "x/api/".
            if (!baseUrl.endsWith("/")) {
                newUrl = baseUrl + "/";
            }
            return (T) new Retrofit.Builder().baseUrl(newUrl).client(client)
                    .callFactory(new Call.Factory() {
                        @Override
                        public Call newCall(Request request) {
                            // Retrofit tags each request with an Invocation holding the service
                            // method and its argument values, which is how parameters such as
                            // RequestExtras become visible here.
                            Invocation invocation = request.tag(Invocation.class);
                            List<?> arguments = invocation.arguments();
                            // Only the first RequestExtras argument is used, because the loop
                            // returns once it handles one; with none, the request goes unchanged
                            // to the shared client.
                            for (int i = 0; i < arguments.size(); i++) {
                                Object args = arguments.get(i);
                                if (!(args instanceof RequestExtras) || args == null) continue;
                                OkHttpClient.Builder clientBuilder = client.newBuilder();
                                Request.Builder requestBuilder = request.newBuilder();
                                RequestExtras extras = (RequestExtras) args;
                                // Carries only the CSRF flag set below and becomes the request's
                                // untyped tag.
                                HttpRequest httpRequest = new HttpRequest();
                                if (extras.isCSRFTokenRequest()) {
                                    httpRequest.setCSRFTokenRequest(true);
                                }
                                // Timeouts are in milliseconds and only positive values override
                                // the shared defaults: a read timeout of 5000 gives a 5 second
                                // limit, while 0 keeps the shared value.
                                if (extras.getConnectTimeOut() > 0) {
                                    clientBuilder.connectTimeout(extras.getConnectTimeOut(), TimeUnit.MILLISECONDS);
                                }
                                if (extras.getReadTimeOut() > 0) {
                                    clientBuilder.readTimeout(extras.getReadTimeOut(), TimeUnit.MILLISECONDS);
                                }
                                // The derived client carries the overridden timeouts, leaving the
                                // shared client's settings untouched for other calls.
                                return clientBuilder.build().newCall(requestBuilder.tag(httpRequest).build());
                            }
                            return client.newCall(request);
                        }
                    })
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(addConverterFactory).build().create(service);
        } catch (Exception e) {
            // Any failure while building Retrofit, such as a malformed base URL, is logged and
            // becomes a null result.
            LogMaker.Companion.e(TAG, "retrofit_init_err=" + e.getMessage());
            return null;
        }
    }

    /**
     * 创建{@link Retrofit}请求
     * 接口请求，使用的商城提供的 {@link HttpRequest}
     */
    public static <T> T buildVmallNetworkAPI(Class service, String baseUrl) {
        // Same null checks as buildAPI, but the base URL is used as given, so a URL with a path
        // must already end in "/" or Retrofit throws and null is returned.
        if (null == service || null == client || TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        try {
            return (T) new Retrofit.Builder().baseUrl(baseUrl)
                    .client(client)
                    .callFactory(new Call.Factory() {
                        @Override
                        public Call newCall(Request request) {
                            Invocation invocation = request.tag(Invocation.class);
                            List<?> arguments = invocation.arguments();
                            for (int i = 0; i < arguments.size(); i++) {
                                Object args = arguments.get(i);
                                // The first BaseRequest argument drives the call; methods without
                                // one go to the shared client with Retrofit's own request.
                                if (!(args instanceof BaseRequest)) continue;
                                BaseRequest baseRequest = (BaseRequest) args;
                                // A BaseRequest without an HttpRequest yields a call that is
                                // already cancelled, so running it fails with an IOException and
                                // nothing is sent.
                                if (null == baseRequest.getHttpRequest()) {
                                    Call call = client.newCall(request);
                                    call.cancel();
                                    return call;
                                }
                                HttpRequest httpRequest = baseRequest.getHttpRequest();
                                Request.Builder requestBuilder = request.newBuilder();
                                // For POST, Retrofit's body is replaced by the HttpRequest params,
                                // encoded with its MIME type; other methods keep the body Retrofit
                                // built.
                                if (request.method().equals(HttpMethod.POST.toString())) {
                                    requestBuilder.post(RequestBody.create(MediaType.parse(httpRequest.getRequestMIMEType().toString()), httpRequest.getParams()));
                                }
                                // The URL comes from the HttpRequest, so the Retrofit base URL and
                                // path only seed the initial request; the HttpRequest also becomes
                                // the tag.
                                Request httpHonorRequest = requestBuilder.url(httpRequest.getUrl()).tag(httpRequest).build();
                                // Only a positive connect timeout, in milliseconds, gets a derived
                                // client; the read timeout stays at the shared client's value.
                                if (httpRequest.getConnectTimeout() > 0) {
                                    OkHttpClient.Builder clientBuilder = client.newBuilder();
                                    if (httpRequest.getConnectTimeout() > 0) {
                                        clientBuilder.connectTimeout(httpRequest.getConnectTimeout(), TimeUnit.MILLISECONDS).build();
                                    }
                                    return clientBuilder.build().newCall(httpHonorRequest);
                                }
                                return client.newCall(httpHonorRequest);
                            }
                            return client.newCall(request);
                        }
                    })
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(new SeldeBexConverterFactory()).build().create(service);
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "retrofit_init_err=" + e.getMessage());
            return null;
        }
    }
}
