/*
 * Drives the home ad carousel's auto-advance and the back-to-top button's fade. A
 * WeakReferenceHandler message repeats every 5 s. Each tick sends key code 22 to the gallery when
 * its top lies within one gallery height above a baseline under topView, then reschedules unless
 * paused. The list scroll listener stops rotation on any motion and restarts it when idle near the
 * top. The scrolling listener maps scroll distance to the button's alpha.
 */
package com.dorbebex.global.home.view;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;

import com.android.hshopdata.service.WeakReferenceHandler;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.view.AdsGallery;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.HonorListview;

import java.math.BigDecimal;

/**
 * @desc 滑动任务辅助类
 */
public class ScrollTaskAssist {

    private static final String TAG = "ScrollTaskAssist";

    private AdsGallery mAdsView;            //轮播图组建
    private WeakReferenceHandler mAdsHandler;
    /**
     * Starts at -1 so the first computed alpha never matches it.
     */
    private float lastAlpha = -1;                //记录上一次的透明度，如果一样，无需处理
    private boolean isPause = false;
    /**
     * -1 means not yet computed; the first tick fills it in from topView.
     */
    private int mAdsGalleryBaseline = -1;        //轮播图的基准线位置
    private ImageButton mBackTop;
    /**
     * Set by callers; the next changed scroll distance records alpha 0 in lastAlpha and clears the
     * flag.
     */
    public boolean clickBackTop; //点击了回到顶部

    public ScrollTaskAssist(Context context, ImageButton backTop, View topView) {
        mBackTop = backTop;
        mAdsHandler = new WeakReferenceHandler(context, new WeakReferenceHandler.HandlerCallback() {
            @Override
            public void dealMessage(Message msg) {
                switch (msg.what) {
                    case MSG_REFRESH_DOT:
                        LogMaker.Companion.d(TAG, "ScrollTaskAssist MSG_REFRESH_DOT");

                        int[] localPosotion = new int[2];
                        if (mAdsView != null) {
                            mAdsView.getLocationInWindow(localPosotion);
                        }

                        // Computed only while not positive. If topView has not been laid out and
                        // its bottom is still 0, the next tick tries again.
                        if (mAdsGalleryBaseline <= 0) {
                            if (topView != null) {
                                int[] start = new int[2];
                                topView.getLocationInWindow(start);
                                mAdsGalleryBaseline = start[1] + topView.getHeight();
                            }
                        }

                        if (mAdsView != null && !isPause) {
                            LogMaker.Companion.d(TAG, "ScrollTaskAssist MSG_REFRESH_DOT onKeyDown");
                            // With baseline 300, gallery top at 100 and height 400, 300-100=200 <
                            // 400, so it advances. At top -200 the difference is 500 ≥ 400, so it
                            // skips but still reschedules.
                            if (mAdsGalleryBaseline >= 0 && mAdsGalleryBaseline - localPosotion[1] < mAdsView.getHeight()) {
                                mAdsView.onKeyDown(22, null);
                            }
                            // Self-rescheduling keeps the 5 s loop alive; stopAdsTask sets
                            // isPause, so a tick already running won't queue another.
                            mAdsHandler.sendEmptyMessageDelayed(MSG_REFRESH_DOT, PERIOD_TIME);
                        }
                        break;
                }
            }
        });
    }

    private static final int MSG_REFRESH_DOT = 0;

    private static final int PERIOD_TIME = 5000;


    public void setMoveEnabled(boolean isMoveEnabled) {
        if (mAdsView != null) {
            mAdsView.setIsMoveEnabled(isMoveEnabled);
        }
    }

    public void resetAdsView(AdsGallery adsView) {
        mAdsView = adsView;
    }


    public void startTask() {
        startAdsTask();
    }

    public void stopTask() {
        stopAdsTask();
    }

    public void startAdsTask() {
        // Stopping first removes any queued tick, so repeated starts do not stack messages.
        stopAdsTask();
        //轮播图不可见时,不启动Task
        if (!UIUtils.checkIsVisible(mAdsView)) {
            return;
        }
        // Only a carousel with more than one item rotates; clearing isPause here is what
        // re-enables the loop.
        if (mAdsView != null && mAdsView.getAdapter() != null && mAdsView.getAdapter().getCount() > 1) {
            if (mAdsHandler != null) {
                isPause = false;
                mAdsHandler.sendEmptyMessageDelayed(MSG_REFRESH_DOT, PERIOD_TIME);
            }
        }
    }


    public void stopAdsTask() {
        isPause = true;
        if (mAdsHandler != null && mAdsHandler.hasMessages(MSG_REFRESH_DOT)) {
            mAdsHandler.removeMessages(MSG_REFRESH_DOT);
        }
    }

    /**
     * Removes every pending message and callback, whatever isPause is.
     */
    public void release() {
        if (mAdsHandler != null) {
            mAdsHandler.removeCallbacksAndMessages(null);
        }
    }

    private HonorListview.OnListViewScrollerListener onScrollListener = new HonorListview.OnListViewScrollerListener() {
        @Override
        public void onScroller(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // Rotation resumes only when the first visible row is 0 or 1; any other scroll
                // state pauses it.
                if (view.getFirstVisiblePosition() < 2) {
                    //继续轮播
                    startTask();
                }
            } else {
                //暂停轮播
                stopTask();
            }

        }
    };

    public HonorListview.OnListViewScrollerListener obtainOnScrollListener() {
        return onScrollListener;
    }

    private int lastScrollHeight = -1;

    private HonorListview.OnListViewScrollingListener onScrollingListener = new HonorListview.OnListViewScrollingListener() {

        @Override
        public void onScrolling(int distance) {
            // A repeated distance is ignored entirely, including the button alpha update.
            if (distance == lastScrollHeight) {
                return;
            }

            lastScrollHeight = distance;

            float alpha = 0.0f;
            if (distance == 0) {
                alpha = 0.0f;
            } else {
                // A distance of 250 gives alpha 0.5; 500 or more gives 1.0.
                alpha = (float) distance < 500.0f ?
                        (float) distance / 500.0f : 1.0f;
            }

            if (mBackTop != null) {
                mBackTop.setAlpha(alpha);
            }

            // The button's alpha is already set above, so forcing 0 here only affects lastAlpha.
            if (clickBackTop) {
                alpha = 0.0f;
                clickBackTop = false;
            } else {
                // The checks below only decide whether lastAlpha is updated. With lastAlpha 0.5
                // and alpha 0.6 the gap is 0.1 < 0.2, so lastAlpha stays 0.5.
                BigDecimal lastAlphaBigDecimal = new BigDecimal(lastAlpha);
                BigDecimal alphaBigDecimal = new BigDecimal(alpha);
                if (lastAlphaBigDecimal.compareTo(alphaBigDecimal) == 0) {  //数字相等
                    return;
                }
                if (alpha > 0 && alpha < 1 && Math.abs(alpha - lastAlpha) < 0.2) {
                    return;
                }
            }

            lastAlpha = alpha;
        }
    };

    public HonorListview.OnListViewScrollingListener obtainOnScrollingListener() {
        return onScrollingListener;
    }
}
