/*
 * Shows a permission-denied dialog for one request code: its give-up button only closes the
 * dialog, and its settings button closes it and opens this app's detail settings.
 */
package com.dorbebex.global.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.android.kit.common.view.SeldeBexDialogs;
import com.dorbebex.global.R;
import com.ixlavik.framework.utils.BaseUtils;

public class SeldeBexDialogUtils {

    /**
     * Holds the dialog the helper returns so that both button listeners, which run later, can
     * dismiss it; each show call replaces it.
     */
    private Dialog permissionDenyDialog;
    private int requestCode;
    private Context context;

    public SeldeBexDialogUtils(Context context, int requestCode) {
        this.context = context;
        this.requestCode = requestCode;
    }

    /**
     * 权限拒绝弹框
     */
    public void showPermissionDenyDialog() {
        String buttonOne = context.getString(R.string.giveup_buy);
        String buttonTwo = context.getString(R.string.setting_second_title);
        permissionDenyDialog = SeldeBexDialogs.showPermissionDenyDialog(context, requestCode, buttonOne, new View.OnClickListener() {
            //点击权限对话框【不开启】按钮
            @Override
            public void onClick(View v) {
                permissionDenyDialog.dismiss();
            }
        }, buttonTwo, new View.OnClickListener() {
            //点击权限pop的【确定/开启】按钮
            @Override
            public void onClick(View v) {
                permissionDenyDialog.dismiss();
                BaseUtils.jumpToAppDetails(context);
            }
        }, 28);
    }
}
