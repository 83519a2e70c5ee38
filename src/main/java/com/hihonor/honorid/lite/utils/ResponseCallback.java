package com.hihonor.honorid.lite.utils;

/**
 * Receives the body of an HTTP reply.
 *
 * @param <T> the body type
 */
public interface ResponseCallback<T> {
    void onResponse(T result);
}
