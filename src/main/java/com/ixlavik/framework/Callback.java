package com.ixlavik.framework;

/**
 * 泛型回调接口。
 * 
 * @param <T>
 */
public interface Callback<T> {

    /**
     * 执行方法。
     * 
     * @param t 回调对象。
     */
    void execute(T t);
}
