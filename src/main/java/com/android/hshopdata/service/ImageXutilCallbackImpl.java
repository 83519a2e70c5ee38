/*
 * Adapts an xUtils Drawable request callback to IImageCallback. A successful request passes the
 * bitmap to the wrapped callback, and an error or a cancellation passes null. onFinished does
 * nothing. The request URL is stored alongside and returned by requestUrl, and release drops both
 * references.
 */
package com.android.hshopdata.service;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.xutils.common.Callback;

public class ImageXutilCallbackImpl implements Callback.CommonCallback<Drawable> {
    public IImageCallback callback;
    private String URL = null;

    public ImageXutilCallbackImpl(IImageCallback callback, String url) {
        this.callback = callback;
        this.URL = url;
    }

    public String requestUrl() {
        return URL;
    }

    @Override
    public void onSuccess(Drawable result) {
        if (callback != null) {
            // The result must be a BitmapDrawable, because any other Drawable makes this cast
            // throw ClassCastException.
            callback.onPostResult(((BitmapDrawable) result).getBitmap());
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (callback != null) {
            callback.onPostResult(null);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        if (callback != null) {
            callback.onPostResult(null);
        }

    }

    @Override
    public void onFinished() {

    }

    public void release() {
        if (callback != null) {
            callback.release();
        }
        // After release, every later xUtils callback finds callback null and does nothing.
        callback = null;
        URL = null;
    }
}
