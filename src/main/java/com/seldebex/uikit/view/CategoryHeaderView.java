/*
 * Renders the title row above a Tangram card, with an optional more text that navigates to a
 * route. postBindView saves the card's report fields, shows the title and the more text, and sets
 * the margins of the more row. A tap on the more text sends a click report and then navigates.
 * There is no load-more path and cellInited keeps nothing, so a tap depends only on the values
 * saved by the last postBindView.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.hshopdata.bean.report.ReportMoudleBean;
import com.android.hshopdata.utils.UIUtils;
import com.android.kit.common.manager.DapReportManager;
import com.ixlavik.framework.router.VMRouter;
import com.seldebex.uikit.R;
import com.seldebex.uikit.utils.LayoutUtils;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

public class CategoryHeaderView extends RelativeLayout implements ITangramViewLifeCycle, View.OnClickListener {

    private static final String TAG = "CategoryHeaderOrFooterView";

    private ViewGroup mContainerRl;
    private TextView mTitleTv;
    private ViewGroup mMoreRl;
    private TextView mMoreTv;

    /**
     * 点击 查看更多 跳转的Route
     */
    private String mLoadMoreRoute;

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
    private String originalLayout;
    private String layoutType;
    private String cardLocation;
    private String relatedPageId;
    private String relatedPageType;
    private String cardId;
    private String cardName;
    private String cardType;
    private int position;
    private String title;


    public CategoryHeaderView(Context context) {
        super(context);
        init();
    }

    public CategoryHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CategoryHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated without a parent, so the layout root's own params are not applied and addView
        // gives it this RelativeLayout's default params instead.
        mContainerRl = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_layout_header_view, null);
        addView(mContainerRl);

        mTitleTv = findViewById(R.id.tv_title);
        mMoreRl = findViewById(R.id.rl_more);
        mMoreTv = findViewById(R.id.tv_more);

        // The listener is set on the more text only, not on the more row or the title, so only
        // that text reacts to taps.
        mMoreTv.setOnClickListener(this);
    }


    @Override
    public void postBindView(BaseCell cell) {
        originalLayout = cell.optStringParam(KEY_ORIGINAL_LAYOUT_TYPE);
        layoutType = cell.optStringParam(KEY_LAYOUT_TYPE);
        cardLocation = cell.optStringParam(KEY_CARD_LOCATION);
        relatedPageId = cell.optStringParam(KEY_RELATED_PAGE_ID);
        relatedPageType = cell.optStringParam(KEY_RELATED_PAGE_TYPE);
        cardId = cell.optStringParam(KEY_CARDID);
        cardName = cell.optStringParam(KEY_CARD_NAME);
        cardType = cell.optStringParam(KEY_CARD_TYPE);
        position = cell.pos;
        title = cell.optStringParam("title");
        // A null title leaves the text the view last showed, so a recycled view can keep an
        // earlier card's title, while an empty string clears it.
        if (title != null) {
            mTitleTv.setText(title);
        }

        // 加载更多的Route
        mLoadMoreRoute = cell.optStringParam("loadMoreRoute");


        // The more text is shown only for a non-empty route, which is also the only case in which
        // goRoute navigates. While the text is GONE it cannot be tapped.
        if (!TextUtils.isEmpty(mLoadMoreRoute)) {
            mMoreTv.setVisibility(VISIBLE);
        } else {
            mMoreTv.setVisibility(GONE);
        }

        // Margins are set again on each bind because a recycled view may have been laid out for a
        // card with different margin params.
        setMargin(cell);
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }

    /**
     * 处理边距
     */
    private void setMargin(BaseCell cell) {
        if (cell == null) {
            return;
        }

        // -1：不处理边距; 0：减去通用间距; 1：ScrollView中使用完整边距
        int isHeader = -1;

        // isScrollView is checked first and wins over a margin param. Only a cell without
        // isScrollView that does have a margin param ends up in the zero-margin branch.
        if (cell.optBoolParam("isScrollView")) {
            isHeader = 1;
        } else if (!cell.hasParam("margin")) {
            isHeader = 0;
        }

        if (isHeader >= 0) {
            int[] commonParams = new int[2];
            LayoutUtils.getCommonGap(commonParams);

            int[] headParams = new int[4];
            // The scroll-view flag is passed through here, so the header margins themselves can
            // differ between scroll-view and default mode.
            LayoutUtils.getCommonHeaderMargin(headParams, isHeader > 0);

            int marginTop = UIUtils.dpToPx(getContext(), headParams[0]);
            int marginRight = UIUtils.dpToPx(getContext(), headParams[1]);
            // In default mode the common gap is taken off the bottom margin, in dp before
            // conversion. For example, a 16dp bottom with an 8dp gap gives 8dp; scroll-view mode
            // keeps the full 16dp.
            int marginBottom = isHeader == 0 ? UIUtils.dpToPx(getContext(), headParams[2] - commonParams[1]) : UIUtils.dpToPx(getContext(), headParams[2]);
            int marginLeft = UIUtils.dpToPx(getContext(), headParams[3]);

            LayoutParams layoutParams = (LayoutParams) mMoreRl.getLayoutParams();
            // Start and end are used for the horizontal margins, so they swap sides under a
            // right-to-left layout direction.
            layoutParams.setMarginStart(marginLeft);
            layoutParams.setMarginEnd(marginRight);
            layoutParams.topMargin = marginTop;
            layoutParams.bottomMargin = marginBottom;
            mMoreRl.setLayoutParams(layoutParams);
        } else {
            LayoutParams layoutParams = (LayoutParams) mMoreRl.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            mMoreRl.setLayoutParams(layoutParams);
        }
    }


    @Override
    public void cellInited(BaseCell cell) {

    }


    @Override
    public void onClick(View v) {
        // The report is sent before the navigation on every tap of the more text.
        dapReportClick();
        int i = v.getId();
        if (i == R.id.tv_more) {
            goRoute();
        }
    }

    private void goRoute() {
        // The route is checked again here, so a tap never navigates to an empty target.
        if (!TextUtils.isEmpty(mLoadMoreRoute)) {
            VMRouter.navigation(getContext(), mLoadMoreRoute);
        }
    }

    /**
     * 头部点击
     */
    private void dapReportClick() {
        // Builds the report from the fields saved at bind time and chooses the event id from
        // cardType. Any type not listed, including null, keeps the default id, which prod and
        // category also use.
        ReportMoudleBean reportMoudleBean = new ReportMoudleBean();
        reportMoudleBean.setPageId(relatedPageId);
        reportMoudleBean.setPageType(relatedPageType);
        reportMoudleBean.setComTitle(title);
        reportMoudleBean.setComType(layoutType);
        reportMoudleBean.setComName(cardType2ComName(cardType));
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
     * Maps cardType to the simple class name of a view class, with unknown or null types falling
     * back to ProductView. couponlist and coupon_prd_list get names here but have no id of their
     * own in dapReportClick, so they are reported under the default id.
     */
    private String cardType2ComName(String cardType) {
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
        } else if (TextUtils.equals("couponlist", cardType)) {
            comName = CouponsView.class.getSimpleName();
        } else if (TextUtils.equals("coupon_prd_list", cardType)) {
            comName = CouponPrdView.class.getSimpleName();
        }
        return comName;
    }
}
