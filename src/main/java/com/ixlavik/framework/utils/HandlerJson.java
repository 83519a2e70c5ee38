package com.ixlavik.framework.utils;

import com.google.gson.Gson;

/**
 * Turns a JSON text into a bean; malformed JSON throws, for the caller to handle.
 */
public final class HandlerJson {
    private HandlerJson() {
    }

    public static Object jsonToBean(Class<?> clazz, String json) {
        return new Gson().fromJson(json, clazz);
    }
}
