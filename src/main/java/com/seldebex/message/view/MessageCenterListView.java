/*
 * Extends ListView with a pull-to-refresh header, plus helpers that add header and footer views
 * with a chosen selectable flag. A header layout sits above the list, hidden by a negative top
 * padding. When refresh is enabled, touches made while the list is at its top drive a small state
 * machine (DONE, PULL_TOREFRESH, RELEASE_TOREFRESH, REFRESHING), which grows the header padding
 * and a progress bar as the finger moves down. Releasing past the threshold animates the header to
 * a resting gap and calls the registered OnRefreshListener; the caller then calls
 * onRefreshComplete, which animates the header closed. The view registers itself as its own scroll
 * listener, tracks the first visible item, and forwards scroll events to an optional
 * OnListViewScrollerListener.
 */
package com.seldebex.message.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.hshopdata.utils.UIUtils;
import com.android.logmaker.LogMaker;
import com.seldebex.message.R;

import org.xutils.x;

/**
 * 本ListView支持：1-下拉刷新;2-设置headView和footView是否可选
 */

public class MessageCenterListView extends ListView implements AbsListView.OnScrollListener {

    private static final String TAG = "listview";

    /**
     * Values for mState. DONE means the header is collapsed or collapsing, and REFRESHING means
     * the refresh callback has been or is about to be fired. While mState is REFRESHING or
     * LOADING, touches no longer change the state.
     */
    private static final int RELEASE_TOREFRESH = 0;
    private static final int PULL_TOREFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int DONE = 3;
    private static final int LOADING = 4;

    /**
     * Drag distance in dp (64) that switches to RELEASE_TOREFRESH. A quarter of it, 16 dp, is the
     * top padding the header rests at while refreshing.
     */
    private static final int MAX_HEIGHT = 64;
    /**
     * Cap in dp on the header's measured height while pulling. Because padding is part of the
     * measured height, this stops the header from growing without bound.
     */
    private static final int HEAD_VIEW_MAX_HEIGHT = 128;
    /**
     * Largest side, in dp, that the progress bar is grown to during a pull. Width is always set
     * equal to height.
     */
    private static final int PROGRESSBAR_MIN_HEIGHT = 32;
    private static final int SCALE = 1;
    /**
     * Header padding is the drag distance divided by this. For example, a 200 px drag gives 50 px
     * of top and bottom padding.
     */
    private static final float SCALE_PADDING = 4f;
    //progressBar的缩放系数
    private static final float SCALE_PROGRESSBAR = 2f;

    /**
     * Pivot at the centre of the view (0.5 of its own width and height) for both rotate
     * animations.
     */
    private static final float ANIMATION = 0.5f;

    /**
     * Current pull-to-refresh state, one of the constants above. It starts as DONE in init.
     */
    private int mState;
    //刷新组件对象
    private LinearLayout mHeadView;
    //提示文字
    private TextView tipsTextview;
    //progessBar
    private ProgressBar progressBar;
    //旋转动画
    private RotateAnimation animation;
    private RotateAnimation reverseAnimation;
    //用于保证startY的值在一个完整的touch事件中只被记录一次
    private boolean isRecoredMsg;
    /**
     * Only ever cleared in actionUp.
     */
    private boolean isBackMsg;
    /**
     * Finger Y in view pixels at the moment the pull started. Drag distance is always measured as
     * current Y minus this.
     */
    private int startY;
    /**
     * Last drag distance applied while the header was still allowed to grow. When the header hits
     * its height cap, actionMove2 uses it to move startY so the distance stays frozen.
     */
    private int changeStartY;
    /**
     * Y of the previous move event, used to tell whether the finger is moving down or up.
     */
    private int preTempY;
    private LayoutInflater inflater;
    //headView的实际高度
    private int headContentHeight;

    //整个view的Context
    private Context mContext;

    //listview第一个可见项的位置
    private int firstItemIndex;

    public interface OnRefreshListener {
        /**
         * 刷新数据请求
         */
        void onRefresh();
    }

    public interface OnListViewScrollerListener {
        /**
         * 滚动状态变化回调
         */
        void onScroller(AbsListView view, int scrollState);

        /**
         * 滚动回调
         */
        void onScroll(AbsListView view, int firstVisibleItem,
                      int visibleItemCount, int totalItemCount);
    }

    //自定义回调监听器，是否已经刷新回调
    private OnRefreshListener refreshListener;
    private OnListViewScrollerListener scrollerListener;

    //下拉刷新控制功能
    private boolean isRefreshable;

    /**
     * Every constructor runs init and then registers this view as its own scroll listener, so
     * firstItemIndex stays current. Outside code should use initOnScrollerListener instead of
     * replacing the scroll listener.
     */
    public MessageCenterListView(Context context) {
        super(context);
        init(context);
        super.setOnScrollListener(this);
    }

    public MessageCenterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 关闭OverScroll
        this.setOverScrollMode(OVER_SCROLL_NEVER);
        init(context);
        super.setOnScrollListener(this);
    }

    public MessageCenterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        super.setOnScrollListener(this);
    }

    /**
     * 添加可选择的headview
     *
     * @param v            view
     * @param isSelectable isSelectable
     */
    public void addSelectableHeadView(View v, boolean isSelectable) {
        // A null data object is passed, so the view is excluded from adapter data lookups and is
        // selectable or not as requested.
        addHeaderView(v, null, isSelectable);
    }

    /**
     * 添加可选择的foootView
     *
     * @param v            view
     * @param isSelectable isSelectable
     */
    public void addSelectableFootView(View v, boolean isSelectable) {
        addFooterView(v, null, isSelectable);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollerListener != null) {
            scrollerListener.onScroller(view, scrollState);
        }
    }

    /**
     * Builds the header, hides it by setting a top padding equal to minus its natural height, and
     * adds it as a non-selectable header, which makes it list position 0. Refresh stays disabled
     * until setonRefreshListener or canRefresh(true) is called.
     */
    @SuppressLint("ResourceAsColor")
    private void init(Context context) {
        this.mContext = context;

        //为list设置header
        inflater = LayoutInflater.from(mContext);
        mHeadView = (LinearLayout) inflater.inflate(R.layout.refresh_head, null);
        mHeadView.setBackgroundColor(context.getResources().getColor(R.color.message_main_bg));
        tipsTextview = (TextView) mHeadView.findViewById(R.id.head_tipsTextView);
        progressBar = (ProgressBar) mHeadView.findViewById(R.id.head_progressBar);

        //注入所有控件
        x.view().inject(this, mHeadView);

        // The header has no parent yet, so it has to be measured by hand to know how far to push
        // it up.
        measureView(mHeadView);
        headContentHeight = mHeadView.getMeasuredHeight();
        mHeadView.setPadding(0, -1 * headContentHeight, 0, 0);
        mHeadView.invalidate();
        addHeaderView(mHeadView, null, false);

        animation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, ANIMATION,
                RotateAnimation.RELATIVE_TO_SELF, ANIMATION);
        animation.setDuration(250);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(true);
        reverseAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, ANIMATION,
                RotateAnimation.RELATIVE_TO_SELF, ANIMATION);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(200);
        reverseAnimation.setFillAfter(true);
        mState = DONE;
        isRefreshable = false;
    }

    /**
     * firstItemIndex is 0 only while the header row is visible, which is the condition actionDown
     * and actionMove need before a pull can begin.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        firstItemIndex = firstVisibleItem;
        if (scrollerListener != null) {
            scrollerListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Pull handling runs alongside normal list scrolling, because the event is always passed on to
     * ListView as well.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isRefreshable) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    actionDown(ev);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    actionUp();
                    break;
                case MotionEvent.ACTION_MOVE:
                    actionMove(ev);
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * startY is recorded at most once per gesture, and only when the list is at its top. If the
     * list is not at the top yet, actionMove records startY later, once it is.
     */
    private void actionDown(MotionEvent ev) {
        if (firstItemIndex == 0 && !isRecoredMsg) {
            isRecoredMsg = true;
            startY = (int) ev.getY();
        }
    }

    /**
     * Decides the outcome of a gesture. A short pull (PULL_TOREFRESH) collapses the header, and a
     * pull past the threshold (RELEASE_TOREFRESH) starts refreshing. The two checks run in
     * sequence, but the first only sets DONE, so at most one of them fires. All gesture tracking
     * is then reset so the next touch starts fresh.
     */
    private void actionUp() {
        if (mState != REFRESHING && mState != LOADING) {
            if (mState == PULL_TOREFRESH) {
                mState = DONE;
                changeHeaderViewByState();
                LogMaker.Companion.v(TAG, "由下拉刷新状态，到done状态");
            }
            if (mState == RELEASE_TOREFRESH) {
                mState = REFRESHING;
                changeHeaderViewByState();
                LogMaker.Companion.v(TAG, "由松开刷新状态，到done状态");
            }
        }
        isRecoredMsg = false;
        isBackMsg = false;
        startY = 0;
        changeStartY = 0;
        preTempY = 0;
    }

    /**
     * Per move event, in this order: record the start point if needed, update the state from the
     * drag distance, then resize the header and progress bar in actionMove2. Once mState is
     * REFRESHING, moves are ignored.
     */
    private void actionMove(MotionEvent ev) {
        int tempY = (int) ev.getY();
        if (!isRecoredMsg && (firstItemIndex == 0)) {
            LogMaker.Companion.v(TAG, "在move时候记录下位置");
            isRecoredMsg = true;
            startY = tempY;
        }

        if (mState != REFRESHING && isRecoredMsg && mState != LOADING) {

            if (mState == RELEASE_TOREFRESH) {
                setSelection(0);
            }

            // pullRefresh can drop the state back to DONE when the drag is under 64 dp. The DONE
            // branch below then sees a positive drag and sets PULL_TOREFRESH again in the same
            // event. So a short downward drag ends each move as PULL_TOREFRESH with the progress
            // bar shown.
            if (mState == PULL_TOREFRESH || mState == RELEASE_TOREFRESH) {
                pullRefresh(tempY);
            }

            if (mState == DONE) {
                if (tempY - startY > 0) {
                    mState = PULL_TOREFRESH;
                    changeHeaderViewByState();
                } else if (tempY - startY < 0) {
                    // An upward drag in DONE runs changeHeaderViewByState again, which starts a
                    // new collapse animation.
                    mState = DONE;
                    changeHeaderViewByState();
                }
            }

            actionMove2(tempY);
            preTempY = tempY;
        }
    }

    /**
     * Changes only the header's size while pulling, so the state is not touched here. The header
     * is re-measured on each move because its padding, and so its measured height, grows with the
     * drag.
     */
    private void actionMove2(int tempY) {

        if (mState == PULL_TOREFRESH || mState == RELEASE_TOREFRESH) {
            ViewGroup.LayoutParams params = progressBar.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            measureView(mHeadView);
            headContentHeight = mHeadView.getMeasuredHeight();

            //--------------control header--------------------------------
            if (headContentHeight < UIUtils.dpToPx(mContext, HEAD_VIEW_MAX_HEIGHT) && tempY >= preTempY) {

                //--------------control progressBar---------------------
                if (params.height < UIUtils.dpToPx(mContext, PROGRESSBAR_MIN_HEIGHT)) {

                    float alpha;
                    // Grows the bar at half the drag. For example, with a 32 dp cap of 96 px, a
                    // 120 px drag gives 60 px. Alpha comes from the previous height as a fraction
                    // of the cap, truncated to tenths, so 48 px gives 0.5. Past the cap the size
                    // is fixed and alpha is 1.
                    int value = (int) ((tempY - startY) / SCALE_PROGRESSBAR);
                    if (value > UIUtils.dpToPx(mContext, PROGRESSBAR_MIN_HEIGHT)) {
                        params.height = UIUtils.dpToPx(mContext, PROGRESSBAR_MIN_HEIGHT);
                        alpha = 1.0f;
                    } else {
                        alpha = (int) (((float) params.height / (float) UIUtils.dpToPx(mContext, PROGRESSBAR_MIN_HEIGHT)) * 10) / 10f;
                        params.height = value;
                    }
                    params.width = params.height;
                    progressBar.setLayoutParams(params);
                    progressBar.setAlpha(alpha);
                }
                //--------------control progressBar---------------------

                mHeadView.setPadding(0, (int) ((tempY - startY) / SCALE_PADDING), 0, (int) ((tempY - startY) / SCALE_PADDING));
                // Remembered so the drag distance can be held at this value once the header
                // reaches its cap.
                changeStartY = tempY - startY;
                LogMaker.Companion.d(TAG, (tempY - startY) + "向xia滑动" + headContentHeight + "last Padding = " + (int) ((tempY - startY) / SCALE_PADDING));
            } else if (tempY >= UIUtils.dpToPx(mContext, HEAD_VIEW_MAX_HEIGHT) && tempY >= preTempY) {
                LogMaker.Companion.d("refresh", "向xia滑bu动了" + headContentHeight);
                // The finger is below the cap line and still moving down. Moving startY by the
                // same amount keeps tempY minus startY equal to changeStartY, so further pulling
                // no longer grows the header.
                startY = tempY - changeStartY;
            } else if (tempY < preTempY) {
                LogMaker.Companion.d("refresh", (tempY - startY) + "向上滑动-h:" + headContentHeight + "First Padding = " + (int) ((tempY - startY) / SCALE_PADDING));
                mHeadView.setPadding(0, (int) ((tempY - startY) / SCALE_PADDING), 0, (int) ((tempY - startY) / SCALE_PADDING));
                int value = (int) ((tempY - startY) / SCALE_PROGRESSBAR);
                // On the way up the padding follows the finger, but the progress bar only ever
                // shrinks here, never grows.
                if (value < params.height) { //变小才需要处理
                    params.height = value;
                    params.width = params.height;
                    progressBar.setLayoutParams(params);
                }

            }
        }
    }

    /**
     * Keeps the list pinned to its first row while pulling. A drag of at least 64 dp means
     * releasing will refresh, and the progress bar is shown. A shorter drag only sets DONE without
     * touching the header, which actionMove then turns back into PULL_TOREFRESH while the drag is
     * positive.
     */
    private void pullRefresh(int tempY) {
        // 往下拉了，或者还没有上推到屏幕顶部掩盖head的地步
        setSelection(0);
        if ((tempY - startY) >= UIUtils.dpToPx(mContext, MAX_HEIGHT)) {
            mState = RELEASE_TOREFRESH;
            changeHeaderViewByState();
            LogMaker.Companion.v(TAG, "由done或者下拉刷新状态转变到松开刷新");
        } else if (((tempY - startY) < UIUtils.dpToPx(mContext, MAX_HEIGHT))) {
            mState = DONE;
        } else if ((tempY - startY) <= 0) {
            mState = DONE;
            changeHeaderViewByState();
            LogMaker.Companion.v(TAG, "由DOne或者下拉刷新状态转变到done状态");
        }
    }

    /**
     * Maps each state to its header update. PULL_TOREFRESH and RELEASE_TOREFRESH look the same,
     * and other values, including LOADING, change nothing.
     */
    private void changeHeaderViewByState() {
        switch (mState) {
            case DONE:
                updateDone();
                break;

            case PULL_TOREFRESH:
                pullToRefresh();
                break;

            case RELEASE_TOREFRESH:
                pullToRefresh();
                break;

            case REFRESHING:
                refresh();
                break;
            default:
                break;
        }
    }

    private void pullToRefresh() {
        progressBar.setVisibility(View.VISIBLE);
        tipsTextview.setVisibility(View.GONE);
        LogMaker.Companion.v(TAG, "当前状态，下拉刷新");
    }

    /**
     * If the header is open wider than the 16 dp resting gap, the padding is animated down to it
     * over 500 ms, and the refresh callback fires when the animation reaches the end value.
     * Otherwise the callback fires right away.
     */
    private void refresh() {
        int start = mHeadView.getPaddingTop();
        final int end = UIUtils.dpToPx(mContext, MAX_HEIGHT / 4);
        if (start > UIUtils.dpToPx(mContext, MAX_HEIGHT / 4)) {
            ValueAnimator animStartValue = ValueAnimator.ofInt(start, end);
            animStartValue.setDuration(500);
            animStartValue.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // Guards against reaching the end value on more than one frame, so the listener is
                // called once per animation.
                private boolean refreshed;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animtionValue = (int) animation.getAnimatedValue();
                    mHeadView.setPadding(0, animtionValue, 0, animtionValue);
                    if (animtionValue == end && !refreshed) {
                        refreshed = true;
                        onRefresh();
                    }
                }
            });
            animStartValue.start();
        } else {
            onRefresh();
        }

        progressBar.setVisibility(View.VISIBLE);
        tipsTextview.setVisibility(View.GONE);
        LogMaker.Companion.v(TAG, "当前状态,正在刷新...");
    }

    /**
     * Collapses the header in two parallel 500 ms animations: progress bar size down to 0, and
     * header padding down to 0. When the padding animation ends, dealDone hides the header
     * completely.
     */
    private void updateDone() {
        int value = mHeadView.getPaddingTop();
        ViewGroup.LayoutParams params = progressBar.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        ValueAnimator animValue = ValueAnimator.ofInt(params.height, 0);
        ValueAnimator animStartValue = ValueAnimator.ofInt(value, 0);
        animStartValue.setDuration(500);
        animValue.setDuration(500);

        final ViewGroup.LayoutParams finalP = params;
        animValue.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animtionValue = (int) animation.getAnimatedValue();
                finalP.height = animtionValue;
                finalP.width = finalP.height;
                progressBar.setLayoutParams(finalP);
            }
        });

        animStartValue.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animtionValue = (int) animation.getAnimatedValue();
                mHeadView.setPadding(0, animtionValue, 0, animtionValue);
            }
        });
        animValue.start();
        animStartValue.addListener(animCloseListener);
        animStartValue.start();
    }

    /**
     * Shared by every collapse. A fresh animator is created each time, so the listener is attached
     * once per animation.
     */
    private Animator.AnimatorListener animCloseListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            dealDone();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Pushes the header back above the list using the last height stored by init or actionMove2,
     * hides the progress bar, and restores the tip text.
     */
    private void dealDone() {
        mHeadView.setPadding(0, -1 * headContentHeight, 0, 0);
        progressBar.setVisibility(View.GONE);
        tipsTextview.setText(getContext().getString(R.string.down_refresh));
        LogMaker.Companion.v(TAG, "当前状态，done");
    }

    /**
     * Setting a listener also enables pull-to-refresh, so call canRefresh(false) after this if the
     * pull should stay off.
     */
    public void setonRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        isRefreshable = true;
    }

    /**
     * Only gates touch handling. Calling this while a refresh is running neither cancels it nor
     * changes mState.
     */
    public void canRefresh(boolean refreshable) {
        this.isRefreshable = refreshable;
    }

    public void initOnScrollerListener(OnListViewScrollerListener listViewScrollerListener) {
        this.scrollerListener = listViewScrollerListener;
    }

    /**
     * The caller must call this after its refresh work finishes, or mState stays REFRESHING and
     * every later pull is ignored. Calling it when already DONE does nothing.
     */
    public void onRefreshComplete() {
        if (mState != DONE) {
            mState = DONE;
            changeHeaderViewByState();
        }
    }

    private void onRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }


    // 此处是“估计”headView的width以及height
    private void measureView(View child) {
        // The width spec comes from an empty parent spec, so the width is left unconstrained. A
        // positive height in the layout params is used exactly, and any other value lets the view
        // report its natural height, which is what init stores as headContentHeight.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Hides the header at once with no animation. mState and the progress bar are left as they
     * are.
     */
    public void resetHeadView() {
        mHeadView.setPadding(0, -1 * headContentHeight, 0, 0);
    }
}
