package com.dorbebex.seldebex.network;

/**
 * Http callback.
 */
public interface HttpCallback {

    /**
     * onSuccess
     *
     * @param response HttpResponse
     */
    void onSuccess(HttpResponse response);

    /**
     * onFail
     *
     * @param code HttpResponse code
     * @param body data
     */
    void onFail(int code, Object body);

    /**
     * getInnerCallback
     *
     * @return InnerCallback
     */
    Object getInnerCallback();
}
