/*
 * ViewPager on top of RtlViewPager whose swiping can be switched off, and whose one-argument page
 * change jumps without animation. While noScroll is true, it neither intercepts nor consumes
 * touches, so gestures pass to its children and parents. Otherwise it logs touch actions and
 * defers to the superclass. The flag is read on every event, so it can be changed at any time.
 */
package com.android.hshopdata.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.logmaker.LogMaker;

/**
 * 自定义viewPager，可禁止滑动，切换页面时不带动画
 *
 */
public class SeldeBexViewPager extends RtlViewPager {

    private static final String TAG = "VmallViewPager";
    private static final int MOVE_LIMITATION = 100;

    private boolean noScroll;

    public SeldeBexViewPager(Context context) {
        super(context);
        init(context);
    }

    public SeldeBexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Takes effect on the next touch event; moving pages from code is not affected.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    private void init(Context context) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.noScroll) {
            // Returning false means the pager consumes no part of the gesture, so a swipe cannot
            // change the page.
            return false;
        } else {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    LogMaker.Companion.d(TAG, "[VmallViewPager->]onTouchEvent ACTION_DOWN");
                    break;
                case MotionEvent.ACTION_MOVE:
                    LogMaker.Companion.d(TAG, "[VmallViewPager->]onTouchEvent ACTION_MOVE");
                    break;
                case MotionEvent.ACTION_UP:
                    // getChildCount counts the page views currently attached, not the number of
                    // pages in the adapter.
                    LogMaker.Companion.d(TAG, "Item = " + getCurrentItem() + " count = " + getChildCount());
                    break;
            }
            LogMaker.Companion.d(TAG, "[VmallViewPager->]onTouchEvent--end");
            return super.onTouchEvent(ev);
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.noScroll) {
            // Not intercepting leaves horizontal drags to child views while scrolling is off.
            return false;
        } else {
            ev.getAction();
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // Forces smoothScroll to false, so one-argument calls switch pages instantly. The
        // two-argument form is not overridden here, so callers can still ask for animation.
        super.setCurrentItem(item, false);
    }
}
