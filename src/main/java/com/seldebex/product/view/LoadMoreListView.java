/*
 * A ListView that asks its OnLoadMoreListener for more items when scrolling stops with the last
 * position visible, and shows a loading or finished state in a footer. onScroll stores the latest
 * total item count, which includes the footer while it is attached, and onScrollStateChanged
 * compares the last visible position with that count. mIsLoading blocks repeat requests until
 * setLoadCompleted or reset clears it. mIsAllLoaded, set by setAllLoaded or setNoData, stops
 * requests and goes with removing the footer. mFooterAdded tracks whether the footer is attached,
 * so it is added back at most once.
 */
package com.seldebex.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldebex.product.R;

/**
 * 功能： 滑动加载的ListView控件
 * <p>
 */

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private View footer;
    private OnLoadMoreListener mLoadMoreListener;
    private int mTotalItemCount;
    private boolean mIsLoading = false;
    private boolean mIsAllLoaded = false;
    private ProgressBar progressBar;
    private TextView footTipsTextView;
    private View footviewDivideLine;
    private Context context;
    private ViewGroup tipLayout;
    private ImageView iconUp;
    private boolean mFooterAdded = false;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated with a null parent, so the layout params on the footer's XML root are not
        // applied.
        footer = LayoutInflater.from(context).inflate(R.layout.footview_pb, null);
        addFooterView(footer);
        mFooterAdded = true;
        // The footer starts hidden, but it stays attached and so still counts in totalItemCount.
        footer.setVisibility(GONE);
        progressBar = footer.findViewById(R.id.foot_pb);
        footviewDivideLine = footer.findViewById(R.id.divide_line);
        tipLayout = footer.findViewById(R.id.tip_layout);
        footTipsTextView = footer.findViewById(R.id.foot_tipsTextView);
        iconUp = footer.findViewById(R.id.icon_up);
        this.setOnScrollListener(this);
    }

    public void setFootViewDivideLine(boolean isShow) {
        if (isShow) {
            footviewDivideLine.setVisibility(VISIBLE);
        } else {
            footviewDivideLine.setVisibility(GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int lastViewId = this.getLastVisiblePosition();
        // Only the idle state counts, so a fling past the end starts a load once it settles, not
        // during the scroll.
        if (!this.mIsLoading && !mIsAllLoaded && scrollState == SCROLL_STATE_IDLE) {
            // For example, 20 data rows plus the attached footer give a total of 21, so loading
            // starts when position 20, the footer, is the last visible one.
            if (lastViewId == mTotalItemCount - 1) {
                this.setLoading();
            }
        }
    }


    /**
     * Ends a load but keeps the footer visible with the tip and no spinner, and allows the next
     * request.
     */
    public void setLoadCompleted() {
        mIsLoading = false;
        mIsAllLoaded = false;
        addFooterIfRemoved();
        footer.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        tipLayout.setVisibility(VISIBLE);
        footTipsTextView.setText(context.getResources().getString(R.string.loading));
        iconUp.setVisibility(GONE);
    }

    /**
     * Removes the footer from the list. setLoadCompleted and reset add it back if it was removed.
     */
    public void setAllLoaded() {
        mIsAllLoaded = true;
        footer.setVisibility(GONE);
        // Removing the footer lowers the total item count by one, and mIsAllLoaded stops
        // onScrollStateChanged from starting new loads.
        this.removeFooterView(footer);
        mFooterAdded = false;
        progressBar.setVisibility(GONE);
        // These updates apply to a detached footer and show again only if reset or
        // setLoadCompleted re-adds it.
        tipLayout.setVisibility(VISIBLE);
        footTipsTextView.setText(context.getResources().getString(R.string.finish_load));
        iconUp.setVisibility(GONE);
    }

    private void setLoading() {
        // Set before calling the listener, so scroll events during the load cannot start a second
        // one.
        mIsLoading = true;
        footer.setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        tipLayout.setVisibility(GONE);
        if (mLoadMoreListener != null) {
            // The listener must end the load with setLoadCompleted, setAllLoaded, setNoData or
            // reset; otherwise no further load starts.
            mLoadMoreListener.onloadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.mTotalItemCount = totalItemCount;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.mLoadMoreListener = loadMoreListener;
    }

    /**
     * Clears the flags and adds the footer back if it was removed; footer visibility and text stay
     * as they are.
     */
    public void reset() {
        mIsLoading = false;
        mIsAllLoaded = false;
        addFooterIfRemoved();
    }

    private void addFooterIfRemoved() {
        // The flag prevents the same footer view from being added twice.
        if (!mFooterAdded) {
            addFooterView(footer);
            mFooterAdded = true;
        }
    }

    /**
     * Like setAllLoaded, but it leaves the spinner and the tip text unchanged.
     */
    public void setNoData() {
        mIsAllLoaded = true;
        footer.setVisibility(GONE);
        this.removeFooterView(footer);
        mFooterAdded = false;
    }
}
