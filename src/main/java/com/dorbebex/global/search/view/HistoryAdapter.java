/*
 * Lists search history keywords, one text row each. The list is held by reference and replaced
 * through setHistoryList, which does not notify the view, so callers need notifyDataSetChanged
 * after it. getItem returns null for a position outside the list, and getView then leaves the row
 * unfilled.
 */
package com.dorbebex.global.search.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbebex.global.R;
import com.dorbebex.global.search.entities.SearchHistoryItem;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    private Context context;
    private List<SearchHistoryItem> historyList;

    HistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reads as no rows.
        return historyList != null ? historyList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (!BaseUtils.checkListPositionExistence(historyList, position) || BaseUtils.isListEmpty(historyList)){
            return null;
        }
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    void setHistoryList(List<SearchHistoryItem> list) {
        historyList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            // Inflated with no parent, so the row root's XML layout params are not resolved
            // against the list.
            convertView = View.inflate(context, R.layout.history_words_item, null);
            holder.productName = convertView.findViewById(R.id.history_search_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (!BaseUtils.checkListPositionExistence(historyList, position) || BaseUtils.isListEmpty(historyList)){
            return convertView;
        }

        if ((historyList.get(position) != null)) {
            holder.productName.setText(historyList.get(position).keyword);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView productName;
    }
}
