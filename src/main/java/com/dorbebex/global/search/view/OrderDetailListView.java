/*
 * Makes a ListView report the combined height of all its rows instead of a scrolling window, so it
 * can sit inside another scrolling container. Only onMeasure differs from the stock ListView.
 */
package com.dorbebex.global.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures to its full content height
 */
public class OrderDetailListView extends ListView {

    public OrderDetailListView(Context context) {
        super(context);
    }

    public OrderDetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height constraint is replaced with a very large AT_MOST bound, so ListView
        // measures every row and takes their total height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(0x1FFFFFFF, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
