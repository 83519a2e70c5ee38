/*
 * Keeps the second of exactly two children at its natural width by shrinking the first when both
 * do not fit. Before each measure pass, the natural widths plus horizontal margins are compared
 * with the available width. The first child's layout width is then set either to the remaining
 * space or back to WRAP_CONTENT.
 */
package com.dorbebex.global.messageCenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Shrinks the first child so that the second child stays fully visible when both do not fit.
 **/
public class FixedRightLinearLayout extends LinearLayout {
    /**
     * Resizing happens only when there are exactly this many children.
     */
    private static final int MAX_SIZE = 2;

    public FixedRightLinearLayout(Context context) {
        super(context);
    }

    public FixedRightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedRightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs before super.onMeasure so the measure pass uses the adjusted width.
        resizeChild(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void resizeChild(int widthMeasureSpec) {
        //If there are not two sub-layouts, no processing will be done.
        if (getChildCount() != MAX_SIZE) {
            return;
        }

        //If the second child is not visible, no processing will be done.
        View child2 = getChildAt(1);
        if (child2.getVisibility() != VISIBLE) {
            return;
        }

        //Get sub layout width And margin
        View child1 = getChildAt(0);
        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        int with = 0;
        // A spec of 0 is UNSPECIFIED, so this measures the child's natural width.
        child1.measure(0, 0);
        int width1 = child1.getMeasuredWidth();
        child2.measure(0, 0);
        int width2 = child2.getMeasuredWidth();
        LinearLayout.LayoutParams child1RealParam;
        LinearLayout.LayoutParams child2RealParam = (LinearLayout.LayoutParams) child2.getLayoutParams();
        int margin1 = 0;
        int margin2 = 0;
        ViewGroup.LayoutParams params = child1.getLayoutParams();
        if (params != null) {
            child1RealParam = (LinearLayout.LayoutParams) params;
            margin1 = child1RealParam.leftMargin + child1RealParam.rightMargin;
        } else {
            child1RealParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        if (child2RealParam != null) {
            margin2 = child2RealParam.leftMargin + child2RealParam.rightMargin;
        }

        with = width1 + width2 + margin1 + margin2;
        if (viewWidth < with) {
            // Example: viewWidth 300, width2 80, margins 10 and 10 give child1 a width of 200.
            int newWidth = viewWidth - width2 - margin1 - margin2;
            // Layout params are set only on a change, since each set requests another layout.
            if(newWidth != child1RealParam.width){
                child1RealParam.width = newWidth;
                child1.setLayoutParams(child1RealParam);
            }
        } else {
            // When both children fit, the first child's width is restored to WRAP_CONTENT.
            if (params == null || child1RealParam.width != LayoutParams.WRAP_CONTENT) {
                child1RealParam.width = LayoutParams.WRAP_CONTENT;
                child1.setLayoutParams(child1RealParam);
            }
        }
    }
}
