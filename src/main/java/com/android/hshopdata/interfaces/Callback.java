package com.android.hshopdata.interfaces;

/**
 * 异步操作结果回调
 */
public interface Callback<T> {

    /**
     * 操作成功
     *
     * @param data 操作结果data
     */
    void onSuccess(T data);

    /**
     * @param code    错误码
     * @param message 错误信息
     */
    void onFail(int code, String message);
}
