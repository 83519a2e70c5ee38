/*
 * Keeps at most one non-cancelable loading dialog in a static field. showProgress first clears any
 * earlier dialog, then builds a fixed-size dialog showing the given text, shows it and stores it.
 * dismissProgress closes the stored dialog if it is still showing and always forgets it, so the
 * two calls pair up around a login step.
 */
package com.android.hshopdata.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.hshopdata.R;
import com.android.logmaker.LogMaker;

import org.xutils.common.util.DensityUtil;

/**
 * 登录时弹出进度对话框
 *
 */
public class ProgressLoginDialogUtil {

    private static final String TAG = "ProgressLoginDialogUtil";
    /**
     * Shared by every caller, so a second showProgress replaces the first dialog instead of
     * stacking a new one on top.
     */
    private volatile static Dialog loadingDialog;
    public static Dialog showProgress(Context context, String title) {
        // Closing any earlier dialog first keeps the single static reference matched to the one on
        // screen.
        dismissProgress();
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_login_loading, null);
        LinearLayout loadingLayout = (LinearLayout) v.findViewById(R.id.dialog_view);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        tipTextView.setText(title);
        loadingDialog = new Dialog(context, R.style.loading_dialog);
        // Back presses do not close it; only dismissProgress does.
        loadingDialog.setCancelable(false);
        // 174×137 dp is converted to pixels so the box has the same physical size on every screen
        // density.
        loadingDialog.setContentView(loadingLayout, new LinearLayout.LayoutParams(DensityUtil.dip2px(174), DensityUtil.dip2px(137)));
        try {
            // If show() throws, the error is logged and the dialog is still stored and returned,
            // so dismissProgress can clear it later.
            loadingDialog.show();
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "Exception");
        }
        return loadingDialog;
    }

    public static void dismissProgress()  {
        if (loadingDialog == null) {
            return;
        }
        // A dialog that is no longer showing needs no dismiss call; the reference is just dropped.
        if (!loadingDialog.isShowing()) {
            loadingDialog = null;
            return;
        }
        try {
            loadingDialog.dismiss();
        } catch (IllegalArgumentException e) {
            LogMaker.Companion.e(TAG, "dismissProgress IllegalArgumentException");
        }
        loadingDialog = null;
    }
}
