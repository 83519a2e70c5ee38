/*
 * ListView with a pull-to-refresh header and scroll-offset reporting. The header is inflated from
 * the styled apear layout or the app's refresh_head layout, measured up front and hidden above the
 * rows by a top padding equal to minus its height. Touch moves while row 0 is first visible drive
 * states DONE, PULL_TOREFRESH and RELEASE_TOREFRESH, with the padding following the drag.
 * Releasing in RELEASE_TOREFRESH enters REFRESHING and calls OnRefreshListener, and
 * onRefreshComplete animates the header shut. Separately, onScroll stores each first visible row's
 * height and top so a summed scroll distance can be reported.
 */
package com.ixlavik.framework;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 描述：下拉刷新ListView
 */
public class HonorListview extends ListView implements AbsListView.OnScrollListener {
    /**
     * log tag
     */
    private static final String TAG = "HonorListview";

    private static final float OFFSET = 0.5f;
    private static final float ANIMATION = 0.5f;

    /**
     * 拉动指示
     */
    private static final int PULL_TOREFRESH = 1;
    /**
     * 放开指示
     */
    private static final int RELEASE_TOREFRESH = 0;
    /**
     * 刷新中
     */
    private static final int REFRESHING = 2;
    /**
     * 完成 也是默认
     */
    private static final int DONE = 3;
    /**
     * 加载中
     */
    private static final int LOADING = 4;

    /**
     * 过度松手
     */
    private static final int OPEN = 5;

    /**
     * 过度高度
     */
    private static final int OVER_OPEN = 125;
    private LinearLayout headView;
    private TextView tipsTextview;
    private ImageView arrowImageView;
    private ProgressBar progressBar; // 刷新图标
    private ImageView adimg;

    /**
     * 是否可下拉刷新 默认为false 设置OnRefreshListener后变为true
     */
    private boolean isRefreshable;

    private RotateAnimation animation;
    private RotateAnimation reverseAnimation;

    /**
     * Set once startY has been captured for the current gesture while the list is at its top row.
     * ACTION_UP or ACTION_CANCEL clears it.
     */
    private boolean isRecored;

    /**
     * 记录滑动位置
     */
    private SparseArray recordSp = new SparseArray(0);

    /**
     * Index of the first visible row as last reported by onScroll; the header is row 0, so a pull
     * can only start while this is 0.
     */
    private int firstItemIndex;

    /**
     * Measured header height in px; the hidden padding is its negative, and the pull thresholds
     * compare the drag distance against it.
     */
    private int headContentHeight;
    private int headContentHeightInit;

    /**
     * Touch Y at the moment recording began; every drag distance below is the current Y minus this
     * value.
     */
    private int startY;

    /**
     * Set when a pull first crosses into RELEASE_TOREFRESH, so that a later return to
     * PULL_TOREFRESH plays the reverse arrow animation once.
     */
    private boolean isBack;

    /**
     * 点击事件缩放比例
     */
    private int SCALE = 1;

    private OnRefreshListener mRefreshListener;

    /**
     * 当前状态
     */
    private int state;

    /**
     * listView 滑动监听
     */
    private OnListViewScrollingListener scrollingListener;

    /**
     * listview 本色滑动标签
     */
    private OnListViewScrollerListener scrollerListener;

    private Context mContext;

    public HonorListview(Context context) {
        // Delegates to the three-argument constructor with the platform list style as the default
        // style attribute.
        this(context, null);
        mContext = context;
    }

    public HonorListview(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
        mContext = context;
    }

    public HonorListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // 关闭overScroller
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The apear attribute picks a custom header layout; when it is absent, the refresh_head
        // layout is looked up by name in the app package.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HonorListview, defStyle, 0);

        // 当前字段type 控制自定义 Head
        int resouceId = array.getResourceId(R.styleable.HonorListview_apear,
                getLayoutId("refresh_head"));
        array.recycle();

        init(context, resouceId);

        // The list is its own scroll listener so onScroll can record row geometry; outside code
        // gets scroll events through initOnScrollerListener and initOnListViewScrollingListener.
        super.setOnScrollListener(this);
    }

    /**
     * listView 的滑动过程监听
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (scrollerListener != null) {
            scrollerListener.onScroller(view, scrollState);
        }

    }

    /**
     * 功能描述：初始化头布局以及显示数据
     */
    private void init(Context context, int headLayoutId) {
        // Inflated without a parent, so the layout root must be a LinearLayout holding views with
        // ids head_arrowImageView, head_progressBar and head_tipsTextView; adimg may be absent,
        // and every use of it checks for null.
        headView = (LinearLayout) LayoutInflater.from(context).inflate(headLayoutId, null);
        arrowImageView = (ImageView) headView.findViewById(getId("head_arrowImageView"));
        progressBar = (ProgressBar) headView.findViewById(getId("head_progressBar"));
        tipsTextview = (TextView) headView.findViewById(getId("head_tipsTextView"));
        adimg = (ImageView) headView.findViewById(getId("adimg"));
        // 预测量
        measureView(headView);
        // Measured before it is attached, because the hidden padding and the pull thresholds need
        // the header height before any layout pass.
        headContentHeightInit = headView.getMeasuredHeight();
        headContentHeight = headContentHeightInit;
        // 置顶
        headView.setPadding(0, -1 * headContentHeight, 0, 0);
        headView.invalidate();

        // Added as a header that has no data and cannot be selected, so it occupies position 0
        // ahead of the adapter items.
        addHeaderView(headView, null, false);

        // The arrow turns to -180 degrees about its centre in 250 ms when the pull passes the
        // threshold; fillAfter keeps it turned, and reverseAnimation turns it back in 200 ms.
        animation =
                new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(true);
        animation.setDuration(250);

        reverseAnimation =
                new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(200);
        reverseAnimation.setFillAfter(true);

        // Starts at rest; pulling stays disabled until setonRefreshListener is called.
        state = DONE;
        // 可刷新开关
        isRefreshable = false;

    }

    /**
     * 记录各自行及滑动距离，用作触发头轮播图消失
     */
    @Override
    public void onScroll(AbsListView view, int topRowVerticalPosition, int visibleItemCount,
            int totalItemCount) {
        // topRowVerticalPosition carries AbsListView's first visible item index, which is the key
        // into recordSp.
        this.firstItemIndex = topRowVerticalPosition;

        View header = view.getChildAt(0);
        // header为null的话 直接return
        if (header == null) {
            return;
        }

        // 保持现有产品索引信息 用作计算滑动距离
        ItemRecod item = (ItemRecod) recordSp.get(topRowVerticalPosition);
        if (item == null) {
            item = new ItemRecod();
        }
        item.height = header.getHeight();
        item.top = header.getTop();
        // append replaces the entry for an existing key, so each index keeps the geometry from its
        // most recent report.
        recordSp.append(topRowVerticalPosition, item);

        // 计算滑动距离
        int temp = getScrollYr();

        // listview滑动监听
        if (scrollingListener != null) {
            scrollingListener.onScrolling(temp);
        }
    }

    /**
     * 记录的滑动距离
     */
    private int getScrollYr() {
        // Sums the recorded heights of rows above the first visible one and subtracts that row's
        // top. Example: rows 0 and 1 recorded at 100 and 120 px, with row 2 first at top -30, give
        // 220 + 30 = 250. Rows that were never reported add nothing.
        int ynum = 0;
        for (int i = 0; i < firstItemIndex; i++) {
            ItemRecod item = (ItemRecod) recordSp.get(i);
            if (item != null) {
                ynum += item.height;
            }
        }

        ItemRecod item = (ItemRecod) recordSp.get(firstItemIndex);
        // An unrecorded first row counts as top 0, so the result is just the sum of the heights
        // above it.
        if (item == null) {
            item = new ItemRecod();
        }
        return ynum - item.top;
    }

    public void initOnListViewScrollingListener(OnListViewScrollingListener scrollingListener) {
        this.scrollingListener = scrollingListener;
    }

    /**
     * 功能描述：重写onTouch方法实现下拉效果
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scale for the pull thresholds: 2 while adimg's parent is visible, which halves the
        // header height a drag must reach to arm a refresh.
        int temp = 1;
        if (adimg != null && ((LinearLayout) adimg.getParent()).getVisibility() == View.VISIBLE) {
            temp = 2;
        }

        // Touch tracking runs only after setonRefreshListener; whatever the state, the event still
        // goes to ListView for normal scrolling.
        if (isRefreshable == true) {
            // 首先看到的一定是 top 0

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    // Recording starts only when the header row is first visible; otherwise
                    // actionMove may start it later in the gesture.
                    if (firstItemIndex == 0 && isRecored == false) {
                        isRecored = true;
                        startY = (int) event.getY();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    actionUp();
                    break;
                case MotionEvent.ACTION_MOVE:
                    actionMove(event, temp);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 放开时候的 行为
     */
    private void actionUp() {

        // Releasing during REFRESHING or LOADING leaves the state as it is.
        if (state == REFRESHING || state == LOADING) {

        } else {
            // Below the threshold the header slides back to hidden; past it the list enters
            // REFRESHING, shows the whole header and notifies the listener.
            if (state == PULL_TOREFRESH) {
                state = DONE;
                changeHeaderViewByState();
            }
            if (state == RELEASE_TOREFRESH) {
                state = REFRESHING;
                changeHeaderViewByState();
                onRefresh();
            }
        }

        // Cleared on every up or cancel so the next gesture captures a fresh startY.
        isRecored = false;
        isBack = false;
    }

    /**
     * 移动行为
     */
    private void actionMove(MotionEvent event, int scale) {
        int tempY = (int) event.getY();

        // Starts recording partway through a gesture if the list has scrolled back to its top
        // during this touch.
        if (!isRecored && firstItemIndex == 0) {
            startY = tempY;
            isRecored = true;
        }

        // The checks below are consecutive ifs, so a state set by one branch is acted on by later
        // branches in the same event; DONE turning into PULL_TOREFRESH gets its padding set at
        // once.
        if (state != REFRESHING && isRecored && state != LOADING) {

            // 可以松手去刷新了
            if (state == RELEASE_TOREFRESH) {

                topRefresh(tempY, scale);
            }

            // 下拉中
            if (state == PULL_TOREFRESH) {

                pullRefresh(tempY, scale);
            }
            if (state == DONE) {
                // Any downward drag from rest begins a pull.
                if (tempY - startY > 0) {

                    state = PULL_TOREFRESH;
                    changeHeaderViewByState();
                }
            }
            if (state == OPEN) {

                openRefresh(tempY);
            }
            // Padding grows with drag / SCALE. Example: a 150 px header dragged 60 px gets top
            // padding -90, so 60 px of the header shows.
            if (state == PULL_TOREFRESH) {
                //下拉时
                headView.setPadding(0, -1 * headContentHeight + (tempY - startY) / SCALE, 0, 0);
            }
            //控制下拉不超过128
            if (state == RELEASE_TOREFRESH || state == OPEN) {
                // Padding follows the drag only up to dpToPx(128) beyond the header height. Past
                // that it keeps its last value.
                if ((tempY - startY) / SCALE - headContentHeight <= dpToPx(128)) {
                    headView.setPadding(0, (tempY - startY) / SCALE - headContentHeight, 0, 0);
                }

            }
        }
    }

    /**
     * 功能描述：过度属性
     */
    private void openRefresh(int tempY) {
        // 手持属性，拉动距离小于125时可松手刷新

        setSelection(0);

        // Falls from OPEN back to RELEASE_TOREFRESH once the drag is under dpToPx(OVER_OPEN *
        // SCALE), which is 250 px at density 2.
        if (tempY - startY < dpToPx(OVER_OPEN * SCALE)) {
            state = RELEASE_TOREFRESH;
            tipsTextview.setText(getContext().getString(getStringId("hand_update")));
        }
    }

    /**
     * 触顶属性下拍达到一定位置。 允许刷新
     */
    private void topRefresh(int tempY, int scale) {
        // 按住了移动
        setSelection(0);
        // Dragging back under the threshold returns to PULL_TOREFRESH, and dragging up to or past
        // startY resets to DONE. Example: a 200 px header with scale 2 and a drag of 80 px gives
        // 80 < 100, so PULL_TOREFRESH.
        if ((tempY - startY) / SCALE < headContentHeight / scale && tempY - startY > 0) {
            state = PULL_TOREFRESH;

            changeHeaderViewByState();
        } else if (tempY - startY <= 0) { // 一下子推到顶了
            state = DONE;
            changeHeaderViewByState();
        }
    }

    /**
     * 拉动属性 被拖动 允许刷新
     */
    private void pullRefresh(int tempY, int scale) {

        setSelection(0);
        // Arms the refresh when drag / SCALE reaches headContentHeight / scale, both integer
        // divisions; isBack records that dropping back to pulling should reverse the arrow.
        if ((tempY - startY) / SCALE >= headContentHeight / scale) {
            state = RELEASE_TOREFRESH;
            isBack = true;
            changeHeaderViewByState();
        } else if (tempY - startY <= 0) {// 一下子推到顶了
            state = DONE;
            changeHeaderViewByState();
        }
    }

    /**
     * 功能描述：根据当前状态替换布局属性值以及显示
     */
    private void changeHeaderViewByState() {
        // LOADING and OPEN have no case here, so entering them leaves the header views unchanged.
        switch (state) {
            // 下拉过程达到一定位置
            case RELEASE_TOREFRESH:
                releaseToRefresh();
                break;
            // 下拉过程
            case PULL_TOREFRESH:
                pullToRefresh();
                break;
            // 刷新中
            case REFRESHING:
                refresh();

                break;
            // 刷新结束
            case DONE:

                updateDone();
                break;
            default:
                break;
        }
    }

    private void releaseToRefresh() {
        // 可以松手去刷新了
        tipsTextview.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        arrowImageView.setVisibility(View.VISIBLE);
        // Any running animation is cleared first so the turn always starts from its first frame.
        arrowImageView.clearAnimation();

        arrowImageView.startAnimation(animation);
        if (adimg != null) {
            adimg.setVisibility(View.VISIBLE);
        }

        // Colour and text are looked up by name on each state change; a name that is not found
        // gives id 0, and loading id 0 throws Resources.NotFoundException.
        tipsTextview.setTextColor(getResources().getColor(getColorId("product_detail")));
        tipsTextview.setText(getContext().getString(getStringId("up_refresh")));
    }

    private void pullToRefresh() {
        // 推动刷新
        progressBar.setVisibility(View.GONE);
        tipsTextview.setVisibility(View.VISIBLE);
        arrowImageView.clearAnimation();
        arrowImageView.setVisibility(View.VISIBLE);
        if (adimg != null) {
            adimg.setVisibility(View.VISIBLE);
        }
        // 默认值为 false 倒序则设置true
        if (isBack) {
            // isBack is used up here, so the reverse animation plays only on the first return from
            // RELEASE_TOREFRESH.
            isBack = false;
            arrowImageView.clearAnimation(); // 清除已有动画
            arrowImageView.startAnimation(reverseAnimation); // 设置新的动画
            tipsTextview.setText(getContext().getString(getStringId("down_refresh")));
        } else {
            tipsTextview.setText(getContext().getString(getStringId("down_refresh")));
        }
    }

    /**
     * 功能描述：设置刷新时效果
     */
    private void refresh() {
        // 刷新过程中
        headView.setPadding(0, 0, 0, 0);

        // With the padding already at zero the whole header shows, and a spinner replaces the
        // arrow until onRefreshComplete.
        progressBar.setVisibility(View.VISIBLE);
        tipsTextview.setVisibility(View.VISIBLE);
        tipsTextview.setText(getContext().getString(getStringId("is_refresh")));
        arrowImageView.clearAnimation();
        arrowImageView.setVisibility(View.GONE);
        if (adimg != null) {
            adimg.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 功能描述：刷新完毕后回复head状态
     */
    private void updateDone() {

        // Animates top padding from its current value to -headContentHeight over 500 ms. Each
        // transition into DONE starts a new animator.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(headView.getPaddingTop(), -1 * headContentHeight);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                headView.setPadding(0, val, 0, 0);
                // 动画结束后复位头部
                if (val == -1 * headContentHeight) {
                    // The arrow, spinner and tip text are reset only once the animated padding
                    // reaches the hidden position.
                    dealDone();
                }
            }
        });
        valueAnimator.start();

    }

    private void dealDone() {
        progressBar.setVisibility(View.GONE);
        arrowImageView.clearAnimation();

        // clearAnimation drops the turn kept by fillAfter, so the resting arrow is restored by
        // showing up_tip rotated 180 degrees.
        arrowImageView.setImageResource(getDrawableId("up_tip"));
        arrowImageView.setRotation(180);
        tipsTextview.setText(getContext().getString(getStringId("down_refresh")));
        if (adimg != null) {
            adimg.setVisibility(View.GONE);
        }
    }

    public void setonRefreshListener(OnRefreshListener refreshListener) {
        mRefreshListener = refreshListener;
        // 设置监听后开启下拉刷新
        isRefreshable = true;
    }

    public void initOnScrollerListener(OnListViewScrollerListener onscrollerListener) {

        scrollerListener = onscrollerListener;
    }

    /**
     * 刷新结束
     */
    public void onRefreshComplete() {
        // The guard keeps a second collapse animator from starting when the header is already at
        // rest.
        if (state != DONE) {
            state = DONE;
            changeHeaderViewByState();
        }
    }

    /**
     * 功能描述：通知刷新监听
     */
    private void onRefresh() {
        // With no listener nothing is notified, and the header stays in REFRESHING until
        // onRefreshComplete is called.
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    /**
     * 功能描述：进行空布局的预测量
     */
    private void measureView(View child) {
        // A header with no layout params is measured as MATCH_PARENT wide and WRAP_CONTENT high.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec =
                ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;

        // A positive fixed height bounds the header AT_MOST that size; MATCH_PARENT, WRAP_CONTENT
        // or zero leave the height UNSPECIFIED, so the content decides it.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.AT_MOST);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }


    /**
     * px转成dp
     * 适用于界面切图px取舍
     */
    private int pxToDp(int px) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest value; 300 px at density 2 gives 150
        // dp.
        return (int) (px / scale + 0.5f);
    }

    /**
     * dp转成px
     * 适用于界面切图px取舍
     */
    private int dpToPx(int dp) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Example: 128 dp at density 2.75 gives 352.5, which truncates to 352 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 功能描述：通过名字获取字符串id
     * @param name 名字
     * @return 获取的字符串id
     */
    public int getStringId(String name) {
        // getIdentifier returns 0 when the app package has no resource of that name and type; the
        // lookups below behave the same way.
        return mContext.getResources()
                .getIdentifier(name, "string", mContext.getPackageName());
    }

    /**
     * 功能描述：通过名字获取layout的id
     * @param name 名字
     * @return 获取的layout的id
     */
    private int getLayoutId(String name) {
        return mContext.getResources()
                .getIdentifier(name, "layout", mContext.getPackageName());
    }

    /**
     * 功能描述：通过名字获取drawable的id
     * @param name 名字
     * @return 获取的drawable的id
     */
    public int getDrawableId(String name) {
        return mContext.getResources()
                .getIdentifier(name, "drawable", mContext.getPackageName());
    }

    /**
     * 功能描述：通过名字获取id
     * @param name 名字
     * @return 获取的id
     */
    public int getId(String name) {
        return mContext.getResources().getIdentifier(name, "id", mContext.getPackageName());
    }

    /**
     * 功能描述：获取Color
     * @param name Color字段
     * @return Color的资源id
     */
    public int getColorId(String name) {
        return mContext.getResources().getIdentifier(name, "color", mContext.getPackageName());
    }

    /**
     * 用于记录listview index height
     */
    private static class ItemRecod {
        /**
         * Last measured row height and top offset in px for one list index, both 0 until onScroll
         * records them.
         */
        int height = 0;
        int top = 0;
    }

    // 刷新监听
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * 功能描述：是否需要隐藏轮播图接口
     */
    public interface OnTitleRefreshListener {
        /**
         * 是否需要隐藏
         * @param targetTc 是否隐藏
         */
        void isNeedGone(boolean targetTc);
    }

    /**
     * listview 滑动监听
     */
    public interface OnListViewScrollingListener {
        /**
         * 滑动值
         * @param temp 滑动距离标识
         */
        void onScrolling(int temp);
    }

    /**
     * listview item 滑动监听
     */
    public interface OnListViewScrollerListener {
        /**
         * 滑动监听
         * @param view 控件
         * @param scrollState 滑动状态
         */
        void onScroller(AbsListView view, int scrollState);
    }
}
