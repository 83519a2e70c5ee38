package com.android.kit.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in rows like words in a paragraph: each row takes items until the next one does
 * not fit the width, then a new row starts itemSpace pixels below. Gaps inside a row come from the
 * item decoration. Items run from the right in a right-to-left layout. The list does not scroll;
 * it is meant to be measured to its full height.
 */
public class AutoLineLayoutManager extends RecyclerView.LayoutManager {

    private final int itemSpace;

    /**
     * @param itemSpace vertical gap between rows, in pixels
     */
    public AutoLineLayoutManager(Context context, int itemSpace) {
        this.itemSpace = itemSpace;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (itemCount == 0) {
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        boolean isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // offset runs from the start edge of the row; rowTop and rowHeight track the current row.
        int offset = 0;
        int rowTop = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < itemCount; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            // A row always takes its first item, even one wider than the whole row.
            if (offset > 0 && offset + width > right - left) {
                offset = 0;
                rowTop += rowHeight + itemSpace;
                rowHeight = 0;
            }
            int childLeft = isRtl ? right - offset - width : left + offset;
            layoutDecoratedWithMargins(child, childLeft, rowTop, childLeft + width, rowTop + height);
            offset += width;
            rowHeight = Math.max(rowHeight, height);
        }
    }
}
