/*
 * Feeds a list of strings to a drop-down. refreshData swaps the list and tells the attached view
 * to redraw. getView fills a recycled or newly inflated row with the text at its position.
 */
package com.dorbebex.global.personalCenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbebex.global.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the feedback problem-type drop-down: one text per row.
 */
public class SpinnerAdapter extends BaseAdapter {

    /**
     * Told the position of the row the user picked.
     */
    public interface SpinnerOnItemSelectListener {
        void onItemClick(int pos);
    }

    private final Context mContext;
    private List<String> mItems = new ArrayList<>();

    public SpinnerAdapter(Context context, List<String> items) {
        mContext = context;
        refreshData(items);
    }

    public void refreshData(List<String> items) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing. A non-null
        // list is kept as given, not copied, so later changes to it show only after another
        // refresh.
        mItems = items == null ? new ArrayList<String>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a row only while the list stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as is. Only a missing one is inflated, with attachToRoot false
        // so the drop-down adds it itself.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.personal_spinner_item, parent, false);
        }
        ((TextView) view.findViewById(R.id.personal_spinner_item_text)).setText(mItems.get(position));
        return view;
    }
}
