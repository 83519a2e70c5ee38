/*
 * Starts the feedback screen's jobs: resolving a picked image Uri, uploading one feedback image
 * and submitting the feedback form. Each method builds a runnable and hands it to
 * BaseHttpManager.startThread.
 */
package com.dorbebex.global.personalCenter.manager;

import android.content.Context;
import android.net.Uri;

import com.android.kit.common.manager.UriToPathRunnable;
import com.dorbebex.global.personalCenter.entities.FeedbackPhoto;
import com.ixlavik.framework.base.BaseHttpManager;

import java.util.List;

/**
 * 意见反馈逻辑处理
 */
public class BuildFeedbackManager {
    private Context mContext;

    public BuildFeedbackManager() {
    }

    /**
     * uploadFeedback passes this stored context to its runnable, so an instance that submits
     * feedback needs this constructor.
     */
    public BuildFeedbackManager(Context context) {
        mContext = context;
    }

    public void getImgPath(Context context, Uri uri) {
        UriToPathRunnable runnable = new UriToPathRunnable(context,
                uri, ".jpg|.jpeg|.png|.gif");
        BaseHttpManager.startThread(runnable);
    }

    public void uploadFbImage(Context context, String path, int fileSize) {
        BaseHttpManager.startThread(new UploadFBImgRunnable(context, path, fileSize));
    }

    public void uploadFeedback(String content, String version, String feedBackType, int feedbackChannel, List<FeedbackPhoto> feedbackPhotoList) {
        // The photo list reference is stored by the runnable and only serialized when it builds
        // its request.
        BaseHttpManager.startThread(new BuildFeedbackRunnable(mContext, content, version, feedBackType, feedbackChannel, feedbackPhotoList));
    }

}
