package com.ixlavik.framework.utils;

/**
 * Marks the next request made on this thread as one that needs the CSRF token. Requests run on
 * worker threads, so the mark is kept per thread; the adapter that builds the request removes it.
 */
public final class CSRFConextHolder {
    private static final ThreadLocal<Boolean> NEED_CSRF_TOKEN = new ThreadLocal<>();

    private CSRFConextHolder() {
    }

    public static void setNeedCsrfToken(boolean needCsrfToken) {
        NEED_CSRF_TOKEN.set(needCsrfToken);
    }

    public static boolean isNeedCSRFToken() {
        return Boolean.TRUE.equals(NEED_CSRF_TOKEN.get());
    }

    public static void removeNeedCsrfToken() {
        NEED_CSRF_TOKEN.remove();
    }
}
