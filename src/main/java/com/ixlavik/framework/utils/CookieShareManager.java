/*
 * Provides one shared preference store named "sharedMessage" that holds cookie-related values such
 * as the CSRF token host. Both factories are synchronized on the class, so only one instance is
 * ever created; the context passed in matters only for that first creation, and later calls ignore
 * it.
 */
package com.ixlavik.framework.utils;

import android.content.Context;

import com.ixlavik.framework.CommonApplication;

/**
 * 保存csrftokenhost的SharePreference类
 */
public class CookieShareManager extends SharedPerformanceManager {
    private static CookieShareManager mSharedPfManager;

    /**
     * SharedPerformanceManager
     *
     * @param name    String
     * @param context Context
     */
    public CookieShareManager(String name, Context context) {
        super(name, context);

    }

    /**
     * @param context Context
     * @return CookieShareManager
     */
    public static synchronized CookieShareManager newInstance(Context context) {
        if (mSharedPfManager == null) {
            mSharedPfManager = new CookieShareManager("sharedMessage", context);
        }
        return mSharedPfManager;
    }

    /**
     * @return SharedPerformanceManager
     */
    public static synchronized CookieShareManager newInstance() {
        if (mSharedPfManager == null) {
            // Uses the application context, so this factory needs no caller context.
            mSharedPfManager = new CookieShareManager("sharedMessage", CommonApplication.getApplication());
        }
        return mSharedPfManager;
    }

}
