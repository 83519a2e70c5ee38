/*
 * Runs the search entry screen. On create it injects views, wires listeners and asks the search
 * manager for hot words and a search id; on each resume it refocuses the input and reloads
 * history. Results arrive as EventBus events handled on the main thread, except the search id,
 * which is stored from a background thread. Typing schedules a delayed suggestion query through
 * the handler, and suggestion results swap the suggestion list in for the hot-word and history
 * content. Every search path ends in getSearch, which passes the keyword and a source code to the
 * result page.
 */
package com.dorbebex.global.search.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.base.activity.BaseActivity;
import com.android.hshopdata.constant.Constants;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.hshopdata.utils.ToastUtils;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.utils.Utils;
import com.android.hshopdata.view.AutoWrapLinearLayout;
import com.android.hshopdata.view.CustomFontTextView;
import com.android.kit.common.manager.DapReportManager;
import com.android.logmaker.LogMaker;
import com.dorbebex.global.R;
import com.dorbebex.global.search.entities.AssociationWordInfo;
import com.dorbebex.global.search.entities.HotSearchEntity;
import com.dorbebex.global.search.entities.HotWord;
import com.dorbebex.global.search.entities.LinkDataEntity;
import com.dorbebex.global.search.entities.SearchClearHistoryEvent;
import com.dorbebex.global.search.entities.SearchHistory;
import com.dorbebex.global.search.entities.SearchHistoryItem;
import com.dorbebex.global.search.entities.SearchIdResp;
import com.dorbebex.global.search.manager.SearchManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 原生搜索页面
 */
@ContentView(R.layout.activity_native_search)
@Route(path = "/page/search")
public class NativeSearchActivity extends BaseActivity {
    public static final String TAG = "NativeSearchActivity";

    /**
     * Input of this length or longer gets no suggestion query; see afterTextChanged and queryLink.
     */
    private static final int LIMIT_WORD_SIZE = 20;
    /**
     * Used by two checks: the minimum gap between scheduled suggestion queries, and how long after
     * onResume back presses are ignored.
     */
    private static final int DETAIL_DELAY_TIME = 500;

    private static final int QUERY_LINK = 1;
    /**
     * Delay before a scheduled suggestion query runs, so the query reads the text as it stands
     * when it fires, not when it was scheduled.
     */
    private static final int POST_DELAY_TIME = 1000;

    @ViewInject(R.id.native_search_search_view)
    private EditText mSearchView;

    @ViewInject(R.id.native_search_content_layout)
    private LinearLayout mContentLayout;

    @ViewInject(R.id.native_search_history_layout)
    private LinearLayout mHistoryLayout;

    @ViewInject(R.id.native_search_history_list)
    private ListView mHistoryListView;

    @ViewInject(R.id.native_search_quick_links)
    private AutoWrapLinearLayout mHotSearchBtnLayout;

    @ViewInject(R.id.native_search_quick_link_layout)
    private LinearLayout mHotSearchLayout;

    @ViewInject(R.id.search_scroll)
    private ScrollView mScrollView;

    @ViewInject(R.id.search_clean)
    private ImageView mSearchClean;

    @ViewInject(R.id.link_list_view)
    private ListView mLinkList;

    private SearchManager mSearchManager;

    private HistoryAdapter mHistoryAdapter;
    private LinkAdapter mLinkAdapter;

    /**
     * Server-supplied hint from the search manager. When it is empty, getSearch treats blank input
     * as no keyword instead of searching the default hint string.
     */
    private String hint = "";
    /**
     * Cleared by getSearch and set again in onResume, so suggestion results that arrive after a
     * search has started are hidden rather than shown.
     */
    private boolean shouldShowLink = true;

    /**
     * Time the last suggestion query was scheduled; the throttle in afterTextChanged compares
     * against it.
     */
    private long lastInputTime = 0;
    /**
     * Set to the time of onResume; back presses within DETAIL_DELAY_TIME of it are ignored.
     */
    private long exitTime = 0;

    /**
     * Bound to the main looper so queryLink can read the EditText; only QUERY_LINK messages
     * trigger any work.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == QUERY_LINK) {
                queryLink();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.start_activity_in, R.anim.start_activity_out);
        Utils.setImmersionWhite(this);
        init();
        DapReportManager.getInstance().dapReportSearchPageLoading(getApplicationContext());
    }

    private void init() {
        // Views must be injected before initView and initListeners touch the annotated fields.
        x.view().inject(this);

        mSearchManager = new SearchManager(NativeSearchActivity.this);
        initView();
        initListeners();
        getData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        hint = mSearchManager.getSearchHint();
        if (!TextUtils.isEmpty(hint)) {
            mSearchView.setHint(hint);
        } else {
            mSearchView.setHint(getString(R.string.common_title_view_search));
        }

        mHistoryAdapter = new HistoryAdapter(this);
        mHistoryListView.setAdapter(mHistoryAdapter);

        mLinkAdapter = new LinkAdapter(this);
        mLinkList.setAdapter(mLinkAdapter);
    }

    private void initListeners() {
        // Pairs with the unregister in onDestroy; the onEvent methods receive the search manager's
        // results.
        EventBus.getDefault().register(this);

        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action uses source 1, the same as the title search button.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getSearch("1");
                    return true;
                }

                return false;
            }
        });

        mSearchView.addTextChangedListener(new SearchTextWatcher(mSearchClean));

        mSearchClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text also fires the watcher. When its throttle allows, the watcher
                // schedules a query that ends in updateLinkList(null) and restores the normal
                // content.
                mSearchView.setText("");
                mSearchClean.setVisibility(View.GONE);
            }
        });

        mLinkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AssociationWordInfo info = (AssociationWordInfo) mLinkAdapter.getItem(position);
                String text = info.getWord();

                // Suggestion words can carry font markup for highlighting. The markup is stripped
                // to plain text before the word goes into the input, and the search uses source 4.
                if (text.contains("</font>")) {
                    text = Html.fromHtml(text).toString();
                }

                mSearchView.setText(text);
                mSearchView.setSelection(mSearchView.getText().length());
                getSearch("4");
            }
        });

        mHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A history click fills the input with the stored keyword and searches with source
                // 3.
                SearchHistoryItem item = (SearchHistoryItem) mHistoryAdapter.getItem(position);
                mSearchView.setText(item.keyword);
                mSearchView.setSelection(mSearchView.getText().length());
                getSearch("3");
            }
        });
    }

    /**
     * 更新UI 热搜
     *
     * @param hotWords hotWords
     */
    private void updateUIHotSearch(final List<HotWord> hotWords) {
        // A null or empty list returns early, so the hot-search section keeps whatever visibility
        // it already had.
        if (BaseUtils.isListEmpty(hotWords)) {
            LogMaker.Companion.d(TAG, "got hot words null");
            return;
        }

        mHotSearchLayout.setVisibility(View.VISIBLE);

        final LayoutInflater inflater = LayoutInflater.from(NativeSearchActivity.this);
        // Old buttons are removed first so that repeated hot-word events do not stack duplicates.
        mHotSearchBtnLayout.removeAllViews();

        mHotSearchBtnLayout.initCellMarginTop(
                getResources().getDimensionPixelOffset(R.dimen.font8));
        mHotSearchBtnLayout.initCellMarginBottom(
                getResources().getDimensionPixelOffset(R.dimen.font8));
        mHotSearchBtnLayout.initCellMarginRight(
                getResources().getDimensionPixelOffset(R.dimen.font8));
        mHotSearchBtnLayout.initWidth(Constants.getScreenWidth()
                - getResources().getDimensionPixelOffset(R.dimen.font76));

        mHotSearchBtnLayout.resetInAllAllEvaluationsLayout(true, 3);
        for (final HotWord word : hotWords) {
            CustomFontTextView btn = (CustomFontTextView) inflater.inflate(R.layout.search_hot_word_item,
                    null);
            // Caps each button at the screen width less the same dimension offset used for the
            // container width.
            btn.setMaxWidth(UIUtils.screenWidth(NativeSearchActivity.this)
                    - getResources().getDimensionPixelOffset(R.dimen.font76));
            btn.setMinimumWidth(getResources().getDimensionPixelOffset(R.dimen.font72));
            btn.setText(word.getWord());
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSearchView.setText(word.getWord());
                    mSearchView.setSelection(mSearchView.getText().length());
                    // A hot-word click searches with source 2.
                    getSearch("2");
                }
            });
            mHotSearchBtnLayout.addView(btn);
        }
    }

    /**
     * 更新UI 历史搜索列表
     *
     * @param searchHistoryList searchHistoryList
     */
    private void updateHistoryList(List<SearchHistoryItem> searchHistoryList) {
        // The list is handed to the adapter even when empty so stale rows disappear; the section
        // itself is hidden for a null or empty list.
        if (mHistoryAdapter != null) {
            mHistoryAdapter.setHistoryList(searchHistoryList);
            mHistoryAdapter.notifyDataSetChanged();
        }

        if (BaseUtils.isListEmpty(searchHistoryList)) {
            mHistoryLayout.setVisibility(View.GONE);
        } else {
            mHistoryLayout.setVisibility(View.VISIBLE);
        }

        mScrollView.smoothScrollTo(0, 0);
    }

    /**
     * 更新UI 联想词列表
     *
     * @param linkList linkList
     */
    private void updateLinkList(List<AssociationWordInfo> linkList) {
        // Null means there are no suggestions to show, for example empty text in queryLink. A
        // false shouldShowLink means a search has already started. Both cases restore the normal
        // content.
        if (linkList == null || !shouldShowLink) {
            LogMaker.Companion.w(TAG, "updateLinkList is null");
            showLinkView(false);
            return;
        }

        // An empty but non-null list also returns to the content view, although the adapter still
        // receives the empty list.
        showLinkView(linkList.size() > 0);

        mLinkAdapter.setLinkDataList(linkList);
        mLinkAdapter.notifyDataSetChanged();
        mScrollView.smoothScrollTo(0, 0);
    }

    /**
     * showLinkView
     *
     * @param isShow isShow
     */
    private void showLinkView(boolean isShow) {
        // The suggestion list and the main content are mutually exclusive: exactly one of them is
        // visible.
        mLinkList.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mContentLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * History is not loaded here, because onResume loads it each time the screen is shown.
     */
    private void getData() {
        getHotWord();
        getSearchId();
    }

    @Event(R.id.search_ll_clear_history)
    private void onClearListener(View view) {
        clearHistory();
    }

    @Event(R.id.common_title_view_back)
    private void onBack(View view) {
        // Applies the same back-press guard as onKeyDown.
        if ((System.currentTimeMillis() - exitTime) > DETAIL_DELAY_TIME) {
            finish();
        }
    }

    @Event(R.id.common_title_view_search)
    private void onSearch(View view) {
        getSearch("1");
    }

    /**
     * After a successful clear, history is fetched again from the manager rather than emptied
     * locally.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchClearHistoryEvent event) {
        ToastUtils.getInstance().showImageToast(NativeSearchActivity.this,
                getString(event.isSuccess() ? R.string.search_history_clear_success : R.string.search_history_clear_fail),
                null, 0);

        if (event.isSuccess()) {
            getHistory();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HotSearchEntity entity) {
        // The isFinishing checks stop late results from updating a closing screen.
        if (entity.isSuccess() && !isFinishing()) {
            updateUIHotSearch(entity.getHotWordList());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchHistory his) {
        if (!isFinishing()) {
            updateHistoryList(his.getSearchHistoryList());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LinkDataEntity entity) {
        if (entity.isSuccess() && !isFinishing()) {
            updateLinkList(entity.getWordList());
        }
    }

    /**
     * Delivered on a background thread, so this handler touches no views; the id is saved under
     * the key search_id.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SearchIdResp entity) {
        if (entity.isSuccess() && !isFinishing()) {
            SharedPerformanceManager.newInstance().saveString("search_id", entity.getTid());
        }
    }

    /**
     * Text change watcher
     */
    private class SearchTextWatcher implements TextWatcher {

        private View mCleanView;

        SearchTextWatcher(View cleanView) {
            mCleanView = cleanView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            int size = text.length();

            // Nothing is scheduled at 20 or more characters. At exactly 20, any pending query is
            // also cancelled, so the 20th character drops a query queued by earlier keystrokes.
            // The clear button's visibility is not updated on this path.
            if (size >= LIMIT_WORD_SIZE) {
                if (size == LIMIT_WORD_SIZE) {
                    mHandler.removeMessages(QUERY_LINK);
                }
                return;
            }

            //如果有内容，则展示清除按钮
            if (TextUtils.isEmpty(text)) {
                mCleanView.setVisibility(View.GONE);
            } else if (mCleanView.getVisibility() != View.VISIBLE) {
                mCleanView.setVisibility(View.VISIBLE);
            }

            // A query is scheduled only when more than 500 ms have passed since the last one was
            // scheduled. For example, keys at 0, 200 and 600 ms schedule at 0 and 600. The 600 ms
            // schedule replaces the first, so one query runs at 1600 ms with the text as it is
            // then.
            long curTime = System.currentTimeMillis();
            if ((curTime - lastInputTime) > DETAIL_DELAY_TIME) {
                lastInputTime = curTime;
                mHandler.removeMessages(QUERY_LINK);
                mHandler.sendEmptyMessageDelayed(QUERY_LINK, POST_DELAY_TIME);
            }
        }
    }

    /**
     * 获取搜索结果
     *
     * @param type 关键字来源
     */
    private void getSearch(String type) {
        // Without a connection a toast is shown and the screen stays as it is, suggestions
        // included.
        if (!BaseUtils.isConnectionAvailable(NativeSearchActivity.this)) {
            ToastUtils.getInstance().showImageToast(NativeSearchActivity.this,
                    getString(R.string.net_error_toast), null, 0);
            return;
        }

        //将软键盘隐藏
        CommonUtils.hiddenSoft(NativeSearchActivity.this);
        //去掉查询联想词
        mHandler.removeMessages(QUERY_LINK);
        shouldShowLink = false;
        mLinkList.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);

        String searchKey = mSearchView.getText().toString();
        String searchHint = mSearchView.getHint() == null ? "" : mSearchView.getHint().toString();

        // Blank input falls back to the displayed hint, but only when the server hint was
        // non-empty; otherwise the key becomes empty and the empty-keyword toast shows. The trim
        // only tests for emptiness, so the key is passed on with its surrounding spaces.
        if (TextUtils.isEmpty(searchKey.trim())) {
            searchKey = TextUtils.isEmpty(hint) ? "" : searchHint;
        }

        if (TextUtils.isEmpty(searchKey.trim())) {
            ToastUtils.getInstance().showImageToast(NativeSearchActivity.this,
                    getString(R.string.search_keyword_empty), null, 0);
            return;
        }

        //跳转到 搜索结果列表页面
        JumpActivityUtils.jump2SearchResultPage(NativeSearchActivity.this, searchKey, type);
    }

    /**
     * 获取热门搜索
     */
    private void getHotWord() {
        mSearchManager.getHotWord();
    }

    /**
     * 获取历史搜索
     */
    private void getHistory() {
        mSearchManager.getHistory();
    }

    /**
     * 获取搜索ID
     */
    private void getSearchId() {
        mSearchManager.getSearchId();
    }

    /**
     * 清空历史搜索
     */
    private void clearHistory() {
        mSearchManager.clearSearchHistoryData();
    }

    /**
     * 查询联想词
     */
    private void queryLink() {
        // When offline nothing happens, and the current suggestions stay on screen.
        if (BaseUtils.isConnectionAvailable(NativeSearchActivity.this)) {
            String text = mSearchView.getText().toString();
            // Empty text hides suggestions through updateLinkList(null); text of 20 or more
            // characters sends no query.
            if (TextUtils.isEmpty(text)) {
                updateLinkList(null);
            } else if (text.length() < LIMIT_WORD_SIZE) {
                mSearchManager.queryAssociationWithKeyWord(text);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the suggestions that a previous getSearch turned off, for when the user comes
        // back from the result page.
        shouldShowLink = true;
        exitTime = System.currentTimeMillis();
        if (mSearchView != null) {
            // Posted to the view's queue so the focus request and the keyboard run after the
            // current resume pass.
            mSearchView.post(new Runnable() {
                @Override
                public void run() {
                    // 获取焦点，输入
                    mSearchView.requestFocus();
                    CommonUtils.showSoft(mSearchView);
                }
            });
        }

        getHistory();

        FireBaseManager.getInstance().eventScreenView("Home",
                "search", "search");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, but it only finishes the activity once DETAIL_DELAY_TIME has
        // passed since onResume; a press 300 ms after resume is swallowed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - exitTime) > DETAIL_DELAY_TIME) {
                finish();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any queued QUERY_LINK so that queryLink never runs after destruction.
        mHandler.removeCallbacksAndMessages(null);
        overridePendingTransition(R.anim.finish_activity_in, R.anim.finish_activity_out);
    }
}
