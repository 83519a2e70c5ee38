/*
 * Turns download progress and error messages into notification updates or long toasts on the main
 * thread. Messages are dispatched on their what code, and codes not listed are ignored.
 */
package com.android.kit.common.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.hshopdata.utils.ToastUtils;
import com.android.kit.common.service.DownLoadApkService;
import com.dorbebex.commonkit.R;
import com.ixlavik.framework.CommonApplication;

public class DownLoadHandler extends Handler {

    private Context context;

    public DownLoadHandler(Context context) {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends
        // the message, as the toasts require.
        super(Looper.getMainLooper());
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // arg1 and arg2 are passed straight through, and the notification uses the application
            // context rather than the stored one.
            case 76:
                // 下载，通知Notification
                DownLoadApkService.notificationChanged(CommonApplication.getApplication(), msg.arg1, msg.arg2);
                break;
            case 28:
                // 网络错误
                ToastUtils.getInstance().showLongToast(context, R.string.net_error_toast);
                break;
            case 57:
                // 下载失败
                ToastUtils.getInstance().showLongToast(context, R.string.downloading_failed);
                break;
            // Cancels the notification with ID 76, the same number as the progress message code.
            case 77:
                // 下载完成，取消进度通知
                DownLoadApkService.cancelNotify(context, 76);
                break;
            case 59:
                // 安装包不存在
                ToastUtils.getInstance().showLongToast(context, R.string.apk_not_exists);
                break;
            case 93:
                // 磁盘空间不足
                ToastUtils.getInstance().showLongToast(context, R.string.disk_full);
                break;
            default:
                break;
        }
    }
}
