/*
 * Downloads an update APK, tracks progress in a notification, and hands the finished file to the
 * system installer after a signature check. downLoadApk checks the URL and the network, then calls
 * getFileFromServer, which picks the target file and calls loadUpdateApk. loadUpdateApk starts the
 * HTTP request, and its callbacks report progress and outcome to the caller's Handler as message
 * codes. On success they call installApk, which verifies the archive with checkArchiveApk before
 * launching the installer. All state is held in static fields: the notification manager and
 * builder, the hasClickUpdate flag and the last reported percent.
 */
package com.android.kit.common.service;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.android.hshopdata.constant.Env;
import com.android.hshopdata.utils.ToastUtils;
import com.android.logmaker.LogMaker;
import com.hihonor.secure.android.common.sign.HiPkgSignManager;
import com.dorbebex.commonkit.R;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class DownLoadApkService {

    /**
     * Several paths reset this to null, so notificationChanged and cancelNotify must fetch it from
     * the Context again before they use it.
     */
    protected static NotificationManager notifyManager;
    private static final String TAG = "DownLoadApkService";
    /**
     * Built on the first notificationChanged call and reused afterwards, with only the progress,
     * title and text refreshed; nothing here resets it.
     */
    private static NotificationCompat.Builder updateBuilder;
    /**
     * FileProvider resolves URIs by authority, so this string has to match the provider authority
     * the app declares for update APKs.
     */
    private static final String FILE_PROVIDER = Env.PACKAGE_NAME + ".apkupdate.fileprovider";
    /**
     * Set when a download is requested or starts, and cleared by onSuccess and onError;
     * onCancelled and the no-network path leave it true.
     */
    private static boolean hasClickUpdate = false;
    private static boolean updateBy4G = false;
    /**
     * The last whole percent reported by onLoading, used so a Handler message goes out only when
     * the percent changes; it is static and never reset between downloads.
     */
    private static long mCurrentPercent = 0;

    public static boolean isUpdateBy4G() {
        return updateBy4G;
    }

    public static void setUpdateBy4G(boolean updateBy4G) {
        DownLoadApkService.updateBy4G = updateBy4G;
    }

    /**
     * An empty URL returns before any state changes, whereas the no-network path has already set
     * hasClickUpdate. That path sends code 28 and drops the manager; exceptions thrown while
     * setting up the request send code 57, the same code onError uses.
     */
    public static void downLoadApk(Context mContext, String url, Handler handler) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        hasClickUpdate = true;
        notifyManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (!BaseUtils.isConnectionAvailable(mContext)) {
            handler.sendEmptyMessage(28);
            notifyManager = null;
            return;
        }
        try {
            getFileFromServer(mContext, url, handler);
        } catch (Exception e) {
            handler.sendEmptyMessage(57);
            notifyManager = null;
            LogMaker.Companion.e(TAG, "error from downLoadApk() \uff1a");
        }
    }

    public static void notificationChanged(Context mContext, int length, int current) {
        if (notifyManager == null) {
            notifyManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        try {
            // Percent uses int arithmetic: length 200 and current 50 give 25. A length of zero
            // throws ArithmeticException, which the RuntimeException branch logs without posting
            // anything. current * 100 overflows int once current passes about 21.4 million.
            int percentage = current * 100 / length;
            String percent = mContext.getResources().getString(R.string.downloading)
                    + percentage
                    + "%";
            String title = mContext.getResources().getString(R.string.up_grade);
            if (updateBuilder == null) {
                updateBuilder = new NotificationCompat.Builder(mContext)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setChannelId(mContext.getPackageName())
                        .setProgress(length, current, false)
                        .setContentTitle(title)
                        .setContentText(percent)
                        .setOngoing(true)
                        .setAutoCancel(false);
                // The builder's channel id is the package name, and the channel is created with
                // that same id, but only when the builder is first built on API 26 or higher.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    createChannel(mContext, notifyManager);
                }
            } else {
                updateBuilder
                        .setProgress(length, current, false)
                        .setContentTitle(title)
                        .setContentText(percent);
            }
            // Any caller that wants to remove this progress notification has to pass id 76 to
            // cancelNotify.
            notifyManager.notify(76, updateBuilder.build());
        } catch (RuntimeException e) {
            LogMaker.Companion.e(TAG, "RuntimeException");
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "exception");
            notifyManager = null;
        }
    }

    /**
     * Clears the manager after cancelling, so the next notification call looks it up again.
     */
    public static void cancelNotify(Context mContext, int id) {
        if (notifyManager == null) {
            notifyManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        notifyManager.cancel(id);
        notifyManager = null;
    }

    /**
     * Low importance, with lights, vibration and sound turned off, keeps the frequent progress
     * updates quiet. The id matches the builder's setChannelId.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static void createChannel(@NonNull Context context, NotificationManager manager) {
        NotificationChannel channel = new NotificationChannel(
                context.getPackageName(),
                "channel_name",
                NotificationManager.IMPORTANCE_LOW);
        channel.setShowBadge(true);
        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setSound(null, null);
        manager.createNotificationChannel(channel);
    }

    /**
     * From API 24 the APK goes to files/files/hshopupdate.apk under internal storage, creating the
     * folder if it is missing. Older versions write to the external storage root, but only when it
     * is mounted; otherwise the method sends code 93 and does not download.
     */
    private static void getFileFromServer(Context mContext, String url, Handler handler) {
        File file;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            file = new File(mContext.getFilesDir(), "files");
            if (!file.exists()) {
                boolean mkdirs = file.mkdirs();
                LogMaker.Companion.d(TAG, "getFileFromServer:" + mkdirs);
            }
            file = new File(file, "hshopupdate.apk");
            loadUpdateApk(mContext, url, handler, file);
        } else if (Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState())) {
            file = new File(Environment.getExternalStorageDirectory(),
                    "hshopupdate.apk");
            loadUpdateApk(mContext, url, handler, file);
        } else {
            handler.sendEmptyMessage(93);
        }
    }

    /**
     * Deletes the APK from the same paths getFileFromServer chooses for the running API level, and
     * does nothing when the folder or file is missing.
     */
    public static void deleteApk(Context mContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File filedir = new File(mContext.getFilesDir(), "files");
            if (!filedir.exists()) {
                return;
            }
            File file = new File(filedir, "hshopupdate.apk");
            if (file.exists()) {
                boolean delete = file.delete();
                LogMaker.Companion.i(TAG, "file.delete:" + delete);
            }
        } else if (Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState())) {
            File file = new File(Environment.getExternalStorageDirectory(), "hshopupdate.apk");
            if (file.exists()) {
                boolean delete = file.delete();
                LogMaker.Companion.i(TAG, "file.delete:" + delete);
            }
        }
    }

    private static void loadUpdateApk(Context mContext, String url, Handler mHandler, File file) {
        LogMaker.Companion.d(TAG, "got apk download url = " + url);

        // Resume is on and cookies are off; the Referer header carries the caller class name from
        // BaseUtils, and the body is saved straight to the chosen file.
        RequestParams requestParams = new RequestParams(url);
        requestParams.setAutoResume(true);
        requestParams.setCancelFast(true);
        requestParams.setSaveFilePath(file.getPath());
        requestParams.setUseCookie(false);
        requestParams.addHeader("Referer", BaseUtils.getCallerClazzName(TAG));
        BaseHttpManager.getData(requestParams, new Callback.ProgressCallback<File>() {

            @Override
            public void onSuccess(File apkFile) {
                LogMaker.Companion.i(TAG, "[loadUpdateApk] onSuccess");
                // Code 77 is sent after installApk returns, whether or not the signature check
                // passed and the installer launched.
                hasClickUpdate = false;
                installApk(mContext, apkFile, mHandler);
                mHandler.sendEmptyMessage(77);
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                LogMaker.Companion.e(TAG, "[loadUpdateApk] onError");
                // Drops the manager and clears the flag before sending the failure code 57.
                notifyManager = null;
                hasClickUpdate = false;
                mHandler.sendEmptyMessage(57);
                LogMaker.Companion.e(TAG, "loadUpdateApk error:");
            }

            @Override
            public void onFinished() {
                LogMaker.Companion.i(TAG, "[loadUpdateApk] onFinished");
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
                LogMaker.Companion.e(TAG, "[loadUpdateApk] download apk---cancelled");
            }

            @Override
            public void onWaiting() {
                LogMaker.Companion.i(TAG, "[loadUpdateApk] onWaiting");
            }

            @Override
            public void onStarted() {
                LogMaker.Companion.i(TAG, "[loadUpdateApk] onStarted");
                hasClickUpdate = true;
            }

            @Override
            public void onLoading(long total, long current, boolean arg2) {
                LogMaker.Companion.i(TAG, "[loadUpdateApk] onLoading current = " + current);
                hasClickUpdate = true;
                // Example: total 52,428,800 bytes and current 13,107,200 give 25 percent, and the
                // message carries arg1 = 50 and arg2 = 12 whole megabytes, since the division
                // truncates. A total of zero throws ArithmeticException.
                long percent = current * 100 / total;
                if (mCurrentPercent != percent) {
                    mCurrentPercent = percent;
                    Message msg = Message.obtain(mHandler, 76,
                            (int) (total / (1024 * 1024)),
                            (int) (current / (1024 * 1024)));
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * A null file sends code 59. A file that fails checkArchiveApk only produces that method's
     * toast. Otherwise an ACTION_VIEW intent opens the installer, using a content URI with a read
     * grant from API 24 (file URIs cannot be shared there) and a file URI before that. The manager
     * is cleared on every path.
     */
    private static void installApk(Context mContext, File apkFile, Handler mHandler) {
        if (apkFile != null) {
            if (checkArchiveApk(mContext, apkFile.getPath())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(mContext, FILE_PROVIDER, apkFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(apkFile);
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogMaker.Companion.d(TAG, "ActivityNotFoundException");
                }
            }
        } else {
            mHandler.sendEmptyMessage(59);
        }
        notifyManager = null;
    }

    public static boolean isHasClickUpdate() {
        return hasClickUpdate;
    }

    public static void setHasClickUpdate(boolean hasClickUpdate) {
        DownLoadApkService.hasClickUpdate = hasClickUpdate;
    }

    /**
     * The result is inverted: it returns true when the installed-package signature check fails,
     * and it shows a toast in that case.
     */
    public static boolean checkInstalledApk(Context context, String packageName) {
        String packageSign = context.getPackageName();
        boolean isLegal = HiPkgSignManager.doCheckInstalled(context, context.getString(R.string.pkg_sign), packageSign);
        if (!isLegal) {
            ToastUtils.getInstance().showShortToast(context, context.getString(R.string.installed_app_failed));
        }
        return !isLegal;
    }

    /**
     * Returns true only when the archive at apkPath passes the signature check against the package
     * name; on failure it shows a toast, and installApk then skips installing.
     */
    private static boolean checkArchiveApk(Context context, String apkPath) {
        String packageSign = context.getPackageName();
        boolean isLegal = HiPkgSignManager.doCheckArchiveApk(context, context.getString(R.string.pkg_sign), apkPath, packageSign);
        if (!isLegal) {
            ToastUtils.getInstance().showShortToast(context, context.getString(R.string.preinstall_app_failed));
        }
        return isLegal;
    }
}
