/*
 * Shows one product inside a coupon's product list as a Tangram cell, with its image, name, price
 * pair and promotion line, and opens the product detail page on tap. The constructors call init,
 * which inflates the layout into this frame and looks up the child views. postBindView reads the
 * cell's params into fields, loads the image and picks one of three price layouts. onClick reuses
 * the prdId and skuCode kept from the last bind, so a tap that comes before any bind puts null
 * values into the jump params.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.hshopdata.utils.CoinUtils;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.utils.image.PathUtils;
import com.android.hshopdata.view.CustomFontTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.ixlavik.framework.utils.BaseUtils;
import com.seldebex.uikit.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.tmall.wireless.tangram.util.ImageUtils;

import java.util.HashMap;
import java.util.Map;

public class CouponPrdView extends FrameLayout implements ITangramViewLifeCycle, View.OnClickListener {

    /**
     * Keys looked up in the bound cell's params by postBindView; each string must match the field
     * name in the card data exactly.
     */
    private final static String KEY_PRD_ID = "disPrdId";
    private final static String KEY_SKUCODE = "sbomCode";
    private final static String KEY_PRD_PHOTO_PATH = "photoPath";
    private final static String KEY_PRD_PHOTO_NAME = "photoName";
    private final static String KEY_PRD_NAME = "sbomName";
    private final static String KEY_ORIGIN_PRICE = "orderPrice";
    private final static String KEY_CURRENT_PRICE = "unitPrice";
    private final static String KEY_PRICE_MODE = "priceMode";
    private final static String KEY_PRD_PROMOTION = "promotionWord";
    private final static String KEY_MICRO_PROMOTION = "sbomMicroPromoWord";
    private final static String KEY_SBOM_PROMOTION = "sbomPromoWord";
    private final static String KEY_RULE_DESCRIPTION = "ruleDescription";

    CustomFontTextView couponExpandableLayout;
    CustomFontTextView mPrice;
    CustomFontTextView mPromPrice;
    RelativeLayout mRlLayout;
    HwImageView mBugImg;
    ImageView mImg;
    ImageView mTagImg;
    TextView mName;
    TextView mPromotionWord;
    /**
     * Filled on every postBindView; prdId and skuCode also feed the click navigation.
     */
    private String skuCode;
    private String prdId;
    private String mKeyprdphotoPath;
    private String mKeyprdPhotoName;
    private String mPrdName;
    private Long mOrderPrice;
    private Long mCurrentPrice;
    private String mPriceMode;
    private String mPrdPromotion;
    private String mMicroPromotion;
    private String mRuleDescription;
    private String mSbomPromotion;
    private Context mContext;

    public CouponPrdView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CouponPrdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CouponPrdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Passing this as the inflate root attaches the layout as children of this frame, which is why
     * the findViewById calls below can find the views.
     */
    private void init(Context context) {
        mContext = context;

        inflate(mContext, R.layout.item_coupon_prd_list, this);

        mRlLayout = findViewById(R.id.rl_coupon_prd_layout);
        // Only the outer RelativeLayout gets the listener, so the whole item area is the tap
        // target and onClick checks for that id.
        mRlLayout.setOnClickListener(this);

        mName = findViewById(R.id.coupon_prd_name);
        mPromotionWord = findViewById(R.id.coupon_prd_promotion_word);
        mPromPrice = findViewById(R.id.coupon_prd_prom_price);
        mPrice = findViewById(R.id.coupon_prd_price);
        mImg = findViewById(R.id.coupon_prd_img);
        mTagImg = findViewById(R.id.coupon_prd_tag);
        mBugImg = findViewById(R.id.iv_buy_icon);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_coupon_prd_layout) {
            // Navigation happens only when BaseUtils.isStackTop returns true for this context;
            // otherwise the tap does nothing.
            if (BaseUtils.isStackTop(mContext)) {
                // The jump map uses the keys prdId and skuCode, not the disPrdId and sbomCode keys
                // the cell data is read with.
                Map<String, String> params = new HashMap<>();
                params.put("prdId", prdId);
                params.put("skuCode", skuCode);
                JumpActivityUtils.startActivityByPrdId(mContext, params);//跳转进入商品详情
            }
        }
    }

    @Override
    public void postBindView(BaseCell cell) {
        prdId = cell.optStringParam(KEY_PRD_ID);
        skuCode = cell.optStringParam(KEY_SKUCODE);
        mKeyprdphotoPath = cell.optStringParam(KEY_PRD_PHOTO_PATH);
        mKeyprdPhotoName = cell.optStringParam(KEY_PRD_PHOTO_NAME);
        mPrdName = cell.optStringParam(KEY_PRD_NAME);
        mOrderPrice = cell.optLongParam(KEY_ORIGIN_PRICE);
        mCurrentPrice = cell.optLongParam(KEY_CURRENT_PRICE);
        mPriceMode = cell.optStringParam(KEY_PRICE_MODE);
        mPrdPromotion = cell.optStringParam(KEY_PRD_PROMOTION);
        mMicroPromotion = cell.optStringParam(KEY_MICRO_PROMOTION);
        mSbomPromotion = cell.optStringParam(KEY_SBOM_PROMOTION);
        mRuleDescription = cell.optStringParam(KEY_RULE_DESCRIPTION);

        // The image URL is built from the separate photo path and photo name params before it is
        // handed to the image loader.
        String imgUrl = PathUtils.getImageRealPath(mKeyprdphotoPath, mKeyprdPhotoName);
        ImageUtils.doLoadImageUrl(mImg, imgUrl);
        // Reset to the side-by-side price layout on every bind, because the discounted branch
        // below may switch to a vertical layout and a rebound view would otherwise keep it.
        UIUtils.setHorizontalLayout(mContext, mPromPrice, mPrice);
        mName.setText(mPrdName);
        // The original price text is written before the branch; the "######.##" pattern allows up
        // to two decimals, and the branches only decide visibility and styling.
        mPrice.setText(CoinUtils.getCoin(mOrderPrice.doubleValue(), "######.##"));
        // price mode "2": product is shown without a price
        if (mPriceMode.equals("2")) {
            mPromPrice.setVisibility(VISIBLE);
            mPromPrice.setText(mContext.getString(R.string.without_price));
            mPrice.setVisibility(GONE);
        } else if ((mOrderPrice > 0) && (!(Math.abs(mOrderPrice - mCurrentPrice) < 1E-8))) {
            mPrice.setVisibility(VISIBLE);
            // The strike-through flag is OR-ed into the paint's existing flags so other paint
            // flags are kept.
            mPrice.getPaint().setFlags(mPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // When UIUtils.priceLengthIsTooLong reports the two price strings too long for the
            // limit 6, the prices are stacked vertically instead of side by side.
            if (UIUtils.priceLengthIsTooLong(String.valueOf(mCurrentPrice), String.valueOf(mOrderPrice), 6)) {
                UIUtils.setVerticalLayout(mContext, mPromPrice, mPrice);
            }
            mPromPrice.setText(CoinUtils.getCoin(mCurrentPrice.doubleValue(), "#######.##"));
        } else {
            // No discount, or an original price of zero or below: only the original price is
            // shown, in the promo price view, and the struck view is hidden.
            mPromPrice.setVisibility(VISIBLE);
            mPromPrice.setText(CoinUtils.getCoin(mOrderPrice.doubleValue(), "######.##"));
            mPrice.setVisibility(GONE);
        }

        // Priority is SBOM promotion, then micro promotion, then product promotion. If all are
        // empty, the text view is cleared.
        if (!TextUtils.isEmpty(mSbomPromotion)) {
            mPromotionWord.setText(mSbomPromotion);
        } else if (!TextUtils.isEmpty(mMicroPromotion)) {
            mPromotionWord.setText(mMicroPromotion);
        } else if (!TextUtils.isEmpty(mPrdPromotion)) {
            mPromotionWord.setText(mPrdPromotion);
        } else {
            // Clearing is needed because a rebound view would otherwise still show the previous
            // cell's promotion text.
            mPromotionWord.setText("");
        }

    }

    /**
     * Nothing is released on unbind; every field is overwritten on the next postBindView.
     */
    @Override
    public void postUnBindView(BaseCell cell) {

    }

    @Override
    public void cellInited(BaseCell cell) {

    }
}
