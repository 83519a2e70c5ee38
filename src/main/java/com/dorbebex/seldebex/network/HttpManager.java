package com.dorbebex.seldebex.network;

import android.content.Context;
import android.text.TextUtils;

import com.dorbebex.seldebex.network.core.HttpEngine;
import com.dorbebex.seldebex.network.core.Logger;

import okhttp3.OkHttpClient;

/**
 * Network request manager
 */
public class HttpManager {
    private static final String TAG = "HttpManager";

    /**
     * One engine is shared by every static call in this class.
     */
    private static final HttpEngine mEngine = HttpEngine.getInstance();

    /**
     * Holds the result of mEngine.init. A failed init leaves it false, so a later init call tries
     * again.
     */
    private static boolean mEngineInitialized = false;

    /**
     * Network engine init
     * @param context context
     * @param configs configs
     */
    public static void init(Context context, HttpConfigs configs) {
        // After one successful init, further calls and their configs are ignored.
        if (!mEngineInitialized) {
            mEngineInitialized = mEngine.init(context, configs);
        }
    }

    /**
     * Sync get request
     * @param request request
     * @return Http response data
     */
    public static HttpResponse get(HttpRequest request) {
        // When checkRequest fails, callers get null instead of an error, and no callback is ever
        // invoked.
        if (!checkRequest(request)) {
            return null;
        }
        return mEngine.syncGetRequest(request);
    }

    /**
     * Async get request method
     * @param request request
     * @param callback request callback
     * @return Http call
     */
    public static HttpCall get(HttpRequest request, HttpCallback callback) {
        if (!checkRequest(request)) {
            return null;
        }
        return mEngine.asyncGetRequest(request, callback);
    }

    /**
     * Post request
     * @param request request http request params
     * @return Http response data
     */
    public static HttpResponse post(HttpRequest request) {
        if (!checkRequest(request)) {
            return null;
        }
        return mEngine.syncPostRequest(request);
    }

    public static HttpCall post(HttpRequest request, HttpCallback callback) {
        if (!checkRequest(request)) {
            return null;
        }
        return mEngine.asyncPostRequest(request, callback);
    }

    /**
     * Request network interface
     * @param method request method
     * @param request request http request params
     * @return Http response data
     */
    public static HttpResponse request(HttpMethod method, HttpRequest request) {
        if (!checkRequest(request)) {
            return null;
        }
        return mEngine.syncRequest(method, request);
    }

    /**
     * Request network interface
     * @param method request method
     * @param request request http request params
     * @param callback callback
     * @return Http call
     */
    public static HttpCall request(HttpMethod method, HttpRequest request, HttpCallback callback) {
        if (!checkRequest(request)) {
            return null;
        }
        return mEngine.asyncRequest(method, request, callback);
    }

    /**
     * Download file
     * @param request http request
     * @param callback callback
     * @return Http call
     */
    public static HttpCall downloadFile(HttpRequest request, HttpProgressCallback callback) {
        if (!checkRequest(request)) {
            return null;
        }
        return mEngine.downloadFile(request, callback);
    }

    /**
     * Download file with no info
     * @param request request
     * @param callback callback
     * @return Http call
     */
    public static HttpCall downloadFileWithNoInfo(HttpRequest request, HttpProgressCallback callback) {
        if (!checkRequest(request)) {
            return null;
        }
        return mEngine.downloadFileWithNoInfo(request, callback);
    }

    /**
     * Upload file
     * @param request request
     * @param callback callback
     */
    public static void uploadFile(HttpRequest request, HttpProgressCallback callback) {
        // Upload methods return nothing, so there is no HttpCall for cancelling them.
        if (!checkRequest(request)) {
            return;
        }
        mEngine.uploadFile(request, callback);
    }

    /**
     * Upload file interface for UGC
     * @param request request
     * @param callback callback
     */
    public static void uploadUGCFile(HttpRequest request, HttpProgressCallback callback) {
        if (!checkRequest(request)) {
            return;
        }
        mEngine.uploadUGCFile(request, callback);
    }

    public static void multiRequest(HttpRequest request, HttpProgressCallback callback) {
        if (!checkRequest(request)) {
            return;
        }
        mEngine.multiRequest(request, callback);
    }

    /**
     * Check request
     * @param request request
     * @return valid result
     */
    private static boolean checkRequest(HttpRequest request) {
        // Engine initialisation is checked before the request itself. An uninitialised engine
        // rejects every request, even a valid one.
        if (!mEngineInitialized) {
            Logger.e("HttpManager", "HttpEngine not initial!");
            return false;
        }
        // Only the presence of a URL is checked here; its format is not.
        if (request == null || TextUtils.isEmpty(request.getUrl())) {
            Logger.e("HttpManager", "HttpRequest is invalid!");
            return false;
        }
        return true;
    }

    public static OkHttpClient getHttpClient() {
        // This does not check mEngineInitialized, so it can be called before init.
        if (mEngine != null) {
            return mEngine.getClient();
        }
        return null;
    }
}
