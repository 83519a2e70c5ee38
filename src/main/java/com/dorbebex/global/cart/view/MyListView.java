/*
 * ListView that measures itself tall enough for every row, so the list does not scroll internally
 * and never shows over-scroll effects. isOnMeasure is true from the start of a measure pass until
 * the next layout.
 */
package com.dorbebex.global.cart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView {

	/**
	 * True between onMeasure and the following onLayout; read through isOnMeasure().
	 */
	private boolean isOnMeasure;

	public boolean isOnMeasure() {
		return isOnMeasure;
	}

	public MyListView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public MyListView(Context paramContext) {
		super(paramContext);
	}

	public MyListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	/**
	 * 设置不滚动
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the size in its low 30 bits and the mode in the top 2, so MAX_VALUE >>
		// 2 is the largest size that fits. With AT_MOST, ListView measures all its children and
		// takes their summed height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		isOnMeasure = true;
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public void setOverScrollMode(int overScrollMode) {
		// The requested mode is ignored; OVER_SCROLL_NEVER is always applied.
		super.setOverScrollMode(OVER_SCROLL_NEVER);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Cleared before the superclass lays out children, so the flag is false during layout.
		isOnMeasure = false;
		super.onLayout(changed, l, t, r, b);
	}
}
