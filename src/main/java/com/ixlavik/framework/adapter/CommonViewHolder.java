/*
 * Finds child views of a list row and caches them in a SparseArray stored as the row's tag, so
 * each id goes through findViewById once; the row's tag must be unused or already this array, or
 * the cast fails.
 */
package com.ixlavik.framework.adapter;

import android.util.SparseArray;
import android.view.View;

public class CommonViewHolder {
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
