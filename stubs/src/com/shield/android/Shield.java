/*
 * Stand-in for the Shield fraud-detection SDK (com.shield.android, not served by Maven Central):
 * a plain singleton whose session id is generated locally, so the app runs without the SDK.
 */
package com.shield.android;

import android.content.Context;

import java.util.UUID;

/**
 * Process-wide Shield instance carrying one locally generated session id.
 */
public class Shield {
    private static Shield singletonInstance;

    private final String sessionId;

    private Shield() {
        this.sessionId = UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Throws IllegalStateException until setSingletonInstance was given an instance, as callers
     * expect.
     */
    public static Shield getInstance() {
        synchronized (Shield.class) {
            if (singletonInstance == null) {
                throw new IllegalStateException("Shield is not initialised");
            }
            return singletonInstance;
        }
    }

    /**
     * Null clears the instance.
     */
    public static void setSingletonInstance(Shield shield) {
        synchronized (Shield.class) {
            singletonInstance = shield;
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Builds a Shield; site id and secret key are not used by this stand-in.
     */
    public static class Builder {
        public Builder(Context context, String siteId, String secretKey) {
        }

        public Shield build() {
            return new Shield();
        }
    }
}
