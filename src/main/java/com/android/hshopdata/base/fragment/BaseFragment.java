/*
 * Base fragment that subclasses extend for shared page state and error views. The Android
 * lifecycle drives it: onAttach keeps the host Activity, onViewCreated looks up three error
 * containers in the inflated view, onDestroy calls the release() hook, and onDetach drops the
 * Activity. checkAndShowNetWork and showErrorLayout switch those containers on and off, and
 * isCanUpdateView tells subclasses whether the host is still usable. The other public methods are
 * either empty hooks or plain state that a containing page sets, such as per-index load flags, a
 * shortcut index and URL, and a page id and type.
 */
package com.android.hshopdata.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.hshopdata.R;
import com.android.hshopdata.view.SeldeBexActionBar;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.CommonApplication;
import com.ixlavik.framework.utils.BaseUtils;

/**
 * 这是一个基类的fragment，定义一些通用的方法和属性，所有需要的fragment都可以继承此fragment
 */
public class BaseFragment extends Fragment {

    /**
     * Every lifecycle log here uses this fixed tag, so logs from subclasses that call super also
     * appear under BaseFragment.
     */
    private static final String TAG = "BaseFragment";

    // 错误类型：无错误，网络错误，系统错误，无内容，未登录
    public static final int NO_ERROR = 0;
    public static final int NET_ERROR = 1;
    public static final int SYSTEM_ERROR = 2;
    public static final int NO_CONTENT_ERROR = 3;
    /**
     * showErrorLayout has no case for this value, so passing it leaves all three containers as
     * they were.
     */
    public static final int NO_LOG_IN = 4;
    public static final String NO_LOGIN_CODE = "42003";

    /**
     * Filled in onViewCreated from this fragment's own view. They stay null until then, or when
     * the layout lacks the ids, and showErrorLayout dereferences all three.
     */
    protected ViewGroup mNetworkErrorAlert, mServerErrorAlert, mErrorLayout;

    // 用于标记此fragment是否已经加载过数据了
    private SparseBooleanArray array = new SparseBooleanArray();

    // 当前页面的索引
    private int currentIndex;

    // shortCut作用于直接打开到当前fragment的外部通道
    private int shortIndex;
    private String shortCutUrl;

    // 页面type id
    private String pageId;
    private String pageType;

    protected SeldeBexActionBar mSeldeBexActionBar;

    /**
     * SparseBooleanArray.get returns false for an index that was never put. So after
     * setLoadDataFlag(2), hasLoadData(2) is true and hasLoadData(3) stays false.
     */
    public boolean hasLoadData(int index) {
        return array.get(index);
    }

    /**
     * It only ever stores true, and nothing in this class removes entries, so once flagged an
     * index stays loaded for the life of this instance.
     */
    public void setLoadDataFlag(int index) {
        array.put(index, true);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public String obtainShortCutUrl() {
        return shortCutUrl;
    }

    public void resetShortCutUrl(String shortCutUrl) {
        this.shortCutUrl = shortCutUrl;
    }

    public int obtainShortIndex() {
        return shortIndex;
    }

    public void resetShortIndex(int shortIndex) {
        this.shortIndex = shortIndex;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up in the view returned by onCreateView, so a subclass that overrides
        // onViewCreated must call super before it uses the error containers.
        mNetworkErrorAlert = (ViewGroup) view.findViewById(R.id.honor_channel_network_error);
        mServerErrorAlert = (ViewGroup) view.findViewById(R.id.honor_channel_server_error);
        mErrorLayout = (ViewGroup) view.findViewById(R.id.error_layout_container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogMaker.Companion.d(TAG, "onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogMaker.Companion.d(TAG, "onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogMaker.Companion.d(TAG, "onPause()");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogMaker.Companion.d(TAG, "onDestroyView()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogMaker.Companion.d(TAG, "onDestroy()");
        // release() runs after super.onDestroy and the log, so subclasses get a single place to
        // free resources without overriding onDestroy.
        release();
    }

    /**
     * 释放资源，子类可重写
     */
    public void release() {

    }

    /**
     * Set in onAttach and cleared in onDetach; isCanUpdateView relies on it being null outside
     * that window.
     */
    private Activity mOwnerActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Casts the context, so this fragment must be attached to an Activity context; any other
        // Context type fails with ClassCastException.
        this.mOwnerActivity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mOwnerActivity = null;
        LogMaker.Companion.d(TAG, "onDetach");
    }

    /**
     * Empty default. Subclasses override this and the hooks below to respond to page events, and
     * calling one that is not overridden does nothing.
     */
    public void getData () {

    }

    public void loginEvent(final int position) {
    }

    public void startScroll() {
    }

    public void stopScroll() {
    }

    public void refreshPage(String user) {
    }

    /**
     * 回到顶部
     */
    public void scrollTop() {
    }

    /**
     * 领取优惠券
     */
    public void receiveCoupon() {
    }

    /**
     * 单双击切换
     */
    public void singleOrDoubleClickEvent(boolean isSingle) {
    }

    public void setUnreadShow(int unreadShow) {
    }


    /**
     * Checks connectivity through the application context. When offline it shows the network error
     * view and returns false; otherwise it returns true and leaves the views untouched.
     */
    public boolean checkAndShowNetWork() {
        boolean connectionAvailable = BaseUtils.isConnectionAvailable(CommonApplication.getApplication());
        if (!connectionAvailable) {
            showErrorLayout(NET_ERROR);
        }
        return connectionAvailable;
    }

    /**
     * 设置子类显示不同的错误显示框,子类可自行重写
     */

    protected void showErrorLayout(int errorCode) {
        // NO_CONTENT_ERROR hides everything, just like NO_ERROR. SYSTEM_ERROR and NET_ERROR show
        // the outer container with exactly one of the two alerts, and any other code falls through
        // with no change.
        switch (errorCode) {
            case NO_ERROR:
            case NO_CONTENT_ERROR: {
                mErrorLayout.setVisibility(View.GONE);
                mServerErrorAlert.setVisibility(View.GONE);
                mNetworkErrorAlert.setVisibility(View.GONE);
                break;
            }
            case SYSTEM_ERROR: {
                mErrorLayout.setVisibility(View.VISIBLE);
                mServerErrorAlert.setVisibility(View.VISIBLE);
                mNetworkErrorAlert.setVisibility(View.GONE);
                break;
            }
            case NET_ERROR: {
                mErrorLayout.setVisibility(View.VISIBLE);
                mServerErrorAlert.setVisibility(View.GONE);
                mNetworkErrorAlert.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    public boolean isCanUpdateView() {
        // All four conditions must hold: attached (owner set), the Activity neither finishing nor
        // destroyed, and the fragment added. Activity.isDestroyed needs API level 17 or higher.
        return mOwnerActivity != null && !mOwnerActivity.isFinishing() && !mOwnerActivity.isDestroyed() && isAdded();
    }

    public void initViewPager(ViewPager viewPager) {

    }
}
