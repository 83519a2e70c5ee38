/*
 * Stand-in for the vendor security library's SecureSSLSocketFactory (not served): an
 * SSLSocketFactory over the platform's TLS, trusting the given key store (the system's when null),
 * that leaves out every cipher suite containing a blacklisted word.
 */
package com.hihonor.secure.android.common.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SecureSSLSocketFactory extends SSLSocketFactory {
    private final SSLSocketFactory delegate;

    private String[] blackCiphers = new String[0];

    private SSLSocket sslSocket;

    public SecureSSLSocketFactory(KeyStore keyStore) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, factory.getTrustManagers(), null);
            delegate = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setBlackCiphers(String[] blackCiphers) {
        this.blackCiphers = blackCiphers == null ? new String[0] : blackCiphers.clone();
    }

    /**
     * The socket this factory made last.
     */
    public SSLSocket getSslSocket() {
        return sslSocket;
    }

    private Socket secure(Socket socket) {
        if (socket instanceof SSLSocket) {
            sslSocket = (SSLSocket) socket;
            sslSocket.setEnabledCipherSuites(allowed(sslSocket.getEnabledCipherSuites()));
        }
        return socket;
    }

    private String[] allowed(String[] suites) {
        List<String> kept = new ArrayList<>();
        for (String suite : suites) {
            boolean black = false;
            for (String word : blackCiphers) {
                black |= suite.toUpperCase(Locale.ENGLISH).contains(word.toUpperCase(Locale.ENGLISH));
            }
            if (!black) {
                kept.add(suite);
            }
        }
        return kept.toArray(new String[0]);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return allowed(delegate.getDefaultCipherSuites());
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return allowed(delegate.getSupportedCipherSuites());
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return secure(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return secure(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return secure(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return secure(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return secure(delegate.createSocket(address, port, localAddress, localPort));
    }
}
