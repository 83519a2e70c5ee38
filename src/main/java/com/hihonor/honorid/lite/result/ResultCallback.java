package com.hihonor.honorid.lite.result;

/**
 * Receives the result of a lite SDK call.
 *
 * @param <T> the result type
 */
public interface ResultCallback<T> {
    void callback(T result);
}
