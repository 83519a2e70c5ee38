/*
 * Runs the settings screen: it shows the installed version name, opens the policy and agreement
 * pages, shares the app download link and checks for a new version. A version check starts from a
 * row click with a progress dialog and target 2, and its result comes back as an UpdateInfo event
 * on the main thread. That handler stores the "is_there_new_version" flag in shared preferences
 * and re-runs checkNewVersionFromSP, which shows or hides the new-version badge; onStart repeats
 * that read every time the screen becomes visible. The activity is registered with EventBus from
 * onCreate to onDestroy, and cart-count events update the title bar badge.
 */
package com.dorbebex.global.personalCenter.view;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.hshopdata.base.activity.BaseActivity;
import com.android.hshopdata.bean.ShopCartNumEventEntity;
import com.android.hshopdata.bean.UpdateInfo;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.manager.CartNumberManager;
import com.android.hshopdata.utils.ToastUtils;
import com.android.hshopdata.utils.Utils;
import com.android.kit.common.service.CommonService;
import com.android.kit.common.service.DownLoadApkService;
import com.android.kit.common.utils.RawShareUtils;
import com.android.kit.common.view.SearchBar;
import com.android.logmaker.LogMaker;
import com.dorbebex.global.R;
import com.dorbebex.global.policy.fragment.PolicyWebActivity;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SettingActivity";
    /**
     * Filled by getVersion; stays empty if the package lookup fails, and the version label then
     * shows empty text.
     */
    String version = "";

    private SearchBar title_bar;
    private String downLoadUrl;
    /**
     * Assigned in checkNewVersionFromSP from onStart; onEvent writes through it, so update results
     * are expected only after onStart has run.
     */
    private SharedPerformanceManager spManager;
    private TextView tvIsThereNewVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setImmersionWhite(this);
        // Injection applies the @ContentView layout, so it must come before initView, whose
        // findViewById calls need that layout.
        x.view().inject(this);
        // Registered before any check can start, so no UpdateInfo result is missed.
        EventBus.getDefault().register(this);
        // Must run before initView, which copies version into the version label.
        getVersion();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FireBaseManager.getInstance().eventScreenView("Account", "Settings",
                "about honor store");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, so a flag stored while the screen was away is shown.
        checkNewVersionFromSP();
    }

    private void checkNewVersionFromSP() {
        spManager = SharedPerformanceManager.newInstance();
        if (spManager.getBoolean("is_there_new_version", false)) {//判断是否有新版本
            LogMaker.Companion.e(TAG, "true");
            tvIsThereNewVersion.setVisibility(View.VISIBLE);
        } else {
            LogMaker.Companion.e(TAG, "false");
            tvIsThereNewVersion.setVisibility(View.GONE);
        }
    }

    /**
     * 获取版本号
     */
    private void getVersion() {
        try {
            PackageManager manager = getApplicationContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogMaker.Companion.e(TAG, "getVersion NameNotFoundException:");
        }
    }

    private void initView() {
        title_bar =  findViewById(R.id.title_bar);
        TextView tvVersion =  findViewById(R.id.tv_version);
        if (tvVersion != null) {
            tvVersion.setText(version);
        }
        ViewGroup rlCheckUpdate =  findViewById(R.id.rl_check_update);
        if (rlCheckUpdate != null) {
            rlCheckUpdate.setOnClickListener(this);
        }
        ViewGroup rlAgreement = findViewById(R.id.rl_agreement);
        if (rlAgreement != null) {
            rlAgreement.setOnClickListener(this);
        }
        ViewGroup rlPolicy =  findViewById(R.id.rl_policy);
        if (rlPolicy != null) {
            rlPolicy.setOnClickListener(this);
        }
        // Unlike the other views this one gets no null check, and checkNewVersionFromSP uses it
        // directly from onStart.
        tvIsThereNewVersion= findViewById(R.id.tv_is_new);
        //分享APP
        ViewGroup rlShareApp = (ViewGroup) findViewById(R.id.rl_share_app);
        View shareAppLine= findViewById(R.id.share_app_line);

        // The share row's listener is attached only when both the row and its divider exist. The
        // row and divider are hidden when no share URL is stored yet.
        if (rlShareApp != null && shareAppLine != null) {
            rlShareApp.setOnClickListener(this);
            //shareurl为空 隐藏view
            String shareAppUrl = SharedPerformanceManager.newInstance().getString("APP_SHARE_DOWNLOADURL", "");
            if (TextUtils.isEmpty(shareAppUrl)) {
                rlShareApp.setVisibility(View.GONE);
                shareAppLine.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent serves both page rows. They open the same activity and differ only in the
        // "flag" extra: 0 for the policy row, 2 for the agreement row.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_check_update:
                // While a download is already running, a toast is shown and no second check
                // starts.
                if (DownLoadApkService.isHasClickUpdate()) {
                    ToastUtils.getInstance().showLongToast(this, R.string.downloading_apk);
                    return;
                }
                ProgressDialogUtil.showProgress(this, R.string.checkNewVer);
                // Target 2 is the value onEvent(UpdateInfo) accepts; results for other targets are
                // ignored there.
                CommonService.checkNewVersion(this, 2);
                break;
            case R.id.rl_policy:
                intent.setClass(this, PolicyWebActivity.class);
                intent.putExtra("flag", 0);
                startActivity(intent);
                break;
            case R.id.rl_agreement:
                intent.setClass(this, PolicyWebActivity.class);
                intent.putExtra("flag", 2);
                startActivity(intent);
                break;
            case R.id.rl_share_app:
                //判断sp 是否为空 为空toast
                if (TextUtils.isEmpty(SharedPerformanceManager.newInstance().getString("APP_SHARE_DOWNLOADURL", ""))) {
                    ToastUtils.getInstance().showImageToast(this, getResources().getString(R.string.net_error_toast), null, 0);
                } else {
                    RawShareUtils.rawShare(this, SharedPerformanceManager.newInstance().getString("APP_SHARE_DOWNLOADURL", ""));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unregistering first stops further update events from reaching a destroyed screen. The
        // update dialog tied to this activity is then cleared.
        CommonService.clearUpdateDialog(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateInfo updateInfo) {
        LogMaker.Companion.i(TAG, "onEvent(UpdateInfo updateInfo)");
        // The progress dialog is dismissed before the target check, so it closes even for results
        // meant for another target.
        ProgressDialogUtil.dismissProgress();
        if (2 != updateInfo.obtainTarget()) {
            return;
        }
        // Types 55 and 62 set the flag to true and show the update dialog when a download URL is
        // present. Types 58, 56 and 60 set it to false and show their own toast. Any other type
        // leaves the stored flag as it was and shows nothing.
        switch (updateInfo.obtainNotifyType()) {
            case 55:
            case 62:
                spManager.saveBoolean("is_there_new_version", true);//确认有新版本
                // The flag is already saved as true before this block, so a failure while building
                // the dialog is only logged and the badge still appears.
                try {
                    downLoadUrl = updateInfo.obtainDownLoadUrl();
                    if (downLoadUrl != null) {
                        CommonService.showUpdataDialog(this, updateInfo.getVersionName(),
                                updateInfo.getNotifyType(),
                                updateInfo.obtainUpdateDescription(),
                                downLoadUrl, false);
                    }
                } catch (Exception e) {
                    LogMaker.Companion.e(TAG, "exception");
                }


                break;
            case 58:
                spManager.saveBoolean("is_there_new_version", false);//确认没有新版本
                ToastUtils.getInstance().showImageToast(this, getResources().getString(R.string.versionEqual), null, 0);
                break;
            case 56:
                spManager.saveBoolean("is_there_new_version", false);//获取版本失败
                ToastUtils.getInstance().showImageToast(this, getResources().getString(R.string.get_version_failed), null, 0);
                break;
            case 60:
                spManager.saveBoolean("is_there_new_version", false);//版本检查出错
                ToastUtils.getInstance().showImageToast(this, getResources().getString(R.string.get_version_error), null, 0);
                break;
        }
        // Refreshes the badge from the value just stored.
        checkNewVersionFromSP();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity eventEntity) {
        // Stores the count and shows the same count on the title bar.
        CartNumberManager.getInstance().putCartNum(eventEntity.obtainCartnum());
        title_bar.showCartNum(eventEntity.obtainCartnum());
    }

}
