package com.android.hshopdata.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Lays its children out left to right and wraps to a new line when the next child does not fit
 * in the width set by initWidth (or the measured width). Each child gets the cell margins; when
 * the line limit is on, children beyond the last allowed line are laid out with no size.
 */
public class AutoWrapLinearLayout extends LinearLayout {

    private int cellMarginTop;
    private int cellMarginBottom;
    private int cellMarginRight;
    private int layoutWidth;
    private boolean isLimitLines;
    private int maxLines;
    private int shownCount;

    public AutoWrapLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initCellMarginTop(int marginTop) {
        cellMarginTop = marginTop;
    }

    public void initCellMarginBottom(int marginBottom) {
        cellMarginBottom = marginBottom;
    }

    public void initCellMarginRight(int marginRight) {
        cellMarginRight = marginRight;
    }

    /**
     * Width in px available to a line; 0 uses the width the parent gives.
     */
    public void initWidth(int width) {
        layoutWidth = width;
    }

    /**
     * With isLimitLines, at most maxLines lines are shown.
     */
    public void resetInAllAllEvaluationsLayout(boolean isLimitLines, int maxLines) {
        this.isLimitLines = isLimitLines;
        this.maxLines = maxLines;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int availableWidth = layoutWidth > 0 ? layoutWidth : MeasureSpec.getSize(widthMeasureSpec);
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int lines = 1;
        shownCount = getChildCount();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int cellWidth = child.getMeasuredWidth() + cellMarginRight;
            int cellHeight = child.getMeasuredHeight() + cellMarginTop + cellMarginBottom;
            if (lineWidth > 0 && lineWidth + cellWidth > availableWidth) {
                lines++;
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            if (isLimitLines && lines > maxLines) {
                // Lines fill in order, so every later child is past the limit too.
                shownCount = i;
                lineHeight = 0;
                break;
            }
            lineWidth += cellWidth;
            lineHeight = Math.max(lineHeight, cellHeight);
        }
        totalHeight += lineHeight;
        setMeasuredDimension(resolveSize(availableWidth, widthMeasureSpec),
                resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int availableWidth = layoutWidth > 0 ? layoutWidth : r - l;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i >= shownCount) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            if (left > getPaddingLeft()
                    && left - getPaddingLeft() + width + cellMarginRight > availableWidth) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            child.layout(left, top + cellMarginTop, left + width, top + cellMarginTop + height);
            left += width + cellMarginRight;
            lineHeight = Math.max(lineHeight, height + cellMarginTop + cellMarginBottom);
        }
    }
}
