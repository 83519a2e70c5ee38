/*
 * Uploads one feedback image file as a multipart POST and reports the outcome through EventBus.
 * getData runs getHttpData, which builds the request with cookies, the file under "imgFile", a
 * Referer header and a CSRF flag. It then calls BaseHttpManager.synPost with a typed callback.
 * Success, error and cancellation all go to postData, and the last two become failure events. The
 * position and path fields tie each event to the image the caller queued.
 */
package com.dorbebex.global.personalCenter.manager;

import android.content.Context;

import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.personalCenter.entities.FBUploadImg;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.CommonUtils;

import java.io.File;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 反馈图片上传
 */
public class UploadFBImgRunnable extends BaseRunnable {
    private static final String TAG = "UploadFBImgRunnable";
    private static final String PARAMETER_FILE = "imgFile";

    /**
     * Index of the image in the caller's list, copied onto every result event.
     */
    private int position;
    /**
     * Local file path to upload, also echoed back on the result event.
     */
    private String path;

    public UploadFBImgRunnable(Context context, String path, int position) {
        super(context, MCPConstants.getWebUrl());
        this.path = path;
        this.position = position;
    }

    @Override
    public void getData() {
        getHttpData();
    }

    /**
     * Every outcome reaches subscribers. A null result becomes a failure with the network-error
     * message. The position and path are always set so receivers can place and match the event to
     * the file.
     */
    private void postData(FBUploadImg fbUploadImg) {
        if (fbUploadImg == null) {
            fbUploadImg = new FBUploadImg();
            fbUploadImg.setSuccess(false);
            fbUploadImg.setMsg(context.getString(R.string.feedback_upload_img_net_error));
        }
        fbUploadImg.setPosition(position);
        fbUploadImg.setPath(path);
        EventBus.getDefault().post(fbUploadImg);
    }

    private FBUploadImg getHttpData() {
        File file = new File(path);
        String classPath = BaseUtils.getCallerClazzName(TAG);
        RequestParams params = new RequestParams(url);
        URLUtils.initCookies(params);
        // Multipart mode makes the File body parameter go out as file content rather than as a
        // plain form value.
        params.setMultipart(true);
        params.addBodyParameter(PARAMETER_FILE, file);
        params.addHeader("Referer", CommonUtils.getCsrfTokenHost(context));
        // Set just before synPost so that this request is marked as needing a CSRF token.
        CSRFConextHolder.setNeedCsrfToken(true);
        BaseHttpManager.synPost(params, false, false, FBUploadImg.class, classPath, new
                Callback.TypedCallback<FBUploadImg>() {
                    @Override
                    public Type getLoadType() {
                        return FBUploadImg.class;
                    }

                    @Override
                    public void onSuccess(FBUploadImg result) {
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

                    // Nothing is done here because each outcome is already posted by the three
                    // callbacks above.
                    @Override
                    public void onFinished() {

                    }
                });


        // getData ignores this return value, so results travel only through postData.
        return null;
    }

}
