/*
 * Shows a second-level category product list that can be sorted by sales, time, remark or price
 * and switched between one-column and grid layout. onCreate reads the intent, builds or fetches
 * the page description, highlights the sort tabs and loads page 1. Page 1 and later pages come
 * from UIKitDataManager.getProducts on an IO thread, are merged into cahceDatas and rendered
 * through onSuccess on the main thread. mLoadGeneration ties each load-more request to the page-1
 * load it belongs to, so a late page from an older sort is dropped. Each rendered list is tagged
 * with index and name fields and sent as a view-item-list event.
 */
package com.dorbebex.global.search.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.bean.report.GAProduct;
import com.android.hshopdata.bean.report.GAProductItems;
import com.android.hshopdata.bean.report.ReportMoudleBean;
import com.android.hshopdata.bean.uikit.BaseUIData;
import com.android.hshopdata.bean.uikit.CardAttr;
import com.android.hshopdata.bean.uikit.CardInfo;
import com.android.hshopdata.bean.uikit.CommonTitleViewData;
import com.android.hshopdata.bean.uikit.DataSourceInfo;
import com.android.hshopdata.bean.uikit.FloorInfo;
import com.android.hshopdata.bean.uikit.LayoutInfo;
import com.android.hshopdata.bean.uikit.PageInfo;
import com.android.hshopdata.bean.uikit.TemplateInfo;
import com.android.hshopdata.firebase.entities.ProductItemReport;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.utils.Immersion.ImmersionUtil;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.view.CustomFontTextView;
import com.android.hshopdata.widget.SeldeBexObserver;
import com.android.kit.common.manager.DapReportManager;
import com.android.kit.common.view.CommonTitleView;
import com.android.logmaker.LogMaker;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.dorbebex.global.R;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.seldebex.uikit.BaseUIActivity;
import com.seldebex.uikit.event.SampleClickSupport;
import com.seldebex.uikit.manager.UIKitDataManager;
import com.seldebex.uikit.utils.ErrorHandler;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opened through the router path below; the intent extras pageId, dataId, categoryName and
 * cardName feed getIntentData.
 */
@Route(path = "/page/categorysubpage")
public class UIKitCategorySecondOverSeaActivity extends BaseUIActivity implements View.OnClickListener, CommonTitleView.OnSwitchCategoryIcon {

    private static final String TAG = "UIKitCategorySecondOverSeaActivity";
    private View mPopularSortGroup;
    private CustomFontTextView mPopular;
    private CustomFontTextView mLast;
    private CustomFontTextView mPrice;
    private CustomFontTextView mRemark;
    private ImageView mPriceSort;
    private View mTimeSortGroup;
    private View mPriceSortGroup;
    private View mRemarkSortGroup;
    /**
     * Empty means no direction; only the price tab sets "asc" or "desc", and every other tab
     * resets it to empty.
     */
    private String currentSortType = "";
    /**
     * Starts as "sale" so the first request sorts by popularity and updateSortView highlights the
     * popularity tab, matching sortBy 0.
     */
    private String currentSortField = "sale";
    private String dataId;
    /**
     * Numeric sort code pushed into pageInfo: 0 popularity, 1 latest, 2 remark, 3 price ascending,
     * 4 price descending.
     */
    private int sortBy = 0;
    /**
     * Remembered so that later reloads in onSuccess keep the grid layout the user picked in the
     * title bar.
     */
    private boolean isGridColumn = false;
    protected CommonTitleView mTitleBar;
    private SafeGsonUtils gson = new SafeGsonUtils();
    /**
     * All items loaded since the last page-1 request; load-more replaces the first floor's items
     * with this list, so the rebuilt data source holds every page, not just the newest one.
     */
    private List<BaseUIData> cahceDatas = new ArrayList<>();
    private String categoryName;
    private View mOrderGroup;
    /**
     * Set while a load-more request is in flight, so repeated scroll callbacks at the bottom send
     * only one request.
     */
    private boolean mIsMoreLoading;
    /**
     * Bumped on each page-1 load; a load-more response whose captured value no longer matches is
     * discarded.
     */
    private int mLoadGeneration;
    private String itemListName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uikit_activity_second_categoryt);

        mTitleBar = findViewById(R.id.uikit_sencond_category_title);
        mRecyclerView = findViewById(R.id.uikit_sencond_category_view);

        // Load-more trigger: the layout manager is cast to LinearLayoutManager, so the list must
        // use one or the cast fails.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                engine.onScrolled();
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int posotion = layoutManager.findLastCompletelyVisibleItemPosition();
                // True only when the very last adapter item is fully visible, e.g. 20 items and
                // position 19 fully on screen; isCanLoad is turned on by onSuccess.
                if (posotion == layoutManager.getItemCount() - 1) {
                    // 刚触及到底部
                    if (isCanLoad) {
                        // 当前有更多的数据可以加载
                        loadMorePageData();
                    }
                }
            }
        });
        onRecycleViewInitialized(mRecyclerView);
        mPopularSortGroup = findViewById(R.id.popularity_sort_group);
        mTimeSortGroup = findViewById(R.id.time_sort_group);
        mRemarkSortGroup = findViewById(R.id.remark_sort_group);
        mPriceSortGroup = findViewById(R.id.price_sort_group);
        mOrderGroup = findViewById(R.id.category_order_group);
        mPopular = findViewById(R.id.uikit_popularity_title);
        mPopular.setOnClickListener(this);
        mLast = findViewById(R.id.uikit_latest_title);
        mLast.setOnClickListener(this);
        mRemark = findViewById(R.id.uikit_remark_title);
        mRemark.setOnClickListener(this);
        findViewById(R.id.uikit_price_layout).setOnClickListener(this);
        mPrice = findViewById(R.id.uikit_price_title);
        mPriceSort = findViewById(R.id.uikit_price_icon);
        View mErrorView = findViewById(R.id.uikit_exception_layout);
        // The retry button on the error layout restarts from page 1 with the current sort.
        mErrorHandler = new ErrorHandler(this, mErrorView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPageData();
            }
        });
        ImmersionUtil.setStatusBarWithDarkMode(this);
        // Order matters: initPageInfo needs dataId and pageType from the intent, initCategoryTitle
        // needs categoryName, and loadPageData needs pageInfo.
        getIntentData();
        initPageInfo();
        updateSortView();
        initCategoryTitle();
        loadPageData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FireBaseManager.getInstance().eventScreenView("Product", "Category", categoryName);
    }

    /**
     * Uses the sub-category page from UIKitDataManager when present; otherwise builds a one-card
     * product page whose card and data source both point at dataId, ten per page, one column, with
     * all tags shown.
     */
    private void initPageInfo() {
        pageInfo = UIKitDataManager.getInstance().getSubCategoryPage();
        if (pageInfo == null) {
            pageInfo = new PageInfo();
            CardInfo info = new CardInfo();
            info.setCardType("prod");
            info.setDataId(dataId);
            List<DataSourceInfo> list = new ArrayList<>();
            DataSourceInfo info2 = new DataSourceInfo();
            info2.setDataSourceCode(dataId);
            info2.setDataSourceType("prod");
            list.add(info2);
            info.setDataSourceList(list);
            LayoutInfo layoutInfo = new LayoutInfo();
            layoutInfo.setMore(4);
            layoutInfo.setPageSize(10);
            layoutInfo.setLayoutType("OneColumnLayout");
            CardAttr attr = new CardAttr();
            attr.setMutiTagTagShow(true);
            attr.setOriginPriceShow(true);
            attr.setOutOfStockTagShow(true);
            attr.setProdTagShow(true);
            attr.setPromotionShow(true);
            attr.setPromotionTagShow(true);
            attr.setCommentCountShow(true);
            info.setAttribute(attr);
            info.setLayoutInfo(layoutInfo);
            List<CardInfo> cardList = new ArrayList<>();
            cardList.add(info);
            pageInfo.setCards(cardList);
        }
        // Applied to both the fetched and the built page, so paging always starts enabled with a
        // page size of 10.
        pageInfo.setRelatedPageType(pageType);
        pageInfo.setPageSize(10);
        pageInfo.setLoadMore(true);
    }

    private void initCategoryTitle() {
        CommonTitleViewData data = new CommonTitleViewData();
        data.setKey_text_title(categoryName);
        data.setKey_layout_type("5");
        data.setRelatedPageId(getPageId());
        data.setRelatedPageType(getPageType());

        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.initData(data);
        mTitleBar.onSetSwitchCategoryIconListener(this);
    }

    private void getIntentData() {
        SafeIntent intent = new SafeIntentEx(getIntent());
        try {
            // A missing or non-numeric pageId makes parseInt throw, and the page falls back to id
            // 4.
            pageId = Integer.parseInt(intent.getStringExtra("pageId"));
        } catch (Exception e) {
            pageId = 4; // default for categroy page
        }
        pageType = "second_category";
        dataId = intent.getStringExtra("dataId");

        String encodeValue = intent.getStringExtra("categoryName");
        String itemListEncodeValue = intent.getStringExtra("cardName");

        try {
            // Both names arrive URL-encoded. If the first decode throws, neither field is assigned
            // and both stay null; if only the second throws, itemListName stays null.
            categoryName = TextUtils.isEmpty(encodeValue) ? "" : URLDecoder.decode(encodeValue, "utf-8");
            itemListName = TextUtils.isEmpty(itemListEncodeValue) ? "" : URLDecoder.decode(itemListEncodeValue, "utf-8");
        } catch (UnsupportedEncodingException uee) {
            LogMaker.Companion.e("UIKitCategorySecondOverSeaActivity", "UnsupportedEncodingException");
        } catch (IllegalArgumentException uiae) {
            LogMaker.Companion.e("UIKitCategorySecondOverSeaActivity", "IllegalArgumentException");
        }
    }

    @Override
    protected void loadPageData() {
        // Invalidates any load-more still in flight, because it captured the old generation.
        mLoadGeneration++;
        // Page 1 starts a fresh item list; the cache is rebuilt from this response's first floor.
        cahceDatas.clear();
        pageInfo.setCurrentPageIndex(1);
        pageInfo.setLoadComplete(false);
        Map<String, String> params = new HashMap<>();
        params.put("sortBy", currentSortField);
        params.put("sortType", currentSortType);
        params.put("pageNumber", pageInfo.getCurrentPageIndex() + "");
        params.put("pageSize", pageInfo.getPageSize() + "");
        List<String> dataCodes = new ArrayList<>();
        dataCodes.add(dataId);

        UIKitDataManager.getInstance().getProducts(dataCodes, params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SeldeBexObserver<JSONObject>() {
            @Override
            public void onNext(JSONObject response) {
                List<FloorInfo> dataArray = new ArrayList<>();
                SparseArray<FloorInfo> dataMap = new SparseArray<>();
                // Converts the response's dataMap into floors keyed by index; the loop below reads
                // keys 0 to size-1 in order.
                UIKitDataManager.getInstance().newSwitchData(dataMap, pageInfo, response.optJSONObject("dataMap"), null);

                for (int i = 0; i < dataMap.size(); i++) {
                    dataArray.add(dataMap.get(i));
                }
                try {
                    if (dataArray.size() > 0) {
                        // Seeds the cache with page 1's items so the next load-more can append to
                        // them.
                        cahceDatas.addAll(((FloorInfo) dataArray.get(0)).getItems());
                        pageInfo.setDataSource(new JSONArray(gson.toJson(dataArray)));
                        onSuccess(pageInfo);
                        // After a sort change the list jumps back to the top instead of keeping
                        // the old scroll position. An empty floor list leaves the screen as it
                        // was.
                        mRecyclerView.scrollToPosition(0);
                    }
                } catch (JSONException e) {
                    LogMaker.Companion.e("UIKitCategorySecondOverSeaActivity", "JSONException");
                    showErrorView();
                }
            }
        });
    }

    @Override
    protected void loadMorePageData() {
        // Skips the request when paging is marked complete or another load-more is still pending.
        if (pageInfo.isLoadComplete() || mIsMoreLoading) {
            return;
        }
        mIsMoreLoading = true;
        // Captured now and compared in onNext; a sort click that reloads page 1 meanwhile makes
        // this response stale.
        final int requestGeneration = mLoadGeneration;
        Map<String, String> params = new HashMap<>();
        params.put("sortBy", currentSortField);
        params.put("sortType", currentSortType);
        // Asks for the page after the last one merged, e.g. page 3 after pages 1 and 2 are shown.
        params.put("pageNumber", (pageInfo.getCurrentPageIndex() + 1) + "");
        params.put("pageSize", "10");
        List<String> dataCodes = new ArrayList<>();
        dataCodes.add(dataId);

        UIKitDataManager.getInstance().getProducts(dataCodes, params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SeldeBexObserver<JSONObject>() {
            @Override
            public void onNext(JSONObject response) {
                // Cleared before the stale check so that a dropped response does not block the
                // next load-more.
                mIsMoreLoading = false;
                if (requestGeneration != mLoadGeneration) {
                    return;
                }
                List<FloorInfo> dataArray = new ArrayList<>();
                SparseArray<FloorInfo> dataMap = new SparseArray<>();
                UIKitDataManager.getInstance().newSwitchData(dataMap, pageInfo, response.optJSONObject("dataMap"), null);

                for (int i = 0; i < dataMap.size(); i++) {
                    dataArray.add(dataMap.get(i));
                }
                try {
                    if (dataArray.size() > 0) {
                        //将次级页面更多页面的数据加入缓存中，并根据这些数据组装floorInfo
                        cahceDatas.addAll(((FloorInfo) dataArray.get(0)).getItems());     //加载更多，数据也要加到原来的数据中
                        ((FloorInfo) dataArray.get(0)).setItems(cahceDatas);
                        // With 10 items on page 1 and 10 on page 2, the floor now carries all 20,
                        // and the data source is rebuilt from it.
                        pageInfo.setDataSource(new JSONArray(gson.toJson(dataArray)));
                        // The page index advances only after a successful merge, so a failed page
                        // is requested again on the next scroll.
                        pageInfo.setCurrentPageIndex(pageInfo.getCurrentPageIndex() + 1);
                        onSuccess(pageInfo);
                    }
                } catch (RuntimeException re) {
                    LogMaker.Companion.e("UIKitCategorySecondOverSeaActivity", "RuntimeException");
                } catch (Exception e) {
                    LogMaker.Companion.e("UIKitCategorySecondOverSeaActivity", "Exception");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Clears the in-flight flag on failure; otherwise load-more would stay blocked
                // until page 1 is reloaded.
                mIsMoreLoading = false;
            }
        });
    }

    @Override
    public void onSuccess(PageInfo pageInfo) {
        ReportMoudleBean bean = new ReportMoudleBean();
        bean.setPageId(String.valueOf(pageId));
        bean.setPageType(pageType);
        // The module-loading report is sent before the destroyed check, so it goes out even if the
        // screen has already closed.
        DapReportManager.getInstance().dapReportMoudleLoading(this, "110000005",
                bean);
        if (isDestroyed()) {
            return;
        }
        if (pageInfo == null) {
            showErrorView();
            return;
        }
        // A null or empty data source shows the error view and leaves load-more and the list
        // unchanged.
        if (pageInfo.getDataSource() == null || pageInfo.getDataSource().length() == 0) {
            showErrorView();
            return;
        }

        this.pageInfo = pageInfo;

        if (pageInfo.isLoadMore()) {
            // Enables the bottom-of-list trigger in the scroll listener; initPageInfo always sets
            // load-more on.
            setCanLoad(true);
        }

        // In grid mode the freshly loaded page is switched to columns again before rendering,
        // since new data arrives in the default layout.
        if (isGridColumn) {
            UIKitDataManager.switchPageColumn(this.pageInfo, true);
            onDataInitialized(getGASource(this.pageInfo.getDataSource()));
        } else {
            onDataInitialized(getGASource(pageInfo.getDataSource()));
        }
        GAReport(pageInfo.getDataSource());
    }

    /**
     * Tags each item of the first floor in place with a one-based index, cardName set from
     * categoryName and categoryName set from itemListName, then returns the same array. A JSON or
     * null failure is logged, and the items tagged before it keep their tags.
     */
    private JSONArray getGASource(JSONArray sourceArray) {
        try {
            JSONArray tmpArray = sourceArray.getJSONObject(0).getJSONArray("items");
            for (int i = 0; i < tmpArray.length(); i++) {
                JSONObject obj = (JSONObject) tmpArray.get(i);
                if (obj != null) {
                    obj.put("index", i + 1);
                    obj.put("cardName", categoryName);
                    obj.put("categoryName", itemListName);
                }
            }
        } catch (JSONException je) {
            LogMaker.Companion.e("UIKitCategorySecondOverSeaActivity", "json Exception");
        } catch (NullPointerException ne) {
            LogMaker.Companion.e("UIKitCategorySecondOverSeaActivity", "null Exception");
        }
        return sourceArray;
    }

    /**
     * 二级页面GA上报
     *
     * @param mSourceData
     */
    private void GAReport(JSONArray mSourceData) {

        LogMaker.Companion.d("UIKitCategorySecondOverSeaActivity",
                "secondCategory, SourceData = " + mSourceData);
        try {
            // Reads only the first floor; after load-more it holds the whole cached list, so every
            // loaded item is reported again, not only the new page.
            JSONObject mJsonObject = mSourceData.getJSONObject(0);
            GAProductItems mGAProductBean = gson.fromJson(mJsonObject.toString(),
                    GAProductItems.class);
            if (mGAProductBean == null || BaseUtils.isListEmpty(mGAProductBean.getItems())) {
                return;
            }

            ArrayList<ProductItemReport> bundles = new ArrayList<>();

            // One report entry per item, each carrying the category name, SKU code, list name and
            // product name.
            for (int i = 0; i < mGAProductBean.getItems().size(); i++) {
                GAProduct gaProduct = mGAProductBean.getItems().get(i);
                bundles.add(new ProductItemReport(categoryName, gaProduct.getSkuCode(), itemListName, gaProduct.getPrdName()));
            }
            FireBaseManager.getInstance().eventViewItemList(bundles);
        } catch (RuntimeException re) {
            LogMaker.Companion.e("UIKitCategorySecondOverSeaActivity", "json RuntimeException");
        } catch (Exception ee) {
            LogMaker.Companion.e("UIKitCategorySecondOverSeaActivity", "json Exception");
        }
    }

    @Override
    protected void registerCells(TangramBuilder.InnerBuilder builder) {
        //not need to deal
    }

    @Override
    protected void registerClicks(TangramEngine engine) {
        // Attaches the shared sample click handler to the Tangram engine.
        engine.addSimpleClickSupport(new SampleClickSupport());
    }

    @Override
    protected void showErrorView() {
        // The sort bar and list are hidden with the error view and shown again by hideErrorView.
        mOrderGroup.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        super.showErrorView();
    }

    @Override
    protected void hideErrorView() {
        mOrderGroup.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        super.hideErrorView();
    }

    @Override
    public void onClick(View v) {
        // Any other view id leaves the sort state unchanged, but the click still reloads page 1.
        if (v.getId() == R.id.uikit_popularity_title) {
            currentSortField = "sale";
            sortBy = 0;
            currentSortType = "";
        } else if (v.getId() == R.id.uikit_latest_title) {
            currentSortField = "time";
            sortBy = 1;
            currentSortType = "";
        } else if (v.getId() == R.id.uikit_remark_title) {
            currentSortField = "remark";
            sortBy = 2;
            currentSortType = "";
        } else if (v.getId() == R.id.uikit_price_layout) {
            currentSortField = "price";

            // Price toggles direction: the first tap from another tab gives asc (3), the next desc
            // (4), the next asc again.
            if (currentSortType.equals("asc")) {
                currentSortType = "desc";
                sortBy = 4;
            } else {
                currentSortType = "asc";
                sortBy = 3;
            }
        }

        // The code goes into pageInfo before the reload so the request and the tab state agree.
        pageInfo.setSortType(sortBy);
        updateSortView();
        // 从第一页开始搜索
        loadPageData();
    }

    /**
     * set views type.
     *
     * @param view     view to be set type.
     * @param selected true or false.
     */
    private void setTextType(CustomFontTextView view, boolean selected) {
        if (view == null) {
            return;
        }

        // A selected tab gets the brand color and medium font; an unselected one gets font_color_6
        // and the regular font.
        int nColor = getResources().getColor(R.color.font_color_6);
        int uikitNormalColor = getResources().getColor(R.color.brand_color);
        if (selected) {
            view.setTextColor(uikitNormalColor);
            view.setTypeface(this, "fonts/Font_Medium.ttf");
        } else {
            view.setTextColor(nColor);
            view.setTypeface(this, "fonts/Font_Regular.ttf");
        }
    }

    private void updateSortView() {
        setTextType(mPopular, "sale".equals(currentSortField));
        setTextType(mLast, "time".equals(currentSortField));
        setTextType(mRemark, "remark".equals(currentSortField));
        setTextType(mPrice, "price".equals(currentSortField));
        if ("price".equals(currentSortField)) {
            // Ascending shows the up arrow and descending the down arrow, with a transparent
            // filter clearing any dark-mode tint.
            mPriceSort.setImageResource(currentSortType.equals("asc") ? R.drawable.icon_arrow_up_brand : R.drawable.icon_arrow_down_brand);
            mPriceSort.setColorFilter(getResources().getColor(R.color.transparent));
        } else {
            mPriceSort.setImageResource(R.drawable.icon_arrow_default);
            // The neutral arrow is tinted only in dark mode; in light mode the drawable's own
            // color is kept.
            if (UIUtils.isDarkMode(getResources().getConfiguration())) {
                mPriceSort.setColorFilter(getResources().getColor(R.color.font_color_6));
            }
        }

        // set sorting order group
        TemplateInfo mTemplateInfo = UIKitDataManager.getInstance().getTemplateInfo();
        if (mTemplateInfo != null) {
            String categoryListOrderRule = mTemplateInfo.getCategoryListOrderRule();
            if (!TextUtils.isEmpty(categoryListOrderRule)) {
                // Rule codes split on '#': 1 latest, 2 popularity, 3 price, 4 remark; e.g. "2#3"
                // shows the popularity and price tabs. Unknown codes are ignored, and this loop
                // only makes tabs visible.
                String[] sortOrders = categoryListOrderRule.split("#");
                for (int i = 0; i < sortOrders.length; i++) {
                    if (sortOrders[i].equals("1")) {
                        mTimeSortGroup.setVisibility(View.VISIBLE);
                    } else if (sortOrders[i].equals("2")) {
                        mPopularSortGroup.setVisibility(View.VISIBLE);
                    } else if (sortOrders[i].equals("3")) {
                        mPriceSortGroup.setVisibility(View.VISIBLE);
                    } else if (sortOrders[i].equals("4")) {
                        mRemarkSortGroup.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // An empty rule hides the whole sort bar; a null template leaves the bar as the
                // layout defines it.
                mOrderGroup.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getCategoryIconState(boolean isGridColumn) {
        // Called from the title bar's layout switch; before pageInfo exists there is nothing to
        // re-layout.
        if (pageInfo == null) {
            return;
        }

        this.isGridColumn = isGridColumn;
        // Re-renders the current data source in the chosen column layout without a network
        // request.
        UIKitDataManager.switchPageColumn(this.pageInfo, this.isGridColumn);
        onDataInitialized(getGASource(pageInfo.getDataSource()));
    }

    @Override
    public void finish() {
        super.finish();
        // Plays a custom exit animation whenever the screen closes.
        overridePendingTransition(R.anim.finish_activity_in, R.anim.finish_activity_out);
    }
}
