/*
 * ListView adapter that shows country names and marks which countries have a cart image. setData
 * replaces the list and redraws. getCount and getItem guard against a null or empty list. getView
 * reuses rows through a view holder kept in each row's tag.
 */
package com.dorbebex.global.personalCenter.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.global.R;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

public class CountryListsAdapter extends BaseAdapter {
    private List<CountryInfo> mList;
    private Context mContext;

    /**
     * The constructor is package-private, so only classes in this package can create the adapter.
     */
    CountryListsAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<CountryInfo> list) {
        // The list is kept by reference, and notifyDataSetChanged redraws the rows from it.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (BaseUtils.isListEmpty(mList)) return 0;
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside the list return null instead of throwing.
        if (BaseUtils.isListEmpty(mList) || position < 0 || position >= mList.size())
            return null;
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an item when setData changes the
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountryViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.country_list_item_view, null);
            holder = new CountryViewHolder();
            holder.countryNameTv = (TextView) convertView.findViewById(R.id.country_name_tv);
            holder.cartIconIv = (ImageView) convertView.findViewById(R.id.cart_icon);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, which avoids repeated findViewById calls.
            holder = (CountryViewHolder) convertView.getTag();
        }

        if (!BaseUtils.isListEmpty(mList)) {
            CountryInfo countryInfo = mList.get(position);
            // For a null item the recycled row keeps the text and icon state left by the item it
            // showed before.
            if (countryInfo != null) {
                holder.countryNameTv.setText(countryInfo.getCountry_name());
                // INVISIBLE rather than GONE keeps the icon's space in the row whether or not a
                // cart image exists.
                holder.cartIconIv.setVisibility(TextUtils.isEmpty(countryInfo.getCart_image()) ? View.INVISIBLE : View.VISIBLE);
            }
        }
        return convertView;
    }

    private static class CountryViewHolder {
        private TextView countryNameTv;
        private ImageView cartIconIv;
    }
}
