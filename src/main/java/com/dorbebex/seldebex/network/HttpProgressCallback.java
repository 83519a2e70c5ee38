package com.dorbebex.seldebex.network;

/**
 * Http progress callback.
 */
public interface HttpProgressCallback extends HttpCallback {
    /**
     * progressing.
     *
     * @param cur Current.
     * @param total Total.
     */
    void progressing(long cur, long total);

    /**
     * Request is waiting.
     */
    void onWaiting();

    /**
     * Request starts to be processed.
     */
    void onStarted();

}
