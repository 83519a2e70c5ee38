/*
 * Static entry point of the lite sign-in SDK. Each UI operation validates a configuration, stores
 * it in the WebViewManager singleton and starts the matching activity; that activity reads the
 * configuration back and later reports through its callback. Only one configuration is held at a
 * time, so starting a new operation replaces the one a pending activity would read. signOut clears
 * that configuration and the idle WebView's data, then reports success at once.
 */
package com.hihonor.honorid.lite;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.hihonor.honorid.lite.activity.ChkUserPwdActivity;
import com.hihonor.honorid.lite.activity.OpenAccountActivity;
import com.hihonor.honorid.lite.activity.SignInActivity;
import com.hihonor.honorid.lite.config.AccountConfiguration;
import com.hihonor.honorid.lite.config.AuthConfiguration;
import com.hihonor.honorid.lite.config.ChkUserPwdConfiguration;
import com.hihonor.honorid.lite.config.SignInConfiguration;
import com.hihonor.honorid.lite.init.HonorIdInitializer;
import com.hihonor.honorid.lite.result.ChkUserPasswordResult;
import com.hihonor.honorid.lite.result.ResultCallback;
import com.hihonor.honorid.lite.result.SignInResult;
import com.hihonor.honorid.lite.result.SignOutResult;
import com.hihonor.honorid.lite.session.SessionStore;
import com.hihonor.honorid.lite.session.SessionStoreImpl;
import com.hihonor.honorid.lite.utils.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * HonorIdAuthService
 *
 */

public class HonorIdAuthService {
    public static final SessionStore sessionStore = new SessionStoreImpl();

    /**
     * Read and written only through the accessors below; starts at 0.
     */
    private static int webLoginMethod = 0;

    /**
     * 初始化
     * @param context
     */
    public static void init(Context context) {
        init(context, null, null);
    }

    public static void init(Context context, String clientInfo) {
        init(context, clientInfo, null);
    }

    public static void init(Context context, String clientInfo, String countryCode) {
        init(context, clientInfo, countryCode, null);
    }

    /**
     * The shorter overloads pass null for every argument they omit, so every path reaches this one
     * initializer call.
     */
    public static void init(Context context, String clientInfo, String countryCode, String language) {
        HonorIdInitializer.getInstance().init(context, clientInfo, countryCode, language);
    }

    /**
     * 拉起登录授权页面
     *
     * @param context
     * @param service
     * @param scopes
     * @param redirectUri
     * @param offlineAccess
     * @param language
     * @param countryCode
     * @param extraParams
     * @param callback
     */
    public static void signIn(Context context, String service, String[] scopes, String redirectUri,
                              boolean offlineAccess, String language, String countryCode,
                              Map<String, String> extraParams, ResultCallback<SignInResult> callback) {
        // Returns without invoking the callback, so a caller waiting for a result gets none; the
        // other operations below behave the same on a null context.
        if (context == null) {
            Log.e("HonorIdAuthService", "signIn fail context is null ");
            return;
        }
        LogUtil.init(context);
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        // When a map is supplied, the version entry is written into the caller's own map,
        // replacing any existing LiteSDKVer key.
        extraParams.put("LiteSDKVer", "1.0.1.105");

        SignInConfiguration configuration = new SignInConfiguration(context);
        configuration.setCountryCode(countryCode).setScopes(scopes).setRedirectUri(redirectUri)
                .setOfflineAccess(offlineAccess).setExtraParams(extraParams)
                .setLanguage(language).setAppId(service).setCallback(callback);
        // Validation runs before anything is stored, so an invalid request keeps the previous
        // configuration and starts no activity. The checked Exception escapes through sneakyThrow
        // and carries the configuration's message.
        if (!configuration.isValid()) {
            throw sneakyThrow(new Exception(configuration.getErrorMessage()));
        }
        // The activity gets no extras and finds this configuration through the singleton, so it
        // must be stored before startActivity.
        WebViewManager.getInstance().setConfig(configuration);
        Intent mIntent = new Intent(context, SignInActivity.class);
        // NEW_TASK is what allows a non-Activity context, such as the application context, to
        // start an activity.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);

    }

    /**
     * 拉起账号管理页面
     *
     * @param context
     * @param accessToken
     * @param appId
     * @param language
     * @param countryCode
     * @param callback
     */
    @Deprecated // DO NOT USE.
    public static void openAccountManager(Context context, String accessToken, String appId, String language,
                                          String countryCode, ResultCallback<SignOutResult> callback) {
        if (context == null) {
            Log.e("HonorIdAuthService", "openAccountManager fail context is null ");
            return;
        }
        LogUtil.init(context);
        AccountConfiguration configuration = new AccountConfiguration(context);
        // This overload sends an access token and an app id with remote login off.
        configuration.setCountryCode(countryCode).setLoginUrl(appId, language).setService(language)
                .setAccessToken(accessToken).setAppId(appId).setRemoteLogin(false).setLanguage(language).setCallback(callback);
        if (!configuration.isValid()) {
            throw sneakyThrow(new Exception(configuration.getErrorMessage()));
        }
        WebViewManager.getInstance().setConfig(configuration);
        Intent mIntent = new Intent(context, OpenAccountActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    /**
     * 拉起账号管理页面
     *
     * @param context
     * @param clientInfo
     * @param language
     * @param countryCode
     * @param callback
     */
    public static void openAccountManager(Context context, String clientInfo, String language,
                                          String countryCode, ResultCallback<SignOutResult> callback) {
        if (context == null) {
            Log.e("HonorIdAuthService", "openAccountManager fail context is null ");
            return;
        }
        LogUtil.init(context);
        AccountConfiguration configuration = new AccountConfiguration(context);
        // This overload sends clientInfo instead of a token and turns remote login on.
        configuration.setClientInfo(clientInfo).setCountryCode(countryCode)
                .setService(language).setRemoteLogin(true).setLanguage(language).setCallback(callback);
        if (!configuration.isValid()) {
            throw sneakyThrow(new Exception(configuration.getErrorMessage()));
        }
        WebViewManager.getInstance().setConfig(configuration);
        Intent mIntent = new Intent(context, OpenAccountActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    /**
     * 退出登录，清除配置和WebView中的缓存与Cookie
     *
     * @param context
     * @param callback
     */
    public static void signOut(final Context context, ResultCallback<SignOutResult> callback) {
        if (context == null) {
            Log.e("HonorIdAuthService", "signOut fail context is null ");
            return;
        }
        LogUtil.init(context);
        AuthConfiguration authConfiguration = WebViewManager.getInstance().getConfig();
        if (authConfiguration != null) {
            // The reference stays in the singleton, so getConfig keeps returning this same object
            // after clear().
            authConfiguration.clear();
        }

        // Only the head of the idle pool is cleaned, and it stays in the pool. When the pool is
        // empty, no WebView data is touched.
        final WebView webView = WebViewManager.getInstance().peekIdleWebView();
        if (webView != null) {
            // The cleanup is posted to the WebView's thread, so it runs asynchronously and
            // possibly after the callback below has already been invoked.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.clearHistory();
                    webView.clearFormData();
                    webView.clearCache(true);
                    // CookieSyncManager.createInstance is called before CookieManager is used,
                    // which older platform versions require.
                    CookieSyncManager.createInstance(webView.getContext());
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                    // CookieManager is process-wide, so these removals affect every WebView in the
                    // app, not just this one.
                    cookieManager.removeSessionCookie();
                    cookieManager.removeAllCookie();
                }
            });
        }
        // Success with status 200 is reported whatever the cleanup outcome; the callback must be
        // non-null.
        SignOutResult result = new SignOutResult();
        result.setSuccessFlag(true);
        result.setStatusCode(200);
        callback.callback(result);
    }

    /**
     * 校验用户密码接口
     *
     * @param context
     * @param service
     * @param language
     * @param countryCode
     * @param callback
     */
    public static void chkUserPassword(Context context, String service, String language, String countryCode,
                                       ResultCallback<ChkUserPasswordResult> callback) {
        if (context == null) {
            Log.e("HonorIdAuthService", "chkUserPassword fail context is null ");
            return;
        }
        LogUtil.init(context);
        ChkUserPwdConfiguration configuration = new ChkUserPwdConfiguration(context);
        // The service argument is passed on as the client info.
        configuration.setCountryCode(countryCode).setClientInfo(service).setLanguage(language).setCallback(callback);
        if (!configuration.isValid()) {
            throw sneakyThrow(new Exception(configuration.getErrorMessage()));
        }
        WebViewManager.getInstance().setConfig(configuration);
        Intent mIntent = new Intent(context, ChkUserPwdActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    public static int getWebLoginMethod() {
        return webLoginMethod;
    }

    public static void setWebLoginMethod(int method) {

        webLoginMethod = method;
    }

    /**
     * 抛出受检异常而无需在方法上声明
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as is.
        // Because T is inferred as RuntimeException at the call sites, no throws clause is needed,
        // and the method never returns normally.
        throw (T) thrown;
    }

}
