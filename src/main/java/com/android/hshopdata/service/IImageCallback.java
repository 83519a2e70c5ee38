/*
 * Callback contract for handing over a downloaded bitmap and releasing the receiver.
 */
package com.android.hshopdata.service;

import android.graphics.Bitmap;

/**
 * 图片下载的回调接口
 */
public interface IImageCallback {
    void onPostResult(Bitmap bmp);

    void release();
}
