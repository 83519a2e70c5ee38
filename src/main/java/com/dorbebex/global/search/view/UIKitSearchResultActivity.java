/*
 * Runs a product search for a keyword and shows the results as a sortable, pageable list or grid.
 * onCreate reads the keyword, search type and page id from the intent, subscribes to EventBus and
 * starts the first query through SearchManager. Responses arrive as EventBus events on the main
 * thread. A QueryPrdResp is checked against the current sort and merged into mResultList, and it
 * then triggers a tag-photo request. The matching TagPhotoEntity patches photos into the products
 * and calls updateData, which builds cards and renders them through onSuccess. Sort tabs, the
 * search box and the grid/list toggle each re-query or re-render from shared state, and scrolling
 * to the end requests the next page.
 */
package com.dorbebex.global.search.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.bean.report.ReportMoudleBean;
import com.android.hshopdata.bean.uikit.BaseUIData;
import com.android.hshopdata.bean.uikit.CommonTitleViewData;
import com.android.hshopdata.bean.uikit.PageInfo;
import com.android.hshopdata.bean.uikit.ProductData;
import com.android.hshopdata.firebase.manager.AppIndexingManger;
import com.android.hshopdata.firebase.manager.AppIndexingUpdateService;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.utils.Immersion.ImmersionUtil;
import com.android.hshopdata.utils.ToastUtils;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.utils.image.PathUtils;
import com.android.hshopdata.view.CustomFontTextView;
import com.android.kit.common.manager.DapReportManager;
import com.android.logmaker.LogMaker;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwsearchview.widget.HwSearchView;
import com.dorbebex.global.SeldeBexApplication;
import com.dorbebex.global.R;
import com.dorbebex.global.home.entities.TagPhoto;
import com.dorbebex.global.home.entities.TagPhotoEntity;
import com.dorbebex.global.search.entities.ProductModelInfo;
import com.dorbebex.global.search.entities.QueryPrdResp;
import com.dorbebex.global.search.manager.SearchManager;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.seldebex.uikit.BaseUIActivity;
import com.seldebex.uikit.event.SampleClickSupport;
import com.seldebex.uikit.manager.UIKitDataManager;
import com.seldebex.uikit.utils.ErrorHandler;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Opened through the router under this path; onCreate reads the extras pageId, search_key_word and
 * search_type from the launching intent.
 */
@Route(path = "/page/searchresult")
public class UIKitSearchResultActivity extends BaseUIActivity implements View.OnClickListener {

    private static final String TAG = "UIKitSearchResultActivity";

    /**
     * ASC and DESC are used only by the price tab; every other sort keeps currentSortType as an
     * empty string.
     */
    private static final String ASC = "asc";

    private static final String DESC = "desc";

    /**
     * Set by loadMorePageData and cleared when a QueryPrdResp arrives, so only one next-page
     * request is in flight at a time.
     */
    private boolean isLoading;

    private CustomFontTextView mDefault;

    private CustomFontTextView mPopular;

    private CustomFontTextView mLast;

    private CustomFontTextView mPrice;

    private ImageView mPriceSort;

    private HwImageView mBackIcon;

    private HwSearchView mSearch;

    private HwImageView mOtherIcon;

    private SearchManager mSearchManager;

    private String currentSortType = "";

    /**
     * Sort field codes set in onClick are 0 default, 3 popularity, 2 latest and 1 price. The code
     * is sent with each query and compared with the response's sort field so that stale results
     * can be dropped.
     */
    private int currentSortField = 0;

    /**
     * Value handed to pageInfo.setSortType: 0 for default or popularity, 1 for latest, 3 for price
     * ascending and 4 for price descending.
     */
    private int sortBy = 0;

    private String keyWord;

    private boolean isGridColumn = false;

    /**
     * Page number of the last successful response, copied from the response itself. Load-more asks
     * for this value plus one, and every request uses a page size of 10.
     */
    private int currentPageNum = 1;

    private QueryPrdResp mQueryPrdResp;

    /**
     * Accumulated products across pages. It stays null until the first successful response, is
     * replaced by a first-page response and is appended to by a load-more response.
     */
    private List<ProductModelInfo> mResultList;

    /**
     * Total result count reported by the server, compared with mResultList size and with
     * currentPageNum * 10 to decide whether more pages exist.
     */
    public int totalCount = 0;

    private View mOrderGroup;

    private View mEmptyGroup;

    /**
     * Marks whether the pending response belongs to a next-page request; it selects append versus
     * replace and the error path in onEvent.
     */
    public boolean isLoadMore = false;

    /**
     * Server-provided hint; when it is non-empty, submitting an empty box searches the displayed
     * hint text instead.
     */
    private String hint;

    private View mSearchBtn;

    /**
     * Reported with every search-click event; it defaults to "1" and is forced back to "1"
     * whenever the user searches from this screen.
     */
    private String searchType;

    private EditText searchTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uikit_activity_search_result);
        SafeIntent intent = new SafeIntentEx(getIntent());
        try {
            // A missing or non-numeric pageId extra makes parseInt throw, so the page id falls
            // back to 5.
            pageId = Integer.parseInt(intent.getStringExtra("pageId"));
        } catch (Exception ex) {
            pageId = 5;
        }
        pageType = "search";
        mSearchManager = new SearchManager(this);
        keyWord = intent.getStringExtra("search_key_word");
        searchType = intent.getStringExtra("search_type");
        if (TextUtils.isEmpty(searchType)) {
            searchType = "1";
        }
        // The keyword is added to app indexing before the index-update work is queued, so that
        // work can see it.
        AppIndexingManger.addIndexingByKeyWord(keyWord);
        AppIndexingUpdateService.enqueueWork(SeldeBexApplication.getApplication());
        // Registration happens before initPage sends the first query, so this activity is already
        // subscribed when the response event is posted.
        EventBus.getDefault().register(this);

        mRecyclerView = findViewById(R.id.uikit_search_result_view);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                engine.onScrolled();
                // The cast requires the list's layout manager to be a LinearLayoutManager or a
                // subclass such as GridLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastItem = layoutManager.findLastCompletelyVisibleItemPosition();
                // Fires only when the last adapter item is fully visible and the base class allows
                // loading. For example, with 10 items, position 9 becoming fully visible triggers
                // a next-page request. Repeated scroll callbacks are filtered by isLoading.
                if (lastItem == layoutManager.getItemCount() - 1 && isCanLoad) {
                    loadMorePageData();
                }
            }
        });
        ImmersionUtil.setStatusBarWithDarkMode(this);
        initActionBar();
        // Until results arrive, the action bar shows the search button and hides the grid/list
        // toggle.
        change2SearchBtn(true);
        mDefault = findViewById(R.id.uikit_popularity_default);
        mDefault.setOnClickListener(this);
        mPopular = findViewById(R.id.uikit_popularity_title);
        mPopular.setOnClickListener(this);
        mLast = findViewById(R.id.uikit_latest_title);
        mLast.setOnClickListener(this);
        findViewById(R.id.uikit_price_layout).setOnClickListener(this);
        mPrice = findViewById(R.id.uikit_price_title);
        mPriceSort = findViewById(R.id.uikit_price_icon);
        mOrderGroup = findViewById(R.id.order_group);
        mEmptyGroup = findViewById(R.id.search_empty_layout);

        View exceptionView = findViewById(R.id.uikit_exception_layout);
        // The retry button on the error layout reloads the results from page one.
        mErrorHandler = new ErrorHandler(this, exceptionView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPageData();
            }
        });
        // Order matters here: the tab views must already be found before updateSortView styles
        // them, and initPage sends the query last.
        onRecycleViewInitialized(mRecyclerView);
        updateSortView();
        initPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FireBaseManager.getInstance().eventScreenView("Home", "search", "searchResult");
    }

    @Override
    protected void registerCells(TangramBuilder.InnerBuilder registry) {
    }

    private void initPage() {
        // A fresh PageInfo must exist before any load, because onClick, updateData and
        // getCategoryIconState all write to pageInfo.
        pageInfo = new PageInfo();
        loadPageData();
    }

    private void initActionBar() {
        mBackIcon = findViewById(R.id.search_result_action_bar_back);
        mSearch = findViewById(R.id.search_result_view);
        mSearchBtn = findViewById(R.id.search_result_action_bar_search);
        mOtherIcon = findViewById(R.id.search_result_action_bar_change);
        searchTv = findViewById(R.id.search_src_text);

        mBackIcon.setOnClickListener(this);
        mOtherIcon.setOnClickListener(this);
        mSearchBtn.setOnClickListener(this);

        initSearchView();
    }

    private void initSearchIconText() {
        ImageView searchIcon = findViewById(R.id.hwsearchview_search_src_icon);
        int color = getResources().getColor(R.color.uikit_subTab_bg);
        searchIcon.setColorFilter(color);
        Drawable searcDrawable = searchIcon.getDrawable();
        // Auto-mirroring is turned off, so the search icon keeps the same orientation in
        // right-to-left layouts.
        searcDrawable.setAutoMirrored(false);
        searchIcon.setImageDrawable(searcDrawable);
        SearchView.SearchAutoComplete textView = findViewById(R.id.search_src_text);
        textView.setHintTextColor(getResources().getColor(R.color.uikit_color_secondary));
        textView.setTextColor(getResources().getColor(R.color.uikit_color_secondary));
    }

    private void initSearchView() {
        initSearchIconText();
        // Passing false fills the box with the keyword without firing onQueryTextSubmit.
        mSearch.setQuery(keyWord, false);
        hint = mSearchManager.getSearchHint();
        if (!TextUtils.isEmpty(hint)) {
            mSearch.setQueryHint(hint);
        } else {
            mSearch.setQueryHint(getString(R.string.common_title_view_search));
        }
        searchTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // The keyboard's search action runs the same doSearch as the submit listener and
                // the action-bar button; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        mSearch.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the search box swaps the grid/list toggle back to the search button.
                if (hasFocus) {
                    change2SearchBtn(true);
                }
            }
        });
        mSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                doSearch();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    @Override
    protected void loadPageData() {
        // A full reload always restarts at page one and marks the page as not complete and able to
        // load more, before the response arrives.
        isLoadMore = false;
        currentPageNum = 1;
        pageInfo.setLoadComplete(false);
        pageInfo.setLoadMore(true);
        DapReportManager.getInstance().dapReportSearchClick(getApplicationContext(), keyWord, searchType);
        mSearchManager.queryProduct(keyWord, currentSortField, currentSortType, 10,
                currentPageNum);
    }

    @Override
    protected void loadMorePageData() {
        // isLoadMore is set even when the call returns early, so the pending response is still
        // treated as a next-page response.
        isLoadMore = true;
        if (isLoading) {
            return;
        }
        isLoadMore = true;
        isLoading = true;
        DapReportManager.getInstance().dapReportSearchClick(this, keyWord, searchType);
        // Asks for the following page; currentPageNum itself only advances when
        // dealWithSearchResult copies the page number from a successful response.
        mSearchManager.queryProduct(keyWord, currentSortField, currentSortType,
                10, currentPageNum + 1);
    }

    @Override
    public void onSuccess(PageInfo pageInfo) {
        ReportMoudleBean reportMoudleBean = new ReportMoudleBean();
        reportMoudleBean.setPageId(String.valueOf(pageId));
        reportMoudleBean.setPageType(pageType);
        // The module-loading report is sent before the destroyed check, so it is sent even when
        // nothing gets rendered.
        DapReportManager.getInstance().dapReportMoudleLoading(this,
                "110000006", reportMoudleBean);
        if (isDestroyed()) {
            return;
        }
        // A null page or a null data source shows the error view, and an empty data source shows
        // the empty view. The title is rewritten before the data source is checked.
        if (pageInfo == null) {
            showErrorView();
            return;
        }
        if (pageInfo.getTitle() != null) {
            initTitle(pageInfo.getTitle());
        }
        if (pageInfo.getDataSource() == null) {
            showErrorView();
            return;
        }
        if (pageInfo.getDataSource().length() == 0) {
            showEmptyView();
            return;
        }
        this.pageInfo = pageInfo;
        // Only turns loading on; turning it off happens in dealWithSearchResult once every result
        // has been loaded.
        if (pageInfo.isLoadMore()) {
            setCanLoad(true);
        }
        hideEmptyView();
        // The grid mode chosen through doChange is applied to each newly rendered page, so the
        // layout the user picked survives reloads.
        if (isGridColumn) {
            UIKitDataManager.switchPageColumn(this.pageInfo, true);
            onDataInitialized(this.pageInfo.getDataSource());
        } else {
            onDataInitialized(pageInfo.getDataSource());
        }
    }

    private void initTitle(CommonTitleViewData data) {
        // Forces layout type "5" on the title and shows the current keyword as its text.
        data.setKey_layout_type("5");
        data.setKey_text_title(keyWord);
    }

    @Override
    protected void registerClicks(TangramEngine engine) {
        engine.addSimpleClickSupport(new SampleClickSupport());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Action-bar buttons are handled first and work offline; the sort tabs below require a
        // network connection.
        boolean result = dealWithActionClickEvent(id);
        if (result) {
            LogMaker.Companion.i(TAG, "have done");
            return;
        }
        if (!BaseUtils.isConnectionAvailable(this)) {
            ToastUtils.getInstance().showImageToast(this, getString(R.string.net_error_toast), null,
                    Toast.LENGTH_SHORT);
            return;
        }
        if (id == R.id.uikit_popularity_default) {
            currentSortField = 0;
            sortBy = 0;
            currentSortType = "";
        } else if (id == R.id.uikit_popularity_title) {
            currentSortField = 3;
            sortBy = 0;
            currentSortType = "";
        } else if (id == R.id.uikit_latest_title) {
            currentSortField = 2;
            sortBy = 1;
            currentSortType = "";
        } else if (id == R.id.uikit_price_layout) {
            currentSortField = 1;
            // The price tab toggles direction. Coming from any other sort, currentSortType is "",
            // so the first tap picks ascending (sortBy 3). A second tap picks descending (sortBy
            // 4), and a third tap picks ascending again.
            if (currentSortType.equals(ASC)) {
                currentSortType = DESC;
                sortBy = 4;
            } else {
                currentSortType = ASC;
                sortBy = 3;
            }
        }
        // After any sort change the list scrolls to the top, the tabs are restyled and page one is
        // reloaded with the new sort.
        pageInfo.setSortType(sortBy);
        mRecyclerView.smoothScrollToPosition(0);
        updateSortView();
        loadPageData();
    }

    private boolean dealWithActionClickEvent(int id) {
        boolean result = true;
        // Returns true only for the back, grid/list and search buttons; any other id falls through
        // to the sort handling in onClick.
        switch (id) {
            case R.id.search_result_action_bar_back:
                finish();
                break;
            case R.id.search_result_action_bar_change:
                doChange();
                break;
            case R.id.search_result_action_bar_search:
                doSearch();
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    private void doChange() {
        // Requests the opposite layout. If pageInfo is null, getCategoryIconState changes nothing,
        // and the icon still reflects the resulting isGridColumn: grid mode shows the list icon.
        getCategoryIconState(!isGridColumn);
        mOtherIcon.setImageResource(isGridColumn ? R.drawable.list_icon : R.drawable.app_icon);
    }

    private void doSearch() {
        if (!BaseUtils.isConnectionAvailable(this)) {
            ToastUtils.getInstance().showImageToast(this, getString(R.string.net_error_toast), null,
                    Toast.LENGTH_SHORT);
            return;
        }
        // Previous results are cleared so that the new search starts from an empty list.
        if (mResultList != null) {
            mResultList.clear();
        }
        isLoadMore = false;
        mSearch.clearFocus();
        CommonUtils.hiddenSoft(this);
        String searchText = mSearch.getQuery().toString();
        String hintStr = "";
        if (mSearch.getQueryHint() != null) {
            hintStr = mSearch.getQueryHint().toString();
        }
        // An empty or blank box falls back to the displayed hint when a server hint exists. For
        // example, an empty box with hint "phones" searches "phones"; with no server hint, the
        // text stays empty and the toast below is shown.
        if (TextUtils.isEmpty(searchText.trim())) {
            if (TextUtils.isEmpty(hint)) {
                searchText = "";
            } else {
                searchText = hintStr;
            }
        }
        if (TextUtils.isEmpty(searchText.trim())) {
            ToastUtils.getInstance().showImageToast(this, getString(R.string.search_keyword_empty), null,
                    Toast.LENGTH_SHORT);
            return;
        }
        keyWord = searchText;
        mSearch.setQuery(keyWord, false);
        mRecyclerView.smoothScrollToPosition(0);
        // resetSearch returns to default sort and page one before updateSortView, so the Default
        // tab appears selected for the new keyword.
        resetSearch();
        updateSortView();
        searchType = "1";
        DapReportManager.getInstance().dapReportSearchClick(this, keyWord, searchType);
        // The query uses the values just reset: sort field 0, empty sort type and page 1.
        mSearchManager.queryProduct(searchText, currentSortField, currentSortType,
                10, currentPageNum);
    }

    private void resetSearch() {
        currentPageNum = 1;
        currentSortField = 0;
        currentSortType = "";
    }

    private void getTagPhoto(QueryPrdResp queryPrdResp) {
        // The tag-photo result comes back as a TagPhotoEntity event, which finishes rendering this
        // response.
        mSearchManager.getTagPhotoData(queryPrdResp);
    }

    @Override
    protected void showErrorView() {
        // The sort bar and list are hidden together with the base error view so that they do not
        // show behind it.
        mOrderGroup.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        super.showErrorView();
    }

    private void showEmptyView() {
        mOrderGroup.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mEmptyGroup.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        mEmptyGroup.setVisibility(View.GONE);
        mOrderGroup.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideErrorView() {
        mOrderGroup.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        super.hideErrorView();
    }

    public void updateSortView() {
        // Exactly one tab is highlighted, because currentSortField is only ever set to 0, 1, 2 or
        // 3.
        setTabTextView(mDefault, currentSortField == 0);
        setTabTextView(mPopular, currentSortField == 3);
        setTabTextView(mLast, currentSortField == 2);
        setTabTextView(mPrice, currentSortField == 1);

        if (currentSortField == 1) {
            // When price is the active sort, the arrow points up for ascending and down otherwise,
            // with a transparent color filter. Other sorts show the neutral arrow, tinted only in
            // dark mode.
            mPriceSort.setImageResource(currentSortType.equals(ASC)
                    ? R.drawable.icon_arrow_up_brand : R.drawable.icon_arrow_down_brand);
            mPriceSort.setColorFilter(getResources().getColor(R.color.transparent));
        } else {
            mPriceSort.setImageResource(R.drawable.icon_arrow_default);
            if (UIUtils.isDarkMode(getResources().getConfiguration())) {
                mPriceSort.setColorFilter(getResources().getColor(R.color.font_color_6));
            }
        }
    }

    private void setTabTextView(CustomFontTextView tabView, boolean select) {
        int normalColor = getResources().getColor(R.color.font_color_6);
        int phoneBrandColor = getResources().getColor(R.color.brand_color);

        // The selected tab gets the brand color and a medium font; every other tab gets the normal
        // color and a regular font.
        if (select) {
            tabView.setTextColor(phoneBrandColor);
            tabView.setTypeface(this, "fonts/Font_Medium.ttf");
        } else {
            tabView.setTextColor(normalColor);
            tabView.setTypeface(this, "fonts/Font_Regular.ttf");
        }
    }

    /**
     * 通过isGridColumn状态设置Category布局样式.
     */
    public void getCategoryIconState(boolean isGrid) {
        // With no page yet, the call is a no-op and isGridColumn keeps its old value.
        if (pageInfo == null) {
            return;
        }
        isGridColumn = isGrid;
        UIKitDataManager.switchPageColumn(pageInfo, isGridColumn);
        onDataInitialized(pageInfo.getDataSource());
    }

    private void updateData() {
        // Converts every accumulated product, across all loaded pages, into a horizontal product
        // card.
        List<BaseUIData> dataList = new ArrayList<>();
        if (mResultList != null) {
            for (int i = 0; i < mResultList.size(); i++) {
                ProductData data = new ProductData();
                ProductModelInfo productMode = mResultList.get(i);
                data.setPrdId("" + productMode.getProductId());
                data.setPrdName(productMode.getName());
                data.setPhotoPath(productMode.getPhotoPath());
                data.setPhotoName(productMode.getPhotoName());
                // A positive promo price becomes the current price, and the list price becomes the
                // origin price. For example, price 100 with promo 80 shows 80 with 100 as origin;
                // a promo of 0 shows 100 alone.
                if (productMode.getPromoPrice().compareTo(new BigDecimal(0)) == 1) {
                    data.setCurrentPrice(productMode.getPromoPrice());
                    data.setOriginPrice(productMode.getPrice());
                } else {
                    data.setCurrentPrice(productMode.getPrice());
                }
                data.setPriceMode(productMode.getPriceMode());
                data.setButtonMode(productMode.getButtonMode());
                data.setSkuCode(productMode.getSkucode());
                // The more tag is shown only when a product has more than one SKU.
                data.setShowMoreTag(productMode.getSkuCount() > 1);
                data.setGoodReviewRate(productMode.getGoodRate());
                data.setReviewCount(new BigDecimal(productMode.getRateCount()));
                data.setPrdPromotion(productMode.getPromotionInfo());
                data.setType("productHView");
                data.setShowPromotion(true);
                dataList.add(data);
            }
        }
        // For example, on page 2 with 25 results, 20 < 25, so more can load. On page 3, 30 >= 25
        // marks the page complete.
        if (currentPageNum * 10 < totalCount) {
            pageInfo.setLoadMore(true);
            pageInfo.setLoadComplete(false);
        } else {
            pageInfo.setLoadMore(false);
            pageInfo.setLoadComplete(true);
        }
        // The cards are written into pageInfo's data source and then rendered through the same
        // onSuccess path as a normal load.
        UIKitDataManager.getInstance().switchSearchResultData(pageInfo, dataList);
        onSuccess(pageInfo);
    }

    private void change2SearchBtn(boolean isChange) {
        // true shows the search button and hides the grid/list toggle; false does the reverse.
        mOtherIcon.setVisibility(isChange ? View.GONE : View.VISIBLE);
        mSearchBtn.setVisibility(isChange ? View.VISIBLE : View.GONE);
    }

    private void showNoContentResult() {
        change2SearchBtn(true);
        showEmptyView();
    }

    private boolean isSortTypeSame(String sortType) {
        // A null and an empty sort type count as equal, so a response with a null sort type
        // matches the non-price sorts, whose type is "".
        if (TextUtils.isEmpty(sortType)) {
            return TextUtils.isEmpty(currentSortType);
        } else {
            return sortType.equals(currentSortType);
        }
    }

    /**
     * 修复InputMethodManager导致的Activity泄漏.
     */
    public static void fixInputMethodManagerLeak(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        // Each of these private InputMethodManager fields is read by reflection. A field that is
        // missing or unreadable throws, and the error is swallowed for that field.
        String[] arr = new String[] {"mCurRootView", "mServedView", "mNextServedView"};
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                Field f = inputMethodManager.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                Object obj_get = f.get(inputMethodManager);
                if ((obj_get == null) || !(obj_get instanceof View)) {
                    continue;
                }
                View v_get = (View) obj_get;
                // The loop stops at the first view that belongs to another context; only views
                // owned by the given context are set to null.
                if (v_get.getContext() != context) {
                    break;
                } else {
                    f.set(inputMethodManager, null);
                }
            } catch (Throwable t) {
                // ignore
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The input-method references are cleared before the base teardown runs, and EventBus is
        // unregistered afterwards.
        fixInputMethodManagerLeak(this);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QueryPrdResp queryPrdResp) {
        // The loading flag is cleared first, so a next-page request can be sent again even when
        // this response is ignored.
        isLoading = false;
        if (isFinishing()) {
            LogMaker.Companion.w(TAG, "got activity is finishing");
            return;
        }
        // Only responses of result type 1 reach the result merge; other types fall through to the
        // checks below, which only update the UI.
        if (queryPrdResp.getResultType() == 1) {
            change2SearchBtn(false);
            mOrderGroup.setVisibility(View.VISIBLE);
            dealWithSearchResult(queryPrdResp);
        }
        // No products shows the empty layout with the search button. On a first-page response with
        // products, the grid/list toggle is shown instead.
        if (BaseUtils.isListEmpty(mResultList)) {
            showNoContentResult();
            ProgressDialogUtil.dismissProgress();
        } else if (!isLoadMore) {
            change2SearchBtn(false);
        }
        // A failed next-page response also re-renders the current page after dealWithSearchResult
        // has left the counter unchanged.
        if (isLoadMore && !queryPrdResp.isSuccess()) {
            handleLoadMoreError();
        }
    }

    private void handleLoadMoreError() {
        ToastUtils.getInstance().showImageToast(this, getString(R.string.net_error_toast), null,
                Toast.LENGTH_SHORT);
        JSONArray dataSource = pageInfo.getDataSource();
        // When the data source holds exactly two entries, the one at index 1 is dropped before the
        // current page is re-rendered.
        if (dataSource != null && dataSource.length() == 2) {
            dataSource.remove(1);
        }
        onSuccess(pageInfo);
    }

    private void dealWithSearchResult(QueryPrdResp queryPrdResp) {
        // A response whose sort field or sort type differs from the current sort is discarded, so
        // a slow reply to an earlier tab cannot overwrite newer results.
        if (currentSortField == queryPrdResp.getSortField() && isSortTypeSame(queryPrdResp.getSortType())) {
            if (queryPrdResp.isSuccess()) {
                mQueryPrdResp = queryPrdResp;
                if (isLoadMore) {
                    mResultList.addAll(mQueryPrdResp.getResultList());
                } else {
                    mResultList = mQueryPrdResp.getResultList();
                }
                totalCount = mQueryPrdResp.getTotalCount();
                currentPageNum = mQueryPrdResp.getPageNum();
                // For example, 25 loaded results against a total of 25 stops further load-more
                // requests from scrolling.
                if (mResultList.size() >= totalCount) {
                    isCanLoad = false;
                }
                // The progress dialog stays up after a successful response; it is dismissed when
                // the tag-photo event arrives.
                getTagPhoto(mQueryPrdResp);
            } else {
                // A failed load-more keeps the page counter, so the same page is asked for again
                // next time; otherwise it steps back one, never below 1.
                if (!isLoadMore && currentPageNum > 1) {
                    currentPageNum = currentPageNum - 1;
                }
                ProgressDialogUtil.dismissProgress();
            }
        } else {
            LogMaker.Companion.w(TAG, "old data ignore");
            ProgressDialogUtil.dismissProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagPhotoEntity entity) {
        if (isFinishing()) {
            LogMaker.Companion.w(TAG, "got activity is finishing");
            return;
        }
        List<TagPhoto> photoList = entity.getPhotoList();
        if (!BaseUtils.isListEmpty(photoList)) {
            for (TagPhoto tagPhoto : photoList) {
                // Every tag photo is matched by product id against every loaded product, and each
                // match gets the resolved image path.
                for (int i = 0; i < mResultList.size(); i++) {
                    ProductModelInfo modelInfo = mResultList.get(i);
                    if (tagPhoto.getId() == modelInfo.getProductId()) {
                        modelInfo.setTagPhoto(PathUtils.getImageRealPath(tagPhoto.getPath(), "", tagPhoto.getName()));
                        mResultList.set(i, modelInfo);
                    }
                }
            }
        }
        // Rendering happens only when the last stored query response has result type 1; the
        // progress dialog is dismissed either way.
        if (mQueryPrdResp.getResultType() == 1) {
            updateData();
        }
        ProgressDialogUtil.dismissProgress();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the screen without a transition.
        overridePendingTransition(0, 0);
    }
}
