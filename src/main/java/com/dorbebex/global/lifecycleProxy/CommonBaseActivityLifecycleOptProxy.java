/*
 * Implements the shared lifecycle callbacks that an activity forwards to this proxy, plus the
 * app-update flow driven by EventBus events and network changes. onActivityCreated registers for
 * events and two broadcast receivers and may restart the app when the screen density changed.
 * onActivityDestroyed undoes that registration and drops every view reference. UpdateInfo events
 * store the APK URL in a static field and show update dialogs. The connectivity receiver later
 * reads that URL and the isFront flag, kept by resume and pause, to continue or restart the
 * download.
 */
package com.dorbebex.global.lifecycleProxy;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.android.hshopdata.bean.UpdateInfo;
import com.android.hshopdata.interfaces.IActivityLifecycleOptProxy;
import com.android.hshopdata.utils.ActivityUtils;
import com.android.hshopdata.utils.AppUtils;
import com.android.hshopdata.utils.PermissionUtils;
import com.android.hshopdata.utils.ToastUtils;
import com.android.hshopdata.view.SeldeBexActionBar;
import com.android.kit.common.manager.DownLoadHandler;
import com.android.kit.common.service.CommonService;
import com.android.kit.common.service.DownLoadApkService;
import com.android.logmaker.LogMaker;
import com.hihonor.secure.android.common.intent.SafeBroadcastReceiver;
import com.dorbebex.global.R;
import com.android.hshopdata.bean.ShowToastEventEntity;
import com.dorbebex.global.splash.fragment.SplashActivity;
import com.dorbebex.global.utils.RestartApp;
import com.dorbebex.global.utils.common.LiveActivityManager;
import com.dorbebex.global.utils.common.LocaleChangeReceiver;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.NetUtil;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity公共生命周期代理实现
 */
public class CommonBaseActivityLifecycleOptProxy implements IActivityLifecycleOptProxy {
    static final int MAGIC_5 = 11;
    private static final String TAG = "CommonBaseActivityLifecycleOptProxy";

    protected Context mContext;

    /**
     * Only cleared in onActivityDestroyed; the shown code never assigns it.
     */
    ActionBar mActionBar;

    int themeID;

    @Override
    public void onActivityCreating(Activity mActivity, Bundle mSavedInstanceState) {
        // Keeps the activity before onActivityCreated runs, so the update and permission handlers
        // have a host even before the first resume.
        this.mActivity = mActivity;
    }
    
    
    @Override
    public void onActivityCreated(Activity mActivity, Bundle mSavedInstanceState) {
        // Must be paired with the unregister in onActivityDestroyed; without it, onEvent never
        // receives UpdateInfo posts.
        EventBus.getDefault().register(this);
        if(mSavedInstanceState != null) {
            // -1f is the fallback when the bundle has no "density" entry, which the check below
            // uses to skip the comparison.
            float tempDensity = mSavedInstanceState.getFloat("density",-1f);
            DisplayMetrics dm = new DisplayMetrics();
            mActivity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // OXF-AN00表示荣耀v30手机
            String phoneModel = Build.MODEL;
            if (tempDensity != -1f) {
                // Example: saved density 3.0 against a current 2.75 means the display size setting
                // changed, so the app is relaunched through SplashActivity; equal values leave the
                // activity as it is.
                if (tempDensity != dm.density) {
                    // This one model string is excluded because, per the log text, that device
                    // restarts the app by itself.
                    if (phoneModel.equals("OXF-AN00")) {
                        LogMaker.Companion.d(TAG, "荣耀v30个人中心切换显示模式，app自动重启,无须模拟");
                    } else {
                        mActivity.startActivity(new Intent(this.mActivity, SplashActivity.class));
                        LogMaker.Companion.i(TAG,"调整了显示模式大小, 模拟重启");
                        // Finishes activities tracked by LiveActivityManager, leaving only the
                        // newly started splash screen.
                        LiveActivityManager.getInstance().finishActivity();
                    }
                }
            }
        }
        // spManager is created here, so the update handlers that save "is_there_new_version"
        // depend on this callback having run first.
        spManager = SharedPerformanceManager.newInstance();
        mLocaleChangeReceiver = new LocaleChangeReceiver();
        IntentFilter intentFilter=new IntentFilter("android.intent.action.LOCALE_CHANGED");
        mActivity.registerReceiver(mLocaleChangeReceiver,intentFilter);

        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // mReceiver is the field initialised below; both receivers are unregistered together in
        // unregisterReceiver.
        mActivity.registerReceiver(mReceiver, filter);

        if (AppUtils.getInstance().getAppStatus() == 0) {
            RestartApp.restartAPP(mActivity.getApplicationContext());
        }

        mActivity.getWindow().setBackgroundDrawableResource(R.color.white);

        // Registers the activity with the manager that finishActivity above works on; it is
        // removed again in onActivityDestroyed.
        LiveActivityManager.getInstance().addActivity(mActivity);
    }
    
    @Override
    public void onActivityResumed(Activity mActivity) {
        // The connectivity receiver checks isFront before offering the mobile-data download
        // dialog, so the dialog only appears while an activity is resumed.
        isFront = true;
        this.mActivity = mActivity;
    }
    
    @Override
    public void onActivityPaused(Activity mActivity) {
        isFront = false;

        // Hides the soft keyboard whenever the activity leaves the foreground.
        CommonUtils.hiddenSoft(mActivity);
    }
    
    @Override
    public void onActivityDestroyed(Activity mActivity) {
        EventBus.getDefault().unregister(this);
        // Uses the callback's activity, the same one the receivers were registered on in
        // onActivityCreated.
        unregisterReceiver(mActivity);
        mServerErrorAlert = null;
        mNetworkErrorAlert = null;
        mErrorLayout = null;
        // Clears the item listener before dropping the bar, so the bar no longer holds the
        // listener.
        if (mSeldeBexActionBar != null) {
            mSeldeBexActionBar.setOnSeldeBexActionBarItemClickListener(null);
            mSeldeBexActionBar = null;
        }
        mActionBar = null;
        ActivityUtils.ActivityReleaseHW(mActivity);
        LiveActivityManager.getInstance().removeActivity(mActivity);
        // Cleared last, after the teardown calls above that take the activity as an argument.
        this.mActivity = null;
    }
    
    @Override
    public void onActivitySaveInstanceState(Activity mActivity, @NonNull Bundle mOutState) {
        // 存储当前显示模式大小
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float tagDensity = dm.density;
        // Read back in onActivityCreated, where a different density on recreation triggers the
        // simulated restart.
        mOutState.putFloat("density",tagDensity);
    }
    
    @Override
    public void onOptionsItemSelected(Activity mActivity, MenuItem mMenuItem) {
        LogMaker.Companion.i(TAG, "onOptionsItemSelected");
    }
    
    @Override
    public void onRequestPermissionsResult(Activity mActivity, int mRequestCode, String[] mPermissions, int[] mGrantResults) {
        // Returns before the grant array is indexed, so an empty result cannot reach the [0]
        // access.
        if (PermissionUtils.isActivityPermissionResultEmpty(mGrantResults)) {
            return;
        }
        
        // Only the first permission's result is checked, even when several were requested.
        if (mGrantResults[0] == PackageManager.PERMISSION_GRANTED) {
             // Uses the stored activity rather than the parameter; after onActivityDestroyed it is
             // null and nothing is downloaded.
             if(this.mActivity != null) {
                 LogMaker.Companion.i(TAG, "PERMISSION_GRANTED");
                 // Request codes 3 and 4 both resume the APK download with the URL saved by the
                 // last update event.
                 if(mRequestCode == 3 || mRequestCode == 4) {
                     DownLoadApkService.downLoadApk(this.mActivity, mUpdateApkUrl, new DownLoadHandler (this.mActivity));
                 }
             }
        } else {
            // 权限被否定
            LogMaker.Companion.i(TAG, "!PERMISSION_GRANTED");
        }
    }
    
    @Override
    public void onBackPressed(Activity mActivity) {
        update4GStatus();
    }

    private void update4GStatus() {
        // When back is pressed while the mobile-data download dialog is open, the permission to
        // download over mobile data is withdrawn.
        if (CommonService.is4GDownloadDialogShowing()) {
            DownLoadApkService.setUpdateBy4G(false);
        }
    }

    @Override
    public void showErrorLayout(Activity mActivity, int mTag) {
        // Tags 0 and 3 hide all three views, 1 shows the layout with the network alert, 2 shows it
        // with the server alert, and any other tag changes nothing. For example, tag 2 makes
        // mErrorLayout and mServerErrorAlert VISIBLE and mNetworkErrorAlert GONE.
        switch (mTag) {
            case 0: // 隐藏所有异常界面
            case 3:
                setViewGone(mErrorLayout, View.GONE);
                setViewGone(mServerErrorAlert, View.GONE);
                setViewGone(mNetworkErrorAlert, View.GONE);
                break;
            case 1: // ---------------展示网络异常界面
                setViewGone(mErrorLayout, View.VISIBLE);
                setViewGone(mServerErrorAlert, View.GONE);
                setViewGone(mNetworkErrorAlert, View.VISIBLE);
                break;
            case 2: // ---------------展示服务异常界面
                setViewGone(mErrorLayout, View.VISIBLE);
                setViewGone(mServerErrorAlert, View.VISIBLE);
                setViewGone(mNetworkErrorAlert, View.GONE);
                break;
    
            default:
                break;
        }
    }
    
    /**
     * Only updateFinish writes here, marking key 1 as true.
     */
    private SparseBooleanArray dialogPriority = new SparseBooleanArray();
    private SharedPerformanceManager spManager;
    
    private void setViewGone(View mV, int mS) {
        // Views are null until setErrorLayout or onSetContentView finds them, or after destroy;
        // null views are skipped silently.
        if (mV != null) {
            mV.setVisibility(mS);
        }
    }
    
    @Override
    public void setErrorLayoutClickListener(Activity mActivity, View.OnClickListener mOnClickListener) {
        // 异常界面点击事件
        if (mErrorLayout != null) {
            // No listener is set if setErrorLayout has not run or the layout has no error_layout
            // view.
            mErrorLayout.setOnClickListener(mOnClickListener);
        }
    }
    
    /**
     * 异常界面
     *
     * @param mActivity
     *            参数
     */
    @Override
    public void setErrorLayout(Activity mActivity) {
        // The two alerts are looked up inside the error layout, so without an error_layout view
        // they stay as they were.
        mErrorLayout = (LinearLayout) mActivity.findViewById(R.id.error_layout);
        if (mErrorLayout != null) {
            mNetworkErrorAlert = mErrorLayout.findViewById(R.id.honor_channel_network_error);
            mServerErrorAlert = mErrorLayout.findViewById(R.id.honor_channel_server_error);
        }
    }
    
    /**
     * 异常界面
     *
     * @param mActivity
     *            参数
     * @return 返回值
     */
    @Override
    public ViewGroup[] onSetContentView(Activity mActivity) {
        mErrorLayout = (LinearLayout) mActivity.findViewById(R.id.error_layout);
        if (mErrorLayout != null) {
            mNetworkErrorAlert = mErrorLayout.findViewById(R.id.honor_channel_network_error);
            mServerErrorAlert = mErrorLayout.findViewById(R.id.honor_channel_server_error);
        }
        // Returns, in order, the error layout, server alert, network alert and action bar; any
        // entry may be null, and the action bar is never assigned in this class.
        return new ViewGroup[] {mErrorLayout, mServerErrorAlert, mNetworkErrorAlert, mSeldeBexActionBar};
    }
    
    protected LinearLayout mErrorLayout;
    protected android.widget.RelativeLayout mServerErrorAlert;
    protected android.widget.RelativeLayout mNetworkErrorAlert;
    private SeldeBexActionBar mSeldeBexActionBar;
    /**
     * Set when connectivity is lost, so the restore toast is sent only once per outage rather than
     * on every connectivity broadcast.
     */
    private boolean hasNetWorkError = false;
    private Activity mActivity;
    /**
     * Written by onActivityResumed and onActivityPaused, read by mReceiver.
     */
    private boolean isFront = false;
    
    private void unregisterReceiver(Context mContext) {
        // Each receiver has its own try block, so a failure for the first still lets the second be
        // unregistered; Android throws IllegalArgumentException for a receiver that is not
        // registered.
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            LogMaker.Companion.e(TAG,"Exception: e = ");
        }

        try {
            mContext.unregisterReceiver(mLocaleChangeReceiver);
        } catch (Exception e) {
            LogMaker.Companion.e(TAG,"mLocaleChangeReceiver Exception: e = ");
        }
    }

    private LocaleChangeReceiver mLocaleChangeReceiver = null;
    /**
     * Reacts to connectivity changes: it clears the outage flag and continues a download the user
     * has already started.
     */
    private SafeBroadcastReceiver mReceiver = new SafeBroadcastReceiver() {
    
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            // 监听网络连接，包括wifi和移动数据的打开和关闭,以及连接上可用的连接都会接到监听
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                if (BaseUtils.isConnectionAvailable(context)) {// 有wifi或者流量连接
                    // Example: connection lost sets the flag, the next available connection sends
                    // event 53 once and clears it, and later broadcasts send nothing.
                    if (hasNetWorkError) {
                        hasNetWorkError = false;
                        LogMaker.Companion.i(TAG,"mReceiver network restore");
                        new ShowToastEventEntity (53).sendToTarget();
                    }
                    LogMaker.Companion.i(TAG, "Utils.isHasClickUpdate() = " + DownLoadApkService.isHasClickUpdate()
                            + "|CommonService.is4GDownloadDialogShowing() = " + CommonService.is4GDownloadDialogShowing()
                            + "|isFront = " + isFront);
                    if (DownLoadApkService.isHasClickUpdate()) {
                        // On mobile data the continue dialog is shown only if none is open, an
                        // activity is in front, and mobile download was not already allowed; on
                        // any other connection the dialog is cleared and the download restarts
                        // directly.
                        if (NetUtil.isMobile()) {// 移动流量
                            if (!CommonService.is4GDownloadDialogShowing() && isFront) {
                                if (!DownLoadApkService.isUpdateBy4G()) {
                                    CommonService.showContinueDownloadDialog(context, mUpdateApkUrl);
                                }
                            }
                        } else {// wifi连接
                            CommonService.clearContinueDownloadDialog();
                            CommonService.downLoadAPK(mActivity, mUpdateApkUrl);
                        }
                    }
                } else {
                    hasNetWorkError = true;
                    // Losing the connection withdraws any mobile-data approval, so the user is
                    // asked again after reconnecting on mobile data.
                    DownLoadApkService.setUpdateBy4G(false);
                }
            }
        }
    };
    
    /*********更新****** */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateInfo mUpdateInfo) {
        // Events whose target is not 5 are ignored, so only update events meant for this proxy
        // run.
        if(mUpdateInfo == null){
            return;
        }
        if (!(5 == mUpdateInfo.obtainTarget())) {
            return;
        }
        // The stored APK is deleted for every accepted event, before the notify type is checked.
        DownLoadApkService.deleteApk(mActivity);
        switch (mUpdateInfo.obtainNotifyType()) {
            // 有更新
            case 55:
                LogMaker.Companion.i(TAG,"EventConstants.UPDATE_CLIENT");
                updateClient(mUpdateInfo); // 更新
                break;
            // 没有更新
            case 58:
                LogMaker.Companion.i(TAG,"EventConstants.NOW_NEW");
                // The no-update and both error branches clear the new-version flag and differ only
                // in the toast text.
                spManager.saveBoolean("is_there_new_version", false);
                ToastUtils.getInstance().showLongToast(mActivity,com.dorbebex.global.R.string.versionEqual);
                break;
            case 62:
                LogMaker.Companion.i(TAG,"EventConstants.FORCE_UPDATE_CLIENT");
                // The URL is stored before the dialog is shown, because forceUpdateClient reads
                // the static field and not the event.
                mUpdateApkUrl = mUpdateInfo.obtainDownLoadUrl();
                forceUpdateClient (mUpdateInfo.getVersionName(), mUpdateInfo.getNotifyType(), mUpdateInfo.getUpdateDescription());
                break;
            /***升级版本结束*/
            case 91:
                LogMaker.Companion.i(TAG,"EventConstants.UPDATE_FINISH");
                updateFinish();
                break;
            case 56:
                LogMaker.Companion.i(TAG,"EventConstants.GET_UPDATEINFO_ERROR");
                spManager.saveBoolean("is_there_new_version", false);
                ToastUtils.getInstance().showLongToast(mActivity,com.dorbebex.global.R.string.get_version_failed);
                break;
            case 60:
                LogMaker.Companion.i(TAG,"EventConstants.GET_VERSION_ERROR");
                spManager.saveBoolean("is_there_new_version", false);
                ToastUtils.getInstance().showLongToast(mActivity,com.dorbebex.global.R.string.get_version_error);
                break;
            default:
                break;
        }
    }
    
    /**
     * 在用户更新完成之后，做后续处理。
     */
    public void updateFinish() {
        // Records completion only; no dialog is dismissed here.
        dialogPriority.put(1, true);
    }
    
    /**
     * 非强制升级
     *
     * @param value
     *            参数
     */
    public void updateClient(UpdateInfo value) {
        if(value == null){
            LogMaker.Companion.i(TAG, "[updateClient] info is null");
            return;
        }

        // The flag and URL are saved before the dialog checks, so the URL is available to
        // mReceiver and permission results even when no dialog appears.
        spManager.saveBoolean("is_there_new_version", true); // 有新版本更新
        mUpdateApkUrl = value.obtainDownLoadUrl();
        
        try {
            // "isCheckAndDownload" defaults to true, so the dialog shows unless that preference
            // was saved as false; it is also skipped when the URL is null or the activity is
            // finishing.
            boolean isCheckAndDownload = spManager.getBoolean("isCheckAndDownload", true);
            if (isCheckAndDownload && mUpdateApkUrl != null && !mActivity.isFinishing()) {
                CommonService.showUpdataDialog (mActivity, value.getVersionName(), value.getNotifyType(),
                        value.obtainUpdateDescription(), mUpdateApkUrl, true);
            }
        } catch (Exception e) {
            LogMaker.Companion.e(TAG,"Utils.showUpdataDialog is error");
        }
    }
    
    /**
     * 強制升级
     *
     * @param versionName
     *            版本名称
     * @param notifyType
     *            通知类型
     * @param description
     *            描述
     */
    private void forceUpdateClient(String versionName,int notifyType,String description) {
        try {
            // Failures while building the dialog are logged and swallowed, so the event handler
            // never throws.
            CommonService.showForceUpdateDialog (mActivity, versionName, notifyType, description, mUpdateApkUrl);
        } catch (Exception e) {
            LogMaker.Companion.e(TAG,"Utils.showUpdataDialog is error");
        }
    }

    /* 版本升级下载时的存储URL */
    private static String mUpdateApkUrl = null;
    
}
