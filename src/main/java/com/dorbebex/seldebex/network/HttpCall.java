/*
 * Wraps an OkHttp Call so callers can cancel it or query its state, with each method delegating
 * directly to the wrapped call.
 */
package com.dorbebex.seldebex.network;

import okhttp3.Call;

/**
 * Call of HttpManager, okhttp3.Call.
 */
public class HttpCall {
    private Call okHttpCall;

    public HttpCall(Call okHttpCall) {
        this.okHttpCall = okHttpCall;
    }

    /**
     * Cancel call.
     */
    public void cancel() {
        okHttpCall.cancel();
    }

    /**
     * is canceled.
     */
    public boolean isCanceled() {
        return okHttpCall.isCanceled();
    }

    /**
     * is executed.
     */
    public boolean isExecuted() {
        return okHttpCall.isExecuted();
    }
}
