/*
 * A RecyclerView that measures itself to its full content height, and reports through isOnMeasure
 * whether a measure pass has started that no layout has yet followed.
 */
package com.dorbebex.global.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MyRecycleview extends RecyclerView {
    private boolean isOnMeasure;

    public boolean isOnMeasure() {
        return isOnMeasure;
    }

    public MyRecycleview(@NonNull Context context) {
        super(context);
    }

    public MyRecycleview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecycleview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height limit is replaced with AT_MOST and a very large size so every row is
        // measured and the view grows to hold all of them; the size is shifted right by two
        // because a MeasureSpec stores its mode in the top two bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        isOnMeasure = true;
        super.onMeasure(widthSpec, expandSpec);
    }


    @Override
    public void setOverScrollMode(int overScrollMode) {
        // Whatever mode callers pass, the view never draws overscroll effects.
        super.setOverScrollMode(OVER_SCROLL_NEVER);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        isOnMeasure = false;
        super.onLayout(changed, l, t, r, b);
    }
}
