/*
 * Shows the first level of shop categories as a list, or an error panel with a retry area while no
 * data is shown. onCreateView inflates the layout, binds views, registers with EventBus and
 * reports the screen view, and onDestroyView unregisters. Category data arrives as a
 * CategoryFristListInfor event on the main thread, requested through a CategoryOverSeaManager that
 * is built on first use. A tap on the retry area either reloads at once, or first fetches system
 * config and waits for a RefreshAllPageDataEntity event, whose success path calls initData.
 */
package com.dorbebex.global.search.view;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.hshopdata.base.fragment.BaseFragment;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.runnable.SystemConfigRunnable;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.utils.URLUtils;
import com.android.hshopdata.view.SeldeBexProgressBar;
import com.dorbebex.global.SeldeBexApplication;
import com.dorbebex.global.R;
import com.dorbebex.global.common.entities.RefreshAllPageDataEntity;
import com.dorbebex.global.search.entities.CategoryFristListInfor;
import com.dorbebex.global.search.manager.CategoryOverSeaManager;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryPagesFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "CategoryPagesFragment";
    protected View rootView;
    private SeldeBexProgressBar mProgressBar;
    private LinearLayout mRefreshLayout;
    private RelativeLayout mNetworkError;
    private RelativeLayout mServerError;
    private TextView mTryToRefresh;
    private CategoryOverSeaManager manager;
    private ListView mListView;
    private ViewGroup container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
        Bundle savedInstanceState) {
        this.container = viewGroup;
        // The container is passed only so the root gets its layout params; attachToRoot is false
        // because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(R.layout.category_pages_fragment, this.container, false);
        initView();
        initListener();
        // Registration comes after initView so that the views the handlers touch are already
        // bound, including for a sticky RefreshAllPageDataEntity that EventBus delivers during
        // register.
        EventBus.getDefault().register(this);
        FireBaseManager.getInstance().uploadScreenView("CategoryPage");
        return rootView;
    }

    /**
     * Runs on the main thread because it changes view visibility. It hides the spinner and retry
     * area first. A payload is used only when both the id-to-name map and the id-to-products map
     * are non-empty; otherwise the server-error panel with the retry hint replaces the list. Each
     * event gets a new adapter rather than updating the old one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CategoryFristListInfor event) {
        mRefreshLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        if (event == null || event.getCategoryIdNameMap() == null || event.getCategoryIdNameMap().isEmpty()
                || event.getCidPrdMap() == null || event.getCidPrdMap().isEmpty()){
            mRefreshLayout.setVisibility(View.VISIBLE);
            mNetworkError.setVisibility(View.GONE);
            mServerError.setVisibility(View.VISIBLE);
            mTryToRefresh.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            mListView.setAdapter(new HomeCategoryAdapter(getActivity(), event));
        }
    }

    /**
     * Looks up every view this class later shows or hides; onEvent, initData and onClick assume
     * these fields are set.
     */
    private void initView() {
        if (rootView != null) {
            mListView = rootView.findViewById(R.id.home_category_lv);
            mRefreshLayout = rootView.findViewById(R.id.refresh_layout);
            mProgressBar = rootView.findViewById(R.id.loading_progress);
            mNetworkError = rootView.findViewById(R.id.honor_channel_network_error);
            mServerError = rootView.findViewById(R.id.honor_channel_server_error);
            mTryToRefresh = rootView.findViewById(R.id.refresh);
        }
    }

    /**
     * Resets to the loading state, then branches on connectivity. Offline shows the network-error
     * panel and hides the list. Online requests categories unless the stored WAP_COUNTRY flag is
     * true, in which case no request is made here.
     */
    private void initData() {
        mRefreshLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        if (!BaseUtils.isConnectionAvailable(getActivity())) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mServerError.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mTryToRefresh.setVisibility(View.VISIBLE);
            mNetworkError.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            boolean isWapCountry = SharedPerformanceManager.newInstance().getBoolean("WAP_COUNTRY", false);
            if (!isWapCountry) {
                getCategoryInfo();
            }
        }
    }


    /**
    * 请求分类第一层列表
    */
    private void getCategoryInfo() {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        getManager().getCategoryList(params);
    }
    /**
     * Creates the manager on first use and reuses it for later refreshes.
     */
    private CategoryOverSeaManager getManager() {
        if (manager == null) {
            manager = new CategoryOverSeaManager(getActivity());
        }
        return manager;
    }

    /**
     * Only the retry area listens for clicks, and onClick dispatches on its id.
     */
    private void initListener() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnClickListener(this);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register in onCreateView so events stop reaching views that are being
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_layout:
                // A tap within 800 ms of the previous one is ignored, so one retry does not start
                // several loads.
                if (UIUtils.isFastClick(800L)) {
                    return;
                }
                // Without system config the category request is not made yet. The runnable is
                // started on a worker thread and the spinner is shown, and the outcome comes back
                // as a RefreshAllPageDataEntity event.
                boolean isGetSystemConfig = SharedPerformanceManager.newInstance().getBoolean("HAS_GOTTEN_SYSTEM_CONFIG",
                    false);
                if (isGetSystemConfig) {
                    initData();
                } else {
                    BaseHttpManager.startThread(new SystemConfigRunnable(SeldeBexApplication.getApplication(),
                        "CategoryPagesFragment"));
                    mRefreshLayout.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Sticky, so if such an event was posted sticky before registration it is delivered during
     * register. On success, data is reloaded only when isNative is true. On failure the panel
     * depends on current connectivity: network error when offline, server error when online.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshAllPageDataEntity result) {
        if (result.isSuccess()) {
            if (result.isNative()) {
                initData();
            }
        } else {
            if (!BaseUtils.isConnectionAvailable(getActivity())) {
                //没外网
                mRefreshLayout.setVisibility(View.VISIBLE);
                mServerError.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                mTryToRefresh.setVisibility(View.VISIBLE);
                mNetworkError.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            } else {
                //外网、 服务器有问题
                mRefreshLayout.setVisibility(View.VISIBLE);
                mNetworkError.setVisibility(View.GONE);
                mServerError.setVisibility(View.VISIBLE);
                mTryToRefresh.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
            }
        }
    }

}
