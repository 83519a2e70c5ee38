/*
 * Builds, once per process, a shared SecureSSLSocketFactory that trusts the certificate bundled in
 * the app's assets as honor.cer. getInstance uses double-checked locking on a volatile field. The
 * first caller loads the certificate into an in-memory KeyStore, hands that store to an anonymous
 * subclass, applies the cipher blacklist and publishes the result. Later callers get the same
 * object. The subclass overrides both createSocket variants, so the sockets they return are
 * limited to TLS protocol versions chosen by the device's Android version.
 */
package com.dorbebex.seldebex.network;

import android.content.Context;
import android.os.Build;

import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.dorbebex.seldebex.network.core.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.security.cert.CertificateException;

/**
 * SSL安全套接字工厂
 */
public class VmallSecureSSLSocketFactory {
    /**
     * 禁用的算法套件黑名单
     */
    public static final String[] blacklistHigh = {
        "CBC", "TLS_RSA", "TEA", "SHA0", "MD2", "MD4", "RIPEMD", "NULL", "RC4", "DES", "DESX", "DES40", "RC2", "MD5",
        "ANON", "TLS_EMPTY_RENEGOTIATION_INFO_SCSV"
    };

    /**
     * 指定高版本协议
     */
    private static final String[] PROTOCOL_ARRAY = {"TLSv1.2"};

    /**
     * 容纳新的协议版本
     */
    private static final String[] NEW_PROTOCOL_ARRAY = {"TLSv1.2", "TLSv1.3"};

    /**
     * Written only inside the class lock. Because it is volatile, a thread that sees it non-null
     * on the unlocked check also sees the fully configured factory.
     */
    private static volatile SecureSSLSocketFactory secureSSLSocketFactory = null;

    /**
     * VmallSecureSSLSocketFactory
     */
    private VmallSecureSSLSocketFactory() {
        // 防止外部初始化，提供getInstance进行初始化
    }

    /**
     * 获取安全套接字工厂实例
     *
     * @param context context
     * @return SecureSSLSocketFactory
     * @throws CertificateException CertificateException
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException
     * @throws KeyStoreException KeyStoreException
     * @throws IOException IOException
     * @throws UnrecoverableKeyException UnrecoverableKeyException
     * @throws KeyManagementException KeyManagementException
     */
    public static SecureSSLSocketFactory getInstance(Context context) throws CertificateException,
        NoSuchAlgorithmException, KeyStoreException, IOException, UnrecoverableKeyException, KeyManagementException {
        // The unlocked check skips the lock once the factory exists; the second check inside the
        // lock stops two threads that both saw null from each building a factory.
        if (secureSSLSocketFactory == null) {
            synchronized (VmallSecureSSLSocketFactory.class) {
                if (secureSSLSocketFactory == null) {
                    // Stays null unless every step in the try block succeeds, because it is
                    // assigned only after the trust manager has been initialised from the store.
                    KeyStore pinnedKeyStore = null;
                    try (InputStream certificateInputStream = context.getAssets().open("honor.cer")) {
                        SSLContext context1 = SSLContext.getInstance("TLS");
                        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                        // load(null) creates an empty in-memory store, which must happen before an
                        // entry can be added.
                        keyStore.load(null);
                        CertificateFactory cf = CertificateFactory.getInstance("X.509");
                        // The one asset certificate becomes a trusted entry under the alias skxy.
                        keyStore.setCertificateEntry("skxy", cf.generateCertificate(certificateInputStream));
                        TrustManagerFactory trustManagerFactory =
                            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                        trustManagerFactory.init(keyStore);
                        context1.init(null, trustManagerFactory.getTrustManagers(), null);
                        context1.getSocketFactory();
                        pinnedKeyStore = keyStore;
                    } catch (Exception e) {
                        Logger.e("VmallSecureSSLSocketFactory", e);
                    }
                    // This runs after the try block, so the factory is always created, whatever
                    // the steps above threw: it trusts the bundled certificate, else the system.
                    SecureSSLSocketFactory factory = new SecureSSLSocketFactory(pinnedKeyStore) {
                        @Override
                        public Socket createSocket(String host, int port) throws IOException {
                            Socket it = super.createSocket(host, port);
                            // Android 10 and later get TLSv1.2 and TLSv1.3, Jelly Bean up to
                            // Android 10 gets TLSv1.2 only, and older versions keep the protocols
                            // the library enabled. The protocols are set on the library's socket
                            // from getSslSocket, while the socket returned by super is what the
                            // caller receives.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                getSslSocket().setEnabledProtocols(NEW_PROTOCOL_ARRAY);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                getSslSocket().setEnabledProtocols(PROTOCOL_ARRAY);
                            }
                            return it;
                        }

                        @Override
                        public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
                            throws IOException {
                            // Same version rule as the host-and-port variant, applied when an
                            // existing socket is layered with TLS.
                            Socket it = super.createSocket(socket, host, port, autoClose);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                getSslSocket().setEnabledProtocols(NEW_PROTOCOL_ARRAY);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                getSslSocket().setEnabledProtocols(PROTOCOL_ARRAY);
                            }
                            return it;
                        }
                    };
                    // The blacklist is set before the factory is stored in the field, so no caller
                    // can get the factory without the cipher restriction.
                    factory.setBlackCiphers(blacklistHigh);
                    secureSSLSocketFactory = factory;
                }
            }
        }
        return secureSSLSocketFactory;
    }
}
