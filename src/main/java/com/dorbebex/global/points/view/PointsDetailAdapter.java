/*
 * Binds a growing list of point-history records to list rows, each showing a description, a time,
 * an optional order code and a signed, coloured point amount. Callers feed records through
 * updateData, which appends to the held list and asks the list view to redraw. getView reuses
 * recycled rows through a holder kept in the view tag, so the four text views are looked up once
 * per inflated row. getItem returns null and getItemId returns 0 for every position, so rows are
 * reached only by position through getView.
 */
package com.dorbebex.global.points.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbebex.global.R;
import com.dorbebex.global.points.entities.PointHisDetail;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PointsDetailAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty and only grows, because updateData appends and nothing here removes entries, so
     * getCount is zero until the first non-empty update.
     */
    private List<PointHisDetail> pointHisDetailList = new ArrayList<>();

    public PointsDetailAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return pointHisDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // A null convertView means no recycled row is on offer, so a fresh layout is inflated and
        // its four text views are cached in a holder stored as the tag; recycled rows read that
        // holder back instead of searching again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_points_detail, null);
            viewHolder.pointDetailTv = view.findViewById(R.id.use_detail_tv);
            viewHolder.pointUsedTv = view.findViewById(R.id.points_used_tv);
            viewHolder.usedTimeTv = view.findViewById(R.id.used_time_tv);
            viewHolder.orderIdTv = view.findViewById(R.id.order_id_tv);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // If the position is past the list end, or the record is null, nothing is rebound and a
        // recycled row keeps the text of whatever record it showed before.
        if (!BaseUtils.isListEmpty(pointHisDetailList) && position < pointHisDetailList.size()) {
            PointHisDetail pointHisDetail = pointHisDetailList.get(position);
            if (pointHisDetail != null) {
                viewHolder.pointDetailTv.setText(pointHisDetail.getActionDesc());
                viewHolder.usedTimeTv.setText(pointHisDetail.getCreateTime());
                // GONE rather than an empty text lets the row collapse when a record has no order
                // code.
                if (!TextUtils.isEmpty(pointHisDetail.getOrderCode())) {
                    viewHolder.orderIdTv.setVisibility(View.VISIBLE);
                    viewHolder.orderIdTv.setText(mContext.getResources().getString(R.string.personal_center_points_detail_order_id, pointHisDetail.getOrderCode()));
                } else {
                    viewHolder.orderIdTv.setVisibility(View.GONE);
                }
                String sign = pointHisDetail.getSign();
                // The amount shows only with a non-empty sign and a non-zero value; "+" picks the
                // blue plus format and any other sign picks the dark minus format, so sign "+"
                // with value string "50" goes through the plus string resource, while value 0
                // hides the view whatever the sign.
                if (!TextUtils.isEmpty(sign) && pointHisDetail.getPointValue() != 0) {
                    viewHolder.pointUsedTv.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(sign, "+")) {
                        viewHolder.pointUsedTv.setTextColor(mContext.getResources().getColor(R.color.font_color_4E73FF));
                        viewHolder.pointUsedTv.setText(String.format(Locale.getDefault(), mContext.getResources().getString(R.string.personal_center_reward_points_plus), pointHisDetail.getPointValueStr()));
                    } else {
                        viewHolder.pointUsedTv.setTextColor(mContext.getResources().getColor(R.color.font_color_1D));
                        viewHolder.pointUsedTv.setText(String.format(Locale.getDefault(), mContext.getResources().getString(R.string.personal_center_reward_points_minus), pointHisDetail.getPointValueStr()));
                    }
                } else {
                    viewHolder.pointUsedTv.setVisibility(View.GONE);
                }
            }
        }

        return view;
    }

    /**
     * Holds one row's text views so a recycled row is rebound without repeated findViewById calls.
     */
    static class ViewHolder {
        TextView pointDetailTv;
        TextView pointUsedTv;
        TextView usedTimeTv;
        TextView orderIdTv;
    }

    /**
     * A null or empty list adds nothing but still triggers a redraw; records are not checked for
     * duplicates, so passing the same page twice lists its records twice.
     */
    public void updateData(List<PointHisDetail> pointHisRecordList) {
        if (!BaseUtils.isListEmpty(pointHisRecordList)) {
            pointHisDetailList.addAll(pointHisRecordList);
        }
        notifyDataSetChanged();
    }
}
