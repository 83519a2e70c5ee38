/*
 * Shows the care products returned by the TCS query, one row per TcsExtendInfo, from a list held
 * by reference rather than copied. Each row shows name, image and price, and shows the order price
 * as a second price when it differs from the unit price. Selection lives in each item's selected
 * flag; tapping a row makes it the only selected item or clears it, and each change is reported
 * through CheckedListener. Tapping the arrow or detail text opens ProductWebActivity for that
 * product.
 */
package com.dorbebex.global.personalCenter.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.hshopdata.utils.CoinUtils;
import com.android.hshopdata.utils.image.ImageUtils;
import com.android.hshopdata.utils.image.PathUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.home.view.LineTextView;
import com.seldebex.personalcenter.coupons.entities.TcsExtendInfo;
import com.seldebex.product.view.ProductWebActivity;

import java.util.List;

/**
 * 荣耀关爱商品Adapter
 */
public class HonorCareListAdapter extends BaseAdapter {

    /** 上下文 */
    private Context context;
    /** 查询得到的荣耀关爱TCS商品列表 */
    private List<TcsExtendInfo> honorCareLists;

    /**
     * Must be set before any row is tapped, because the row click handler calls it directly.
     */
    private CheckedListener checkedListener;

    public HonorCareListAdapter(Context context, List<TcsExtendInfo> honorCareLists) {
        this.context = context;
        this.honorCareLists = honorCareLists;
    }

    @Override
    public int getCount() {
        // Reads the shared list on each call, so changes to it appear after notifyDataSetChanged.
        return honorCareLists.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Rows are identified by position only.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // Recycled rows keep their ViewHolder in the view tag, so lookups run only when a row is
        // first inflated.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.honor_care_item_layout, null);
            viewHolder.honor_care_select_cb = view.findViewById(R.id.honor_care_select_cb);
            viewHolder.honor_care_product_img = view.findViewById(R.id.honor_care_product_img);
            viewHolder.honor_care_product_name = view.findViewById(R.id.honor_care_product_name);
            viewHolder.tv_current_price = view.findViewById(R.id.tv_current_price);
            viewHolder.tv_unit_price = view.findViewById(R.id.tv_unit_price);
            viewHolder.honor_care_select_rl = view.findViewById(R.id.honor_care_select_rl);
            viewHolder.right_arrow = view.findViewById(R.id.right_arrow);
            viewHolder.tcs_detail = view.findViewById(R.id.tcs_detail);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final TcsExtendInfo tcsItem = honorCareLists.get(position);
        viewHolder.honor_care_product_name.setText(tcsItem.getSbomName());
        String url = PathUtils.getImageRealPath(tcsItem.getPhotoPath(), tcsItem.getPhotoName());
        ImageUtils.bindImage(viewHolder.honor_care_product_img, url);
        viewHolder.tv_current_price.setText(CoinUtils.getCoin(tcsItem.getUnitPrice(), "######.##"));

        // Compares the order price with the unit price. Equal prices hide the second price field.
        // For example, an order price of 199 against a unit price of 149 shows 149 as the current
        // price and 199 as the second price.
        int unitPrice = tcsItem.getOrderPrice().compareTo(tcsItem.getUnitPrice());
        if (unitPrice == 0){
            viewHolder.tv_unit_price.setVisibility(View.GONE);
        }else{
            //划线价格
            viewHolder.tv_unit_price.setText(CoinUtils.getCoin(tcsItem.getOrderPrice(), "######.##"));
            viewHolder.tv_unit_price.setVisibility(View.VISIBLE);
        }
        /**
         * 点击right_arrow或TextView就跳转到详情
         */
        viewHolder.right_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDetail(tcsItem);
            }
        });
        viewHolder.tcs_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDetail(tcsItem);
            }
        });
        // 设置选中状态
        if (tcsItem.isSelected()){
            viewHolder.honor_care_select_cb.setImageResource(R.drawable.order_redio_filled);
        } else {
            viewHolder.honor_care_select_cb.setImageResource(R.drawable.order_radio);
        }
        viewHolder.honor_care_select_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting sets the flag, updates this row's icon at once, and clears the first
                // other selected item it finds, then redraws. For example, with item 2 selected,
                // tapping item 0 selects item 0, clears item 2 and reports true. The loop stops at
                // that first match because at most one item is selected.
                if (!tcsItem.isSelected()) {
                    tcsItem.setSelected(true);
                    viewHolder.honor_care_select_cb.setImageResource(R.drawable.order_redio_filled);
                    for (int i = 0; i < honorCareLists.size(); i++) {
                        if (i != position && honorCareLists.get(i).isSelected()) {
                            honorCareLists.get(i).setSelected(false);
                            notifyDataSetChanged();
                            break;
                        }
                    }
                    checkedListener.onClick(true);
                } else {
                    // Tapping the selected row clears it and reports false; the activity then
                    // disables buy_now.
                    tcsItem.setSelected(false);
                    viewHolder.honor_care_select_cb.setImageResource(R.drawable.order_radio);
                    checkedListener.onClick(false);
                }
            }
        });
        return view;
    }

    /**
     * 点击right_arrow或TextView就跳转到详情
     *
     * @param curExtInfo 当前扩展商品信息
     */
    void jumpToDetail(TcsExtendInfo curExtInfo) {
        Intent intent = new Intent();
        intent.setClass(context, ProductWebActivity.class);
        // The product id is sent as a string and the SBOM code as the SKU.
        intent.putExtra("prdId", curExtInfo.getDisPrdId().toString());
        intent.putExtra("skuCode", curExtInfo.getSbomCode());
        context.startActivity(intent);
    }

    public void setCheckedListener(CheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    /**
     * Receives true when a row becomes selected and false when the selected row is cleared.
     */
    public interface CheckedListener {
        /**
         * onClick事件
         */
        void onClick(boolean isChecked);
    }

    /**
     * Holds one row's views so getView does not look them up again on recycled rows.
     */
    private static class ViewHolder {
        /** 选中标志 */
        ImageView honor_care_select_cb;
        /** 商品图片 */
        ImageView honor_care_product_img;
        /** 商品标题 */
        TextView honor_care_product_name;
        /** 商品现价 */
        TextView tv_current_price;
        /** 商品原价 */
        private LineTextView tv_unit_price;
        /** 选中Layout */
        private RelativeLayout honor_care_select_rl;
        private ImageView right_arrow;
        private TextView tcs_detail;
    }
}
