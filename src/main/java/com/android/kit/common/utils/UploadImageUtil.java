/*
 * Lets an activity pick an image from the gallery and hands the result to a background task that
 * turns it into a file path. toChooseImg checks storage permission with request code 0 and opens
 * the picker with request code 99 when the check passes. If it does not pass, the activity's
 * permission callback is expected to forward to dealPermissionResult, which opens the picker once
 * code 0 comes back granted. The activity's result callback then calls getImageAbsolutePath, which
 * acts only on code 99 with RESULT_OK, so both request codes must stay in step across these
 * methods.
 */
package com.android.kit.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.hshopdata.utils.PermissionUtils;
import com.android.hshopdata.utils.image.ImageUtils;
import com.android.kit.common.manager.UriToPathRunnable;
import com.android.logmaker.LogMaker;
import com.dorbebex.commonkit.R;
import com.ixlavik.framework.base.BaseHttpManager;

/**
 * 将图片转换路径，用来从本地上传。
 */
public class UploadImageUtil {
    /**
     * log tag
     */
    private static final String TAG = "UploadImageUtil";

    /**
     * 检查存储权限，已授权则打开相册选择图片
     *
     * @param activity activity instance
     */
    public static void toChooseImg(Activity activity) {
        // The third argument 0 is the request code that dealPermissionResult checks; when the
        // check fails nothing opens here.
        if (PermissionUtils.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 0)) {
            uploadImg(activity);
        }
    }

    private static void uploadImg(Activity activity) {
        try {
            // A pick intent limited to image types, wrapped in a chooser whose title comes from
            // resources.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            String title = activity.getResources().getString(R.string.choose_album_title);
            // Request code 99 must match the check in getImageAbsolutePath, otherwise the picked
            // image is ignored.
            activity.startActivityForResult(Intent.createChooser(
                    intent, title), 99);
        } catch (RuntimeException e) {
            // Failures to start the chooser are only logged, so the caller gets no signal that
            // nothing opened.
            LogMaker.Companion.e(TAG, "RuntimeException");
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "exception");
        }
    }

    /**
     * 通过图片的URI，压缩之后执行返回图片的真实路径
     *
     * @param ctx         ctx
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    public static void getImageAbsolutePath(Context ctx, int requestCode, int resultCode, Intent data) {
        // Results for any other request code, and cancelled picks, return without work.
        if (99 != requestCode || Activity.RESULT_OK != resultCode) {
            return;
        }

        // Pipe-separated accepted extensions handed to UriToPathRunnable.
        String requiredFormat = ".jpg|.jpeg|.png";
        // rotateBitmapToUpright runs on the calling thread; only the runnable is started on a
        // separate thread.
        BaseHttpManager.startThread(
                new UriToPathRunnable(ctx, ImageUtils.rotateBitmapToUpright(ctx, data), requiredFormat));
    }

    /**
     * 处理结果
     *
     * @param activity     activity instance
     * @param requestCode  requestCode
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    public static void dealPermissionResult(Activity activity,
                                            int requestCode, String[] permissions, int[] grantResults) {
        // Returns early when PermissionUtils reports the results empty, before grantResults[0] is
        // read below.
        if (PermissionUtils.isActivityPermissionResultEmpty(grantResults)) {
            return;
        }
        // Only request code 0, the one toChooseImg uses, opens the picker, and only the first
        // grant result is checked.
        if (requestCode == 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            uploadImg(activity);
        }
    }
}
