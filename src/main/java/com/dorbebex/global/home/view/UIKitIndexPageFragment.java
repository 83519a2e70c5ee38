/*
 * Home tab fragment built on the UIKit sub-tab page. On create it registers with EventBus and
 * starts a thread that fetches target messages. TargetMessage events, handled on the main thread,
 * run a version check and may show a marketing dialog once the host activity is on top of the
 * stack. Page load results go to an optional init listener, and a successful load is reported to
 * DAP, but only while the view can still be updated. Initial loading prefers cached home page
 * data.
 */
package com.dorbebex.global.home.view;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.hshopdata.bean.report.ReportMoudleBean;
import com.android.hshopdata.bean.uikit.PageInfo;
import com.android.hshopdata.bean.uikit.TargetMessage;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.hshopdata.view.SeldeBexDialog;
import com.android.kit.common.manager.DapReportManager;
import com.android.kit.common.service.CommonService;
import com.dorbebex.global.home.manager.GetTargetMessageRunnable;
import com.dorbebex.global.personalCenter.manager.NotificationHelper;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.router.VMRouter;
import com.ixlavik.framework.router.component.ActivityPathTable;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.utils.BaseUtils;
import com.seldebex.uikit.UIKitSubTabFragment;
import com.seldebex.uikit.manager.UIKitDataManager;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UIKitIndexPageFragment extends UIKitSubTabFragment {
    /**
     * Cleared in onDestroyView so it is not called after the view is gone.
     */
    private MainIndexInitListener mInitListener;
    /**
     * Holds the marketing dialog; while it is non-null, no further target message dialog is shown.
     */
    private Dialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, not onDestroyView, so events can still arrive after
        // the view is destroyed.
        EventBus.getDefault().register(this);

        // 启动线程拉取targetMessage数据
        BaseHttpManager.startThread(new GetTargetMessageRunnable(getActivity(), null, null));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        FireBaseManager.getInstance().eventScreenView("Home", "home", "home");
    }

    public void setInitListener(MainIndexInitListener listener) {
        mInitListener = listener;
    }

    @Override
    public void onSuccess(PageInfo data) {
        //视图不可更新时不处理
        if (!isCanUpdateView()) {
            return;
        }

        super.onSuccess(data);
        if (mInitListener != null) {
            // The listener receives true here and false from onFail.
            mInitListener.onInitFinish(true);
        }

        //dap监测
        ReportMoudleBean reportMoudleBean = new ReportMoudleBean();
        reportMoudleBean.setPageId(getPageId());
        reportMoudleBean.setPageType(getPageType());
        // Reports module loading with this page's id and type.
        DapReportManager.getInstance().dapReportMoudleLoading(getContext(), "110000001", reportMoudleBean);
    }

    @Override
    public void onFail(int code, String msg) {
        //视图不可更新时不处理
        if (!isCanUpdateView()) {
            return;
        }

        super.onFail(code, msg);
        if (mInitListener != null) {
            mInitListener.onInitFinish(false);
        }
    }

    public interface MainIndexInitListener {
        void onInitFinish(boolean isSuccess);
    }

    @Override
    protected void registerCells(TangramBuilder.InnerBuilder innerBuilder) {
        super.registerCells(innerBuilder);
    }

    @Override
    protected void registerClicks(TangramEngine tangramEngine) {
        super.registerClicks(tangramEngine);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mInitListener = null;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final TargetMessage data) {
        // Assumes the host is an SeldeBexWapActivity. Dialogs appear only on its home page.
        SeldeBexWapActivity activity = (SeldeBexWapActivity) getActivity();
        if (!activity.isHomePage()) {
            return;
        }
        //判断Activity是否在栈顶，在栈顶才显示升级弹窗
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The first attempt runs synchronously. If the activity is not on top, it retries
                // every 500 ms until it is on top or getView() returns null.
                if (BaseUtils.isStackTop(getActivity())) {
                    //显示升级弹窗
                    CommonService.checkNewVersion(getActivity(), 5);
                    if (data.getPageMarketingMessageInfo() != null && mDialog == null) {
                        TargetMessage.PageMarketingMessageInfo pageMarketingMessageInfo = data.getPageMarketingMessageInfo();

                        // Both button handlers read indexes 0 and 1, so a list with fewer than two
                        // buttons shows no dialog.
                        if (pageMarketingMessageInfo.getInteractButtonInfoList().size() < 2) {
                            return;
                        }

                        String target = "5";
                        // A first button with event "5" routes to the notification dialog; any
                        // other value shows the target message dialog.
                        if (pageMarketingMessageInfo.getInteractButtonInfoList().get(0).getButtonEvent().equals(target)) {
                            NotificationHelper.showNotificationDialog(getActivity(), data);
                        } else {


                            // Three handlers, for the first button, the second button and close.
                            // Event "2" opens the button's jump URL, "4" opens the personal
                            // subpage marked all_order, and any other value just dismisses.
                            mDialog = SeldeBexDialog.showTargetMessageDialog(getActivity(), data, v -> {
                                if (pageMarketingMessageInfo.getInteractButtonInfoList().get(0).getButtonEvent().equals("2")) {
                                    JumpActivityUtils.startActivityByUrl(getActivity(), pageMarketingMessageInfo.getInteractButtonInfoList().get(0).getButtonJumpUrl());
                                } else if (pageMarketingMessageInfo.getInteractButtonInfoList().get(0).getButtonEvent().equals("4")) {
                                    // 跳转订单界面
                                    VMPostcard vmPostcard = new VMPostcard(ActivityPathTable.APath.SNAPSHOT_PERSONAL_SUBPAGE.getRealPath());
                                    vmPostcard.mBundle.putString("mark", "all_order");
                                    VMRouter.navigation(getActivity(), vmPostcard);
                                }
                                // mDialog is read at click time, after showTargetMessageDialog has
                                // returned and assigned it.
                                mDialog.dismiss();
                            }, v -> {
                                if (pageMarketingMessageInfo.getInteractButtonInfoList().get(1).getButtonEvent().equals("2")) {
                                    JumpActivityUtils.startActivityByUrl(getActivity(), pageMarketingMessageInfo.getInteractButtonInfoList().get(1).getButtonJumpUrl());
                                } else if (pageMarketingMessageInfo.getInteractButtonInfoList().get(1).getButtonEvent().equals("4")) {
                                    VMPostcard vmPostcard = new VMPostcard(ActivityPathTable.APath.SNAPSHOT_PERSONAL_SUBPAGE.getRealPath());
                                    vmPostcard.mBundle.putString("mark", "all_order");
                                    VMRouter.navigation(getActivity(), vmPostcard);
                                }
                                mDialog.dismiss();
                            }, v -> {
                                mDialog.dismiss();
                            });
                        }
                    }
                    //删除Handler的callbacks
                    handler.removeCallbacksAndMessages(this);
                } else if (getView() != null) {
                    // Retries while another activity is on top and the view exists.
                    handler.postDelayed(this, 500);
                }
            }
        };
        runnable.run();
    }

    /**
     * 更新数据
     */
    @Override
    protected void updateOnInit() {
        //首页框架缓存数据支持
        if (UIKitDataManager.getInstance().getPreHomePage() != null) {
            if (isFirstLoad) {
                showLoadingView();
            }
            // Cleared so later cached loads skip the loading view.
            isFirstLoad = false;
            //直接加载缓存数据
            UIKitDataManager.getInstance().loadPreHomePageData(this);
        } else {
            super.updateOnInit();
        }
    }
}
