/*
 * Base Tangram cell view for one category tile: an image on a background color with a name, which
 * opens a category subpage when tapped. Subclasses supply the layout through initLayout, which
 * every constructor calls before the views are looked up by id. They also size the image in
 * measureAndSetPicture, which onMeasure calls before the frame measures. postBindView copies the
 * cell's parameters into fields, derives the subpage dataId from configInfo, builds the route and
 * loads the image. onClick later reads those fields to report the click and navigate.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.hshopdata.bean.report.ReportMoudleBean;
import com.android.hshopdata.bean.uikit.DataSourceInfo;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.utils.image.PathUtils;
import com.android.hshopdata.view.CustomFontTextView;
import com.android.kit.common.manager.DapReportManager;
import com.android.logmaker.LogMaker;
import com.google.gson.reflect.TypeToken;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.ixlavik.framework.router.VMRouter;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.seldebex.uikit.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.tmall.wireless.tangram.util.ImageUtils;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 区别整列展示的样式时，子类继承该类进行
 */
public abstract class BaseCategoryItemView extends FrameLayout implements ITangramViewLifeCycle, View.OnClickListener {

    private static final String TAG = "BaseCategoryItemView";

    private static final String KEY_PRD_PHOTO_PATH = "imgUrl";
    private static final String KEY_BACKGROUND_COLOR = "bgColor";
    private static final String KEY_CATEGORYNAME = "categoryName";
    private static final String KEY_RELATED_PAGE_ID = "relatedPageId";
    private static final String KEY_RELATED_PAGE_TYPE = "relatedPageType";
    private static final String KEY_LAYOUT_TYPE = "layoutType";
    private static final String KEY_CARD_TYPE = "cardType";
    private static final String KEY_CARD_LOCATION = "cardLocation";
    private static final String KEY_CARDID = "cardId";
    private static final String KEY_CARD_NAME = "cardName";
    private static final String KEY_INDEX = "index";
    private static final String KEY_DATAID = "dataId";
    private static final String KEY_CONFIGINFO = "configInfo";
    private static final String KEY_PRICE_END_WITH_QI = "priceEndWithQi";
    private static final String KEY_URLTYPE = "moreUrlType";
    private static final String KEY_ACTIONURL = "moreActionUrl";
    private static final String KEY_CATEGORYID = "categoryId";

    protected ViewGroup rlImg;
    protected HwImageView ivSubCat;
    private CustomFontTextView tvSubCatName;

    /**
     * Copied from the cell in postBindView and read by the route and by dapReportClick; they hold
     * the last bound cell's values until the next bind.
     */
    private String imgUrl;
    private String index;
    private String cateNameStr;
    protected ViewGroup llSubCatLayout;
    private String relatedPageId;
    private String relatedPageType;
    private String layoutType;
    private String cardId;
    private String cardName;
    private String cardLocation;
    private String moreUrlType;
    private String cardType;
    private String dataId;
    private String configInfo;
    private String subCateDataId;
    private String moreActionUrl;
    private Context mContext;

    public BaseCategoryItemView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BaseCategoryItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseCategoryItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Called from each constructor, so initLayout runs before the subclass constructor and its
     * field initializers have run. initLayout must inflate a layout containing ll_category_layout,
     * because its click listener is set without a null check.
     */
    protected void init(Context context) {
        this.mContext = context;
        // 初始化布局: 由子类完成
        initLayout();

        this.llSubCatLayout = (ViewGroup) findViewById(R.id.ll_category_layout);
        llSubCatLayout.setOnClickListener(this);
        this.rlImg = findViewById(R.id.rl_img);
        this.ivSubCat = (HwImageView) findViewById(R.id.iv_category);
        this.tvSubCatName = (CustomFontTextView) findViewById(R.id.tv_category_name);
        if (ivSubCat != null) {
            ivSubCat.setEnabled(false);
        }
    }

    /**
     * 重置 image view 的宽高.
     *
     * @param imageView 图片控件
     */
    private void initImgWidthAndHeight(HwImageView imageView) {
        // Zeroes both layout dimensions on every bind, so an earlier cell's image size is not
        // kept. Missing layout params mean no change.
        if (imageView == null) {
            return;
        }

        // 设置Image的宽和高
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) {
            return;
        } else {
            params.width = 0;
            params.height = 0;
            imageView.setLayoutParams(params);
        }
    }

    /**
     * Does no setup before binding; the work is done in postBindView.
     */
    @Override
    public void cellInited(BaseCell cell) {

    }

    @Override
    public void postBindView(BaseCell cell) {
        initImgWidthAndHeight(ivSubCat);
        // These fields are overwritten on each bind so values from an earlier cell are not kept.
        // subCateDataId below is cleared before it is read.
        index = cell.optStringParam(KEY_INDEX);
        relatedPageId = cell.optStringParam(KEY_RELATED_PAGE_ID);
        relatedPageType = cell.optStringParam(KEY_RELATED_PAGE_TYPE);
        cardId = cell.optStringParam(KEY_CARDID);
        cardName = cell.optStringParam(KEY_CARD_NAME);
        cardType = cell.optStringParam(KEY_CARD_TYPE);
        layoutType = cell.optStringParam(KEY_LAYOUT_TYPE);
        cardLocation = cell.optStringParam(KEY_CARD_LOCATION);
        cateNameStr = cell.optStringParam(KEY_CATEGORYNAME);
        setTextContent(tvSubCatName, cateNameStr);
        dataId = cell.optStringParam(KEY_DATAID);
        configInfo = cell.optStringParam(KEY_CONFIGINFO);
        // subCateDataId is set only from the first entry of configInfo's dataSourceList. When
        // configInfo is empty, has no list, or the first entry is null, the field is null.
        // Malformed configInfo is printed and otherwise ignored.
        subCateDataId = null;
        if (!TextUtils.isEmpty(configInfo)) {
            SafeGsonUtils safeGsonUtils = new SafeGsonUtils();
            try {
                JSONObject jsonObject = new JSONObject(configInfo);
                JSONArray jsonArray = jsonObject.optJSONArray("dataSourceList");
                if (jsonArray != null) {
                    List<DataSourceInfo> dataSourceInfoList = safeGsonUtils.fromJson(jsonArray.toString(),
                            new TypeToken<List<DataSourceInfo>>() {
                            }.getType());
                    if (!BaseUtils.isListEmpty(dataSourceInfoList)) {
                        if (dataSourceInfoList.get(0) != null) {
                            subCateDataId = dataSourceInfoList.get(0).getDataSourceCode();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Example: subCateDataId abc, category Phones & Tablets and card Top give
        // ...?dataId=abc&categoryName=Phones+%26+Tablets&cardName=Top, because URLEncoder uses
        // form encoding. A null subCateDataId is joined as the text null.
        route = "vmall://com.global.honor" + "/page/categorysubpage" + "?" + "dataId=" + subCateDataId +
                "&categoryName=" + URLEncoder.encode(cateNameStr) + "&cardName=" + URLEncoder.encode(cardName);
        position = cell.pos;

        handleImg(cell);

        // 增加深色模式适配
        if (UIUtils.isDarkMode(getResources().getConfiguration())) {
            ivSubCat.setAlpha(0.9f);
        }
    }

    /**
     * route stays null until the first bind, so onClick returns without navigating.
     */
    private String route;
    private int position;

    private void handleImg(BaseCell cell) {
        if (rlImg != null) {
            // A non-empty bgColor must be a form Color.parseColor accepts, such as #RRGGBB, or the
            // call throws. An empty value falls back to uikit_prd_bg.
            String bgColor = cell.optStringParam(KEY_BACKGROUND_COLOR);
            if (!TextUtils.isEmpty(bgColor)) {
                rlImg.setBackgroundColor(Color.parseColor(bgColor));
            } else {
                rlImg.setBackgroundColor(this.getResources().getColor(R.color.uikit_prd_bg));
            }
        }

        // The cell's imgUrl is appended to the image root path with no separator added.
        String imgUrl = PathUtils.getImageRootPath() + cell.optStringParam(KEY_PRD_PHOTO_PATH);
        loadImg(ivSubCat, imgUrl);
    }

    private void loadImg(ImageView imageView, String imgUrl) {
        if (imageView != null) {
            // The field is updated only when there is a view to load the image into.
            this.imgUrl = imgUrl;
            ImageUtils.doLoadImageUrl(imageView, imgUrl);
        }
    }

    private void setTextContent(TextView textView, String content) {
        if (textView != null) {
            textView.setText(content);
        }
    }

    @Override
    public void onClick(View view) {
        // The click is reported before the id check, so any view routed here is counted.
        // Navigation also needs the category layout, this context at the top of the stack and a
        // built route.
        dapReportClick();
        if (view.getId() == R.id.ll_category_layout) {
            if (BaseUtils.isStackTop(mContext)) {
                if (TextUtils.isEmpty(route)) {
                    return;
                }
                VMRouter.navigation(getContext(), route);
            }
        } else {
            LogMaker.Companion.i(TAG, "此view的点击事件未作处理");
        }
    }

    private void dapReportClick() {
        // Reports the last bound cell's values. The component name is the runtime subclass's
        // simple name, so each tile style reports under its own name.
        ReportMoudleBean reportMoudleBean = new ReportMoudleBean();
        reportMoudleBean.setPageId(relatedPageId);
        reportMoudleBean.setPageType(relatedPageType);
        reportMoudleBean.setComType(layoutType);
        reportMoudleBean.setComId(cardId);
        reportMoudleBean.setComName(getClass().getSimpleName());
        reportMoudleBean.setComTitle(cardName);
        reportMoudleBean.setLocation(cardLocation);
        reportMoudleBean.setIndex(index);
        DapReportManager.getInstance().dapReportMoudleProductClick(getContext(), "110000401", reportMoudleBean);
    }

    /**
     * 子类完成: 根据图片保持 true size比例来计算当前image要展示的高和宽.
     */
    protected abstract void measureAndSetPicture(int widthMeasureSpec, int heightMeasureSpec);

    /**
     * 子类完成初始化工作.
     */
    protected abstract void initLayout();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LogMaker.Companion.i(TAG, "onMeasure()");
        // 图片根据子view类不同，采取不同的方式进行适配
        measureAndSetPicture(widthMeasureSpec, heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
