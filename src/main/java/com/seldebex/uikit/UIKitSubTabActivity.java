/*
 * A second-level page reached through its route. It reads pageId from the intent, calls
 * loadPageData, and handles the answer in onSuccess. When the answer has sub pages, it shows a
 * sub-tab row backed by a ViewPager2 of fragments. Otherwise it passes the page's card JSON to
 * onDataInitialized. The tab row and the pager keep each other's selection in step, and
 * reselecting a tab scrolls the current fragment to the top.
 */
package com.seldebex.uikit;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.bean.uikit.CommonSubTabMemberData;
import com.android.hshopdata.bean.uikit.CommonTitleViewData;
import com.android.hshopdata.bean.uikit.PageInfo;
import com.android.kit.common.view.CommonTitleView;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.BaseUtils;
import com.seldebex.uikit.adapter.UIKitViewPagerAdapter;
import com.seldebex.uikit.event.AutoScrollSupport;
import com.seldebex.uikit.utils.ErrorHandler;
import com.seldebex.uikit.view.CommonSubTab;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级页面
 */

@Route(path = "/uikit/stubactivity")
public class UIKitSubTabActivity extends BaseUIActivity implements CommonSubTab.OnPositionChangedListener, CommonSubTab.onSubTabReselectedListener {

    protected CommonTitleView mTitleView;

    protected CommonSubTab mSubTab;

    protected ViewPager2 mViewPager;

    private UIKitViewPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.uikit_activity_empty);
        String id = new SafeIntentEx(getIntent()).getStringExtra("pageId");

        // A missing extra gives 0. Any present value must be numeric text, because
        // Integer.parseInt is applied to it.
        if (id != null) {
            pageId = Integer.parseInt(id);
        } else {
            pageId = 0;
        }
        mTitleView = this.findViewById(R.id.uikit_activity_title);
        mSubTab = this.findViewById(R.id.uikit_activity_sub_tab);
        mSubTab.setOnPositionChangedListener(this);
        mSubTab.setOnSubTabReselectedListener(this);
        mRecyclerView = this.findViewById(R.id.uikit_activity_recycleview);
        // The list view is handed to the base activity hook before any data loads.
        onRecycleViewInitialized(mRecyclerView);
        mViewPager = this.findViewById(R.id.uikit_activity_viewpager);

        // The retry button on the error layout reloads the whole page.
        mErrorHandler = new ErrorHandler(this, findViewById(R.id.uikit_activity_exception_layout), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPageData();
            }
        });
        loadPageData();
    }

    /**
     * This page adds no cell types beyond those of the base activity.
     */
    @Override
    protected void registerCells(TangramBuilder.InnerBuilder builder) {

    }

    /**
     * This page adds no click handlers of its own.
     */
    @Override
    protected void registerClicks(TangramEngine engine) {

    }

    /**
     * Built in initFragments, appending only type 1 and type 2 members, the same ones kept for the
     * tab row. So a tab index, a pager position and an index here all name the same page.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    public void onSuccess(PageInfo pageInfo) {
        // A response that arrives after the activity is destroyed is ignored.
        if (isDestroyed()) {
            return;
        }
        if (pageInfo == null) {
            showErrorView();
            return;
        }
        if (pageInfo.getTitle() != null) {
            initTitle(pageInfo.getTitle());
        }
        // 都为空，判定为请求不成功，显示异常布局
        if (BaseUtils.isListEmpty(pageInfo.getSubPages()) && pageInfo.getDataSource() == null) {
            showErrorView();
        }
        //二级页面数据
        if (!BaseUtils.isListEmpty(pageInfo.getSubPages())) {
            // Sub pages take precedence: when both sub pages and a data source are present, only
            // the tabs are shown.
            initFragments(pageInfo.getSubPages());
        } else {
            onDataInitialized(pageInfo.getDataSource());
        }
    }

    private void initTitle(CommonTitleViewData data) {
        // The title is tagged with this activity's page type and id before it is shown.
        data.setRelatedPageType(getPageType());
        data.setRelatedPageId(getPageId());
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.initData(data);
    }

    private void initFragments(List<CommonSubTabMemberData> data) {
        //init tab
        List<CommonSubTabMemberData> tabs = new ArrayList<>();
        for (CommonSubTabMemberData tabData : data) {
            // Only type 1 and type 2 members get a tab.
            if (tabData.getRelatedPageType() == 1 || tabData.getRelatedPageType() == 2) {
                tabs.add(tabData);
            }
        }
        mSubTab.initData(tabs);
        mSubTab.setVisibility(View.VISIBLE);
        //init fragment
        for (int i = 0; i < data.size(); i++) {
            CommonSubTabMemberData memberData = data.get(i);
            //app 一级页面点击传过来的pageId
            memberData.setPageId("" + pageId);
            Fragment fragment = null;
            // Type 1 builds a sub-tab fragment loading the page named by relatedPageInfo, and type
            // 2 a web view using it as the URL. Other type values add no page, and the tab row
            // from initData has no entry for them either.
            if (memberData.getRelatedPageType() == 1) {
                fragment = new UIKitSubTabFragment();
                ((UIKitSubTabFragment) fragment).setTabFragment(true);
                //根据二级pageId调用接口
                ((UIKitSubTabFragment) fragment).setPageId(memberData.getRelatedPageInfo());
            } else if (memberData.getRelatedPageType() == 2) {
                fragment = new UIKitWebviewFragment();
                ((UIKitWebviewFragment) fragment).url = memberData.getRelatedPageInfo();
            }
            if (fragment != null) {
                mFragments.add(fragment);
            }
        }

        if (mFragments.size() > 0) {
            mViewPager.setVisibility(View.VISIBLE);
            // The adapter is created only when at least one fragment was built; with none, the
            // pager stays hidden.
            mAdapter = new UIKitViewPagerAdapter(this, mFragments);
            mViewPager.setAdapter(mAdapter);
            mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Swiping the pager moves the tab selection and its indicator to the new page.
                    mSubTab.setPosition(position);
                    //同步tab选中状态
                    mSubTab.onPageScrolled(position, 0.0f, 0);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // The limit equals the page count, so with 3 tabs every page stays created and keeps
            // its state while off screen.
            mViewPager.setOffscreenPageLimit(mFragments.size());
        } else {
            mViewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void getPosition(int position, int relatedPageType, String relatedPageType2) {
        // Selecting a tab moves the pager to the same index.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void isReselected(boolean isReselected) {
        if (isReselected && !mFragments.isEmpty()) {
            // The pager position indexes mFragments directly. Only fragments that implement
            // AutoScrollSupport are scrolled to the top.
            Fragment curFragment = mFragments.get(mViewPager.getCurrentItem());
            if (curFragment instanceof AutoScrollSupport) {
                ((AutoScrollSupport) curFragment).scrollTop();
            }
        }
    }
}
