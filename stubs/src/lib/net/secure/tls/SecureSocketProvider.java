/*
 * Stand-in for the account SDK's network library SecureSocketProvider (not served): the
 * platform's default TLS socket factory, trust manager and host name check.
 */
package lib.net.secure.tls;

import android.content.Context;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SecureSocketProvider {
    private static final SecureSocketProvider INSTANCE = new SecureSocketProvider();

    private X509TrustManager trustManager;

    private SSLSocketFactory sslSocketFactory;

    private SecureSocketProvider() {
    }

    public static SecureSocketProvider getInstance() {
        return INSTANCE;
    }

    public HostnameVerifier getHostnameVerifier(String host) {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    public synchronized X509TrustManager getTrustManager(Context context) {
        if (trustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException("no default trust manager", e);
            }
        }
        return trustManager;
    }

    public synchronized SSLSocketFactory getSslSocketFactory(Context context) {
        if (sslSocketFactory == null) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[] {getTrustManager(context)}, null);
                sslSocketFactory = sslContext.getSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException("no TLS context", e);
            }
        }
        return sslSocketFactory;
    }
}
