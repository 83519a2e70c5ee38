/*
 * Shows a page described by PageInfo either as a strip of sub-tabs over a ViewPager2 or, when
 * there are no sub-pages, by handing the page's data source to onDataInitialized. update sets the
 * title unless the fragment is nested, then initFragments turns each sub-page entry into a page
 * fragment, keeping mFragments and the tab list aligned by index. The tab strip and pager drive
 * each other: tab changes arrive in getPosition, and pager selections call back into mSubTab.
 * Reselecting the current tab asks the visible page to scroll to its top, and logout events are
 * relayed to updateLogout on the UI thread.
 */
package com.seldebex.uikit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.android.hshopdata.bean.uikit.CommonSubTabMemberData;
import com.android.hshopdata.bean.uikit.CommonTitleViewData;
import com.android.hshopdata.bean.uikit.PageInfo;
import com.android.logmaker.LogMaker;
import com.dorbebex.seldebex.network.core.ThreadModeCallback;
import com.ixlavik.framework.utils.BaseUtils;
import com.seldebex.login.NewLoginManager;
import com.seldebex.login.observer.LoginObserver;
import com.seldebex.uikit.adapter.UIKitViewPagerAdapter;
import com.seldebex.uikit.event.AutoScrollSupport;
import com.seldebex.uikit.view.CommonSubTab;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;

import java.util.ArrayList;
import java.util.List;

public class UIKitSubTabFragment extends BaseUIFragment implements CommonSubTab.OnPositionChangedListener,
        CommonSubTab.onSubTabReselectedListener {

    public static final String TAG = "UIKitSubTabFragment";
    private CommonSubTab mSubTab;
    private ViewPager2 mViewPager;
    private UIKitViewPagerAdapter mAdapter;
    /**
     * Page fragments in pager order, index-aligned with the tab data given to mSubTab; it is
     * created in init and rebuilt by each initFragments call.
     */
    private List<Fragment> mFragments;
    /**
     * True when this fragment is a page inside another sub-tab fragment, which suppresses its own
     * title bar in update.
     */
    private boolean isTabFragment;
    private LoginObserver loginObserver;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mSubTab = view.findViewById(R.id.uikit_fragment_sub_tab);
        mSubTab.setOnPositionChangedListener(this);
        mSubTab.setOnSubTabReselectedListener(this);
        mViewPager = view.findViewById(R.id.uikit_fragment_viewpager);
        mViewPager.setCurrentItem(0);
        return view;
    }

    private boolean isTabFragment() {
        return isTabFragment;
    }

    public void setTabFragment(boolean tabFragment) {
        isTabFragment = tabFragment;
    }

    @Override
    protected void update(PageInfo info) {
        if (!isCanUpdateView()) {
            return;
        }
        if (info == null) {
            showErrorView();
            return;
        }
        pageInfo = info;
        setCanLoad(pageInfo.isLoadMore());
        if (pageInfo.getTitle() != null && !isTabFragment()) {
            initTitle(pageInfo.getTitle());
        }
        // With no sub-pages and no data source the error view is shown, but control still falls
        // through to the branches below.
        if (BaseUtils.isListEmpty(pageInfo.getSubPages()) && pageInfo.getDataSource() == null) {
            showErrorView();
        }
        if (!BaseUtils.isListEmpty(pageInfo.getSubPages())) {
            initFragments(pageInfo.getSubPages());
        } else {
            onDataInitialized(pageInfo.getDataSource());
        }
    }

    /**
     * Login success and failure are ignored; only logout results reach updateLogout, switched onto
     * the UI thread because the observer may be called from another thread.
     */
    protected void initLoginListener() {
        loginObserver = new LoginObserver() {
            @Override
            public void loginSuccess(@Nullable String token) {

            }

            @Override
            public void loginFail() {

            }

            @Override
            public void logoutSuccess() {
                ThreadModeCallback.runOnUIThread(() -> updateLogout(true));
            }

            @Override
            public void logoutFail() {
                ThreadModeCallback.runOnUIThread(() -> updateLogout(false));
            }
        };
        NewLoginManager.Companion.getINSTANCE().addLoginObserver(loginObserver);
    }

    /**
     * Hook for subclasses; this base version only logs.
     */
    protected void updateLogout(boolean isSuccess) {
        LogMaker.Companion.d(TAG, "updateLogout");
    }

    protected void initTitle(CommonTitleViewData data) {
// 当前页面如果有TitleView，则显示
        mTitleView.setVisibility(View.VISIBLE);
        mTitleViewContainer.setVisibility(View.VISIBLE);
        // 给标题栏设置关联页面信息
        try {
            data.setRelatedPageId(Integer.parseInt(getPageId()));
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "Exception");
        }
        data.setRelatedPageType(getPageType());
        if (this.isMainTab) {
            data.setFirstPage(true);
        }
        mTitleView.initData(data);
    }

    protected void initFragments(List<CommonSubTabMemberData> dataList) {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mFragments.clear();
        List<CommonSubTabMemberData> tabList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            CommonSubTabMemberData data = dataList.get(i);
            data.setPageId(getPageId());
            Fragment fragment = null;
            // Type 1 becomes a nested sub-tab page that reuses this page's type, and type 2
            // becomes a web page; any other type is skipped together with its tab data, so for
            // types [1, 3, 2] the pager holds [sub-tab, web] and the tabs hold entries 0 and 2.
            if (data.getRelatedPageType() == 1) {
                fragment = new UIKitSubTabFragment();
                ((UIKitSubTabFragment) fragment).setTabFragment(true);
                ((UIKitSubTabFragment) fragment).setPageId(data.getRelatedPageInfo());
                ((UIKitSubTabFragment) fragment).setPageType(getPageType());
            } else if (data.getRelatedPageType() == 2) {
                fragment = new UIKitWebviewFragment();
                ((UIKitWebviewFragment)fragment).url = data.getRelatedPageInfo();
            }
            if (fragment != null) {
                mFragments.add(fragment);
                tabList.add(data);
            }
        }
        if (mSubTab != null) {
            mSubTab.initData(tabList);
            mSubTab.setVisibility(View.VISIBLE);
        }
        if (mFragments.size() > 0) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            mAdapter = new UIKitViewPagerAdapter(getActivity(), mFragments);
            mViewPager.setAdapter(mAdapter);
            mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mSubTab.setPosition(position);
                    mSubTab.onPageScrolled(position, 0.0f, 0);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Keeps every page alive offscreen, so switching tabs does not recreate page views.
            mViewPager.setOffscreenPageLimit(mFragments.size());
        } else {
            // No usable sub-page was produced, so the pager is hidden and the refresh layout is
            // shown again.
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
        }
    }

    @Override
    protected void init() {
        // Must run before initFragments, which clears this list without a null check.
        mFragments = new ArrayList<>();
    }

    @Override
    protected void updateOnInit() {
        loadPageData();
    }

    @Override
    protected void registerCells(TangramBuilder.InnerBuilder builder) {
    }

    @Override
    protected void registerClicks(TangramEngine engine) {
    }

    @Override
    public void getPosition(int position, int positionOffsetPixels, String testEx) {
        // Tab-strip callback: the selected tab index maps directly to the pager page because both
        // lists share the same order.
        if (!isCanUpdateView()) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    public void reInit() {
        if(!isCanUpdateView()){
            return;
        }
        // 非主Tab时使用已有数据源重新填充内容
        if (!isMainTab && pageInfo != null && pageInfo.getDataSource() != null) {
            onDataInitialized(pageInfo.getDataSource());
        }
    }

    @Override
    public void isReselected(boolean isReselected) {
        if (!isCanUpdateView()) {
            return;
        }
        //当前页面获取到重复选中tab,并且当前页面包含一个viewpage2且存在页面内容才可以滚动
        if (isReselected && !BaseUtils.isListEmpty(mFragments)){
            // Reading the page via getCurrentItem relies on mFragments matching the adapter's
            // order.
            Fragment fragment = mFragments.get(mViewPager.getCurrentItem());
            if (fragment instanceof AutoScrollSupport){
                // 再判断mViewPager里面的fragment是否支持自动滚动
                ((AutoScrollSupport) fragment).scrollTop();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loginObserver != null) {
            // Nulled after removal so a second onDestroyView does not try to remove it again.
            NewLoginManager.Companion.getINSTANCE().removeObserver(loginObserver);
            loginObserver = null;
        }

    }
}
