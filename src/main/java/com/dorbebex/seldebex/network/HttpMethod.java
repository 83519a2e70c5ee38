package com.dorbebex.seldebex.network;

/**
 * Http request methods; the name is what OkHttp is given.
 */
public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE
}
