/*
 * Drives app start-up and self-update flows through static methods that share static dialog state.
 * initializingApp records the screen size. Unless the "WAP_COUNTRY" preference is set, it then
 * starts background config and template runnables, and in all cases it sets the location
 * subscription switch. showUpdataDialog and showForceUpdateDialog keep a single update dialog in
 * updateVmallDialog, tagged with the calling activity's hash. Accepting an optional update
 * downloads through downLoadAPK, but on a mobile network continueDownloadDialog asks for
 * confirmation first. clearUpdateDialog releases the update dialog only for the activity whose
 * hash matches the stored one.
 */
package com.android.kit.common.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.android.hshopdata.R;
import com.android.hshopdata.bean.UpdateInfo;
import com.android.hshopdata.constant.Constants;
import com.android.hshopdata.manager.CheckVersionManager;
import com.android.hshopdata.runnable.SystemConfigRunnable;
import com.android.hshopdata.utils.PermissionUtils;
import com.android.hshopdata.utils.ToastUtils;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.view.SeldeBexDialog;
import com.android.kit.common.manager.DownLoadHandler;
import com.android.kit.common.manager.SysGlobalBEConfigRunnable;
import com.android.kit.common.manager.TemplateRunable;
import com.android.kit.common.utils.LocationUtils;
import com.android.kit.common.view.SeldeBexDialogs;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.CommonApplication;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.NetUtil;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Common Core for SeldeBex
 */
public class CommonService {

    private static final String TAG = "CommonService";

    /**
     * Check new version
     * @param context   -- the context
     * @param target    -- the target to check
     */
    public static void checkNewVersion(Context context, int target) {
        // A null context is ignored. A new CheckVersionManager is built on each call, so no
        // checker state carries over between calls.
        if (context != null) {
            CheckVersionManager checkVersionManager = new CheckVersionManager(target);
            checkVersionManager.checkVersion(context);
        }
    }

    /**
     *
     * Initializing App.
     * @param activity      -- the activity to be setup for App
     * @param appId         -- unused
     * @param checkNewVersion   -- unused
     * @param packageName   --the package name
     * @param is3gWap       -- config switch
     */
    public static void initializingApp(
            Activity activity, int appId, boolean checkNewVersion, String packageName, boolean is3gWap) {

        //Initialize screen info
        initApp(activity);

        // The background fetches run only when the "WAP_COUNTRY" flag is absent or false, while
        // the location switch below is set either way. appId and checkNewVersion are not read in
        // this method.
        if (!SharedPerformanceManager.newInstance().getBoolean("WAP_COUNTRY", false)) {
            //SystemConfigRunnable -- sysConfigRunnable
            if (is3gWap) {
                SystemConfigRunnable sysConfigRunnable =
                        new SystemConfigRunnable(CommonApplication.getApplication(), packageName);
                // Each runnable is handed to BaseHttpManager.startThread and given the application
                // context rather than the activity.
                BaseHttpManager.startThread(sysConfigRunnable);
            }
            //Template
            TemplateRunable templateRunable = new TemplateRunable(CommonApplication.getApplication());
            BaseHttpManager.startThread(templateRunable);

            //SysGlobalBEConfigRunnable -- sysGlobalBeConfigRunnable
            SysGlobalBEConfigRunnable sysGlobalBeConfigRunnable =
                    new SysGlobalBEConfigRunnable(CommonApplication.getApplication());
            BaseHttpManager.startThread(sysGlobalBeConfigRunnable);
        }

        //Initialize location service
        LocationUtils.setSubscribeSwitch(SharedPerformanceManager.newInstance());
    }

    /**
     * Initializes App
     * @param activity  --the activity to be setup for the App
     */
    private static void initApp(Activity activity) {
        // Both sizes come from the passed activity and are stored in Constants; they must be set
        // before code that reads the screen width or height from there.
        Constants.resetScreenWidth(UIUtils.screenWidth(activity));
        Constants.resetScreenHeight(UIUtils.screenHeight(activity));
    }

    /**
     * Hash of the activity that last opened updateVmallDialog, or -1 when none has. It is used to
     * skip reopening for the same activity and to limit clearUpdateDialog to that activity.
     */
    private static int updateContextHash = -1;
    private static Dialog updateVmallDialog; // String update app info dialog
    private static Dialog continueDownloadDialog;  //Reminding user about downloading without wifi
    private final static int UPDATE_DIALOG_MARGIN = 40; // Update Dialog margin, dp.

    /**
     * Show update app info dialog
     *
     * @param url the target url to download the App
     * @param isFromVmallWapActivity the flag to indicate what's the activity calling this function
     */
    @SuppressLint("NewApi")
    public static void showUpdataDialog(final Activity mContext, final String title, final int dialogType,
                                        String content, final String url,
                                        final boolean isFromVmallWapActivity) {
        if (mContext == null) {
            return;
        }
        // If a dialog is already up and the caller is the same activity, or has no window focus,
        // the existing dialog is kept. Otherwise it is dismissed, so only one update dialog exists
        // at a time. Example: activity A shows the dialog, then focused activity B calls, so A's
        // dialog closes and B's opens.
        if (null != updateVmallDialog && updateVmallDialog.isShowing()) {
            LogMaker.Companion.i(TAG, "showUpdataDialog is showing");
            if(updateContextHash == mContext.hashCode() || !mContext.hasWindowFocus()) {
                return;
            }
            updateVmallDialog.dismiss();
        }
        // The hash is recorded before the dialog is built, so clearUpdateDialog from this activity
        // will match it.
        updateContextHash = mContext.hashCode();
        if (content == null || content.isEmpty()) {
            content = mContext.getString(R.string.update_default_desc);
        }
        updateVmallDialog = SeldeBexDialog.showTwoButtonAndContentWithUpdateDialogEU(mContext, 24, title,
                dialogType, content, new View.OnClickListener() {
                    public void onClick(View v) {
                        // The first button resets the clicked-update flag and closes the dialog.
                        DownLoadApkService.setHasClickUpdate(false);
                        updateVmallDialog.dismiss();
                    }
                },
                mContext.getString(R.string.about), new View.OnClickListener() {
                    public void onClick(View v) {
                        // Dismissing first also fires the dismiss listener below. On a mobile
                        // network the download waits for the confirmation dialog; otherwise it
                        // starts at once.
                        updateVmallDialog.dismiss();
                        DownLoadApkService.setHasClickUpdate(true);
                        if(NetUtil.isMobile()){
                            showContinueDownloadDialog(mContext,url);
                            return;
                        }
                        downLoadAPK(mContext,url);
                    }
                });
        updateVmallDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // The listener runs on every dismissal, whether from either button or from
                // clearUpdateDialog. The UpdateInfo event is posted only when the caller passed
                // isFromVmallWapActivity as true.
                if (isFromVmallWapActivity) {
                    UpdateInfo updateInfo = new UpdateInfo();
                    updateInfo.setNotifyType(91);
                    updateInfo.setTarget(5);
                    EventBus.getDefault().post(updateInfo);
                }
            }
        });
        WindowManager.LayoutParams params = updateVmallDialog.getWindow().getAttributes();
        Display display = mContext.getWindowManager().getDefaultDisplay();
        // The width is the shorter display side minus the 40 dp margin, so it is the same in
        // portrait and landscape. Example: a 1080x2340 display at density 3 gives 1080 - 120 = 960
        // px.
        params.width = Math.min(display.getWidth(), display.getHeight())
                - UIUtils.dpToPx(mContext, UPDATE_DIALOG_MARGIN);
        updateVmallDialog.getWindow().setAttributes(params);
        updateVmallDialog.show();
    }
    /**
     * Reminding user that downloading is not using wifi
     * @param url the target url to download the App
     */
    public static void showContinueDownloadDialog(final Context context,final String url) {
        // Kept in a static field so the button listeners and the clear methods can reach it; each
        // call replaces the stored reference.
        continueDownloadDialog = SeldeBexDialogs
                .showTitleDialogWithTwoButtons(
                        context,
                        context.getString(R.string.update_dialog_title),
                        context.getResources().getString(R.string.update_apk_not_using_wifi),
                        context.getString(R.string.yes),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // "Yes" records consent to download over mobile data, closes the
                                // prompt, then starts the download.
                                DownLoadApkService.setUpdateBy4G(true);
                                continueDownloadDialog.dismiss();
                                downLoadAPK(context,url);
                            }
                        }, context.getString(R.string.no),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // "No" resets both flags, so the update counts as not clicked.
                                DownLoadApkService.setHasClickUpdate(false);
                                DownLoadApkService.setUpdateBy4G(false);
                                if(continueDownloadDialog!=null){
                                    continueDownloadDialog.dismiss();
                                }
                            }
                        });
        continueDownloadDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // On the first back press (repeat count 0) the flags reset as for "No". Returning
                // false leaves the default back handling, which closes the dialog.
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                    DownLoadApkService.setHasClickUpdate(false);
                    DownLoadApkService.setUpdateBy4G(false);
                }
                return false;
            }
        });
        continueDownloadDialog.show();
    }
    /**
     *Download APK file
     * @param url the target url to download the App
     */
    public static void downLoadAPK(Context context,String url) {
        // A non-null notifyManager is taken as a download in progress, so only a toast is shown.
        // On API 23 and up the context is cast to Activity, so callers must pass an Activity
        // there. If checkPermission returns false, this call starts nothing.
        if (DownLoadApkService.notifyManager == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(PermissionUtils.checkPermission((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE,3)){
                    DownLoadApkService.downLoadApk(context,url,new DownLoadHandler(context));
                }
            } else {
                DownLoadApkService.downLoadApk(context,url,new DownLoadHandler(context));
            }

        } else {
            ToastUtils.getInstance().showLongToast(context,R.string.downloading_apk);
        }
    }
    /**
     * show force update app info dialog
     * @param mContext the calling content
     * @param title the title for content
     * @param dialogType the type for dialog
     * @param content the content when requiring the update
     * @param downLoadUrl the target download url for updating
     */
    public static void showForceUpdateDialog(final Activity mContext, String title, int dialogType,
                                             String content, final String downLoadUrl) {
        // A forced update needs a download URL; a null activity or an empty URL logs an error and
        // returns.
        if(mContext == null || TextUtils.isEmpty(downLoadUrl)){
            LogMaker.Companion.e(TAG, "showForceUpdateDialog got error");
            return;
        }
        // Unlike showUpdataDialog, window focus is not checked: any other activity replaces the
        // existing dialog.
        if (null != updateVmallDialog && updateVmallDialog.isShowing()) {
            LogMaker.Companion.i(TAG, "showForceUpdateDialog is showing");
            if(updateContextHash == mContext.hashCode()) {
                return;
            }
            updateVmallDialog.dismiss();
        }
        // An open mobile-data confirmation is closed so it cannot stay over the forced dialog; its
        // static reference is kept.
        if(continueDownloadDialog!=null && continueDownloadDialog.isShowing()){
            continueDownloadDialog.dismiss();
        }
        updateContextHash = mContext.hashCode();
        updateVmallDialog = SeldeBexDialog.showTwoButtonAndContentWithUpdateDialogEU(mContext, 24, title,
                dialogType, content, new View.OnClickListener() {
                    public void onClick(View v) {
                        // The first button only dismisses: no flag is reset and no event is
                        // posted.
                        updateVmallDialog.dismiss();
                    }
                },
                mContext.getString(R.string.about), new View.OnClickListener() {
                    // Each listener keeps its own timestamp, and a click counts only if more than
                    // 2000 ms have passed since the last accepted one. Example: the first click
                    // passes because the timestamp starts at 0; a click 1.5 s later is ignored;
                    // one 2.5 s after the first is accepted.
                    long lastClickTime = 0;
                    public void onClick(View v) {
                        // ignore repeated clicks within 2 seconds
                        if (2000 < System.currentTimeMillis() - lastClickTime) {
                            lastClickTime = System.currentTimeMillis();
                            // Same download logic as downLoadAPK, but with no mobile-data
                            // confirmation, and the dialog stays open.
                            if(DownLoadApkService.notifyManager == null){
                                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                                    if(PermissionUtils.checkPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE,3)){
                                        DownLoadApkService.downLoadApk(mContext,downLoadUrl,new DownLoadHandler(mContext));
                                    }
                                } else {
                                    DownLoadApkService.downLoadApk(mContext,downLoadUrl,new DownLoadHandler(mContext));
                                }
                            } else {
                                ToastUtils.getInstance().showLongToast(mContext, R.string.downloading_apk);
                            }
                        }
                    }
                });
        updateVmallDialog.setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // A back key-down is passed to exitDialog. The stored isExit is returned for every
                // key event, and true consumes the event, so the dialog stays up.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    isExit = exitDialog(mContext);
                }
                return isExit;
            }

        });
    }

    /**
     * Time of the last back press that exitDialog counted; together with isExit it is shared by
     * all force-update dialogs.
     */
    private static long time = 0;
    private static boolean isExit = false;

    /**
     * Exit Dialog
     * @param activity the related activity for current screen
     * @return if exit dialog
     */
    private static boolean exitDialog(Activity activity) {
        // Double-back exit. A press more than 2000 ms after the previous counted one stores the
        // time and returns true. A press within 2000 ms finishes the activity and ends the process
        // with System.exit(0). Example: presses at 10.0 s and 11.5 s exit; presses at 10.0 s and
        // 12.5 s just restart the window.
        if ((System.currentTimeMillis() - time) > 2000) {
            isExit = true;
            time = System.currentTimeMillis();
        } else {
            isExit = false;
            activity.finish();
            System.exit(0);
        }
        return isExit;
    }

    /**
     * Clears update dialog
     *
     * @param context the context that opened the dialog
     *
     */
    public static void clearUpdateDialog(Context context) {
        // Only the activity that opened the dialog can clear it, so a late call from an older
        // activity does not close a newer activity's dialog.
        if(context == null || updateContextHash != context.hashCode()){
            return;
        }
        if (updateVmallDialog != null && updateVmallDialog.isShowing()) {
            updateVmallDialog.dismiss();
        }
        // The reference and hash reset even when the dialog was not showing.
        updateVmallDialog = null;
        updateContextHash = -1;
        // The confirmation reference is nulled only when that dialog was showing.
        if (continueDownloadDialog != null && continueDownloadDialog.isShowing()) {
            continueDownloadDialog.dismiss();
            continueDownloadDialog = null;
        }
    }


    /**
     * Clears Dialog if needed
     */
    public static void clearContinueDownloadDialog(){
        // Does nothing, and keeps the reference, when the confirmation is absent or already
        // hidden.
        if (continueDownloadDialog != null && continueDownloadDialog.isShowing()) {
            continueDownloadDialog.dismiss();
            continueDownloadDialog = null;
        }
    }

    public static boolean is4GDownloadDialogShowing(){
        return continueDownloadDialog != null && continueDownloadDialog.isShowing();
    }

}
