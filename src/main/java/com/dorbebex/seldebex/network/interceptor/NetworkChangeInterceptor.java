/*
 * Base interceptor that keeps the latest connectivity state pushed by NetworkStatusWatcher and
 * hands it, with the HttpRequest stored as the OkHttp request tag, to a subclass hook before the
 * request continues. The constructor registers each instance as a listener, so until the first
 * change callback arrives the hook receives false and a null type.
 */
package com.dorbebex.seldebex.network.interceptor;

import com.dorbebex.seldebex.network.HttpRequest;
import com.dorbebex.seldebex.network.core.NetworkStatusWatcher;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：-网络切换拦截器
 */
public abstract class NetworkChangeInterceptor
        implements Interceptor, NetworkStatusWatcher.NetworkChangeListener {

    private static final String TAG = "NetworkChangeInterceptor";

    private boolean networkEnable;

    private NetworkStatusWatcher.NET_TYPE networkType;

    private NetworkStatusWatcher.NetworkChangeListener mNetworkListener;

    public NetworkChangeInterceptor() {
        NetworkStatusWatcher.addNetworkChangeListener(this);
    }

    @Override
    public void onNetWorkChange(boolean networkEnable, NetworkStatusWatcher.NET_TYPE type) {
        this.networkEnable = networkEnable;
        this.networkType = type;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (chain != null) {
            Request request = chain.request();
            // The tag must be an HttpRequest or null; any other tag type throws ClassCastException
            // here.
            HttpRequest httpRequest = (HttpRequest) request.tag();
            // The subclass hook gets the tagged HttpRequest, which may be null, together with the
            // cached network state.
            modifyRequest(httpRequest, networkEnable, networkType);
            request.newBuilder().tag(httpRequest);
            return chain.proceed(request);
        }
        return null;
    }

    /**
     * 修改请求
     */
    public abstract void modifyRequest(HttpRequest req, boolean isNulEnable, NetworkStatusWatcher.NET_TYPE type);
}
