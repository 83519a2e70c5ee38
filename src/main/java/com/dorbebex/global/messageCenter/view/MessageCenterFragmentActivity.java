/*
 * Hosts message lists in a ViewPager: an activity-message page always, plus a system-message page
 * only when the stored WAP_COUNTRY flag is false. onCreate reads that flag before initView,
 * because the page list, the tab listeners and the choice of search bar all branch on it.
 * Radio-button clicks and page swipes are kept in step through two static listener classes holding
 * weak references: a click calls setTab to move the pager, and a selected page calls setCheck to
 * mark the buttons. checkFragmentsNetWork opens a loading dialog, and the EventBus response
 * handlers close it once the expected responses have arrived, while cart-count events update the
 * search bar.
 */
package com.dorbebex.global.messageCenter.view;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.base.activity.BaseFragmentActivity;
import com.android.hshopdata.base.fragment.BaseFragment;
import com.android.hshopdata.bean.ShopCartNumEventEntity;
import com.android.hshopdata.bean.messageCenter.GetActMsgResp;
import com.android.hshopdata.bean.messageCenter.GetSysMsgResp;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.manager.CartNumberManager;
import com.android.hshopdata.utils.Utils;
import com.android.kit.common.view.SearchBar;
import com.dorbebex.global.R;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Route(path = "/message/messagecenter")
@ContentView(R.layout.activity_message_center_fragment)
public class MessageCenterFragmentActivity extends BaseFragmentActivity {

    /**
     * These tab values double as indexes into mFragments and as pager positions, so the activity
     * fragment must be added first; for example, getSysFragment reads index 1.
     */
    private static final int ACTIVITY_MSG = 0;//消息列表标签
    private static final int SYSTEM_MSG = 1;//系统通知列表标签

    @ViewInject(R.id.coupon_rg)
    private RadioGroup mRadiogroup;
    @ViewInject(R.id.activity_rb)
    private RadioButton activity_rb;//按钮1
    @ViewInject(R.id.system_rb)
    private RadioButton system_rb;//按钮2
    @ViewInject(R.id.msg_viewpager)
    private ViewPager mViewPager;
    @ViewInject(R.id.native_search_bar)
    protected SearchBar mSearchBar;

    /**
     * Index 0 holds the activity fragment and index 1 the system fragment, which is absent in WAP
     * mode, so the list has size 1 there.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    private MessageCenterViewPagerAdapter messageCenterViewPagerAdapter;
    private PageChangeListener pageChangeListener;
    private TabClickListener mActivityListener, mSystemListener;
    /**
     * Both flags are set by the response events and cleared together in dismssProgress once the
     * dialog closes.
     */
    private boolean gotActivity = false;// 是否已获取活动列表
    private boolean gotSystem = false;// 是否已获取系统列表
    private boolean isWap;
    /**
     * This uses the same view id as mSearchBar, so both fields refer to one view, and cart counts
     * are shown on the native bar.
     */
    @ViewInject(R.id.native_search_bar)
    private SearchBar nativeSearchBar;
    @ViewInject(R.id.wap_search_bar)
    private SearchBar wapSearchBar;
    public final static String IS_FROM_NOTIFICATION = "is_from_notification";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before injection and initView, since both the page setup and hideSearchBar depend
        // on it.
        isWap = SharedPerformanceManager.newInstance().getBoolean("WAP_COUNTRY", false);
        x.view().inject(this);
        // Registration here is paired with unregistering at the end of onDestroy; without it the
        // onEvent handlers never run.
        EventBus.getDefault().register(this);
        Utils.setImmersionWhite(this);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        initView();
        FireBaseManager.getInstance().uploadScreenView("MessageCenterPage");
    }


    /**
     * 初始化 view
     */
    private void initView() {
        mFragments.add(new ActivityMessageFragment());
        // In WAP mode only one page exists, no tab listeners are attached, and the radio group
        // keeps the visibility set by the layout.
        if (!isWap)
            mFragments.add(new SystemMessageFragment());
        messageCenterViewPagerAdapter = new MessageCenterViewPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(messageCenterViewPagerAdapter);
        mViewPager.setCurrentItem(0);
        if (!isWap) {
            mActivityListener = new TabClickListener(this, ACTIVITY_MSG);
            mSystemListener = new TabClickListener(this, SYSTEM_MSG);
            pageChangeListener = new PageChangeListener(this);

            // 表示viewpage的缓存的数量
            mViewPager.setOffscreenPageLimit(2);
            mViewPager.addOnPageChangeListener(pageChangeListener);
            activity_rb.setOnClickListener(mActivityListener);
            system_rb.setOnClickListener(mSystemListener);
            mRadiogroup.setVisibility(View.VISIBLE);
        }
        hideSearchBar();
    }


    /**
     * 隐藏搜索条
     */
    private void hideSearchBar() {
        // WAP mode shows the WAP bar in place of the native one, so cart counts sent to mSearchBar
        // land on a hidden view.
        if (isWap) {
            nativeSearchBar.setVisibility(View.GONE);
            wapSearchBar.setVisibility(View.VISIBLE);
        } else {
            nativeSearchBar.setVisibility(View.VISIBLE);
            wapSearchBar.setVisibility(View.GONE);
        }
    }


    // 滑动时同步标签的选中状态
    private static class PageChangeListener implements ViewPager.OnPageChangeListener {

        WeakReference<MessageCenterFragmentActivity> mActivityReference;

        /**
         * The weak reference lets the activity be collected even though the pager still holds this
         * listener; a cleared reference makes callbacks do nothing.
         */
        PageChangeListener(MessageCenterFragmentActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
            MessageCenterFragmentActivity messageCenterFragmentActivity = mActivityReference.get();
            if (messageCenterFragmentActivity != null) {
                // The tab follows the selected page, not the page being scrolled from.
                messageCenterFragmentActivity.setCheck(position);
            }
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Jumps without animation; the pager then reports the selected page, which calls setCheck, so
     * the buttons follow without being set here.
     */
    public void setTab(int tabIndex) {
        if (null != mViewPager) {
            mViewPager.setCurrentItem(tabIndex, false);
        }
    }

    /**
     * Any index other than 0 or 1 matches no case and leaves both buttons unchanged.
     */
    public void setCheck(int tabIndex) {
        switch (tabIndex) {
            case ACTIVITY_MSG:
                activity_rb.setChecked(true);
                system_rb.setChecked(false);
                break;
            case SYSTEM_MSG:
                system_rb.setChecked(true);
                activity_rb.setChecked(false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners, adapter and pager references are dropped here so no view or fragment keeps
        // pointing at the destroyed activity.
        mFragments.clear();
        activity_rb.setOnClickListener(null);
        system_rb.setOnClickListener(null);
        mActivityListener = null;
        mSystemListener = null;
        mViewPager.removeOnPageChangeListener(pageChangeListener);
        mViewPager.setAdapter(null);
        mViewPager.removeAllViewsInLayout();
        mViewPager = null;
        pageChangeListener = null;
        messageCenterViewPagerAdapter = null;
        // Unregistering last stops cart and message events from reaching views that were just
        // released.
        EventBus.getDefault().unregister(this);
    }

    /**
     * type is ACTIVITY_MSG or SYSTEM_MSG and is passed straight to setTab as the pager position.
     */
    private static class TabClickListener implements View.OnClickListener {

        WeakReference<MessageCenterFragmentActivity> mActivityReference;

        private int type;

        TabClickListener(MessageCenterFragmentActivity activity, int type) {
            mActivityReference = new WeakReference<>(activity);
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            MessageCenterFragmentActivity messageCenterFragmentActivity = mActivityReference.get();
            if (messageCenterFragmentActivity != null) {
                messageCenterFragmentActivity.setTab(type);
            }
        }
    }

    /**
     * Returns null in WAP mode, where the list has one entry; otherwise the cast relies on index 1
     * holding the system fragment.
     */
    public SystemMessageFragment getSysFragment() {
        if (mFragments.size() > SYSTEM_MSG) {
            return (SystemMessageFragment) mFragments.get(SYSTEM_MSG);
        } else {
            return null;
        }
    }

    /**
     * Returns null only if the list is empty, as after onDestroy clears it.
     */
    public ActivityMessageFragment getActFragment() {
        if (mFragments.size() > ACTIVITY_MSG) {
            return (ActivityMessageFragment) mFragments.get(ACTIVITY_MSG);
        } else {
            return null;
        }
    }

    /**
     * 是否有网络  各个 fragment 自己加载更多
     */
    public void checkFragmentsNetWork() {
        // Each fragment present is given the same connectivity result; in WAP mode only the
        // activity fragment is asked.
        boolean isConnected = BaseUtils.isConnectionAvailable(this);
        ActivityMessageFragment actFragment = this.getActFragment();
        SystemMessageFragment sysFragment = this.getSysFragment();
        if (null != actFragment) {
            actFragment.checkAndShowNetWork(isConnected);
        }
        if (null != sysFragment) {
            sysFragment.checkAndShowNetWork(isConnected);
        }
        // The progress dialog is shown only when connected. It closes only after every expected
        // message response has arrived.
        if (isConnected)
            ProgressDialogUtil.showProgress(this, R.string.loading, true, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetActMsgResp resp) {
        // A response from any other source still runs the close check, but it cannot close the
        // dialog without this flag.
        if (TextUtils.equals(resp.getFrom(), "ActivityMessageFragment")) {//活动消息
            gotActivity = true;
        }
        dismssProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetSysMsgResp resp) {
        // Only a response tagged as from SystemMessageFragment counts toward closing the dialog.
        if (TextUtils.equals(resp.getFrom(), "SystemMessageFragment")) {//系统消息
            gotSystem = true;
        }
        dismssProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity shopCartNumEventEntity) {
        // The count is cached in CartNumberManager and then shown on the search bar.
        CartNumberManager.getInstance().putCartNum(shopCartNumEventEntity.obtainCartnum());
        mSearchBar.showCartNum(shopCartNumEventEntity.obtainCartnum());
    }

    /**
     * Both flags must be set before the dialog closes, except that the system flag is not needed
     * in WAP mode, which has no system page. They are then cleared, so the next load waits again.
     */
    private void dismssProgress() {
        // Example: not WAP, the activity response arrives first, gotSystem is still false and the
        // dialog stays open until the system response; in WAP mode the activity response alone
        // closes it.
        if ((gotSystem || isWap) && gotActivity) {
            gotSystem = false;
            gotActivity = false;
            ProgressDialogUtil.dismissProgress();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only delegates to the base class; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
