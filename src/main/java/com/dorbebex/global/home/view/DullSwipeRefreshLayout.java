/*
 * Lets sideways drags reach child views. It stops intercepting once a move strays horizontally
 * beyond the system touch slop from the down point. Moves that stay within the slop still go to
 * the normal pull-to-refresh interception.
 */
package com.dorbebex.global.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * @desc SwipeRefreshLayout刷新布局,实现触摸状态下禁止刷新的功能
 */
public class DullSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * 触发移动事件的最短距离
     */
    private int mTouchSlop;

    public DullSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private float startX;
    private float lenthX;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                lenthX = Math.abs(ev.getX() - startX);
                // Only horizontal distance is checked. With a slop of 8 px, moving from x=100 to
                // x=110 gives 10 > 8, so the child keeps the gesture and super is skipped for that
                // event.
                if (lenthX > mTouchSlop) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
