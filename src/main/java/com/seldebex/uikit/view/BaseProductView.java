/*
 * An abstract product card for Tangram lists. Each constructor runs init, which has the subclass
 * inflate its layout through initLayout and then looks up the child views by id. postBindView
 * copies a cell's params into fields and runs the handle methods, which set each optional view's
 * text and visibility. onClick later reads those same fields to send analytics and then either
 * opens the product page or adds one unit to the cart on a worker thread. onMeasure lets the
 * subclass size the pictures before the normal FrameLayout measure runs.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.android.hshopdata.firebase.entities.ProductItem;
import com.android.hshopdata.firebase.entities.ProductItemReport;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.utils.CoinUtils;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.utils.image.PathUtils;
import com.android.hshopdata.view.CustomFontTextView;
import com.android.kit.common.manager.AddOneToCartRunnable;
import com.android.kit.common.manager.DapReportManager;
import com.android.logmaker.LogMaker;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.seldebex.uikit.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.tmall.wireless.tangram.util.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 商品卡片基类
 *
 */
public abstract class BaseProductView extends FrameLayout
        implements ITangramViewLifeCycle, View.OnClickListener {
    private static final String TAG = "BaseProductView";
    /**
     * Keys into the Tangram cell's param map that postBindView and the handle methods read.
     * KEY_PRD_ID and KEY_SKUCODE also serve as keys in the map passed to the product page on
     * click.
     */
    private static final String KEY_STOCK = "stock";
    private static final String KEY_PRD_ID = "prdId";
    private static final String KEY_SKUCODE = "skuCode";
    private static final String KEY_PRICE_MODE = "priceMode";
    private static final String KEY_CURRENT_PRICE = "currentPrice";
    private static final String KEY_ORIGIN_PRICE = "originPrice";
    private static final String KEY_PRD_NAME = "prdName";
    private static final String KEY_PRD_PROMOTION = "prdPromotion";
    private static final String KEY_REVIEW_COUNT = "reviewCount";
    private static final String KEY_PRD_IMGURL = "prdImgUrl";
    private static final String KEY_PRD_PHOTO_PATH = "photoPath";
    private static final String KEY_PRD_PHOTO_NAME = "photoName";
    private static final String KEY_IS_SHOW_REVIEW_INFO = "isShowReviewInfo";
    private static final String KEY_CUSTOM_IMAGE = "customImage";
    private static final String KEY_SHOW_PROMOTION = "showPromotion";
    private static final String KEY_IS_SHOW_CART_ICON = "showCartIcon";
    private static final String KEY_BACKGROUND_COLOR = "bgColor";
    private static final String KEY_IS_SHOW_SOLD_OUT_TAG = "showSoldOutTag";
    private static final String KEY_TOP_RIGHT_TAG = "topRightTag";
    private static final String KEY_IS_SHOW_MORE_TAG = "showMoreTag";
    private static final String KEY_SBOM_NAME = "sbomName";
    private static final String KEY_CARD_NAME = "cardName";
    private static final String KEY_CARDID = "cardId";
    private static final String KEY_CATEGORYNAME = "categoryName";
    private static final String KEY_RELATED_PAGE_ID = "relatedPageId";
    private static final String KEY_RELATED_PAGE_TYPE = "relatedPageType";

    /**
     * Keys for reporting data and price display. The value under KEY_PRICE_END_WITH_QI is compared
     * with the string "1" to choose the suffixed price format.
     */
    private static final String KEY_INDEX = "index";
    private static final String KEY_CARD_TYPE = "cardType";
    private static final String KEY_GOOD_REVIEW_RATE = "goodReviewRate";
    private static final String KEY_LAYOUT_TYPE = "layoutType";
    private static final String KEY_CARD_LOCATION = "cardLocation";
    private static final String KEY_SCENES_IMGURL = "scenesImgUrl";
    private static final String KEY_PRICE_END_WITH_QI = "priceEndWithQi";
    /**
     * The card's clickable root. It is dereferenced without a null check, so every subclass layout
     * must contain ll_product_layout.
     */
    protected ViewGroup llProductLayout;
    /**
     * Rewritten from the cell on every bind by handleSoldOutTag, and protected so subclasses can
     * read it. It is only updated when both sold-out views exist.
     */
    protected boolean isShowSoldOutTag = false;
    protected ViewGroup rlSoldOut;
    protected ViewGroup rlImg;
    private HwImageView ivBuy;
    private TextView tvSoldOutTag;
    private ViewGroup rlReview;
    protected HwImageView ivScenes;
    protected HwImageView ivPrd;
    private CustomFontTextView tvCurrentPrice, tvOriginPrice, tvReviewCount, tvReviewRate, tvBottomRightTag,
            tvTopRightTag;
    protected CustomFontTextView tvPromotion;
    private CustomFontTextView promotionPlaceholder;
    private CustomFontTextView tvPrdName;
    /**
     * Set by loadImg to the last path it loaded, either the scene image or the main image.
     */
    private String imgUrl;
    /**
     * The fields from here to priceEndWithQi are overwritten from the cell on every bind. They
     * hold what onClick, dapReportClick and the GA methods send, so a click before the first bind
     * sends nulls.
     */
    private String index;
    private String prdId;
    private String skuCode;
    private String sbomName;
    private String cardId;
    private String categoryName;
    private String relatedPageId;
    private String relatedPageType;
    private String cardName;
    private String layoutType;
    private String cardType;
    private String cardLocation;
    private String priceEndWithQi;
    /**
     * Only assigned when priceModel is 1. For any other mode they keep the previous cell's
     * numbers, and the GA methods still pass those to dealWithPrice.
     */
    private double originPrice;
    private double currentPrice;
    private String prdNameStr;
    /**
     * Copied from cell.pos on each bind.
     */
    private int position;
    private Context mContext;
    /**
     * Price mode from the cell. A value of 1 shows the numeric prices, and any other value,
     * including a missing one read as 0, shows the no_price text.
     */
    private int priceModel;

    /**
     * Every constructor funnels into init, so the subclass layout is inflated during construction.
     */
    public BaseProductView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BaseProductView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseProductView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The order matters: initLayout must inflate the content before any findViewById call, or
     * every lookup returns null. initLayout runs inside the superclass constructor, so a subclass
     * override must not rely on its own field initializers.
     */
    protected void init(Context context) {
        this.mContext = context;
        initLayout();
        llProductLayout = findViewById(R.id.ll_product_layout);
        llProductLayout.setOnClickListener(this);
        rlImg = findViewById(R.id.rl_img);
        ivPrd = findViewById(R.id.iv_prd);
        ivScenes = findViewById(R.id.iv_scenes);
        tvPrdName = findViewById(R.id.tv_prd_name);
        tvPromotion = findViewById(R.id.tv_promotion);

        tvCurrentPrice = findViewById(R.id.tv_current_price);
        tvOriginPrice = findViewById(R.id.tv_origin_price);
        tvReviewCount = findViewById(R.id.tv_review_count);
        tvReviewRate = findViewById(R.id.tv_review_rate);
        ivBuy = findViewById(R.id.iv_buy_icon);
        tvTopRightTag = findViewById(R.id.tv_top_right_tag);
        tvBottomRightTag = findViewById(R.id.tv_bottom_right_tag);
        rlReview = findViewById(R.id.rl_review);

        tvSoldOutTag = findViewById(R.id.tv_sold_out_tag);
        rlSoldOut = findViewById(R.id.rl_sold_out);
        promotionPlaceholder = findViewById(R.id.promotion_placeholder);
        // The main image view is disabled right after lookup.
        if (ivPrd != null) {
            ivPrd.setEnabled(false);
        }

        // setFlags replaces the paint's whole flag set, so the original price is drawn with only
        // strike-through and anti-aliasing.
        if (tvOriginPrice != null) {
            tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        // The cart icon shares this view's onClick with the card root, and onClick tells them
        // apart by view id.
        if (ivBuy != null) {
            ivBuy.setOnClickListener(this);
        }
    }

    /**
     * Must inflate into this view a layout that holds the ids looked up in init. Views other than
     * ll_product_layout may be left out, and their handlers then skip them.
     */
    protected abstract void initLayout();

    /**
     * Zeroes an image's layout width and height at the start of each bind, so sizes from a
     * previously bound cell do not carry over. A view with no layout params is left as it is.
     */
    private void initImgWidthAndHeight(HwImageView imgView) {
        if (imgView != null) {
            ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = 0;
                layoutParams.height = 0;
                imgView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void cellInited(BaseCell cell) {
    }

    /**
     * Tangram calls this when a cell is bound to this recycled view. All fields are refreshed
     * first, then each handler sets its own view, so every visibility is set again and none leak
     * from the prior cell.
     */
    @Override
    public void postBindView(BaseCell cell) {
        initImgWidthAndHeight(ivScenes);
        initImgWidthAndHeight(ivPrd);
        index = cell.optStringParam(KEY_INDEX);
        relatedPageId = cell.optStringParam(KEY_RELATED_PAGE_ID);
        relatedPageType = cell.optStringParam(KEY_RELATED_PAGE_TYPE);
        cardId = cell.optStringParam(KEY_CARDID);
        cardName = cell.optStringParam(KEY_CARD_NAME);
        categoryName = cell.optStringParam(KEY_CATEGORYNAME);
        cardType = cell.optStringParam(KEY_CARD_TYPE);
        layoutType = cell.optStringParam(KEY_LAYOUT_TYPE);
        cardLocation = cell.optStringParam(KEY_CARD_LOCATION);

        position = cell.pos;
        prdId = cell.optStringParam(KEY_PRD_ID);
        skuCode = cell.optStringParam(KEY_SKUCODE);
        sbomName = cell.optStringParam(KEY_SBOM_NAME);
        // Must be read before handlePriceModel, which calls equals on this value when the price
        // mode is 1.
        priceEndWithQi = cell.optStringParam(KEY_PRICE_END_WITH_QI);
        handleImg(cell);
        prdNameStr = cell.optStringParam(KEY_PRD_NAME);
        setTextContent(tvPrdName, prdNameStr);
        handlePromotion(cell);
        handlePriceModel(cell);
        dealWithReviewLayout(cell);
        handleCartIcon(cell);
        handleTopRightTag(cell);
        handleBottomRightTag(cell);
        handleSoldOutTag(cell);
        // In dark mode both images are dimmed to 90% opacity. Nothing here resets the alpha, so a
        // view keeps 0.9 after the theme changes back.
        if (UIUtils.isDarkMode(getResources().getConfiguration())) {
            ivPrd.setAlpha(0.9f);
            ivScenes.setAlpha(0.9f);
        }
    }

    /**
     * Shows the sold-out overlay only when showSoldOutTag is true, and returns early if either
     * overlay view is missing from the layout.
     */
    private void handleSoldOutTag(BaseCell cell) {
        if (rlSoldOut == null || tvSoldOutTag == null) {
            return;
        }

        isShowSoldOutTag = cell.optBoolParam(KEY_IS_SHOW_SOLD_OUT_TAG);
        if (isShowSoldOutTag) {
            rlSoldOut.setVisibility(VISIBLE);
        } else {
            rlSoldOut.setVisibility(GONE);
        }
    }

    /**
     * Shows the bottom-right tag view only when showMoreTag is true. Its text comes from the
     * layout and is not set here.
     */
    private void handleBottomRightTag(BaseCell cell) {
        if (tvBottomRightTag == null) {
            return;
        }

        boolean isShowTag = cell.optBoolParam(KEY_IS_SHOW_MORE_TAG);
        if (isShowTag) {
            tvBottomRightTag.setVisibility(VISIBLE);
        } else {
            tvBottomRightTag.setVisibility(GONE);
        }
    }

    /**
     * 处理右上角标签
     *
     * @param cell
     */
    private void handleTopRightTag(BaseCell cell) {
        if (tvTopRightTag == null) {
            return;
        }

        String topRightTag = cell.optStringParam(KEY_TOP_RIGHT_TAG);

        // A null or empty tag both hide the view. Clearing the text keeps a recycled view from
        // holding the previous cell's tag.
        if (TextUtils.isEmpty(topRightTag)) { //没有该标签
            tvTopRightTag.setVisibility(GONE);
            tvTopRightTag.setText(null);
        } else { //显示
            tvTopRightTag.setVisibility(VISIBLE);
            tvTopRightTag.setText(topRightTag);
        }
    }

    /**
     * The cart icon is shown only when showCartIcon is true. It is found and wired in init, so its
     * clicks still reach onClick.
     */
    private void handleCartIcon(BaseCell cell) {
        if (ivBuy == null) {
            return;
        }
        boolean booleanParam = cell.optBoolParam(KEY_IS_SHOW_CART_ICON);
        if (booleanParam) {
            ivBuy.setVisibility(VISIBLE);
        } else {
            ivBuy.setVisibility(GONE);
        }
    }

    /**
     * In mode 1, a present price is formatted by CoinUtils with the pattern "######.##". When
     * priceEndWithQi is "1", the result is inserted into the prd_price_end_with_qi string. Because
     * equals is called on priceEndWithQi, the cell must supply that param whenever priceMode is 1.
     */
    private void handlePriceModel(BaseCell cell) {
        priceModel = cell.optIntParam(KEY_PRICE_MODE);

        if (priceModel == 1) {
            currentPrice = cell.optDoubleParam(KEY_CURRENT_PRICE);
            // NaN counts as no value here and clears the price text instead of formatting it.
            if (!Double.isNaN(currentPrice)) {
                String priceContent = priceEndWithQi.equals("1") ?
                        String.format(mContext.getResources().getString(R.string.prd_price_end_with_qi), CoinUtils.getCoin(currentPrice, "######.##")) :
                        CoinUtils.getCoin(currentPrice, "######.##");
                setTextContent(tvCurrentPrice, priceContent);
            } else {
                setTextContent(tvCurrentPrice, null);
            }

            originPrice = cell.optDoubleParam(KEY_ORIGIN_PRICE);
            if (!Double.isNaN(originPrice)) {
                setTextContent(tvOriginPrice, CoinUtils.getCoin(originPrice, "######.##"));
            } else {
                setTextContent(tvOriginPrice, null);
            }

        } else {
            // For any mode other than 1, the current-price slot shows the no_price resource text
            // and the original price is blanked.
            setTextContent(tvCurrentPrice, getResources().getString(R.string.no_price));
            setTextContent(tvOriginPrice, null);
        }
    }

    /**
     * Returns early unless both the promotion text and its placeholder exist. When shown, the text
     * comes from prdPromotion.
     */
    private void handlePromotion(BaseCell cell) {

        if (promotionPlaceholder == null || tvPromotion == null) {
            return;
        }
        boolean showPromotion = cell.optBoolParam(KEY_SHOW_PROMOTION);
        // 占位view：商品名称的位置随促销信息行数变化，借助占位控件保持布局一致
        if (showPromotion) {  //显示
            promotionPlaceholder.setVisibility(VISIBLE);
            tvPromotion.setVisibility(VISIBLE);
            String promotion = cell.optStringParam(KEY_PRD_PROMOTION);
            setTextContent(tvPromotion, promotion);
        } else { //不显示
            // ProductHView keeps its placeholder visible even with no promotion, so its product
            // name stays at a fixed height. Other cards collapse the placeholder along with the
            // promotion line.
            if (this instanceof ProductHView) {
                promotionPlaceholder.setVisibility(View.VISIBLE);
            } else {
                promotionPlaceholder.setVisibility(GONE);
            }
            tvPromotion.setText(null);
            tvPromotion.setVisibility(View.GONE);
        }
    }

    /**
     * 处理图片(场景图、主图)
     *
     * @param cell
     */
    private void handleImg(BaseCell cell) {
        if (rlImg != null) {
            String imgBgColor = cell.optStringParam(KEY_BACKGROUND_COLOR);
            if (!TextUtils.isEmpty(imgBgColor)) {
                // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a named color, and throws
                // IllegalArgumentException on anything else. For example, "#F5F5F5" sets a light
                // grey background. An empty value falls back to the uikit_prd_bg resource.
                rlImg.setBackgroundColor(Color.parseColor(imgBgColor));
            } else {
                rlImg.setBackgroundColor(getResources().getColor(R.color.uikit_prd_bg));
            }
        }

        // With customImage true and a scene view present, the custom-path image goes into ivScenes
        // and ivPrd is not reloaded. Otherwise the real-path image goes into ivPrd and the scene
        // view is hidden. Both paths come from the same photoPath and photoName params.
        boolean isScenesImg = cell.optBoolParam(KEY_CUSTOM_IMAGE);
        if (isScenesImg && ivScenes != null) {
            ivScenes.setVisibility(VISIBLE);
            String imagePath = PathUtils.getImageCustomPath(cell.optStringParam(KEY_PRD_PHOTO_PATH)
                    , cell.optStringParam(KEY_PRD_PHOTO_NAME));
            loadImg(ivScenes, imagePath);
        } else {
            String imagePath = PathUtils.getImageRealPath(cell.optStringParam(KEY_PRD_PHOTO_PATH)
                    , cell.optStringParam(KEY_PRD_PHOTO_NAME));
            loadImg(ivPrd, imagePath);
            if (ivScenes != null) {
                ivScenes.setVisibility(GONE);
            }
        }
    }

    /**
     * When the review row is shown, reviewCount must be stored as an Integer, because the cast
     * unboxes it. For example, 0 hides both texts, 5 becomes the plural for 5, and 12000 becomes
     * "9999+" inside prd_review_count_max. A rate of "98" is shown as "98%" inside
     * prd_good_review_rate. The two texts are used without null checks whenever rlReview exists.
     */
    private void dealWithReviewLayout(BaseCell cell) {

        boolean isShowReview = cell.optBoolParam(KEY_IS_SHOW_REVIEW_INFO);
        if (rlReview != null) {
            if (isShowReview) {
                rlReview.setVisibility(VISIBLE);

                Object goodReviewRate = cell.optParam(KEY_REVIEW_COUNT);
                if (goodReviewRate != null) {
                    tvReviewCount.setVisibility(VISIBLE);
                    int reviewCount = (int) goodReviewRate;
                    if (reviewCount == 0) {
                        setTextContent(tvReviewCount, "");
                        tvReviewCount.setVisibility(GONE);

                        setTextContent(tvReviewRate, "");
                        tvReviewRate.setVisibility(GONE);
                    } else {
                        tvReviewCount.setVisibility(VISIBLE);
                        tvReviewRate.setVisibility(VISIBLE);
                        String strReview;
                        if (reviewCount > 9999) {
                            String maxCout = "9999+";
                            strReview = String.format(Locale.getDefault(), mContext.getResources().
                                    getString(R.string.prd_review_count_max), maxCout);
                        } else {
                            strReview = mContext.getResources().
                                    getQuantityString(R.plurals.prd_view_review_count, reviewCount, reviewCount);
                        }
                        setTextContent(tvReviewCount, strReview);

                        String rate = cell.optStringParam(KEY_GOOD_REVIEW_RATE);
                        if (!TextUtils.isEmpty(rate)) {
                            tvReviewRate.setVisibility(VISIBLE);
                            setTextContent(tvReviewRate, String.format(Locale.getDefault(),
                                    mContext.getResources().getString(R.string.prd_good_review_rate), rate + "%"));
                        } else {
                            tvReviewRate.setVisibility(GONE);
                        }
                    }
                } else {
                    setTextContent(tvReviewCount, "");
                    tvReviewCount.setVisibility(GONE);

                    setTextContent(tvReviewRate, "");
                    tvReviewRate.setVisibility(GONE);
                }
            } else {
                rlReview.setVisibility(GONE);
            }
        }
    }

    /**
     * Does nothing when the view is missing. Otherwise it records the path and lets Tangram's
     * ImageUtils load it into the view.
     */
    private void loadImg(ImageView imgView, String imgUrl) {
        if (imgView != null) {
            this.imgUrl = imgUrl;
            ImageUtils.doLoadImageUrl(imgView, imgUrl);
        }
    }

    /**
     * Null-safe setter, so handlers can pass views a subclass layout leaves out.
     */
    private void setTextContent(TextView tv, String content) {
        if (tv != null) {
            tv.setText(content);
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }

    /**
     * Any click first sends the DAP module report, including clicks that match neither id. A card
     * click opens the product page only when BaseUtils.isStackTop is true for this context, and
     * also sends a GA select-item event when categoryName is non-empty.
     */
    @Override
    public void onClick(View v) {
        dapReportClick();
        int viewId = v.getId();
        if (viewId == R.id.ll_product_layout) {
            if (BaseUtils.isStackTop(mContext)) {
                if (!TextUtils.isEmpty(categoryName)) {
                    GAReportClick();
                }
                Map<String, String> map = new HashMap<>();
                map.put(KEY_PRD_ID, prdId);
                map.put(KEY_SKUCODE, skuCode);
                // The page map sends cardName under the key "category", alongside prdId and
                // skuCode.
                map.put("category", cardName);
                JumpActivityUtils.startActivityByPrdId(mContext, map);
            }
        } else if (viewId == R.id.iv_buy_icon) {
            // With no skuCode, a cart click sends nothing further. Otherwise it reports
            // add-to-cart and then posts an AddOneToCartRunnable for quantity 1 through
            // BaseHttpManager, so the request runs off the UI thread.
            if (!TextUtils.isEmpty(skuCode)) {
                GAReportAddCart();
                AddOneToCartRunnable addOneToCartRunnable = new AddOneToCartRunnable(mContext, skuCode, 1);
                BaseHttpManager.startThread(addOneToCartRunnable);
            }
        } else {
            LogMaker.Companion.i(TAG, "此view的点击事件未作处理");
        }
    }


    /**
     * Builds a one-item GA select-item list. The price is chosen by dealWithPrice from priceModel
     * and both stored prices, and the list name is categoryName.
     */
    private void GAReportClick() {
        ArrayList<ProductItemReport> itemReportArrayList = new ArrayList<>();
        ProductItemReport itemReport = new ProductItemReport();
        itemReport.setItem_id(skuCode);
        itemReport.setItem_name(sbomName);
        itemReport.setItem_category1(cardName);
        itemReport.setItem_brand("honor");
        itemReport.setPrice(FireBaseManager.getInstance().dealWithPrice(priceModel, originPrice, currentPrice));
        itemReport.setItem_list_name(categoryName);
        itemReportArrayList.add(itemReport);
        FireBaseManager.getInstance().eventSelectItem(itemReportArrayList);
    }

    /**
     * Builds a one-item add-to-cart event. The quantity "1" matches the amount
     * AddOneToCartRunnable adds, and the item index is the index param from the bound cell.
     */
    private void GAReportAddCart() {
        ArrayList<ProductItem> productArrayList = new ArrayList<>();
        ProductItem productItem = new ProductItem();
        productItem.setItem_id(skuCode);
        productItem.setItem_name(sbomName);
        productItem.setItem_category(cardName);
        productItem.setItem_quantity("1");
        productItem.setItem_variant("undefined");
        productItem.setItem_brand("undefined");
        productItem.setItem_price(FireBaseManager.getInstance().dealWithPrice(priceModel, originPrice, currentPrice));
        productItem.setItem_index(index);
        productArrayList.add(productItem);
        FireBaseManager.getInstance().uploadAddToCartEvent(productArrayList);
    }

    /**
     * The component name is the runtime subclass's simple name, so each card type reports under
     * its own class name. Page, component and position values come from the last bound cell.
     */
    private void dapReportClick() {
        ReportMoudleBean reportMoudleBean = new ReportMoudleBean();
        reportMoudleBean.setPageId(relatedPageId);
        reportMoudleBean.setPageType(relatedPageType);
        reportMoudleBean.setComType(layoutType);
        reportMoudleBean.setComId(cardId);
        reportMoudleBean.setComName(this.getClass().getSimpleName());
        reportMoudleBean.setComTitle(cardName);
        reportMoudleBean.setSbomcode(skuCode);
        reportMoudleBean.setLocation(cardLocation);
        reportMoudleBean.setIndex(index);
        DapReportManager.getInstance().dapReportMoudleProductClick(getContext(), "110000401", reportMoudleBean);
    }

    /**
     * measureAndSetPicture runs before super.onMeasure, so any size it gives the images in this
     * call is used in the same measure pass.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LogMaker.Companion.i(TAG, "onMeasure()");
        measureAndSetPicture(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 重新测量和设置图片宽高
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    protected abstract void measureAndSetPicture(int widthMeasureSpec, int heightMeasureSpec);
}
