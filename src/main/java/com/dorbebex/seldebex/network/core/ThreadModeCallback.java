/*
 * Adapts OkHttp's Callback to the library's HttpCallback, delivering results on the thread named
 * by the chosen ThreadMode. onResponse first formats the response with HttpResponseFormatter on
 * the calling OkHttp thread. It then calls back directly for BACKGROUND, posts to the main looper
 * for MAIN, or posts to the looper captured at construction for CURRENT. Before each delivery, the
 * configured CallbackLifecycleHandler is asked whether the callback is still valid; a rejected
 * callback receives nothing.
 */
package com.dorbebex.seldebex.network.core;

import android.os.Handler;
import android.os.Looper;

import com.dorbebex.seldebex.network.CallbackLifecycleHandler;
import com.dorbebex.seldebex.network.HttpCallback;
import com.dorbebex.seldebex.network.HttpResponse;
import com.dorbebex.seldebex.network.ThreadMode;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 线程模型回调
 */
public class ThreadModeCallback implements Callback {

    /**
     * Created on the main looper when the class loads, and shared by all instances and by
     * runOnUIThread.
     */
    private static Handler mMainHandler = new Handler(Looper.getMainLooper());

    private HttpCallback mCallback;

    private CallbackLifecycleHandler mCallbackHandler;

    private ThreadMode mMode;

    private Handler mHandler;

    /**
     * 线程模型回调
     * @param mode 线程模型
     * @param callback 线程模型回调
     */
    public ThreadModeCallback(ThreadMode mode, HttpCallback callback) {
        mMode = mode;
        mCallback = callback;

        // HttpEngine configs must exist when this callback is built; the handler read here is used
        // for every later validity check.
        mCallbackHandler = HttpEngine.getInstance().getConfigs().getCallbackHandler();

        // CURRENT captures the constructing thread's looper, so results are posted back to that
        // thread. A thread without a looper would never run the posts, so the main one is used.
        if (mMode == ThreadMode.CURRENT) {
            Looper looper = Looper.myLooper();
            if (looper == null) {
                looper = Looper.getMainLooper();
            }
            mHandler = new Handler(looper);
        }
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        // Failures follow the same mode rules as responses. onFail receives the result of
        // HttpEngine.parseException together with the original IOException.
        switch (mMode) {
            case MAIN:
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Validity is checked when the posted task runs, not when it is posted, so
                        // a callback invalidated in between is skipped.
                        if (checkInnerCallback()) {
                            mCallback.onFail(HttpEngine.parseException(e), e);
                        }
                    }
                });
                break;
            case BACKGROUND:
                // BACKGROUND calls back on the same thread that invoked onFailure, with no
                // hand-off.
                if (checkInnerCallback()) {
                    mCallback.onFail(HttpEngine.parseException(e), e);
                }
                break;

            case CURRENT:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (checkInnerCallback()) {
                            mCallback.onFail(HttpEngine.parseException(e), e);
                        }
                    }
                });
                break;

            default:
                break;
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Formatting happens before the mode switch, so reading and parsing the body run on the
        // OkHttp thread even when delivery goes to the main thread.
        final HttpResponse httpResponse = HttpResponseFormatter.formatter(response);
        switch (mMode) {
            case MAIN:
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (checkInnerCallback()) {
                            mCallback.onSuccess(httpResponse);
                        }
                    }
                });
                break;
            case BACKGROUND:
                if (checkInnerCallback()) {
                    mCallback.onSuccess(httpResponse);
                }
                break;
            case CURRENT:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (checkInnerCallback()) {
                            mCallback.onSuccess(httpResponse);
                        }
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * 在UI线程执行任务
     * @param runnable Runnable
     */
    public static void runOnUIThread(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    /**
     * true 表示回调有效
     * @return boolean
     */
    private boolean checkInnerCallback() {
        // Without a configured lifecycle handler, every callback counts as valid.
        if (mCallbackHandler != null) {
            return mCallbackHandler.validateLifecycle(mCallback);
        } else {
            return true;
        }
    }
}
