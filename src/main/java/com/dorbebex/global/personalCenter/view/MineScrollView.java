package com.dorbebex.global.personalCenter.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * mine scroll view
 */
public class MineScrollView extends NestedScrollView {
    private static final String TAG = "MineScrollView";
    private boolean inTouch = false;
    private OnScrollListener onScrollListener;
    private static final int CHECK_STATE = 0;
    /**
     * Decides when scrolling has stopped. It runs one display frame plus 5 ms after the finger
     * lifts or after the latest fling step. If the scroll position still equals lastT, it reports SCROLL_STATE_IDLE, and
     * reports onBottomArrived when the bottom is reached. Each fling step re-arms it, so idle is
     * reported only once movement pauses.
     */
    private Handler checkStateHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (lastT == getScrollY()) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(MineScrollView.this,
                            OnScrollListener.SCROLL_STATE_IDLE);
                }
                // 判断是否需要加载数据
                if (onScrollListener != null && getScrollY() + getHeight() >= computeVerticalScrollRange()) {
                    onScrollListener.onBottomArrived();
                }
            }
        }
    };
    /**
     * The scroll position at the moment the idle check was scheduled, compared by the handler
     * against the current position.
     */
    private int lastT = 0;

    public MineScrollView(Context context) {
        super(context);
    }

    private long frameIntervalMs() {
        Display display = getDisplay();
        float refreshRate = display == null ? 0f : display.getRefreshRate();
        return refreshRate > 0f ? (long) Math.ceil(1000f / refreshRate) : 0L;
    }

    public MineScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                inTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                inTouch = true;
                return super.onTouchEvent(motionEvent);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                inTouch = false;
                // Record the position at release and keep only one pending check. If no fling
                // follows, the handler finds the position unchanged and reports idle.
                lastT = getScrollY();
                checkStateHandler.removeMessages(CHECK_STATE);
                checkStateHandler.sendEmptyMessageDelayed(CHECK_STATE, 5 + frameIntervalMs());
                break;
            default:
                break;
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (onScrollListener == null) {
            return;
        }

        // inTouch separates a finger drag from a fling that continues after release.
        if (inTouch) {
            // 由手动触发的滑动
            if (top != oldTop) {
                onScrollListener.onScrollStateChanged(this, OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            }
        } else {
            // 非手动触发，但是滑动了：快速抛动
            if (top != oldTop) {
                onScrollListener.onScrollStateChanged(this, OnScrollListener.SCROLL_STATE_FLING);

                // Each fling step moves the baseline and postpones the idle check.
                lastT = top;
                checkStateHandler.removeMessages(CHECK_STATE);
                checkStateHandler.sendEmptyMessageDelayed(CHECK_STATE, 5 + frameIntervalMs());
            }
        }
        // The raw change is forwarded even when only the horizontal offset moved.
        onScrollListener.onScrollChanged(left, top, oldLeft, oldTop);
    }

    /**
     * set on scroll listener
     *
     * @param onScrollListener {@link OnScrollListener}
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * Scroll listener
     */
    public interface OnScrollListener {
        /**
         * 滑动停止
         */
        int SCROLL_STATE_IDLE = 0;

        /**
         * 手指触摸滑动
         */
        int SCROLL_STATE_TOUCH_SCROLL = SCROLL_STATE_IDLE + 1;

        /**
         * 快速抛动状态-抛动操作，此时手指已离开屏幕，view依旧滑动
         */
        int SCROLL_STATE_FLING = SCROLL_STATE_TOUCH_SCROLL + 1;

        /**
         * onScrollStateChanged
         *
         * @param mineScrollView NestedScrollView
         * @param scrollState    scrollState
         */
        void onScrollStateChanged(MineScrollView mineScrollView, int scrollState);

        /**
         * 滑动至底部
         */
        void onBottomArrived();

        /**
         * onScrollChanged
         *
         * @param left  left
         * @param top   top
         * @param old   old
         * @param upper upper
         */
        void onScrollChanged(int left, int top, int old, int upper);
    }

}
