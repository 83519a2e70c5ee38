/*
 * Stand-in for the UI kit's HwSubTabWidget (not served): a horizontal strip of titled sub tabs with
 * one selected tab and an indicator line under it. A tap or selectSubTab selects a tab and tells
 * the listeners (unselected, then selected); selecting the selected tab again reports a reselect.
 */
package com.hihonor.uikit.hwsubtab.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of sub tabs; tab i is child view i.
 */
public class HwSubTabWidget extends LinearLayout {
    private static final int PADDING_DP = 12;

    private static final int INDICATOR_DP = 2;

    private final List<HwSubTab> subTabs = new ArrayList<>();

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int selectedPosition = -1;

    private int scrollPosition;

    private float scrollOffset;

    public HwSubTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(Color.BLUE);
    }

    /**
     * Inserts the tab at position; with setSelected it is selected right away.
     */
    public void addSubTab(HwSubTab subTab, int position, boolean setSelected) {
        TextView tabView = new TextView(getContext());
        tabView.setText(subTab.getText());
        tabView.setGravity(Gravity.CENTER);
        int padding = dp(PADDING_DP);
        tabView.setPadding(padding, padding, padding, padding);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectSubTab(subTabs.get(indexOfChild(view)));
            }
        });
        subTabs.add(position, subTab);
        addView(tabView, position);
        if (position <= selectedPosition) {
            selectedPosition++;
        }
        if (setSelected) {
            selectSubTab(subTab);
        }
    }

    public void removeAllSubTabs() {
        subTabs.clear();
        removeAllViews();
        selectedPosition = -1;
    }

    public HwSubTab getSubTabAt(int index) {
        return index >= 0 && index < subTabs.size() ? subTabs.get(index) : null;
    }

    public int getSelectedSubTabPostion() {
        return selectedPosition;
    }

    /**
     * Selects the tab: the previous one hears onSubTabUnselected, the new one onSubTabSelected;
     * the selected tab itself hears onSubTabReselected. A tab not in the strip is ignored.
     */
    public void selectSubTab(HwSubTab subTab) {
        int position = subTabs.indexOf(subTab);
        if (position < 0) {
            return;
        }
        if (position == selectedPosition) {
            if (subTab.getSubTabListener() != null) {
                subTab.getSubTabListener().onSubTabReselected(subTab, null);
            }
            return;
        }
        HwSubTab previous = getSubTabAt(selectedPosition);
        selectedPosition = position;
        scrollPosition = position;
        scrollOffset = 0f;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        invalidate();
        if (previous != null && previous.getSubTabListener() != null) {
            previous.getSubTabListener().onSubTabUnselected(previous, null);
        }
        if (subTab.getSubTabListener() != null) {
            subTab.getSubTabListener().onSubTabSelected(subTab, null);
        }
    }

    /**
     * Moves the indicator between tab position and the next one by the given fraction.
     */
    public void setSubTabScrollingOffsets(int position, float positionOffset) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(scrollPosition);
        if (tab == null || selectedPosition < 0) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = getChildAt(scrollPosition + 1);
        if (next != null && scrollOffset > 0f) {
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        canvas.drawRect(left, getHeight() - dp(INDICATOR_DP), right, getHeight(), indicatorPaint);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
