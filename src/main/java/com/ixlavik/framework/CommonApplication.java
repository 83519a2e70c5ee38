package com.ixlavik.framework;

import android.app.Application;

import org.xutils.x;

/**
 * Base application: keeps the running instance for code that has no Context, and starts xUtils,
 * whose task pool, image loader and database every request goes through.
 */
public class CommonApplication extends Application {
    private static Application application;

    public static Application getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        x.Ext.init(this);
    }
}
