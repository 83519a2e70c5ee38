/*
 * Renders one icon cell of a Tangram grid. The constructors inflate the icon, title and subtitle
 * views. postBindView copies the cell's parameters into fields and draws them. A click on the
 * container reports those same fields and then opens the cell's action URL. Because onClick and
 * dapReportClick read only the fields written in postBindView, a click before the first bind
 * reports null values and only logs an error. The view is reused across cells, so each bind
 * overwrites every field and resets subtitle visibility and icon size.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.hshopdata.bean.report.ReportMoudleBean;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.utils.image.PathUtils;
import com.android.hshopdata.view.CustomFontTextView;
import com.android.kit.common.manager.DapReportManager;
import com.android.logmaker.LogMaker;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.seldebex.uikit.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.tmall.wireless.tangram.util.ImageUtils;

public class GridIconView extends FrameLayout implements ITangramViewLifeCycle, View.OnClickListener {

    private static final String TAG = "IconView";
    private Context mContext;
    private HwImageView iconImageView;
    private CustomFontTextView tvTitle;
    private CustomFontTextView tvSubTitle;
    private View llContainer;

    private static final String KEY_INDEX = "index";
    private static final String KEY_IMG_URL = "imgUrl";
    private static final String KEY_TITLE = "title";
    private static final String KEY_SUBTITLE = "subTitle";
    private static final String KEY_IS_SHOW_SUBTITLE = "subTitleShow";
    private static final String KEY_ACTIONURL = "actionUrl";
    private static final String KEY_RELATED_PAGE_ID = "relatedPageId";
    private static final String KEY_RELATED_PAGE_TYPE = "relatedPageType";
    private static final String KEY_CARDID = "cardId";
    private static final String KEY_CARD_LOCATION = "cardLocation";
    private static final String KEY_LAYOUT_TYPE = "layoutType";
    private static final String KEY_ICON_SIZE = "iconSize";
    private String subTitleStr;
    private String titleStr;
    private String imageUrl;
    private String actionUrl;
    private String index;
    /**
     * Icon edge lengths in dp, converted to pixels on every bind; the big size is used only when
     * the cell's iconSize is "1".
     */
    private static final int IMAGE_SIZE_BIG = 48;
    private static final int IMAGE_SIZE_SMALL = 40;
    private String relatedPageId;
    private String relatedPageType;
    private String cardId;
    private String cardLocation;
    private String layoutType;

    public GridIconView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public GridIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GridIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Attaches the layout's children to this FrameLayout; every findViewById lookup below
        // depends on this having run first.
        inflate(getContext(), R.layout.item_icon_view, this);
        llContainer = findViewById(R.id.ll_container);
        iconImageView = findViewById(R.id.icon_imageview);
        tvTitle = findViewById(R.id.title);
        tvSubTitle = findViewById(R.id.sub_title);
        // Only the inner container gets a click listener; the outer frame has none set here.
        llContainer.setOnClickListener(this);
        // Checked once at construction against the configuration current at that moment; later
        // binds do not re-evaluate it.
        if (UIUtils.isDarkMode(getResources().getConfiguration())) {
            iconImageView.setAlpha(0.9f);
        }
    }

    /**
     * 在构造方法完成之后执行
     *
     * @param cell
     */
    @Override
    public void cellInited(BaseCell cell) {
        // init already inflates the layout in every constructor, so this branch inflates only when
        // the view has been left with no children.
        if (getChildCount() == 0) {
            inflate(getContext(), R.layout.item_icon_view, this);
        }
    }

    /**
     * 在数据绑定之后执行,设置数据用
     *
     * @param cell
     */
    @Override
    public void postBindView(BaseCell cell) {
        index = cell.optStringParam(KEY_INDEX);
        titleStr = cell.optStringParam(KEY_TITLE);
        subTitleStr = cell.optStringParam(KEY_SUBTITLE);
        boolean isShowSubtitle = cell.optBoolParam(KEY_IS_SHOW_SUBTITLE);
        actionUrl = cell.optStringParam(KEY_ACTIONURL);
        relatedPageId = cell.optStringParam(KEY_RELATED_PAGE_ID);
        relatedPageType = cell.optStringParam(KEY_RELATED_PAGE_TYPE);
        cardId = cell.optStringParam(KEY_CARDID);
        cardLocation = cell.optStringParam(KEY_CARD_LOCATION);
        layoutType = cell.optStringParam(KEY_LAYOUT_TYPE);
        String iconSize = cell.optStringParam(KEY_ICON_SIZE);
        // Prepends the image root path to the cell's relative path; the full URL is kept in a
        // field so the click report sends the same URL that was loaded.
        imageUrl = PathUtils.getImageRootPath() + cell.optStringParam(KEY_IMG_URL);
        tvTitle.setText(titleStr);
        // When the flag is false, the text is cleared as well as hidden, so a recycled view never
        // keeps the previous cell's subtitle.
        if (isShowSubtitle) {
            tvSubTitle.setVisibility(VISIBLE);
            tvSubTitle.setText(subTitleStr);
        } else {
            tvSubTitle.setText(null);
            tvSubTitle.setVisibility(GONE);
        }

        ViewGroup.LayoutParams params = iconImageView.getLayoutParams();
        // For example, iconSize "1" gives a 48dp square, while "2", an empty value or a missing
        // value all fall to 40dp.
        if (TextUtils.equals("1", iconSize)) {
            params.width = UIUtils.dpToPx(mContext, IMAGE_SIZE_BIG);
            params.height = UIUtils.dpToPx(mContext, IMAGE_SIZE_BIG);
        } else {
            params.width = UIUtils.dpToPx(mContext, IMAGE_SIZE_SMALL);
            params.height = UIUtils.dpToPx(mContext, IMAGE_SIZE_SMALL);
        }
        // Setting the params back is what makes the changed width and height take effect on the
        // next layout pass.
        iconImageView.setLayoutParams(params);
        ImageUtils.doLoadImageUrl(iconImageView, imageUrl);
    }

    @Override
    public void onClick(View v) {
        // Runs before the URL checks, so every click is reported, including clicks that do not
        // navigate.
        dapReportClick();
        if (TextUtils.isEmpty(actionUrl)) {
            LogMaker.Companion.e(TAG, "Error,there is no action url,please check service response");
        } else if (!UIUtils.isFastClick()) {
            JumpActivityUtils.startActivityByUrl(mContext, actionUrl);
        }
    }

    /**
     * 点击上报
     */
    private void dapReportClick() {
        // Builds a new bean on each click from the fields set in the last postBindView.
        ReportMoudleBean data = new ReportMoudleBean();
        data.setPageId(relatedPageId);
        data.setPageType(relatedPageType);
        data.setTitle(titleStr);
        data.setSubtitle(subTitleStr);
        // Uses the runtime class's simple name, which is "GridIconView" for this class.
        data.setComName(getClass().getSimpleName());
        data.setComId(cardId);
        data.setComType(layoutType);
        data.setImgURL(imageUrl);
        data.setIndex(index);
        data.setLocation(cardLocation);
        data.setGotoURL(actionUrl);
        // Sends the bean with a fixed event code string.
        DapReportManager.getInstance().dapReportMoudleProductClick(getContext(), "110000901", data);
    }

    /**
     * 在组件被移除之后执行
     * 数据被移除并且布局回收的时候调用
     *
     * @param cell
     */
    @Override
    public void postUnBindView(BaseCell cell) {
    }

}
