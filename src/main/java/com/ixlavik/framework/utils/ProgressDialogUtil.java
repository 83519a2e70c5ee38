/*
 * Manages three independent ProgressDialog slots in static fields: a general one, one for the home
 * page and one for WAP login. Each show method closes the dialog already in its slot, builds a new
 * one from a string resource and shows it. The matching dismiss method closes it and clears the
 * field, so each slot tracks at most one dialog. Only the general slot supports a percentage bar,
 * setProgress and isProgressShow.
 */
package com.ixlavik.framework.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.android.logmaker.LogMaker;

public class ProgressDialogUtil {

    private final static String TAG = "ProgressDialogUtil";
    /**
     * Non-null from a show call until the matching dismiss call; the static field keeps the
     * Activity-bound dialog reachable until then.
     */
    private static ProgressDialog progress;
    private static ProgressDialog progressWapLogin;
    private static ProgressDialog progressHomePage;

    private ProgressDialogUtil() {
    }

    /**
     * 显示进度条
     *
     * @param context    context
     * @param id　　进度条的資源id
     */
    public static void showProgress(Context context, int id) {
        // Uses a cancelable spinner and drops the returned dialog.
        showProgress(context, id, true, false);
    }

    /**
     * 得到ProgressDialog
     */
    public static ProgressDialog getProgress() {
        return progress;
    }

    /**
     * 显示进度条
     *
     * @param context      当前所在的context
     * @param id　　进度条的资源id
     * @param cancelable   是否可取消进度条
     * @param hasProgressBar　是否有数字百分比进度条
     * @return 当前的progress
     */
    public static ProgressDialog showProgress(Context context, int id, boolean cancelable, boolean hasProgressBar) {
        if (null == context) {
            return null;
        }

        // The context is cast to Activity, so any other Context type throws ClassCastException; a
        // finishing Activity gets no dialog and null is returned.
        if (((Activity) context).isFinishing()) {
            return null;
        }
        // Closes the dialog still held in this slot before the field is overwritten, so it is not
        // left on screen untracked.
        dismissProgress();

        progress = new ProgressDialog(context);
        progress.setCancelable(cancelable);

        // id must name a string resource, or getString throws before anything is shown.
        String message = context.getResources().getString(id);
        progress.setMessage(message);
        if (hasProgressBar) {
            // Horizontal style starting at 0 lets setProgress show a percentage; otherwise the
            // dialog keeps the default spinner style.
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setProgress(0);
        }
        try {
            // A failure in show is only logged; the dialog is still stored and returned.
            progress.show();
        } catch (Exception e) {
            LogMaker.Companion.e("ProgressDialogUtils", "Exception");
        }
        return progress;
    }

    /**
     * 重新设置对话框的百分比数字
     *
     * @param progressValue 百分比
     */
    public static void setProgress(int progressValue) {
        // Does nothing when no general dialog is showing.
        if (null != progress && progress.isShowing()) {
            progress.setProgress(progressValue);
        }
    }

    /**
     * 使进度条消失
     */
    public static void dismissProgress() {
        if (null == progress)
            return;
        // A dialog that is no longer showing only has its reference dropped.
        if (!progress.isShowing()) {
            progress = null;
            return;
        }
        // dismiss can throw IllegalArgumentException when the dialog's window is no longer
        // attached; it is logged and the field is cleared either way.
        try {
            progress.dismiss();
        } catch (IllegalArgumentException e) {
            LogMaker.Companion.e(TAG, "dismissProgress IllegalArgumentException");
        }
        progress = null;
    }

    /**
     * 判断进度条是否正在显示
     *
     * @return 是否正在显示
     */
    public static boolean isProgressShow() {
        if (progress != null && progress.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * 显示首页使用的进度条
     *
     * @param context context
     * @param id　　进度条的資 源id
     */
    public static void showHomeProgress(Context context, int id) {
        if (null == context) {
            return;
        }

        if (((Activity) context).isFinishing()) {
            return;
        }
        dismissHomeProgress();

        progressHomePage = new ProgressDialog(context);
        // Unlike the WAP dialog, this one can be cancelled by the user, and no reference is
        // returned to the caller.
        progressHomePage.setCancelable(true);

        String message = context.getResources().getString(id);
        progressHomePage.setMessage(message);

        try {
            progressHomePage.show();
        } catch (Exception e) {
            LogMaker.Companion.e("ProgressDialogUtils", "Exception");
        }

    }

    /**
     * 使首页使用的进度条消失
     */
    public static void dismissHomeProgress() {
        if (null == progressHomePage)
            return;
        if (!progressHomePage.isShowing()) {
            progressHomePage = null;
            return;
        }
        try {
            progressHomePage.dismiss();
        } catch (IllegalArgumentException e) {
            LogMaker.Companion.e(TAG, "dismissProgress IllegalArgumentException");
        }
        progressHomePage = null;
    }

    /**
     * 显示WAP登录时使用的进度条（不可取消）
     *
     * @param context context
     * @param id　　进度条的資 源id
     */
    public static ProgressDialog showWapProgress(Context context, int id) {

        if (null == context) {
            return null;
        }

        if (((Activity) context).isFinishing()) {
            return null;
        }
        dismissWapProgress();

        progressWapLogin = new ProgressDialog(context);
        // Not cancelable, so it stays until dismissWapProgress is called.
        progressWapLogin.setCancelable(false);

        String message = context.getResources().getString(id);
        progressWapLogin.setMessage(message);

        try {
            progressWapLogin.show();
        } catch (Exception e) {
            LogMaker.Companion.e("ProgressDialogUtils", "Exception");
        }
        return progressWapLogin;

    }

    /**
     * 使WAP登录时使用的进度条消失
     */
    public static void dismissWapProgress() {
        if (null == progressWapLogin)
            return;
        if (!progressWapLogin.isShowing()) {
            progressWapLogin = null;
            return;
        }
        try {
            progressWapLogin.dismiss();
        } catch (IllegalArgumentException e) {
            LogMaker.Companion.e(TAG, "dismissProgress IllegalArgumentException");
        }
        progressWapLogin = null;
    }
}
