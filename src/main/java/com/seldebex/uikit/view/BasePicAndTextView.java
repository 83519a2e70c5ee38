/*
 * Acts as the base for a picture-and-text card in a Tangram list. The subclass inflates its layout
 * through initLayout, and init then looks up the image and the two text views. In dark mode it
 * dims the image slightly. postBindView stores the cell's params, loads the image, sets the title
 * and subtitle, and registers this view as its own click listener. A click opens actionUrl and
 * then sends a click report built from the fields stored at the last bind.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.hshopdata.bean.report.ReportMoudleBean;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.utils.image.PathUtils;
import com.android.hshopdata.view.CustomFontTextView;
import com.android.kit.common.manager.DapReportManager;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.seldebex.uikit.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.tmall.wireless.tangram.util.ImageUtils;

/**
 * Unlike the other cards, the whole view is the click target. There is no fast-click check before
 * navigating.
 */
public abstract class BasePicAndTextView extends FrameLayout implements ITangramViewLifeCycle,View.OnClickListener{
    private static final String KEY_TITLE = "title";
    private static final String KEY_SUBTITLE = "subTitle";
    private static final String KEY_INDEX = "index";
    private static final String KEY_IMGURL = "imgUrl";
    private static final String KEY_ACTION_URL = "actionUrl";

    private static final String KEY_RELATED_PAGE_ID = "relatedPageId";
    private static final String KEY_RELATED_PAGE_TYPE = "relatedPageType";
    private static final String KEY_CARDID = "cardId";
    private static final String KEY_CARD_NAME = "cardName";
    private static final String KEY_CARD_TYPE = "cardType";
    private static final String KEY_CARD_LOCATION = "cardLocation";
    /**
     * Holds the constructor's context, which is used when navigating on click.
     */
    private Context mContext;
    private HwImageView imgview;
    private CustomFontTextView tvTitle;
    private CustomFontTextView tvSubTitle;

    private String index;
    private String title;
    private String subTitleStr;
    private String actionUrl;
    private String view_img;

    private String relatedPageId;
    private String relatedPageType;
    private String cardId;
    private String cardName;
    private String cardLocation;

    public BasePicAndTextView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BasePicAndTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BasePicAndTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * This is called from the constructor, before the subclass's field initializers run. It must
     * inflate a layout containing imgview, tv_title and tv_sub_title, because init uses imgview
     * straight away when dark mode is on.
     */
    protected abstract void initLayout();

    private void init(Context context){
        mContext = context;
        initLayout();
        imgview = (HwImageView) findViewById(R.id.imgview);
        tvTitle = (CustomFontTextView) findViewById(R.id.tv_title);
        tvSubTitle = (CustomFontTextView) findViewById(R.id.tv_sub_title);
        // The dark mode check runs once, at construction. An existing view keeps its alpha of 0.9,
        // or of 1, if the mode changes later.
        if (UIUtils.isDarkMode(getResources().getConfiguration())) {
            imgview.setAlpha(0.9f);
        }
    }

    @Override
    public void cellInited(BaseCell cell) {

    }

    @Override
    public void postBindView(BaseCell cell) {
        index = cell.optStringParam(KEY_INDEX);
        relatedPageId = cell.optStringParam(KEY_RELATED_PAGE_ID);
        relatedPageType = cell.optStringParam(KEY_RELATED_PAGE_TYPE);
        cardId = cell.optStringParam(KEY_CARDID);
        cardName = cell.optStringParam(KEY_CARD_NAME);
        cardLocation = cell.optStringParam(KEY_CARD_LOCATION);
        // The image URL is the root path with imgUrl appended. The same string is loaded here and
        // sent as the image URL in the click report.
        view_img = PathUtils.getImageRootPath() + cell.optStringParam(KEY_IMGURL);
        ImageUtils.doLoadImageUrl(imgview, view_img);
        title = cell.optStringParam(KEY_TITLE);
        // The texts are set straight from the params on every bind, so a recycled view always
        // shows the current item's values.
        tvTitle.setText(title);
        subTitleStr = cell.optStringParam(KEY_SUBTITLE);
        tvSubTitle.setText(subTitleStr);
        actionUrl = cell.optStringParam(KEY_ACTION_URL);
        // Registering the listener on each bind makes a tap anywhere on the card call onClick.
        setOnClickListener(this);
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }

    @Override
    public void onClick(View view) {
        // Navigation runs first, and the report is sent after it with the fields stored at the
        // last bind.
        JumpActivityUtils.startActivityByUrl(mContext, actionUrl);
        dapReportClick();
    }

    private void dapReportClick() {
        ReportMoudleBean reportMoudleBean = new ReportMoudleBean();
        reportMoudleBean.setPageId(relatedPageId);
        reportMoudleBean.setPageType(relatedPageType);
        // setTitle is called again below with the item title. The report therefore carries the
        // item title, not cardName.
        reportMoudleBean.setTitle(cardName);
        reportMoudleBean.setComId(cardId);
        reportMoudleBean.setSubtitle(subTitleStr);
        reportMoudleBean.setGotoURL(actionUrl);
        reportMoudleBean.setTitle(title);
        // The runtime subclass's simple name goes out as the component name, so each card type
        // reports its own name.
        reportMoudleBean.setComName(this.getClass().getSimpleName());
        reportMoudleBean.setLocation(cardLocation);
        reportMoudleBean.setIndex(index);
        reportMoudleBean.setImgURL(view_img);
        DapReportManager.getInstance().dapReportMoudleProductClick(this.getContext(),"110000701",reportMoudleBean);
    }
}
