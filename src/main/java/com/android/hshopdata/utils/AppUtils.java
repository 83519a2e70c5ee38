package com.android.hshopdata.utils;

/**
 * Holds how the app process was started. The status stays APP_STATUS_KILLED (0) when Android
 * recreates a screen in a new process without the splash screen, which sets
 * APP_STATUS_NORMAL (2) on every regular start.
 */
public class AppUtils {

    public static final int APP_STATUS_KILLED = 0;
    public static final int APP_STATUS_NORMAL = 2;

    private static final AppUtils INSTANCE = new AppUtils();

    private volatile int appStatus = APP_STATUS_KILLED;

    private AppUtils() {
    }

    public static AppUtils getInstance() {
        return INSTANCE;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
