/*
 * Feeds a two-column product grid. Each list row shows two SkuDetailDispInfo products, the left at
 * index 2 × row and the right at 2 × row + 1, so the row count is half the product count rounded
 * up. getView inflates or reuses a row, then setLeftProduct and setRightProduct fill each half
 * with an image, a name and prices. Both halves share one click listener, and each half's tag is
 * set to its product index. setSearchPrdInfoList replaces the data and redraws.
 */
package com.seldebex.personalcenter.coupons.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.hshopdata.utils.CoinUtils;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.utils.image.PathUtils;
import com.android.kit.common.entities.SkuDetailDispInfo;
import com.ixlavik.framework.utils.BaseUtils;
import com.seldebex.personalcenter.R;
import com.tmall.wireless.tangram.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券商品列表 页适配器
 *
 */

class CouponInfoPrdListsAdapter extends BaseAdapter {
    private Context mContext;

    private List<SkuDetailDispInfo> mCouponInfoPrdList;

    /**
     * Length limit passed to UIUtils.priceLengthIsTooLong when deciding whether the two prices
     * need the vertical layout.
     */
    private int SIX_DIGITS = 6;

    private View.OnClickListener mClickListener;

    /**
     * 优惠券列表数据填充
     */
    CouponInfoPrdListsAdapter(Context context, List<SkuDetailDispInfo> mCouponInfoPrdList,
                              View.OnClickListener onClickListener) {
        // Keeps the caller's list object itself rather than a copy, so the adapter reads whatever
        // that list holds at draw time; a null list gives a count of 0.
        mContext = context;
        this.mCouponInfoPrdList = mCouponInfoPrdList;
        mClickListener = onClickListener;
    }

    public void setSearchPrdInfoList(List<SkuDetailDispInfo> skuDetailDispInfoArrayList) {
        // Builds a fresh list so the adapter stops reading the caller's list. Null or empty input
        // leaves it empty, and getCount then returns 0. The clone is a further shallow copy, so
        // the SkuDetailDispInfo objects themselves are still shared.
        List<SkuDetailDispInfo> list = new ArrayList<>();

        if (!BaseUtils.isListEmpty(skuDetailDispInfoArrayList)) {
            list.addAll(skuDetailDispInfoArrayList);
        }
        mCouponInfoPrdList = (List<SkuDetailDispInfo>) ((ArrayList) list).clone();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts rows, not products, because each row holds two. Example: 5 products give 5 / 2.0
        // = 2.5, rounded up to 3 rows, and the last row has only a left product; 4 products give
        // exactly 2 rows.
        if (mCouponInfoPrdList != null && mCouponInfoPrdList.size() > 0) {
            return (int) Math.ceil((float) (mCouponInfoPrdList.size() / 2.0));
        } else {
            return 0;
        }

    }


    /**
     * 获取List集合中数据的个数
     */
    public int getPrdSize() {
        // Unlike getCount, this is the number of products, so 5 products return 5 while getCount
        // returns 3.
        if (mCouponInfoPrdList != null && mCouponInfoPrdList.size() > 0) {
            return mCouponInfoPrdList.size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        // Looks up by product index, not by row: position 1 returns the second product, which is
        // the right half of row 0. Empty lists and out-of-range positions return null.
        if (BaseUtils.isListEmpty(mCouponInfoPrdList)) {
            return null;
        } else if (position < 0 || position >= mCouponInfoPrdList.size()) {
            return null;
        } else {
            return mCouponInfoPrdList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // A new row is inflated, and its views are looked up once into a ViewHolder stored as the
        // tag. A recycled row reuses that holder, so its views still show the previous product
        // until they are rebound below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.coupon_prdinfo_item, null, false);
            viewHolder.linear_left = (RelativeLayout) convertView.findViewById(R.id.linear_left);
            viewHolder.mName = (TextView) convertView.findViewById(R.id.search_result_name);
            viewHolder.mPromotionWord = (TextView) convertView.findViewById(R.id.search_result_promotion_word);
            viewHolder.mPromPrice = (TextView) convertView.findViewById(R.id.search_result_prom_price);
            viewHolder.mPrice = (TextView) convertView.findViewById(R.id.search_result_price);
            viewHolder.mImg = (ImageView) convertView.findViewById(R.id.search_result_img);
            viewHolder.mLeftLine = convertView.findViewById(R.id.v_search_list_item_left_line);
            viewHolder.mRightLine = convertView.findViewById(R.id.v_search_list_item_right_line);
            // The listener depends on no position, so it is attached only at inflation; the
            // per-position data goes into the tags set on each bind.
            viewHolder.linear_left.setOnClickListener(mClickListener);
            viewHolder.linear_right = (RelativeLayout) convertView.findViewById(R.id.linear_right);
            viewHolder.mName2 = (TextView) convertView.findViewById(R.id.search_result_name2);
            viewHolder.mPromPrice2 = (TextView) convertView.findViewById(R.id.search_result_prom_price2);
            viewHolder.mPrice2 = (TextView) convertView.findViewById(R.id.search_result_price2);
            viewHolder.mImg2 = (ImageView) convertView.findViewById(R.id.search_result_img2);
            viewHolder.linear_right.setOnClickListener(mClickListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (mCouponInfoPrdList.size() > 0) {
            // For a row below getCount, the left index 2 × row is always within the list, so the
            // left half is always filled.
            if (position * 2 <= mCouponInfoPrdList.size() - 1) {
                setLeftProduct(position * 2, viewHolder);
                viewHolder.linear_left.setTag(position * 2);
            }
            // The right index exists only when another product follows. With 5 products, row 2 has
            // left index 4 and right index 5, which is past the end, so the right half is hidden.
            if ((position * 2) + 1 <= mCouponInfoPrdList.size() - 1) {
                // Set visible on every bind because a recycled row may have been hidden for a
                // short last row.
                viewHolder.linear_right.setVisibility(View.VISIBLE);
                setRightProduct((position * 2) + 1, viewHolder);
                viewHolder.linear_right.setTag((position * 2) + 1);
            } else {
                // INVISIBLE instead of GONE keeps the right half's space in the layout.
                viewHolder.linear_right.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Fills the left half for the given product index. The repeated bounds and null checks mean a
     * bad index or a null entry leaves the views unchanged.
     */
    private void setLeftProduct(int position, ViewHolder viewHolder) {
        if (!BaseUtils.isListEmpty(mCouponInfoPrdList)) {
            if (position >= 0 && position < mCouponInfoPrdList.size()) {
                if (mCouponInfoPrdList.get(position) != null) {
                    SkuDetailDispInfo skuDetailDispInfo = mCouponInfoPrdList.get(position);
                    // 设置商品大图list列表的图片
                    String picPath = PathUtils.getImageRealPath(
                            mCouponInfoPrdList.get(position).getSkuPriceInfo().getPhotoPath(),
                            mCouponInfoPrdList.get(position).getSkuPriceInfo().getPhotoName());
                    ImageUtils.doLoadImageUrl(viewHolder.mImg, picPath);

                    // Resets to the horizontal price layout on every bind, because an earlier
                    // product shown in this recycled row may have switched it to vertical.
                    UIUtils.setHorizontalLayout(mContext, viewHolder.mPromPrice, viewHolder.mPrice);
                    // 该商品的名称
                    viewHolder.mName.setText(skuDetailDispInfo.getSkuPriceInfo().getSbomName());
                    //原价
                    viewHolder.mPrice.setText(CoinUtils.getCoin(
                            skuDetailDispInfo.getSkuPriceInfo().getOrderPrice()
                                    .doubleValue(), "#######.##"));

                    // mPrice was already set to the order price above, so each branch only decides
                    // visibility and the mPromPrice text. Example: a unit price of 899 with an
                    // order price of 999 puts 899 in mPromPrice and a struck-through 999 in
                    // mPrice; a unit price of 999 or of 0 instead puts 999 alone in mPromPrice.
                    if (skuDetailDispInfo.getSkuPriceInfo().getPriceMode().equals("2")) {//2:无价
                        viewHolder.mPromPrice.setVisibility(View.VISIBLE);
                        viewHolder.mPromPrice.setText(mContext.getString(R.string.without_price));
                        viewHolder.mPrice.setVisibility(View.GONE);
                    } else {
                        // 单价小于等于0或者与原价相等，则不显示第二价格
                        if (skuDetailDispInfo.getSkuPriceInfo().getUnitPrice()
                                .doubleValue() <= 0.0
                                || Math.abs(skuDetailDispInfo.getSkuPriceInfo()
                                .getUnitPrice().doubleValue()
                                - skuDetailDispInfo.getSkuPriceInfo()
                                .getOrderPrice().doubleValue()) < 1e-8) {
                            viewHolder.mPromPrice.setVisibility(View.VISIBLE);
                            //原价
                            viewHolder.mPromPrice.setText(CoinUtils.getCoin(
                                    skuDetailDispInfo.getSkuPriceInfo().getOrderPrice()
                                            .doubleValue(), "#######.##"));
                            viewHolder.mPrice.setVisibility(View.GONE);
                        } else {
                            viewHolder.mPrice.setVisibility(View.VISIBLE);
                            // The strike-through flag is ORed into the existing paint flags, so
                            // any other flags on the view's paint are kept.
                            viewHolder.mPrice.getPaint().setFlags(viewHolder.mPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                            // Compares the plain string forms of both BigDecimals, not the
                            // formatted text, against SIX_DIGITS; when it returns true, the two
                            // price views switch to UIUtils.setVerticalLayout.
                            if (UIUtils.priceLengthIsTooLong(String.valueOf(skuDetailDispInfo.getSkuPriceInfo().getUnitPrice()), String.valueOf(skuDetailDispInfo.getSkuPriceInfo().getOrderPrice()), SIX_DIGITS)) {
                                UIUtils.setVerticalLayout(mContext, viewHolder.mPromPrice, viewHolder.mPrice);
                            }

                            viewHolder.mPromPrice.setText(CoinUtils.getCoin(
                                    skuDetailDispInfo.getSkuPriceInfo().getUnitPrice()
                                            .doubleValue(), "#######.##"));
                        }
                    }
                    viewHolder.mPromotionWord.setVisibility(View.VISIBLE);
                    viewHolder.mPromotionWord.setText(skuDetailDispInfo.getSkuPriceInfo().getPromotionWord());
                    // 初始化左侧竖线
                    if (position == 0) {
                        viewHolder.mLeftLine.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mLeftLine.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Applies the same binding as setLeftProduct to the right half's views, for an odd product
     * index, without a promotion word.
     */
    private void setRightProduct(int position, ViewHolder viewHolder) {
        if (!BaseUtils.isListEmpty(mCouponInfoPrdList)) {
            if (position >= 0 && position < mCouponInfoPrdList.size()) {
                if (mCouponInfoPrdList.get(position) != null) {
                    SkuDetailDispInfo skuDetailDispInfo = mCouponInfoPrdList.get(position);
                    String picPath = PathUtils.getImageRealPath(
                            mCouponInfoPrdList.get(position).getSkuPriceInfo().getPhotoPath(),
                            mCouponInfoPrdList.get(position).getSkuPriceInfo().getPhotoName());
                    ImageUtils.doLoadImageUrl(viewHolder.mImg2, picPath);

                    UIUtils.setHorizontalLayout(mContext, viewHolder.mPromPrice2, viewHolder.mPrice2);
                    // 该商品的名称
                    viewHolder.mName2.setText(skuDetailDispInfo.getSkuPriceInfo().getSbomName());
                    viewHolder.mPrice2.setText(CoinUtils.getCoin(
                            skuDetailDispInfo.getSkuPriceInfo().getOrderPrice()
                                    .doubleValue(), "#######.##"));

                    if (skuDetailDispInfo.getSkuPriceInfo().getPriceMode().equals("2")) {
                        viewHolder.mPromPrice2.setVisibility(View.VISIBLE);
                        viewHolder.mPromPrice2.setText(mContext.getString(R.string.without_price));
                        viewHolder.mPrice2.setVisibility(View.GONE);
                    } else {
                        // 单价小于等于0或者与原价相等，则不显示第二价格
                        if (skuDetailDispInfo.getSkuPriceInfo().getUnitPrice()
                                .doubleValue() <= 0.0
                                || Math.abs(skuDetailDispInfo.getSkuPriceInfo()
                                .getUnitPrice().doubleValue()
                                - skuDetailDispInfo.getSkuPriceInfo()
                                .getOrderPrice().doubleValue()) < 1e-8) {
                            viewHolder.mPromPrice2.setVisibility(View.VISIBLE);
                            viewHolder.mPromPrice2.setText(CoinUtils.getCoin(
                                    skuDetailDispInfo.getSkuPriceInfo().getOrderPrice()
                                            .doubleValue(), "#######.##"));
                            viewHolder.mPrice2.setVisibility(View.GONE);
                        } else {
                            viewHolder.mPrice2.setVisibility(View.VISIBLE);
                            viewHolder.mPrice2.getPaint().setFlags(viewHolder.mPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                            if (UIUtils.priceLengthIsTooLong(String.valueOf(skuDetailDispInfo.getSkuPriceInfo().getUnitPrice()), String.valueOf(skuDetailDispInfo.getSkuPriceInfo().getOrderPrice()), SIX_DIGITS)) {
                                UIUtils.setVerticalLayout(mContext, viewHolder.mPromPrice2, viewHolder.mPrice2);
                            }

                            viewHolder.mPromPrice2.setText(CoinUtils.getCoin(
                                    skuDetailDispInfo.getSkuPriceInfo().getUnitPrice()
                                            .doubleValue(), "#######.##"));
                        }
                    }
                    // Product 1 is the right half of row 0, so, like the left line, the right line
                    // appears only in the first row.
                    if (position == 1) {
                        viewHolder.mRightLine.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mRightLine.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    /**
     * Holds the views found at inflation so that rebinding a recycled row skips findViewById.
     * Fields ending in 2 and linear_right belong to the right half, and the rest belong to the
     * left half or to the two line views.
     */
    static class ViewHolder {
        ImageView mImg;
        TextView mName;
        TextView mPrice;
        View mLeftLine;
        View mRightLine;
        TextView mPromPrice;
        TextView mPromotionWord;
        RelativeLayout linear_left;
        RelativeLayout linear_right;
        TextView mName2;
        TextView mPromPrice2;
        TextView mPrice2;
        ImageView mImg2;
    }
}
