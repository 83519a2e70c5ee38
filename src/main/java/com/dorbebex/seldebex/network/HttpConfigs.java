/*
 * Holds the settings handed to HttpManager.init: cache directory, request timeout, TLS socket
 * factory and trust manager, logger, interceptors and a callback lifecycle handler. Each setter
 * returns this, so settings can be chained before the object is passed on. All fields except the
 * interceptor list stay null or 0 until set.
 */
package com.dorbebex.seldebex.network;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;

/**
 * Http Config
 */
public class HttpConfigs {
    private String cacheDir;

    /**
     * Stays 0 unless setRequestTimeOut is called.
     */
    private int requestTimeOut;

    /**
     * Set separately from trustManager; nothing here checks that the two are given together.
     */
    private SSLSocketFactory sslFactory;

    private X509TrustManager trustManager;

    private HttpLogger logger;

    /**
     * Starts empty rather than null, so getInterceptors never returns null.
     */
    private List<Interceptor> interceptors = new ArrayList<>();

    /**
     * Per CallbackLifecycleHandler, returning false filters a response; stays null unless set.
     */
    private CallbackLifecycleHandler callbackHandler;

    /**
     * setCacheDir
     *
     * @param cacheDir cacheDir
     * @return HttpConfigs
     */
    public HttpConfigs setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
        return this;
    }

    /**
     * getCacheDir
     *
     * @return cacheDir
     */
    public String getCacheDir() {
        return this.cacheDir;
    }

    /**
     * setRequestTimeOut
     *
     * @param requestTimeOut requestTimeOut
     * @return HttpConfigs
     */
    public HttpConfigs setRequestTimeOut(int requestTimeOut) {
        this.requestTimeOut = requestTimeOut;
        return this;
    }

    /**
     * getRequestTimeOut
     *
     * @return requestTimeOut
     */
    public int getRequestTimeOut() {
        return this.requestTimeOut;
    }

    public SSLSocketFactory getSslFactory() {
        return sslFactory;
    }

    /**
     * setSSLFactory
     *
     * @param sslFactory sslFactory
     * @return HttpConfigs
     */
    public HttpConfigs setSSLFactory(SSLSocketFactory sslFactory) {
        this.sslFactory = sslFactory;
        return this;
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    /**
     * setTrustManager
     *
     * @param trustManager trustManager
     * @return HttpConfigs
     */
    public HttpConfigs setTrustManager(X509TrustManager trustManager) {
        this.trustManager = trustManager;
        return this;
    }

    public HttpLogger getLogger() {
        return logger;
    }

    /**
     * setLogger
     *
     * @param logger logger
     * @return HttpConfigs
     */
    public HttpConfigs setLogger(HttpLogger logger) {
        this.logger = logger;
        return this;
    }

    /**
     * addInterceptors
     *
     * @param interceptor interceptor
     * @return HttpConfigs
     */
    public HttpConfigs addInterceptors(Interceptor interceptor) {
        // Interceptors accumulate in call order, and adding the same one twice keeps both.
        this.interceptors.add(interceptor);
        return this;
    }

    public List<Interceptor> getInterceptors() {
        // Returns the live list, so callers can also add or remove interceptors through it.
        return interceptors;
    }

    public CallbackLifecycleHandler getCallbackHandler() {
        return callbackHandler;
    }

    /**
     * setCallbackHandler
     *
     * @param callbackHandler callbackHandler
     * @return HttpConfigs
     */
    public HttpConfigs setCallbackHandler(CallbackLifecycleHandler callbackHandler) {
        this.callbackHandler = callbackHandler;
        return this;
    }
}
