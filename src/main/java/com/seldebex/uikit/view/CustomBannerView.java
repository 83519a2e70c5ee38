/*
 * Extends Tangram's BannerView with a sliding page indicator and an optional lock that stops both
 * auto scrolling and swiping. The indicator is inflated in the constructors, measured at its
 * natural size in onMeasure, and placed centered at the bottom, above any footer views, in
 * onLayout. On each onPageSelected, updateIndicatorState moves and animates it. cellInited reads
 * the item count and the setAutoScroll flag, and these drive indicator visibility, the step size
 * and the lock. postBindView and onPageSelected depend on the count that cellInited sets.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.android.logmaker.LogMaker;
import com.ixlavik.framework.utils.BaseUtils;
import com.seldebex.uikit.R;
import com.tmall.wireless.tangram.core.adapter.BinderViewHolder;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.cell.BannerCell;
import com.tmall.wireless.tangram.view.BannerView;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONException;

public class CustomBannerView extends BannerView {
    private static final String TAG = "CustomBannerView";

    /**
     * True when the cell's setAutoScroll param is not true; it hides the indicator, drops drag
     * moves and keeps auto scroll off.
     */
    private boolean isDisableScroll;
    private boolean isOneItemPerScreen;
    /**
     * Kept at 1 or more by cellInited; updateIndicatorState returns early at 1, so its division by
     * mItemCount - 1 never sees zero.
     */
    private int mItemCount = 1;
    private int mCurItemIndex = 0;
    /**
     * Starts at -1 so the first real index always differs and triggers an indicator update.
     */
    private int lastCurItemIndex = -1;
    private View mIndicatorContainer;
    private View mIndicator;
    /**
     * 1 while the indicator animates, else 0. Tangram 3.3.6's BannerView has no such field and
     * reads none, so it is kept here.
     */
    private int scrollType;

    public CustomBannerView(Context context) {
        super(context);
        initEx();
    }

    public CustomBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEx();
    }

    public CustomBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEx();
    }

    private void initEx() {
        addIndicatorView();
    }

    private void addIndicatorView() {
        // Inflated without a parent and then added as a child of the banner, so onLayout must
        // position it by hand.
        mIndicatorContainer = inflate(getContext(), R.layout.banner_indicator, null);
        addView(mIndicatorContainer);
        mIndicator = findViewById(R.id.v_indicator);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // A next item of 0 maps to the last index, and any other value maps to one below it. With
        // 4 items, 0 gives 3 and 2 gives 1.
        int curItemIndex = (getNextItem() == 0 ? mItemCount : getNextItem()) - 1;
        mCurItemIndex = curItemIndex;
        updateIndicatorState();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int padding = 0;
        // Centers the indicator horizontally. For example, a width of 1080 and a container width
        // of 200 give left 440 and right 640.
        int widthLeft = (r - l) / 2 - mIndicatorContainer.getMeasuredWidth() / 2;
        int widthRight = widthLeft + mIndicatorContainer.getMeasuredWidth();
        List<BinderViewHolder> mFooterViewHolders = footerViewHolders();
        // Footer heights and their vertical margins are summed so the indicator sits just above
        // the footers. For example, a height of 600, a container height of 20 and 80 of footers
        // give top 500 and bottom 520.
        if (mFooterViewHolders != null && !mFooterViewHolders.isEmpty()) {
            for (int i = 0, n = mFooterViewHolders.size(); i < n; i++) {
                View view = mFooterViewHolders.get(i).itemView;
                LayoutParams params = (LayoutParams) view.getLayoutParams();
                padding += params.topMargin + params.bottomMargin + view.getMeasuredHeight();
            }
        }
        int heightTop = (b - t) - mIndicatorContainer.getMeasuredHeight() - padding;
        int heightBottom = heightTop + mIndicatorContainer.getMeasuredHeight();
        mIndicatorContainer.layout(widthLeft, heightTop, widthRight, heightBottom);

        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED lets the container take its natural size; it is measured before super so
        // onLayout has measured sizes to position it with.
        mIndicatorContainer.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void cellInited(BaseCell cell) {
        super.cellInited(cell);
        if(cell instanceof BannerCell) {
            BannerCell bannerCell = (BannerCell) cell;
            mItemCount = bannerCell.mCells.size();
            int pageWidth = (int) bannerCell.pageWidth;
            isOneItemPerScreen = pageWidth > 0.5;
            // The lock is the negation of the cell's setAutoScroll param.
            isDisableScroll = !bannerCell.optBoolParam("setAutoScroll");
        }
        // An empty banner gives a count of 0, which is raised to 1 so the index math stays at
        // index 0 and the indicator stays hidden.
        if (mItemCount <= 0) {
            mItemCount = 1;
        }
    }

    @Override
    public void postBindView(BaseCell cell) {
        // In RTL layouts, __current_pos__ is set to the last index before super.postBindView runs;
        // a JSONException is only printed.
        if (BaseUtils.isAR()) {
            try {
                cell.extras.put("__current_pos__", mItemCount - 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.postBindView(cell);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Auto scroll is disabled again on every visibility change and attach, not only once.
        if (isDisableScroll) {
            disableAutoScroll();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isDisableScroll) {
            disableAutoScroll();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Dropping ACTION_MOVE blocks drag paging while the lock is on; down and up still pass
        // through, so taps keep working.
        if (isDisableScroll && ev.getAction() == MotionEvent.ACTION_MOVE) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The footer views of the banner; Tangram 3.3.6 keeps BannerView.mFooterViewHolders private, so
     * it is read by reflection.
     */
    @SuppressWarnings("unchecked")
    private List<BinderViewHolder> footerViewHolders() {
        // Reads the private mFooterViewHolders field of BannerView by reflection; a missing or
        // inaccessible field becomes an IllegalStateException, which propagates out of onLayout.
        try {
            Field field = BannerView.class.getDeclaredField("mFooterViewHolders");
            field.setAccessible(true);
            return (List<BinderViewHolder>) field.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void updateIndicatorState() {
        if (mItemCount <= 1 || isDisableScroll) {
            mIndicatorContainer.setVisibility(GONE);
            return;
        }

        // Skips the update when the index is unchanged; before measuring is done it also returns
        // without recording the index, so the next selection tries again.
        if (lastCurItemIndex == mCurItemIndex) {
            return;
        }
        if(mIndicatorContainer.getMeasuredWidth() == 0 || mIndicator.getMeasuredWidth() == 0) {
            return;
        }

        lastCurItemIndex = mCurItemIndex;
        mIndicatorContainer.setVisibility(VISIBLE);
        // One step per page. For example, a container of 200, an indicator of 50 and 4 items give
        // 150 / 3 = 50, so index 2 ends at x 100.
        final int indicatorStepX = (mIndicatorContainer.getMeasuredWidth() - mIndicator.getMeasuredWidth())
                / (mItemCount - 1);
        final int endX = (mCurItemIndex) * indicatorStepX;
        mIndicator.setX(endX);
        // The animation starts one step to the left of the final position (to the right in RTL)
        // and slides by that offset to the final x.
        final int startX = BaseUtils.isAR() ? indicatorStepX : -indicatorStepX;
        TranslateAnimation animation = new TranslateAnimation(startX, 0f, 0f, 0f);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogMaker.Companion.d(TAG, "onAnimationEnd x = "+endX);
                scrollType = 0;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // scrollType is 1 from here until onAnimationEnd sets it back to 0.
        scrollType = 1;
        mIndicator.startAnimation(animation);

    }

}
