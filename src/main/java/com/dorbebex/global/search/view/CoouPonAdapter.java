/*
 * Binds coupon rows into a list. Each row shows the name, the code, the end date up to its first
 * space, and a value label. The first effectiveCouponsSize positions show an apply button and the
 * rest a not-applicable label. Either view carries its position as a tag and shares one click
 * listener, so the caller's listener tells rows apart by reading the tag.
 */
package com.dorbebex.global.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.hshopdata.bean.order.CouponInfo;
import com.android.hshopdata.utils.CoinUtils;
import com.android.logmaker.LogMaker;
import com.dorbebex.global.R;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.StringSplitUtils;

import java.util.List;

public class CoouPonAdapter extends BaseAdapter {
    private static final String TAG = "CoouPonAdapter";
    /**
     * Value of getDeliveryFree that marks a free-delivery coupon.
     */
    private static final String FREE_DELIVERY_COUPON = "1";
    private final Context mContext;
    private final List<CouponInfo> mCouponList;
    private View.OnClickListener onclivkListener;
    /**
     * Number of leading list positions that can be applied; positions at or beyond it render as
     * not applicable.
     */
    private final int mEffectiveCouponsSize;

    private LayoutInflater inflater;

    /**
     * Pattern handed to CoinUtils.getCoin for the amount label.
     */
    private String FORMAT_WITH_D = "###";

    public CoouPonAdapter(Context context, List<CouponInfo> couponList, View.OnClickListener onclivkListener, int effectiveCouponsSize) {
        this.onclivkListener = onclivkListener;
        this.mContext = context;
        this.mCouponList = couponList;
        this.mEffectiveCouponsSize = effectiveCouponsSize;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        if (mCouponList != null  && mCouponList.size() > 0) {
            return mCouponList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Each row view is inflated once and its child views are cached in a ViewHolder tag, so a
        // recycled row reuses the holder instead of repeating findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.discount_coupon_list_item, parent, false);
            viewHolder.blankView = convertView.findViewById(R.id.blank_view);
            viewHolder.mOFFTv = convertView.findViewById(R.id.discount_coupon_list_item_off_tv);
            viewHolder.mName = convertView.findViewById(R.id.discount_coupon_list_name);
            viewHolder.mCode = convertView.findViewById(R.id.discount_coupon_list_code);
            viewHolder.mTime = convertView.findViewById(R.id.discount_coupon_list_time);
            viewHolder.mNoApplicable = convertView.findViewById(R.id.discount_coupon_list_no_applicable);
            viewHolder.mApplyButton = convertView.findViewById(R.id.discount_coupon_list_apply_btn);
            convertView.setTag(viewHolder);
        } else {
            // 取出 ViewHolder对象
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // These guards stop a bind for a position past the list from reading out of range; the row
        // is returned unfilled.
        if(BaseUtils.isListEmpty(mCouponList)) {
            return convertView;
        }

        if(position >= mCouponList.size()){
            return convertView;
        }


        if (mCouponList.get(position) != null) {
            viewHolder.mName.setText(mCouponList.get(position).getCouponName());
            viewHolder.mCode.setText(mCouponList.get(position).getCouponCode());
            // The end date is split on spaces and only the piece at index 0 is shown, read through
            // safeSplit.
            String getDate[] = mCouponList.get(position).getEndDate().split(" ");
            viewHolder.mTime.setText(StringSplitUtils.safeSplit(getDate, 0));
            //The coupon information.
            CouponInfo couponItemValue = mCouponList.get(position);
            // A free-delivery coupon shows a fixed string at 22 dip instead of an amount.
            if (TextUtils.equals(couponItemValue.getDeliveryFree(), FREE_DELIVERY_COUPON)) {//免運券
                viewHolder.mOFFTv.setText(mContext.getResources().getString(R.string.order_confirm_coupon_free_delivery));
                viewHolder.mOFFTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22); // 22 字体大小
            } else {
                // Rule type "2" skips the amount branch, so the label text is not set here for
                // those coupons.
                if(!"2".equals(couponItemValue.getRuleType())){

                    String amountStr  = couponItemValue.getAmount();

                    String needShowAmount = null;
                    try {
                        // A missing amount counts as "0%". An unparseable one leaves
                        // needShowAmount null. It is shown as is and its length sets the text size.
                        if (amountStr == null) {
                            needShowAmount = "0%";
                        } else {
                            double couponAmount = Double.parseDouble(amountStr);

                            needShowAmount = CoinUtils.getCoin(couponAmount, FORMAT_WITH_D);
                        }
                    } catch (NumberFormatException e) {
                        LogMaker.Companion.e(TAG, "NumberFormatException error:");
                    }
                    // Example: a formatted amount of 7 characters drops to 26 dip, while 6 or
                    // fewer characters, or null, stays at 30 dip.
                    viewHolder.mOFFTv.setText(needShowAmount);

                    // 金额过长时缩小字体
                    if(needShowAmount != null && needShowAmount.length() > 6) {
                        viewHolder.mOFFTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,26); // 26 字体大小
                    } else {
                        viewHolder.mOFFTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,30); // 30 字体大小
                    }

                }
            }

            // Example: with 5 coupons and effectiveCouponsSize 2, positions 0 and 1 get the apply
            // button and positions 2 to 4 get the not-applicable label.
            if (position < mEffectiveCouponsSize) {
                viewHolder.mApplyButton.setVisibility(View.VISIBLE);
                viewHolder.mNoApplicable.setVisibility(View.GONE);
                //The list item position.
                viewHolder.mApplyButton.setTag(position);
                viewHolder.mApplyButton.setOnClickListener(onclivkListener);
            } else {
                viewHolder.mApplyButton.setVisibility(View.GONE);
                viewHolder.mNoApplicable.setVisibility(View.VISIBLE);
                viewHolder.mNoApplicable.setTag(position);
                viewHolder.mNoApplicable.setOnClickListener(onclivkListener);
            }
            // Only the last row shows the blank spacer. The others hide it because a recycled row
            // may have had it visible.
            if (position == mCouponList.size() - 1) {
                viewHolder.blankView.setVisibility(View.VISIBLE);//The last item plus a blank.
            } else {
                viewHolder.blankView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    //the coupon view.
    static class ViewHolder {
        View blankView;
        //the cash off
        TextView mOFFTv;
        TextView mName;//coupon name
        TextView mCode;//coupon code
        TextView mTime;//expired time
        TextView mNoApplicable;
        //the apply coupon to order button.
        Button mApplyButton;
    }
}
