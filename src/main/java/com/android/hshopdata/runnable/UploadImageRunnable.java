/*
 * Uploads one local photo as a multipart POST and posts the resulting UploadEntity on the default
 * EventBus. The constructor derives a temporary path in the app's files directory from the photo's
 * extension. getHttpData copies the photo there, attaches the copy and a timestamped name, and
 * hands a callback to BaseHttpManager.synPost. Success, error and cancellation all go through
 * postData, which deletes the temporary file, substitutes an exception-flagged entity for null and
 * stamps the position. dealSpecialState does the same when no copy can be made.
 */
package com.android.hshopdata.runnable;

import android.content.Context;
import android.text.TextUtils;

import com.android.hshopdata.bean.localAlbum.UploadEntity;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class UploadImageRunnable extends BaseRunnable<UploadEntity> {
    private static final String TAG = "UploadImageRunnable";
    private UploadEntity entity;
    private String originPhotoPath;
    private File tempFile;
    private String tempPhotoPath;
    private String imageFormat; // 图片格式
    private int position;
    private static final String USER_CLIENT = "userClient";
    private static final String USER_CLIENT_VALUE = "3";
    private static final String PARAMETER_IMAGEBYTE = "imageByte";
    private static final String PARAMETER_IMAGENAME = "imageName";

    public UploadImageRunnable(Context context, String photoPath) {
        super(context, MCPConstants.getCommentUploadImage());
        this.originPhotoPath = photoPath;

        // The text after the last dot is taken as the extension; for "/sdcard/a.b.jpg" this gives
        // "jpg" and a temp path ending in temp_ plus a UUID plus ".jpg".
        String[] imageNameArry = originPhotoPath.split("\\.");
        // 上传前先将图片复制到应用目录下的临时文件
        if (imageNameArry.length > 0) {
            // The random UUID gives each instance its own temp file, so two uploads of the same
            // photo do not overwrite each other's copy.
            tempPhotoPath = context.getFilesDir() + "/temp_" + UUID.randomUUID() + "." + imageNameArry[imageNameArry.length - 1];
            imageFormat = imageNameArry[imageNameArry.length - 1];
        } else {
            LogMaker.Companion.e(TAG, "pic format error");
        }
    }

    @Override
    public void getData() {
        getHttpData();
    }

    private void postData(UploadEntity uploadEntity) {
        // Deleting here as well as in onFinished covers the dealSpecialState path, which never
        // reaches the callback.
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }
        if (uploadEntity == null) {
            uploadEntity = new UploadEntity();
            // Null here means error, cancellation or a failed copy, and the exception flag marks
            // the upload as not successful for listeners.
            uploadEntity.setException(true);
            LogMaker.Companion.e(TAG, "exception");
        }
        uploadEntity.setPosition(position);
        EventBus.getDefault().post(uploadEntity);
    }

    private UploadEntity getHttpData() {
        String callerClazzName = BaseUtils.getCallerClazzName(TAG);
        CSRFConextHolder.setNeedCsrfToken(true);
        RequestParams requestParams = new RequestParams(url);
        URLUtils.initCookiesWithAreaLocal(requestParams);
        requestParams.setMultipart(true);
        // 添加文件参数
        if (!TextUtils.isEmpty(originPhotoPath)) {
            File sourceFile = new File(originPhotoPath);
            tempFile = new File(tempPhotoPath);
            try {
                // A leftover file at the same path is removed so createNewFile can succeed; if it
                // returns false, the upload ends through dealSpecialState.
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                if (tempFile.createNewFile()) {
                    copyFileUsingFileChannels(sourceFile, tempFile);
                    requestParams.addBodyParameter(PARAMETER_IMAGEBYTE, tempFile);
                    // The server-side name is IMG_ followed by the 14-digit yyyyMMddHHmmss stamp
                    // and the original extension.
                    requestParams.addBodyParameter(PARAMETER_IMAGENAME, "IMG_" + getUploadImageTime() + "." + imageFormat);

                } else {
                    dealSpecialState();
                    return null;
                }
            } catch (IOException e) {
                LogMaker.Companion.e(TAG, "got IOException");
               dealSpecialState();
               return null;
            }
        } else {
            // An empty photo path posts an exception entity without sending any request.
            dealSpecialState();
            return null;
        }
        requestParams.addParameter(USER_CLIENT,USER_CLIENT_VALUE);
        //添加Referer，确保非法的跨站请求过滤成功
        requestParams.addHeader("Referer", CommonUtils.getCsrfTokenHost(context));
        // The outcome reaches listeners only through the callback's postData calls.
        BaseHttpManager.synPost(requestParams,false,false, UploadEntity.class, callerClazzName, new Callback.TypedCallback<UploadEntity>() {
                @Override
                public void onSuccess(UploadEntity result) {
                    postData(result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    postData(null);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    postData(null);
                }

                @Override
                public void onFinished() {
                    // Deletes by path rather than through the tempFile field, removing the copy
                    // again after success, error or cancellation.
                    File file = new File(tempPhotoPath);
                    file.delete();
                }

                @Override
                public Type getLoadType() {
                    return UploadEntity.class;
                }
            });


        return null;
    }

    /**
     * 生成上传图片名所用的时间戳
     */
    private String getUploadImageTime() {
        Date date = new Date();
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
        SimpleDateFormat uploadImageTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        return uploadImageTimeFormat.format(date);
    }

    /**
     * nio的FileChannel进行复制
     */
    private static void copyFileUsingFileChannels(File source, File dest) throws IOException {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(source).getChannel();
            outputChannel = new FileOutputStream(dest).getChannel();
            // Copies the full size of the source into the destination starting at position 0; the
            // finally block closes both channels even when the transfer throws.
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } finally {
            if (inputChannel != null)
                inputChannel.close();
            if (outputChannel != null)
                outputChannel.close();
        }
    }

    private void dealSpecialState() {
        // Stores the failure entity in the field and posts it through postData, which also removes
        // any temp file.
        entity = new UploadEntity();
        entity.setException(true);
        postData(entity);
    }

}
