package com.ixlavik.framework;

/**
 * 网络请求回调接口。
 * 
 * 
 * @param <T> 回调类型。
 */
public interface RequestCallback<T> {

    /**
     * 回调方法。
     * 
     * @param t 回调参数。
     */
    void onCallback(T t);
}
