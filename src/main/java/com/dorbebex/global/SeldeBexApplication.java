/*
 * Sets up the app process and reports activity page events. onCreate runs in a fixed order: it
 * registers this object for activity callbacks, loads the build-time route tables, calls
 * VMRouter.init, and publishes the singleton. It then sets up modules, logout cookies, a WebView
 * data directory per secondary process, xUtils debug mode, the environment watcher, the UI kit,
 * layout resources and the login flags. Only onActivityCreated and onActivityDestroyed do work:
 * they send page loading and page exit reports keyed by the activity's simple class name. The
 * other lifecycle hooks are empty.
 */
package com.dorbebex.global;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.android.kit.common.manager.DapReportManager;
import com.android.kit.common.manager.SeldeBexCookieManager;
import com.android.logmaker.LogMaker;
import com.hihonor.loginbasic.config.LoginSdkConfig;
import com.dorbebex.global.common.constants.EnvConstants;
import com.ixlavik.framework.CommonApplication;
import com.ixlavik.framework.router.VMRouter;
import com.ixlavik.framework.utils.AppUtils;
import com.ixlavik.framework.utils.BaseUtils;
import com.seldebex.uikit.manager.UIKitManager;
import com.seldebex.uikit.utils.LayoutUtils;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.xutils.x;

/**
 * Store custom application
 */
public class SeldeBexApplication extends CommonApplication implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "VmallApplication";

    /**
     * Assigned in onCreate after routing is initialised, so getInstance returns null before that
     * point.
     */
    private static SeldeBexApplication instance;

    public static SeldeBexApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        // The route tables have to be in LogisticsCenter before VMRouter.init runs on the next
        // line.
        registerRoutes();
        VMRouter.init();
        instance = this;

        // Release (non-debuggable) builds log undeliverable RxJava errors. Without a handler,
        // RxJava passes them to the thread's uncaught exception handler, which normally crashes
        // the process.
        if (!AppUtils.isApkDebugable()) {
            RxJavaPlugins.setErrorHandler(
                    error -> LogMaker.Companion.e("RxHandler", "Error is " + error));
        }
        SeldeBexModuleManager.getInstance().init(this);

         SeldeBexCookieManager.handleLogoutCookie(this);
        /**
         * The WebView.setDataDirectorySuffix() method allows you to set the data
         * directory based on process. If there are multiple processes in your app,
         * each process other than the main one needs its own suffix, otherwise
         * multiple processes may use the WebView concurrently on the same data
         * directory.
         */
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            // The main process is named after the package and keeps the default WebView directory.
            // Every other process, for example "pkg:push", gets its own name as the suffix.
            String processName = BaseUtils.getProcessName(this);
            if (!getPackageName().equals(processName)) {
                try {
                    // This throws IllegalStateException if WebView was already used in this
                    // process. Any such exception is swallowed so startup can continue.
                    WebView.setDataDirectorySuffix(processName);
                } catch (Exception e) {
                    // ignored
                }
            }
        }
        // xUtils logging follows whether the APK is debuggable.
        org.xutils.x.Ext.setDebug(AppUtils.isApkDebugable());
        EnvConstants.initWatcher(this);
        UIKitManager.init(this);
        LayoutUtils.initHwResource(this);
        initLoginEnv();
    }

    /**
     * Registers the route tables generated at build time (this module's "app" and ARouter's own
     * "arouterapi") with LogisticsCenter, as ARouter's build-time register plugin does, so that
     * navigation finds the routes without scanning the installed dex files.
     */
    private static void registerRoutes() {
        try {
            // register(String) is not public, so it is looked up with getDeclaredMethod and made
            // accessible.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : new String[]{"Root$$arouterapi", "Providers$$arouterapi", "Root$$app",
                    "Providers$$app", "Interceptors$$app"}) {
                // The method is static, so the receiver is null. Each call passes the full
                // generated class name, for example
                // "com.alibaba.android.arouter.routes.ARouter$$Root$$app".
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + table);
            }
        } catch (ReflectiveOperationException e) {
            // Any reflective failure stops the loop, so later tables stay unregistered. The error
            // is only logged and startup continues.
            LogMaker.Companion.e(TAG, "registerRoutes " + e);
        }
    }

    private void initLoginEnv() {
        // Sets fixed online and non-debug flags plus a minimum account version code, applied at
        // the end of onCreate.
        LoginSdkConfig.Companion.setOnlineFlag(true)
            .setDebugFlag(false)
            .setHonorAccountMinVersion(60300360);
    }


    private void initLoginSdk() {
        ArrayList<String> scopeList = new ArrayList<>();
        scopeList.add("https://www.hihonor.com/auth/account/base.profile");
        scopeList.add("profile");
        scopeList.add("email");
        scopeList.add("https://www.hihonor.com/auth/account/mobile.number");
        scopeList.add("https://www.hihonor.com/auth/account/age.range");
        scopeList.add("https://www.hihonor.com/auth/account/accountlist");
        scopeList.add("https://www.hihonor.com/auth/account/birthday");
        scopeList.add("https://www.hihonor.com/auth/account/gender");
        scopeList.add("openid");
        scopeList.add("https://www.hihonor.com/auth/account/country");
        LoginSdkConfig.Companion.initLoginSdk(this, "YOUR_APP_ID", "https://login.test.example/aplogin/account/liteLogin",  260000005, 26)
            .setScopes(scopeList)
            .setOnlineFlag(true)
            .setDebugFlag(false);
        LoginSdkConfig.Companion.setLang("ru").setNationCode("RU").setHonorAccountMinVersion(50120327);
    }

    /**
     * Places databases in the app's private "databases" directory.
     */
    @Override
    public File getDatabasePath(String name) {
        // getDir adds the "app_" prefix and creates the directory if it is missing. For example,
        // "cache.db" resolves to <app data dir>/app_databases/cache.db.
        File dir = getDir("databases", Context.MODE_PRIVATE);
        File result = new File(dir.getAbsolutePath() + "/" + name);
        return result;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_UI_HIDDEN, which means the app's UI is no longer visible, is logged.
        // Every level is still passed to super first.
        if (level == TRIM_MEMORY_UI_HIDDEN) {

            LogMaker.Companion.d(TAG, "切到后台");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity == null) {
            return;
        }
        // Reports a native page load using the activity's simple class name, for example
        // "MainActivity", as the page key.
        DapReportManager.getInstance().dapReportCommonNativePageLoading(
                getApplicationContext(), activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == null) {
            return;
        }
        // Sends the matching page exit report under the same simple class name used when the
        // activity was created.
        DapReportManager.getInstance().dapReportCommonNativePageExit(
                getApplicationContext(), activity.getClass().getSimpleName());
    }
}
