/*
 * Common contract for a request configuration: a name, a base URL, chained setters, a callback
 * holder, parameter lookup, query-string rendering and a reset.
 */
package com.hihonor.honorid.lite.config;

import com.hihonor.honorid.lite.result.ResultCallback;

import java.io.Serializable;

public interface AuthConfiguration extends Serializable {
    String getConfigName();

    String getBaseUrl();

    AuthConfiguration setAppId(String appId);

    AuthConfiguration setLanguage(String language);

    AuthConfiguration setCallback(ResultCallback callback);

    ResultCallback getCallback();

    String getParam(String key);

    String toQueryString();

    void clear();
}
