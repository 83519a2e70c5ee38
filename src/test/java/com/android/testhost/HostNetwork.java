package com.android.testhost;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * The test machine's network, set before the app builds its HTTP clients (surefire starts this
 * listener first in each test JVM): the address that the app's settings name for this machine's shop
 * server (127.0.0.1:18080, query_site_url) reaches the shop-server replacement that the tests started
 * on a free port ({@link ShopHost#server()}), which answers as that host.
 */
public class HostNetwork extends RunListener {
    static final String PORT = "shop.server.port";

    @Override
    public void testRunStarted(Description description) {
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String port = System.getProperty(PORT);
                if (port != null && "127.0.0.1".equals(uri.getHost()) && uri.getPort() == 18080) {
                    return Collections.singletonList(new Proxy(Proxy.Type.HTTP,
                            new InetSocketAddress("127.0.0.1", Integer.parseInt(port))));
                }
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }
}
