/*
 * Builds and caches OkHttp clients that use the shared secure socket provider's SSL factory, trust
 * manager and per-host hostname verifier. getOkHttpClient keeps one client per host name in a
 * static map and rebuilds it when the requested timeout differs from the one used on the previous
 * call. createOkHttpClient builds an uncached client with its own connection pool and protocol
 * list. The map and the timeout are only touched inside getOkHttpClient, which holds the class
 * lock.
 */
package com.hihonor.honorid.http;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lib.core.base.utils.log.Logger2;
import lib.net.secure.tls.SecureSocketProvider;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * 按主机缓存的OkHttpClient
 */
public class RestHttpClient {

    /**
     * Clamped timeout in seconds from the most recent getOkHttpClient call. It is shared by every
     * host rather than kept per host, and starts at the 5-second floor.
     */
    private static int currentTimeout = 5;

    /**
     * Maps host name to client; an entry is only replaced when the timeout changes, never evicted
     * otherwise.
     */
    private static Map<String, OkHttpClient> clients = new HashMap<String, OkHttpClient>();

    public static OkHttpClient createOkHttpClient(Context context, String hostName, int connectionTime) {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        // Keeps up to 8 idle connections, each for at most 10 minutes.
        okHttpClientBuilder.connectionPool(new ConnectionPool(8, 10, TimeUnit.MINUTES));
        okHttpClientBuilder.readTimeout(connectionTime, TimeUnit.SECONDS)
            // 跟踪重定向
            .followRedirects(true).followSslRedirects(true)
            // 设置超时时间，单位秒
            .connectTimeout(connectionTime, TimeUnit.SECONDS).writeTimeout(connectionTime, TimeUnit.SECONDS)
            .hostnameVerifier(SecureSocketProvider.getInstance().getHostnameVerifier(hostName))
            .build();
        // HTTP/2 is offered first and HTTP/1.1 second; OkHttp requires HTTP/1.1 to be present in
        // this list.
        List<Protocol> protocols =
            Collections.unmodifiableList(Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1));
        okHttpClientBuilder.protocols(protocols);
        okHttpClientBuilder.sslSocketFactory(SecureSocketProvider.getInstance().getSslSocketFactory(context),
            SecureSocketProvider.getInstance().getTrustManager(context));
        Dispatcher dispatcher = okHttpClientBuilder.build().dispatcher();
        okHttpClientBuilder.dispatcher(dispatcher);
        return okHttpClientBuilder.build();
    }

    public static synchronized OkHttpClient getOkHttpClient(Context context, String hostName, int connectionTime) {
        // 超时时间最少5秒
        int timeout = connectionTime;
        // Example: a request for 3 seconds is raised to 5, while 8 stays 8.
        if (timeout < 5) {
            timeout = 5;
        }

        OkHttpClient okHttpClient = clients.get(hostName);
        if (okHttpClient == null) {
            Logger2.i("HnIdRestHttpClient", "getOkHttpClient == null  buildOkHttpClient", true);
            okHttpClient = buildOkHttpClient(context, hostName, timeout);
            clients.put(hostName, okHttpClient);
        } else {
            // 如果连接时间不一致，需要重新创建okhttpClient
            if (currentTimeout != timeout) {
                // Because currentTimeout is global, a cached client can be rebuilt even when its
                // own timeout already matches. For example, host A at 10, then host B at 5, then A
                // at 10 again rebuilds A's client.
                clients.remove(hostName);
                okHttpClient = buildOkHttpClient(context, hostName, timeout);
                clients.put(hostName, okHttpClient);
                Logger2.i("HnIdRestHttpClient", "remove add", true);
            }
        }
        // Updated on every call, so the next comparison uses this call's clamped value.
        currentTimeout = timeout;
        String messageStr =
            "getOkHttpClient host:" + hostName + "-" + "connectionTime=" + connectionTime + "--" + "size = "
                + clients.size();
        Logger2.i("HnIdRestHttpClient", messageStr, true);
        return clients.get(hostName);
    }

    private static OkHttpClient buildOkHttpClient(Context context, String hostName, int connectionTime) {
        try {
            OkHttpClient.Builder builder =
                new OkHttpClient.Builder().hostnameVerifier(SecureSocketProvider.getInstance().getHostnameVerifier(hostName))
                    .sslSocketFactory(SecureSocketProvider.getInstance().getSslSocketFactory(context),
                        SecureSocketProvider.getInstance().getTrustManager(context));
            builder.connectTimeout(connectionTime, TimeUnit.SECONDS);
            // Only the connect and read timeouts take the clamped value, and failed connections
            // are retried. Any exception from the provider or the builder is rethrown unchecked.
            return builder.readTimeout(connectionTime, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
