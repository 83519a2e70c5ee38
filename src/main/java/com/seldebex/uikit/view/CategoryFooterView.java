/*
 * Renders the footer row under a Tangram card and turns a tap on it into either navigation or a
 * paged load. postBindView reads the card's report fields and load-more settings from the cell
 * params, chooses which arrow icon shows, and sets the row's margins. cellInited keeps the cell so
 * that a later tap can reach its service manager. A tap first sends a click report built from the
 * fields saved at bind time, then goRoute acts, so both depend on postBindView having run for the
 * current cell. A non-empty route wins over the load-more method flag, matching the icon choice.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.android.hshopdata.bean.report.ReportMoudleBean;
import com.android.hshopdata.utils.UIUtils;
import com.android.kit.common.manager.DapReportManager;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.router.VMRouter;
import com.seldebex.uikit.R;
import com.seldebex.uikit.cardSupport.LoadMoreSupport;
import com.seldebex.uikit.utils.LayoutUtils;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

public class CategoryFooterView extends RelativeLayout implements ITangramViewLifeCycle, View.OnClickListener {

    private static final String TAG = "CategoryHeaderOrFooterView";
    private ViewGroup mContainerRl;
    private ViewGroup mMoreLl;
    private ImageView mDownMoreIv;
    private ImageView mRightMoreIv;
    /**
     * 点击 查看更多 跳转的Route
     */
    private String mLoadMoreRoute;
    /**
     * 加载更多 方法 标记名称
     */
    private String mLoadMoreMethodFlag;
    /**
     * 加载更多 页数
     */
    private int mLoadMorePageNo;
    /**
     * Set in cellInited, not in postBindView. goRoute needs it to look up LoadMoreSupport, and
     * while it is null a load-more tap does nothing beyond the report.
     */
    private BaseCell mCell;

    /**
     * 卡片信息
     */
    private static final String KEY_LAYOUT_TYPE = "layoutType";
    private static final String KEY_ORIGINAL_LAYOUT_TYPE = "originalLayout";
    private static final String KEY_CARD_LOCATION = "cardLocation";
    private static final String KEY_RELATED_PAGE_ID = "relatedPageId";
    private static final String KEY_RELATED_PAGE_TYPE = "relatedPageType";
    private static final String KEY_CARDID = "cardId";
    private static final String KEY_CARD_NAME = "cardName";
    private static final String KEY_CARD_TYPE = "cardType";

    /**
     * Copied from the cell params on each bind, so that the click report describes the card bound
     * when the tap happens.
     */
    private String layoutType;
    private String originalLayout;
    private String cardLocation;
    private String relatedPageId;
    private String relatedPageType;
    private String cardId;
    private String cardName;
    private String cardType;
    private int position;
    private String title;

    public CategoryFooterView(Context context) {
        super(context);
        init();
    }

    public CategoryFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CategoryFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated without a parent, so the layout root's own params are not applied and addView
        // gives it this RelativeLayout's default params instead.
        mContainerRl = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_layout_footer_view, null);
        addView(mContainerRl);

        mMoreLl = findViewById(R.id.ll_more);
        mRightMoreIv = findViewById(R.id.iv_right_more);
        mDownMoreIv = findViewById(R.id.iv_down_more);

        // Only the more row gets this listener, so onClick runs only for taps on it.
        mMoreLl.setOnClickListener(this);

    }

    @Override
    public void postBindView(BaseCell cell) {
        // Every field is read again on each bind, so a recycled view keeps no report or load-more
        // value from the previous cell.
        layoutType = cell.optStringParam(KEY_LAYOUT_TYPE);
        cardLocation = cell.optStringParam(KEY_CARD_LOCATION);
        relatedPageId = cell.optStringParam(KEY_RELATED_PAGE_ID);
        relatedPageType = cell.optStringParam(KEY_RELATED_PAGE_TYPE);
        cardId = cell.optStringParam(KEY_CARDID);
        cardName = cell.optStringParam(KEY_CARD_NAME);
        cardType = cell.optStringParam(KEY_CARD_TYPE);
        position = cell.pos;
        title = cell.optStringParam("title");
        // 加载更多的Route
        mLoadMoreRoute = cell.optStringParam("loadMoreRoute");
        // 加载更多的方法
        mLoadMoreMethodFlag = cell.optStringParam("loadMoreMethodFlag");
        // 加载更多的页数
        mLoadMorePageNo = cell.optIntParam("loadMorePageNo");

        LogMaker.Companion.i(TAG, "postBindView route = " + mLoadMoreRoute + " showMore = " + mLoadMoreMethodFlag + " pageNo = " + mLoadMorePageNo);
        // Icon choice mirrors goRoute. A route shows the right arrow; with no route, a method flag
        // shows the down arrow; with neither, both arrows are hidden but the row still takes taps.
        if (!TextUtils.isEmpty(mLoadMoreRoute)) {
            mRightMoreIv.setVisibility(VISIBLE);
            mDownMoreIv.setVisibility(GONE);
        } else {
            mRightMoreIv.setVisibility(GONE);
            if (!TextUtils.isEmpty(mLoadMoreMethodFlag)) {
                mDownMoreIv.setVisibility(VISIBLE);
            } else {
                mDownMoreIv.setVisibility(GONE);
            }
        }

        // Margins are set again on each bind because a recycled view may have been laid out for a
        // card with different margin params.
        setMargin(cell);
    }


    @Override
    public void postUnBindView(BaseCell cell) {

    }

    @Override
    public void cellInited(BaseCell cell) {
        mCell = cell;
    }

    @Override
    public void onClick(View v) {
        // The report is sent before routing and on every tap, even when goRoute then finds nothing
        // to do.
        dapReportClick();
        int i = v.getId();
        if (i == R.id.ll_more) {
            goRoute();
        }
    }

    /**
     * A null cell returns early and leaves the current margins untouched.
     */
    private void setMargin(BaseCell cell) {
        if (cell == null) {
            return;
        }

        // -1：不处理边距; 0：减去通用间距; 1：ScrollView中使用完整边距
        int isHeader = -1;

        // isScrollView is checked first, so it wins even when a margin param is also present. Only
        // a cell without isScrollView that does have a margin param ends up in the zero-margin
        // branch.
        if (cell.optBoolParam("isScrollView")) {
            isHeader = 1;
        } else if (!cell.hasParam("margin")) {
            isHeader = 0;
        }

        if (isHeader >= 0) {
            int[] commonParams = new int[2];
            LayoutUtils.getCommonGap(commonParams);

            int[] footParams = new int[4];
            // false is passed in both modes, so scroll-view and default mode read the same footer
            // margins and differ only in the top adjustment below.
            LayoutUtils.getCommonFooterMargin(footParams, false);

            if (isHeader == 0) {
                // Index 0 is the top margin and commonParams[1] the gap, both in dp. For example,
                // a 12dp top with an 8dp gap gives 4dp, and a gap larger than the top yields a
                // negative top margin.
                footParams[0] = footParams[0] - commonParams[1];
            }

            // The values stay in dp until here and are converted one by one; the array order is
            // top, right, bottom, left.
            int marginTop = UIUtils.dpToPx(getContext(), footParams[0]);
            int marginRight = UIUtils.dpToPx(getContext(), footParams[1]);
            int marginBottom = UIUtils.dpToPx(getContext(), footParams[2]);
            int marginLeft = UIUtils.dpToPx(getContext(), footParams[3]);

            LayoutParams layoutParams = (LayoutParams) mMoreLl.getLayoutParams();
            // Start and end are used for the horizontal margins, so they swap sides under a
            // right-to-left layout direction.
            layoutParams.setMarginStart(marginLeft);
            layoutParams.setMarginEnd(marginRight);
            layoutParams.topMargin = marginTop;
            layoutParams.bottomMargin = marginBottom;
            mMoreLl.setLayoutParams(layoutParams);
        } else {
            LayoutParams layoutParams = (LayoutParams) mMoreLl.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            // Start and end are cleared as well, because start/end margins set by an earlier bind
            // take precedence over the zeroed left and right.
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(0);
            mMoreLl.setLayoutParams(layoutParams);
        }
    }

    /**
     * 1.goRoute:根据Route组装路由
     * 2.loadMore:调用加载更多的方法
     */
    private void goRoute() {
        // Navigation and load more exclude each other. An empty or null route falls through to the
        // load-more path.
        if (!TextUtils.isEmpty(mLoadMoreRoute)) {
            VMRouter.navigation(getContext(), mLoadMoreRoute);
        } else {
            // Nothing happens without the cell from cellInited or with a null method flag.
            if (mCell == null || mLoadMoreMethodFlag == null) {
                return;
            }
            // The service is looked up on each tap from the cell's service manager. If none is
            // registered, the tap produces only the report.
            LoadMoreSupport loadMoreSupport = mCell.serviceManager.getService(LoadMoreSupport.class);
            if (null != loadMoreSupport) {
                // The page number passed is the one bound from the cell; this view never changes
                // it itself.
                loadMoreSupport.loadMore(mLoadMoreMethodFlag, mLoadMorePageNo);
            }
        }
    }

    /**
     * Builds the report from the fields saved at bind time and chooses the event id from cardType.
     * Any type not listed, including null, keeps the default id, which prod and category also use.
     */
    private void dapReportClick() {
        ReportMoudleBean reportMoudleBean = new ReportMoudleBean();
        reportMoudleBean.setPageId(relatedPageId);
        reportMoudleBean.setPageType(relatedPageType);
        reportMoudleBean.setComTitle(title);
        reportMoudleBean.setComType(layoutType);
        reportMoudleBean.setComName(cardTyprToComName(cardType));
        reportMoudleBean.setComId(cardId);
        reportMoudleBean.setMore_gotoURL(mLoadMoreRoute);
        reportMoudleBean.setLocation(cardLocation);

        String dapId = "110000402";
        if (TextUtils.equals("prod", cardType) || TextUtils.equals("category", cardType)) {
            dapId = "110000402";
        } else if (TextUtils.equals("content", cardType)) {
            dapId = "110000602";
        } else if (TextUtils.equals("coupon", cardType)) {
            dapId = "110001102";
        } else if (TextUtils.equals("icon_text_list", cardType)) {
            dapId = "110000802";
        } else if (TextUtils.equals("ad", cardType)) {
            dapId = "110000502";
        } else if (TextUtils.equals("icon_grid", cardType)) {
            dapId = "110000902";
        }

        DapReportManager.getInstance().dapReportMoudleProductClick(getContext(), dapId, reportMoudleBean);
    }

    /**
     * Maps cardType to the simple class name of a view class. Content cards are further split by
     * layoutType (StaggeredLayout, leftRight, else ContentView), and unknown or null types fall
     * back to ProductView.
     */
    private String cardTyprToComName(String cardType) {
        String comName = ProductView.class.getSimpleName();
        if (TextUtils.equals("prod", cardType)) {
            comName = ProductView.class.getSimpleName();
        } else if (TextUtils.equals("category", cardType)) {
            comName = ProductView.class.getSimpleName();
        } else if (TextUtils.equals("content", cardType)) {
            if (TextUtils.equals("StaggeredLayout", layoutType)) {
                comName = StaggeredContentView.class.getSimpleName();
            } else if (TextUtils.equals("leftRight", layoutType)) {
                comName = ContentHView.class.getSimpleName();
            } else {
                comName = ContentView.class.getSimpleName();
            }
        } else if (TextUtils.equals("coupon", cardType)) {
            comName = CouponCardView.class.getSimpleName();
        } else if (TextUtils.equals("icon_text_list", cardType)) {
            comName = PicAndDoubleTextView.class.getSimpleName();
        } else if (TextUtils.equals("ad", cardType)) {
            comName = PicView.class.getSimpleName();
        } else if (TextUtils.equals("icon_grid", cardType)) {
            comName = GridIconView.class.getSimpleName();
        }
        return comName;
    }
}
