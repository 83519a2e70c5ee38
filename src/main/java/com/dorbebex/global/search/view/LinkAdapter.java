/*
 * Feeds association-word suggestions into a list view. The owning screen hands over a list with
 * setLinkDataList and then calls notifyDataSetChanged. getCount, getItem and getView all read that
 * one stored list, and a null list counts as zero rows. Each row shows its word parsed as HTML, so
 * markup inside a word renders as styled text.
 */
package com.dorbebex.global.search.view;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbebex.global.R;
import com.dorbebex.global.search.entities.AssociationWordInfo;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

/**
 * 联想词adapter
 */
public class LinkAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stored by reference from setLinkDataList and null until first set; the adapter never changes
     * its contents.
     */
    private List<AssociationWordInfo> linkDataList;

    LinkAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (linkDataList != null) {
            return linkDataList.size();
        } else {
            return 0;
        }
    }

    void setLinkDataList(List<AssociationWordInfo> linkDataList) {
        this.linkDataList = linkDataList;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position outside the list or for an empty list, so callers must
        // handle a null item.
        if (BaseUtils.checkListPositionExistence(linkDataList, position)
                && !BaseUtils.isListEmpty(linkDataList)) {
            return linkDataList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows can only be told apart by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when there is no recycled view, and its TextView is cached in
        // a ViewHolder tag; recycled rows read the holder back instead of searching the layout
        // again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.link_words_item, null);
            holder.productName = (TextView) convertView.findViewById(R.id.link_search_itemtv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A position that fails the check, or a null item, leaves a recycled row showing its
        // previous text.
        if (BaseUtils.checkListPositionExistence(linkDataList, position)
                && !BaseUtils.isListEmpty(linkDataList)) {
            AssociationWordInfo info = linkDataList.get(position);
            if (info != null) {
                String word = info.getWord();
                // From API 24 the overload with flags is used in compact mode; older releases only
                // offer the single-argument fromHtml.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.productName
                            .setText(Html.fromHtml(word, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    holder.productName.setText(Html.fromHtml(word));
                }
            }
        }

        return convertView;
    }

    static class ViewHolder {
        TextView productName;
    }
}
