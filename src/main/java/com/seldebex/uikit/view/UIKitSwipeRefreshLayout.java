/*
 * SwipeRefreshLayout that records where each gesture starts and, once the finger has moved
 * sideways by more than the system touch slop, stops intercepting so child views keep the gesture.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 横向滑动超过阈值时不拦截触摸事件，避免触发下拉刷新
 */
public class UIKitSwipeRefreshLayout extends SwipeRefreshLayout {

    private float startX;

    private float lenthX;

    private int mTouchSlop;

    public UIKitSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                lenthX = Math.abs(ev.getX() - startX);
                // 横向滑动，false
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
