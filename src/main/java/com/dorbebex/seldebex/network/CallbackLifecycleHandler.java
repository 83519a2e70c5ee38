package com.dorbebex.seldebex.network;

/**
 * Callback lifecycle handler.
 */
public interface CallbackLifecycleHandler {

    /**
     * Returns false to filter the response.
     *
     * @param callback Original callback.
     *
     * @return Returns false to filter the response.
     */
    boolean validateLifecycle(HttpCallback callback);
}
