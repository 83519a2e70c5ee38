/*
 * Shows a Tangram cell as a single image in a rounded card, with the height fixed by a width ratio
 * and a URL opened on tap. cellInited reads the ratio, the two action URLs and the corner radius,
 * then attaches the click listener; postBindView reads the reporting fields and loads the image
 * with Glide. onMeasure turns xRatio and yRatio into an exact height. A view tag guards against
 * late image results from earlier binds. A tap sends a click report, then opens actonUrl or, if
 * that is empty, adActionUrl.
 */
package com.seldebex.uikit.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.hshopdata.bean.report.ReportMoudleBean;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.utils.image.PathUtils;
import com.android.kit.common.manager.DapReportManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.ixlavik.framework.utils.BaseUtils;
import com.seldebex.uikit.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

public class PicView extends FrameLayout implements ITangramViewLifeCycle, View.OnClickListener {
    private static final String KEY_CARDID = "cardId";
    private static final String KEY_CARD_NAME = "cardName";
    private static final String KEY_CARD_TYPE = "cardType";
    private static final String KEY_IMGURL = "imgUrl";
    private static final String KEY_INDEX = "index";
    private static final String KEY_AD_ACTION_URL = "adActionUrl";
    /**
     * The cell data must use this exact key spelling; the value goes into actionUrl.
     */
    private static final String KEY_ACTION_URL = "actonUrl";
    private static final String KEY_RELATED_PAGE_ID = "relatedPageId";
    private static final String KEY_RELATED_PAGE_TYPE = "relatedPageType";
    private static final String KEY_XRATIO = "xRatio";
    private static final String KEY_YRATIO = "yRatio";
    private static final String KEY_CORNER_RADIUS = "cornerRadius";
    private static final String KEY_NEW_INDEX = "newIndex";
    private static final String KEY_CARD_LOCATION = "cardLocation";
    private static final String KEY_LAYOUT_TYPE = "layoutType";
    /**
     * Recomputed on every onMeasure from xRatio and yRatio; NaN means no ratio.
     */
    private float mRatio = Float.NaN;
    private HwImageView imageview;
    private HwCardView cardview;
    private String imageUrl = "";
    private int position = 0;
    private int xRatio = 0;
    /**
     * Until cellInited runs, xRatio 0 leaves the height to the parent's spec.
     */
    private int yRatio = 1;
    private int cornerRadius = 0;
    private String actionUrl;
    private String adActionUrl;
    private String relatedPageId;
    private String relatedPageType;
    private String cardId;
    private String cardName;
    private String cardType;
    private String cardLocation;
    private String index;
    private String newIndex;
    private Context mContext;

    public PicView(@NonNull Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public PicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public PicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.item_pic_view, this);
        imageview = findViewById(R.id.imageview);
        cardview = findViewById(R.id.cardview);
        // Dark mode is checked once at construction and dims the image to 0.9 alpha.
        boolean isMode = UIUtils.isDarkMode(getResources().getConfiguration());
        if (isMode) {
            imageview.setAlpha(0.9f);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A zero xRatio yields NaN, which keeps the parent's height spec. For example, xRatio 2 and
        // yRatio 1 at a width of 1080 px give an exact height of 540 px.
        mRatio = xRatio != 0 ? (float) yRatio / (float) xRatio : Float.NaN;
        int exactlyHeightSpec = !Float.isNaN(mRatio) ? MeasureSpec.makeMeasureSpec(Math.round(MeasureSpec.getSize(widthMeasureSpec) * mRatio), MeasureSpec.EXACTLY) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, exactlyHeightSpec);
    }

    @Override
    public void cellInited(BaseCell cell) {
        xRatio = cell.optIntParam(KEY_XRATIO);
        yRatio = cell.optIntParam(KEY_YRATIO);
        actionUrl = cell.optStringParam(KEY_ACTION_URL);
        adActionUrl = cell.optStringParam(KEY_AD_ACTION_URL);
        int corner = cell.optIntParam(KEY_CORNER_RADIUS);
        // dp2px rounds to the nearest pixel: 8 dp at density 2.75 gives 8 * 2.75 + 0.5 = 22.5,
        // truncated to 22 px.
        cornerRadius = dp2px(mContext, corner);
        cardview.setRadius(cornerRadius);
        // The listener covers the whole view, not just the image.
        setOnClickListener(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void postBindView(BaseCell cell) {
        relatedPageId = cell.optStringParam(KEY_RELATED_PAGE_ID);
        relatedPageType = cell.optStringParam(KEY_RELATED_PAGE_TYPE);
        cardId = cell.optStringParam(KEY_CARDID);
        cardName = cell.optStringParam(KEY_CARD_NAME);
        cardType = cell.optStringParam(KEY_LAYOUT_TYPE);
        cardLocation = cell.optStringParam(KEY_CARD_LOCATION);
        index = cell.optStringParam(KEY_INDEX);
        newIndex = cell.optStringParam(KEY_NEW_INDEX);
        // The cell holds a relative path; the image root path is prefixed.
        String urlStr = PathUtils.getImageRootPath() + cell.optStringParam(KEY_IMGURL);
        imageUrl = urlStr;
        position = cell.pos;
        // Clearing first keeps a reused view from showing the previous cell's image while the new
        // one loads.
        imageview.setImageDrawable(null);
        // imageUrl and the tag both get urlStr on every bind. The Glide callbacks below draw only
        // while the tag still matches the urlStr of their own bind.
        imageview.setTag(R.id.image_tag_in_recyclerview, urlStr);
        Glide.with(getContext()).load(urlStr).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                String currentUrl = (String) imageview.getTag(R.id.image_tag_in_recyclerview);
                if (TextUtils.equals(urlStr, currentUrl)) {
                    imageview.setImageDrawable(resource);
                }
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // The placeholder is shown only if no later bind has changed the tag.
                super.onLoadStarted(placeholder);
                String currentUrl = (String) imageview.getTag(R.id.image_tag_in_recyclerview);
                if (TextUtils.equals(urlStr, currentUrl)) {
                    imageview.setImageResource(R.drawable.icon_honor_default);
                }
            }
        });
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }

    /**
     * Uses newIndex for the index and the current actionUrl as the target, even when the tap falls
     * back to adActionUrl.
     */
    private void dapReportClick() {
        ReportMoudleBean reportMoudleBean = new ReportMoudleBean();
        reportMoudleBean.setPageId(relatedPageId);
        reportMoudleBean.setPageType(relatedPageType);
        reportMoudleBean.setComTitle(cardName);
        reportMoudleBean.setComType(cardType);
        reportMoudleBean.setComId(cardId);
        reportMoudleBean.setComName(getClass().getSimpleName());
        reportMoudleBean.setLocation(cardLocation);
        reportMoudleBean.setIndex(newIndex);
        reportMoudleBean.setImgURL(imageUrl);
        reportMoudleBean.setGotoURL(actionUrl);
        DapReportManager.getInstance().dapReportMoudleProductClick(getContext(), "110000501", reportMoudleBean);
    }

    @Override
    public void onClick(View v) {
        // actionUrl wins over adActionUrl; when both are empty, an empty string is passed on.
        String bannerJumpUrl = "";
        if (!TextUtils.isEmpty(actionUrl)) {
            bannerJumpUrl = actionUrl;
        } else if (!TextUtils.isEmpty(adActionUrl)) {
            bannerJumpUrl = adActionUrl;
        }
        // The click is reported before the stack-top check, so it is recorded even when no page
        // opens.
        dapReportClick();
        // Navigation happens only when BaseUtils.isStackTop confirms the hosting context is on
        // top.
        if (BaseUtils.isStackTop(mContext)) {
            JumpActivityUtils.startActivityByUrl(mContext, bannerJumpUrl);
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for positive values.
     */
    private static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

}
