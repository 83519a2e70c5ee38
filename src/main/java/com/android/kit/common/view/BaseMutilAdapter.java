/*
 * Base for list adapters: it reports each row's position as both its item and its id, sums the
 * sizes of two lists for subclasses' counts, and shows a sale price with an optional
 * struck-through original price. Subclasses still supply getCount and getView.
 */
package com.android.kit.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.hshopdata.utils.CoinUtils;
import com.android.hshopdata.utils.UIUtils;
import com.ixlavik.framework.utils.BaseUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * base adapter
 */
public abstract class BaseMutilAdapter extends BaseAdapter {
    /**
     * The context passed to the constructor, for subclasses to inflate views and read resources.
     */
    protected Context mContext;

    /**
     * constructor
     *
     * @param context context
     */
    public BaseMutilAdapter(Context context) {
        mContext = context;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed position, not a data item; final, so subclasses cannot change it.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * 计算所有列表元素的总和
     */
    protected int calculateTotalCount(List flashSaleItemList, List normalSkuLyList) {
        //秒杀数量
        int totalSize = 0;
        // A list BaseUtils reports empty adds nothing; e.g. 3 flash-sale items and 5 normal items
        // give 8, a null first list with 5 normal items gives 5.
        if (!BaseUtils.isListEmpty(flashSaleItemList)) {
            totalSize = flashSaleItemList.size();
        }
        //普通商品数量
        if (!BaseUtils.isListEmpty(normalSkuLyList)) {
            totalSize += normalSkuLyList.size();
        }
        return totalSize;
    }

    /**
     * 处理订单和售价
     *
     * @param skuPriceTxt       售价 view
     * @param orderPriceTxt     订单价格 view
     * @param skuSalePrice      售价
     * @param listPriceCoinSrc  订单original_price
     */
    public void showSkuAndOrderPrice(TextView skuPriceTxt, TextView orderPriceTxt,
                                     BigDecimal skuSalePrice, BigDecimal listPriceCoinSrc) {
        // A null price becomes 0, so a null original price hides the order-price view in the
        // overload below.
        double skuSalePri = skuSalePrice != null ? skuSalePrice.doubleValue() : 0;
        double listPriceSrc = listPriceCoinSrc != null ? listPriceCoinSrc.doubleValue() : 0;
        showSkuAndOrderPrice(skuPriceTxt, orderPriceTxt, skuSalePri, listPriceSrc);
    }

    public void showSkuAndOrderPrice(TextView skuPriceTxt, TextView orderPriceTxt,
                                     double skuSalePrice, double listPriceCoinSrc) {
        // 售价
        UIUtils.setContentAndVisibility(skuPriceTxt, CoinUtils.getCoin(skuSalePrice, "#######.##"));
        // 订单
        if (listPriceCoinSrc == skuSalePrice || listPriceCoinSrc == 0.0) {
            // Hidden when the original price exactly equals the sale price or is 0; e.g. 19.9 and
            // 19.9 show only the sale price.
            orderPriceTxt.setVisibility(View.GONE);
            return;
        }
        // Same pattern as the sale price: no thousands grouping and at most two decimal places.
        UIUtils.setContentAndVisibility(orderPriceTxt, CoinUtils.getCoin(listPriceCoinSrc, "#######.##"));
        // Adds strike-through while keeping the paint's other flags.
        orderPriceTxt.getPaint().setFlags(orderPriceTxt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
