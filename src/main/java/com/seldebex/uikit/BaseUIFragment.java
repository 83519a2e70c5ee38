/*
 * Hosts a Tangram card list inside a view-pager fragment. onCreate registers the card layouts and
 * cell views by type name, lets subclasses add their own cells and click handlers through two
 * abstract hooks, then builds the engine and attaches the load-more, login, coupon,
 * card-background and image-loading services. onCreateView binds the engine to the RecyclerView
 * and wires up pull-to-refresh, the error retry button and a scroll listener that pages at the
 * list end. loadPageData asks the shared data manager for the page, and the answer comes back
 * through onSuccess or onFail. Both feed update, which hands the card JSON to the engine or shows
 * the error layout. For main-tab pages the last good result is stored per page id and used when a
 * response is null or fails.
 */
package com.seldebex.uikit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.hshopdata.bean.uikit.PageInfo;
import com.android.hshopdata.fragments.BaseViewPagerFragment;
import com.android.hshopdata.interfaces.Callback;
import com.android.hshopdata.manager.CountrySiteSharedPerformanceManager;
import com.android.hshopdata.utils.Immersion.ImmersionHeightView;
import com.android.kit.common.view.CommonTitleView;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.seldebex.uikit.adapter.ImageLoadAdapter;
import com.seldebex.uikit.cardSupport.BaseBgCardSupport;
import com.seldebex.uikit.cardSupport.CouponToGetSupport;
import com.seldebex.uikit.cardSupport.LoadMoreSupport;
import com.seldebex.uikit.cardSupport.NativeLoginSupport;
import com.seldebex.uikit.event.AutoScrollSupport;
import com.seldebex.uikit.event.SampleClickSupport;
import com.seldebex.uikit.layout.BannerLayout;
import com.seldebex.uikit.layout.EightColumnLayout;
import com.seldebex.uikit.layout.ElevenColumnLayout;
import com.seldebex.uikit.layout.FifteenColumnLayout;
import com.seldebex.uikit.layout.FiveColumnLayout;
import com.seldebex.uikit.layout.FourColumnLayout;
import com.seldebex.uikit.layout.NineColumnLayout;
import com.seldebex.uikit.layout.OneColumnLayout;
import com.seldebex.uikit.layout.OnePlusNLayout;
import com.seldebex.uikit.layout.ScrollLayout;
import com.seldebex.uikit.layout.SevenColumnLayout;
import com.seldebex.uikit.layout.SixColumnLayout;
import com.seldebex.uikit.layout.StaggeredLayout;
import com.seldebex.uikit.layout.TenColumnLayout;
import com.seldebex.uikit.layout.ThreeColumnLayout;
import com.seldebex.uikit.layout.TwelveColumnLayout;
import com.seldebex.uikit.layout.TwoColumnLayout;
import com.seldebex.uikit.manager.UIKitCouponToGetManager;
import com.seldebex.uikit.manager.UIKitDataManager;
import com.seldebex.uikit.manager.UIKitLoginManager;
import com.seldebex.uikit.utils.ErrorHandler;
import com.seldebex.uikit.view.CategoryFooterView;
import com.seldebex.uikit.view.CategoryHeaderView;
import com.seldebex.uikit.view.CategoryItemView;
import com.seldebex.uikit.view.ContentHView;
import com.seldebex.uikit.view.ContentView;
import com.seldebex.uikit.view.CouponCardView;
import com.seldebex.uikit.view.CouponPrdView;
import com.seldebex.uikit.view.CouponsView;
import com.seldebex.uikit.view.CustomBannerView;
import com.seldebex.uikit.view.EmptyView;
import com.seldebex.uikit.view.GridIconView;
import com.seldebex.uikit.view.MoreDataView;
import com.seldebex.uikit.view.PicAndDoubleTextView;
import com.seldebex.uikit.view.PicAndTextView;
import com.seldebex.uikit.view.PicView;
import com.seldebex.uikit.view.PrdSimpleView;
import com.seldebex.uikit.view.ProductHView;
import com.seldebex.uikit.view.ProductView;
import com.seldebex.uikit.view.StaggeredContentView;
import com.seldebex.uikit.view.SubscribeView;
import com.seldebex.uikit.view.ThreeProductView;
import com.seldebex.uikit.view.UIKitSwipeRefreshLayout;
import com.seldebex.uikit.view.VVTEST;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.CardSupport;
import com.tmall.wireless.tangram.support.SimpleClickSupport;
import com.tmall.wireless.tangram.support.async.CardLoadSupport;
import com.tmall.wireless.vaf.framework.VafContext;

import org.json.JSONArray;

/**
 * fragment基类
 */
public abstract class BaseUIFragment extends BaseViewPagerFragment implements Callback<PageInfo>, AutoScrollSupport {

    private static final String TAG = "BaseUIFragment";

    /**
     * 数据引擎
     */
    protected TangramEngine engine;

    /**
     * 控制是否可以加载更多
     */
    protected boolean isCanLoad;

    /**
     * tangram builder
     */
    protected TangramBuilder.InnerBuilder builder;

    /**
     * 是否第一次加载
     */
    protected boolean isFirstLoad = true;

    /**
     * 异常处理view
     */
    protected View mErrorView;

    /**
     * 异常处理类
     */
    protected ErrorHandler mErrorHandler;

    /**
     * 标题栏
     */
    protected CommonTitleView mTitleView;

    /**
     * 标题栏容器
     */
    protected ImmersionHeightView mTitleViewContainer;

    /**
     * 下拉刷新容器
     */
    protected UIKitSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * recycleview
     */
    protected RecyclerView mRecyclerView;

    /**
     * pageinfo 组件
     */
    protected PageInfo pageInfo;

    /**
     * 页面id
     */
    private String pageId;

    /**
     * 页面类型
     */
    private String pageType;

    /**
     * 当前页面是否加载成功 true: 加载成功 false：未加载成功
     */
    protected boolean isLoadPageData;

    //滚动监听
    protected RecyclerView.OnScrollListener mOnScrollListener;

    /**
     * loading布局
     */
    private View mLoadingProgressLayout;

    /**
     * 当前界面是否可以加载更多
     */
    public boolean isCanLoad() {
        return isCanLoad;
    }

    /**
     * Only lasts until the next loadPageData or update call, since both overwrite the flag from
     * pageInfo.isLoadMore().
     */
    public void setCanLoad(boolean canLoad) {
        isCanLoad = canLoad;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The builder is made in onCreate so that the engine exists before onCreateView calls
        // bindView. The card and cell names registered below are the type strings the card JSON
        // passed to engine.setData must use.
        builder = TangramBuilder.newInnerBuilder(getContext());

        //layout
        builder.registerCard("OneColumnLayout", OneColumnLayout.class);
        builder.registerCard("TwoColumnLayout", TwoColumnLayout.class);
        builder.registerCard("ThreeColumnLayout", ThreeColumnLayout.class);
        builder.registerCard("FourColumnLayout", FourColumnLayout.class);
        builder.registerCard("FiveColumnLayout", FiveColumnLayout.class);
        builder.registerCard("SixColumnLayout", SixColumnLayout.class);
        builder.registerCard("SevenColumnLayout", SevenColumnLayout.class);
        builder.registerCard("EightColumnLayout", EightColumnLayout.class);
        builder.registerCard("NineColumnLayout", NineColumnLayout.class);
        builder.registerCard("TenColumnLayout", TenColumnLayout.class);
        builder.registerCard("ElevenColumnLayout", ElevenColumnLayout.class);
        builder.registerCard("TwelveColumnLayout", TwelveColumnLayout.class);
        builder.registerCard("FifteenColumnLayout", FifteenColumnLayout.class);
        builder.registerCard("BannerLayout", BannerLayout.class);
        builder.registerCard("ScrollLayout", ScrollLayout.class);
        builder.registerCard("StaggeredLayout", StaggeredLayout.class);
        builder.registerCard("OnePlusNLayout", OnePlusNLayout.class);


        //cells
        builder.registerCell("picView", BaseCell.class, PicView.class);
        builder.registerCell("productHView", BaseCell.class, ProductHView.class);
        builder.registerCell("threeProductView", BaseCell.class, ThreeProductView.class);
        builder.registerCell("productView", BaseCell.class, ProductView.class);
        builder.registerCell("prdSimpleView", BaseCell.class, PrdSimpleView.class);
        builder.registerCell("picAndTextView", BaseCell.class, PicAndTextView.class);
        builder.registerCell("commonTitleView", BaseCell.class, CommonTitleView.class);
        builder.registerCell("contentView", BaseCell.class, ContentView.class);
        builder.registerCell("contentHView", BaseCell.class, ContentHView.class);
        builder.registerCell("StaggeredContentView", BaseCell.class, StaggeredContentView.class);
        builder.registerCell("CategoryHeaderView", BaseCell.class, CategoryHeaderView.class);
        builder.registerCell("CategoryFooterView", BaseCell.class, CategoryFooterView.class);
        builder.registerCell("EmptyView", BaseCell.class, EmptyView.class);
        builder.registerCell("moreDataView", BaseCell.class, MoreDataView.class);
        builder.registerCell("subscription", BaseCell.class, SubscribeView.class);
        builder.registerCell("icon_text_list", BaseCell.class, PicAndDoubleTextView.class);
        builder.registerCell("gridIconView", BaseCell.class, GridIconView.class);
        builder.registerCell("coupon_card_view", BaseCell.class, CouponCardView.class);
        builder.registerCell("coupon_item_view", BaseCell.class, CouponsView.class);
        builder.registerCell("coupon_prd_item_view", BaseCell.class, CouponPrdView.class);
        builder.registerCell("category_item_view", BaseCell.class, CategoryItemView.class);
        // The same banner view is registered under a numeric type and under a string type, so
        // cards keyed by either one render it.
        builder.registerCell(-2, CustomBannerView.class);
        builder.registerCell("container-banner", CustomBannerView.class);
        // The subclass hook runs after the shared registrations and before build(), so its cells
        // are in the builder when the engine is created.
        registerCells(builder);

        //数据引擎
        engine = builder.build();
        //register loadmoresupport
        engine.register(LoadMoreSupport.class, UIKitDataManager.getInstance());
        //注册登录
        engine.register(NativeLoginSupport.class, UIKitLoginManager.getInstance());
        //领券
        engine.register(CouponToGetSupport.class, UIKitCouponToGetManager.getInstance());
        // Lets the engine use the LoadMoreSupport registered above.
        engine.enableAutoLoadMore(true);
        engine.setVirtualViewTemplate(VVTEST.BIN);
        //register ClickSupport
        engine.addSimpleClickSupport(new SampleClickSupport());
        //注册点击事件: after the default one, so a subclass's click support replaces it
        registerClicks(engine);
        engine.register(CardSupport.class, new BaseBgCardSupport());
        engine.register(CardLoadSupport.class, new CardLoadSupport());

        //图片加载
        VafContext vafContext = (VafContext) engine.getService(VafContext.class);
        // The VafContext service is looked up from the built engine, so this must follow build().
        // Virtual-view images then load through ImageLoadAdapter.
        vafContext.setImageLoaderAdapter(new ImageLoadAdapter(getContext()));

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.base_ui_fragment, container, false);
        mTitleView = rootView.findViewById(R.id.uikit_fragment_title);
        mTitleViewContainer = rootView.findViewById(R.id.uikit_fragment_title_container);
        mRecyclerView = rootView.findViewById(R.id.uikit_fragment_recycler_view);
        // Keeps up to 50 off-screen item views ready for reuse without rebinding.
        mRecyclerView.setItemViewCacheSize(50);
        mLoadingProgressLayout = rootView.findViewById(R.id.uikit_progress_bar);
        // Bound once per view creation and unbound in onDestroyView. The engine itself lives until
        // onDetach, so a recreated view binds the same engine again.
        engine.bindView(mRecyclerView);

        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Forwarded on every scroll event, including the synthetic one that
                // onDataInitialized posts after a pull-to-refresh.
                engine.onScrolled();
                // The cast requires the layout manager on the list to be a LinearLayoutManager, or
                // it throws ClassCastException.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // While item 0 is fully visible, each scroll callback calls engine.refresh(false).
                if (manager.findFirstCompletelyVisibleItemPosition() == 0) {
                    engine.refresh(false);
                }
                //到边界自动加载更多数据
                int lastVisiblePosition = manager.findLastVisibleItemPosition();
                // With 20 items this fires when the last visible index is 19. It repeats on every
                // callback while the last item is on screen, gated by isCanLoad and by
                // loadMorePageData's own completeness check.
                if (lastVisiblePosition == manager.getItemCount() - 1) {
                    if (isCanLoad) {
                        loadMorePageData();
                    }
                }
            }
        };
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        mSwipeRefreshLayout = rootView.findViewById(R.id.uikit_fragment_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.q_and_a_btn);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the load as a refresh, so onDataInitialized replays a scroll event once
                // the new cards are set.
                isRefresh = true;
                loadPageData();
            }
        });

        mErrorView = rootView.findViewById(R.id.uikit_fragment_exception_layout);
        // The retry button on the error layout takes the same path as pull-to-refresh.
        mErrorHandler = new ErrorHandler(getContext(), mErrorView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = true;
                loadPageData();
            }
        });

        //首次加载默认需要加载数据
        isFirstLoad = true;
        //默认下拉刷新状态重置
        isRefresh = false;
        // isFirstLoad and isRefresh are reset just above on every view creation. So the next
        // loadPageData shows the loading layout again, and no refresh replay carries over from an
        // earlier view.
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unbinding here before super leaves the engine alive, so it can be bound to the next
        // view.
        engine.unbindView();
        super.onDestroyView();
    }

    @Override
    public void setPageId(String id) {
        // Kept as text. loadPageData parses it with Integer.parseInt, and it also forms the cache
        // keys in loadPageInfoFromCache and savePagInfoToCache.
        pageId = id;
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    @Override
    public String getPageType() {
        return pageType;
    }

    @Override
    public void setPageType(String type) {
        pageType = type;
    }

    /**
     * 加载页面
     */
    protected void loadPageData() {
        // A null or empty id returns at once: no request, no loading view, and isFirstLoad is
        // unchanged.
        if (TextUtils.isEmpty(pageId)) {
            return;
        }
        if (pageInfo != null) {
            // Restores the load-more flag from the previous result, if any, before the new request
            // is made.
            setCanLoad(pageInfo.isLoadMore());
        }
        try {
            // "12" becomes 12. A value such as "abc" throws NumberFormatException, which the
            // RuntimeException handler below logs; nothing is requested and isFirstLoad stays
            // true.
            int id = Integer.parseInt(pageId);
            //加载页面数据，结果回调 onSuccess / onFail
            UIKitDataManager.getInstance().loadPageData(id, pageType, null, this);
            //首次加载才展示loading界面
            if (isFirstLoad) {
                // The loading layout appears only on the first load after view creation. Refresh
                // and retry keep the list or error layout in view.
                showLoadingView();
            }
            isFirstLoad = false;
        } catch (RuntimeException e) {
            LogMaker.Companion.e(TAG, "RuntimeException");
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "Exception");
        }
    }

    /**
     * 是否下拉刷新
     */
    private boolean isRefresh = false;

    /**
     * Decides whether this page reads and writes the page cache.
     */
    public boolean isMainTab() {
        return isMainTab;
    }

    public void setMainTab(boolean mainTab) {
        isMainTab = mainTab;
    }

    public boolean isMainTab;

    /**
     * ui update方法
     *
     * @param pageInfo pageInfo组件
     */
    protected void update(PageInfo pageInfo) {
        // isCanUpdateView() gates all state changes; when it is false, neither pageInfo nor
        // isLoadPageData changes.
        if (!isCanUpdateView()) {
            return;
        }
        if (pageInfo != null) {
            // Kept so that loadMorePageData and the next loadPageData can work from it.
            this.pageInfo = pageInfo;
            JSONArray cardsJson = pageInfo.getDataSource();
            setCanLoad(this.pageInfo.isLoadMore());
            // Set to true whenever a PageInfo arrives, even if its data source is null;
            // onDataInitialized then shows the error layout instead of cards.
            isLoadPageData = true;
            onDataInitialized(cardsJson);
        } else {
            isLoadPageData = false;
            //异常处理
            showErrorView();
        }
    }

    @Override
    public void onSuccess(PageInfo pageInfo) {
        try {
            if (!isCanUpdateView()) {
                return;
            }
            if (pageInfo != null) {
                // The fresh result is cached before it is shown, so a later failure on a main tab
                // can fall back to it.
                savePagInfoToCache(pageInfo);
            } else {
                // A null response falls back to the cache. For a non-main tab that gives null, and
                // update then shows the error layout.
                pageInfo = loadPageInfoFromCache();
            }
            update(pageInfo);
        } catch (Exception e) {
            LogMaker.Companion.d(TAG, "onSuccess Exception");
        }
    }

    @Override
    public void onFail(int errorCode, String err) {
        try {
            if (!isCanUpdateView()) {
                return;
            }
            // The spinner is stopped here because the error path of update never reaches
            // onDataInitialized, which is the other place that stops it.
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            // Falls back to the last cached page, which only exists for main tabs.
            PageInfo pageInfo = loadPageInfoFromCache();
            if (pageInfo != null) {
                update(pageInfo);
            } else {
                isLoadPageData = false;
                //异常处理
                showErrorView();
            }
        } catch (RuntimeException e) {
            LogMaker.Companion.d(TAG, "onFail RuntimeException");
        } catch (Exception e) {
            LogMaker.Companion.d(TAG, "onFail Exception");
        }
    }

    /**
     * 页面数据初始化成功
     */
    protected void onDataInitialized(JSONArray cards) {
        // Stops the pull-to-refresh spinner on every data delivery, whether or not cards are
        // present.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (cards != null) {
            hideErrorView();
            // Replaces the engine's cards with the ones from this response.
            engine.setData(cards);
        } else {
            //异常处理
            showErrorView();
        }
        if (isRefresh) { //当前是下拉刷新再刷新
            // After 100 ms, a synthetic onScrolled(0, 0) runs the top-refresh and end-of-list
            // checks against the new cards without any user scroll.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the replay if the fragment has been detached during the delay.
                    if (!isDetached() && mOnScrollListener != null) {
                        mOnScrollListener.onScrolled(mRecyclerView, 0, 0);
                    }
                }
            }, 100);
            // Cleared at once, not when the posted task runs, so a later non-refresh load does not
            // replay.
            isRefresh = false;//重置
        }
    }

    /**
     * 页面需要显示异常布局
     */
    protected void showErrorView() {
        // Each of the three view helpers leaves exactly one of list, error layout and loading
        // layout visible; this one shows only the error layout.
        mSwipeRefreshLayout.setVisibility(View.GONE);
        mErrorHandler.showView();
        mLoadingProgressLayout.setVisibility(View.GONE);
    }

    /**
     * 页面需要隐藏异常布局
     */
    protected void hideErrorView() {
        // Shows only the list.
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mErrorHandler.hideView();
        mLoadingProgressLayout.setVisibility(View.GONE);
    }

    /**
     * loading view
     */
    protected void showLoadingView() {
        // Shows only the loading layout.
        mLoadingProgressLayout.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
        mErrorHandler.hideView();
    }

    /**
     * Called from onCreate before the engine is built; add subclass cell types to the builder
     * here.
     */
    protected abstract void registerCells(TangramBuilder.InnerBuilder builder);

    /**
     * Called from onCreate right after the default SampleClickSupport is added.
     */
    protected abstract void registerClicks(TangramEngine engine);

    /**
     * App中通过这个方法来动态的添加TangramView布局的类型
     */
    protected <V extends View> void registerCell(int cellType, @NonNull Class<V> cell) {
        // Uses the builder made in onCreate, so onCreate must have run first.
        builder.registerCell(cellType, cell);
    }

    @Override
    public void scrollTop() {
        if (mRecyclerView != null) {
            RecyclerView.LayoutManager llManager = mRecyclerView.getLayoutManager();
            // Smooth-scrolls to position 0. It does nothing before onCreateView has set
            // mRecyclerView.
            llManager.smoothScrollToPosition(mRecyclerView, new RecyclerView.State(),0);
        }
    }

    /**
     * 点击事件注册
     */
    protected void registerClick(SimpleClickSupport simpleClickSupport) {
        // The engine must already exist, which means onCreate has run.
        engine.addSimpleClickSupport(simpleClickSupport);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (engine != null) {
            // The engine is destroyed here rather than in onDestroyView, because it outlives
            // individual views.
            engine.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard and clears focus from the title bar when the page leaves the
        // foreground.
        CommonUtils.hiddenSoft(getActivity());
        if (mTitleView != null) {
            mTitleView.clearFocus();
        }
    }

    /**
     * 加载更多
     */
    protected void loadMorePageData() {
        // Requests the next page only when a page is loaded and not yet complete, passing this
        // fragment as the callback.
        if (pageInfo != null && !pageInfo.isLoadComplete()) {
            UIKitDataManager.getInstance().loadMorePageData(pageInfo, null, this);
        }
    }

    /**
     * For page id "12" the keys are "pageInfo12" for the page fields and "pageInfo12_dataSource"
     * for its card JSON.
     */
    protected static final String PAGE_INFO_CATCH_KEY = "pageInfo";
    protected static final String PAGE_INFO_DATA_CATCH_KEY = "_dataSource";

    /**
     * 从缓存中加载pageinfo
     */
    protected PageInfo loadPageInfoFromCache() {
        PageInfo pageInfo = null;
        //只有一级页面才能从缓存get
        if (isMainTab()) {
            // A missing entry reads as "", which skips the parse and returns null.
            String pageInfoString = CountrySiteSharedPerformanceManager.newInstance().getString(PAGE_INFO_CATCH_KEY + getPageId(), "");
            String dataString = CountrySiteSharedPerformanceManager.newInstance().getString(PAGE_INFO_CATCH_KEY + getPageId() + PAGE_INFO_DATA_CATCH_KEY, "");
            if (!TextUtils.isEmpty(pageInfoString)) {
                try {
                    pageInfo = SafeGsonUtils.fromJson(pageInfoString, PageInfo.class);
                    try {
                        // If the data string is empty or not a JSON array, new JSONArray throws
                        // the checked JSONException. That skips the inner RuntimeException handler
                        // and reaches the outer Exception catch, so the whole cached page is
                        // dropped.
                        pageInfo.setDataSource(new JSONArray(dataString));
                        // The in-place load-more of the restored cards answers to this page again.
                        UIKitDataManager.getInstance().restoreLoadMore(pageInfo, this);
                    } catch (RuntimeException e) {
                        LogMaker.Companion.e(TAG, "loadPageInfoFromCache RuntimeException");
                    }
                } catch (RuntimeException e) {
                    LogMaker.Companion.e(TAG, "loadPageInfoFromCache RuntimeException");
                } catch (Exception e) {
                    LogMaker.Companion.e(TAG, "loadPageInfoFromCache error");
                    //数据解析失败时不使用缓存
                    pageInfo = null;
                }
            }
        }
        // Non-main tabs always get null here.
        return pageInfo;
    }

    /**
     * 保存页面数据到缓存
     */
    protected void savePagInfoToCache(PageInfo cacheData) {
        //只有一级页面才能缓存
        if (isMainTab() && cacheData != null) {
            // The card JSON is written as its own text under the second key, so the Gson copy
            // holds only the other page fields.
            JSONArray dataSource = cacheData.getDataSource();
            //保存到缓存前，重置dataSource为空
            cacheData.setDataSource(null);
            CountrySiteSharedPerformanceManager.newInstance().saveString(PAGE_INFO_CATCH_KEY + getPageId(), new SafeGsonUtils().toJson(cacheData, PageInfo.class));
            // A null data source is stored as "". A later loadPageInfoFromCache then fails to
            // build the JSONArray and drops the cached page.
            CountrySiteSharedPerformanceManager.newInstance().saveString(PAGE_INFO_CATCH_KEY + getPageId() + PAGE_INFO_DATA_CATCH_KEY, dataSource != null ? dataSource.toString() : "");
            //写入完毕后恢复dataSource
            cacheData.setDataSource(dataSource);
        }
    }
}
