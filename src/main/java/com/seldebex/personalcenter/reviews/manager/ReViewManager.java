/*
 * Static and instance entry points that each wrap one request runnable and hand it to
 * BaseHttpManager.startThread, so the work runs off the caller's thread. None of these methods
 * return data; for the runnables in this package, results arrive as EventBus posts of their
 * response objects. The first three are static and the rest need a ReViewManager instance, which
 * holds no state.
 */
package com.seldebex.personalcenter.reviews.manager;

import android.content.Context;
import android.util.ArrayMap;

import com.android.hshopdata.runnable.QuerySbomByCodesRunnable;
import com.android.hshopdata.runnable.UploadImageRunnable;
import com.android.kit.common.manager.AddCommentRunnable;
import com.ixlavik.framework.base.BaseHttpManager;

public class ReViewManager {

    public static void getNoCommentsPrdList(Context context, ArrayMap<String, String> urlParas) {
        BaseHttpManager.startThread(new NoCommentsPrdListRunnable(context, urlParas));
    }

    /**
     * Uses QuerySbomByCodesRunnable with the caller's type, not GetUserCommentProductRunnable,
     * which is started by getUserCommentProductRunnable below.
     */
    public static void getUserCommentProduct(Context context, ArrayMap<String, String> urlParas,int type) {

        BaseHttpManager.startThread(new QuerySbomByCodesRunnable(context, urlParas,type));
    }

    public static void getUserCommentProductRunnable(Context context, ArrayMap<String, String> urlParas) {
        BaseHttpManager.startThread(new GetUserCommentProductRunnable(context, urlParas));
    }

    public void saveServiceComment(Context context, ArrayMap<String, String> urlParas) {
        BaseHttpManager.startThread(new SaveServiceCommentRunnable(context, urlParas));
    }

    public void saveComment(Context context, ArrayMap<String, String> urlParas) {
        BaseHttpManager.startThread(new SaveCommentRunnable(context, urlParas));
    }

    public void addComment(Context context, ArrayMap<String, String> urlParams) {
        BaseHttpManager.startThread(new AddCommentRunnable(context, urlParams));
    }

    public void updateComment(Context context, ArrayMap<String, String> urlParas) {
        BaseHttpManager.startThread(new UpdateCommentRunnable(context, urlParas));
    }

    /**
     * Starts an upload of the image at imgPath; the resulting path is produced by
     * UploadImageRunnable, not by this method.
     */
    public void getImgHttpPath(Context context,String imgPath){
        BaseHttpManager.startThread(new UploadImageRunnable(context,imgPath));
    }
    public void getUserCommentDetail(Context context, ArrayMap<String, String> urlParas){
        BaseHttpManager.startThread(new GetUserCommentDetailRunnable(context,urlParas));
    }
}
