/*
 * Shows HTML-formatted message text in a vertical layout, and when the text runs past a line limit
 * it cuts the text to that limit and shows a row with a "view more"/"show less" label and an
 * arrow. setText(text, position) restores the collapsed state saved for that list position and
 * sets mRelayout, so the next onMeasure measures the full text, records its full height and
 * records the collapsed height of the whole view. A click on the label, arrow or second row flips
 * the state, saves it for the position, and animates the view height between those heights, taking
 * all touches away from children while it runs. Short taps on the text go to a ClickInterface
 * along with the message model stored as the text's tag.
 */
package com.android.hshopdata.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.android.hshopdata.R;
import com.android.hshopdata.bean.uikit.MsgModelWithStyle;
import com.android.hshopdata.interfaces.ClickInterface;

public class ExpandableMessageView extends LinearLayout implements View.OnClickListener {
    private static final int DEFAULT_ANIM_DURATION = 200;
    /**
     * Used when the maxCollapsedLine attribute is absent.
     */
    private static final int MAX_COLLAPSED_LINES = 5;

    protected TextView mTvContent;
    protected TextView mTvExpandCollapse;

    private ImageView mExpandImgArror;
    private LinearLayout llSecondExpand;
    private View llExpand;

    /**
     * True from the start of a toggle animation until it ends; onInterceptTouchEvent returns it,
     * so children get no touches mid-animation.
     */
    private boolean mAnimating;
    private boolean mCollapsed = true;
    /**
     * Set by setText so that the next measure pass recomputes the heights; that pass clears it.
     */
    private boolean mRelayout;
    /**
     * Measured height of the whole view in the collapsed state; the collapse animation ends here.
     */
    private int mCollapsedHeight;
    /**
     * Despite the name, this holds the height of every line of the text plus its compound padding,
     * with no line limit.
     */
    private int mTextHeightWithMaxLines;
    /**
     * Space between the bottom of the text and the bottom of this view, read after layout; each
     * animation frame subtracts it to get the text's max height.
     */
    private int mMarginBetweenTxtAndBottom;
    private int mMaxCollapsedLines;
    /**
     * Duration in milliseconds of each toggle animation.
     */
    private int mAnimationDuration = 300;
    private int mPosition;

    private OnExpandStateChangeListener mListener;
    /**
     * Collapsed flag per list position, so a reused view shows the right state for its new item;
     * positions not stored count as collapsed.
     */
    private SparseBooleanArray mCollapsedStatus;
    private Drawable mCollapseDrawable;
    private Drawable mExpandDrawable;
    private ClickInterface mClickInterface;
    /**
     * Time of the last ACTION_DOWN on the text, or -1 before any touch.
     */
    private long clickTime = -1;

    public ExpandableMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public ExpandableMessageView(Context context) {
        this(context, null);
    }

    public void setContentOnclick(OnClickListener listener) {
        if (mTvContent != null) {
            mTvContent.setOnClickListener(listener);
        }
    }

    /**
     * Also stores the model as the tag that the touch listener reads back; a null model leaves any
     * earlier tag in place.
     */
    public void setContentOnclick(OnClickListener listener, MsgModelWithStyle msgModel) {
        if (mTvContent != null) {
            mTvContent.setOnClickListener(listener);
            if (msgModel != null) {
                mTvContent.setTag(R.id.msg_click_tag, msgModel);
            }
        }
    }

    /**
     * Horizontal is rejected because expanding and collapsing change only the height.
     */
    @Override
    public void setOrientation(int orientation) {
        if (LinearLayout.HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    private void init(AttributeSet attrs) {
        mCollapsedStatus = new SparseBooleanArray();
        Context context = getContext();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableMessageView);
        mMaxCollapsedLines = typedArray.getInt(R.styleable.ExpandableMessageView_maxCollapsedLine, MAX_COLLAPSED_LINES);
        if (mExpandDrawable == null) {
            mExpandDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_message_arrow_up);
        }
        if (mCollapseDrawable == null) {
            mCollapseDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_message_arrow_down);
        }
        typedArray.recycle();
        setOrientation(LinearLayout.VERTICAL);
        // Stays hidden until setText receives non-empty text.
        setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    private void findViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the text and the toggle row as children of this view.
        inflater.inflate(R.layout.item_message_expand_collapse, this);
        llExpand = findViewById(R.id.ll_expand);
        llSecondExpand = findViewById(R.id.ll_second_expand);
        llSecondExpand.setOnClickListener(this);
        mTvContent = findViewById(R.id.expandable_text);
        mTvExpandCollapse = findViewById(R.id.expand_collapse);
        mTvExpandCollapse.setOnClickListener(this);
        mExpandImgArror = findViewById(R.id.expand_collapse_arror);
        mExpandImgArror.setOnClickListener(this);
        setDrawbleAndText();
        // Times each press on the text and returns false, so the TextView still handles the event
        // as usual.
        mTvContent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        clickTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        long currentTime = System.currentTimeMillis();
                        // A press shorter than the long-press timeout counts as a tap. For
                        // example, with a 500 ms timeout, a down at 1000 and an up at 1300 give
                        // 300 < 500, so the click is passed on.
                        if (currentTime - clickTime < ViewConfiguration.getLongPressTimeout() &&
                                mClickInterface != null) {
                            // The tag is null if no model was set, and it is passed through as it
                            // is.
                            MsgModelWithStyle msgModel = (MsgModelWithStyle) v.getTag(R.id.msg_click_tag);
                            mClickInterface.dealClickEvent(msgModel);
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks while the label itself is not VISIBLE.
        if (mTvExpandCollapse.getVisibility() != View.VISIBLE) {
            return;
        }
        clearAnimation();
        // The state is flipped first so that the label, the saved status and the animation target
        // all use the new value.
        mCollapsed = !mCollapsed;
        setDrawbleAndText();
        if (mCollapsedStatus != null) {
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
        mAnimating = true;

        ValueAnimator valueAnimator;
        if (mCollapsed) {
            valueAnimator = new ValueAnimator().ofInt(getHeight(), mCollapsedHeight);
        } else {
            // Expanding adds the hidden part of the text to the current height. For example, a
            // view 300 tall showing 200 of a 500-tall text animates to 300 + 500 - 200 = 600.
            int heightVale = getHeight() + mTextHeightWithMaxLines - mTvContent.getHeight();
            valueAnimator = new ValueAnimator().ofInt(getHeight(), heightVale);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Each frame fixes both the pixel height of the view and the text's max height, so
                // the text is shown or cut along with the container.
                mTvContent.setMaxHeight(value - mMarginBetweenTxtAndBottom);
                getLayoutParams().height = value;
                requestLayout();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimating = false;
                if (mListener != null) {
                    mListener.onExpandStateChanged(mTvContent, !mCollapsed);
                }
                // At the end of a collapse, the line limit takes over again from the pixel limit
                // set during the animation; after an expand, the final max height stays in place.
                if (mCollapsed) {
                    mTvContent.setMaxLines(mMaxCollapsedLines);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setDuration(mAnimationDuration);
        valueAnimator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mAnimating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The extra work runs only after setText; otherwise this is a plain measure.
        if (!mRelayout || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        mRelayout = false;
        // Hides the toggle row and removes the line limit so that the line count covers the whole
        // text.
        llExpand.setVisibility(GONE);
        mTvContent.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // If the text fits, for example 4 lines against a limit of 5, the row stays hidden and
        // this measure stands.
        if (mTvContent.getLineCount() <= mMaxCollapsedLines) {
            return;
        }

        // The full height must be read before the line limit is put back.
        mTextHeightWithMaxLines = getRealTextViewHeight(mTvContent);
        if (mCollapsed) {
            mTvContent.setMaxLines(mMaxCollapsedLines);
        }
        llExpand.setVisibility(VISIBLE);
        // Measures again with the row shown and any limit applied, so the measured size matches
        // the current state.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (mCollapsed) {
            // getHeight is valid only after layout, so the margin is read in a posted task, while
            // the collapsed height comes from this measure.
            mTvContent.post(new Runnable() {
                @Override
                public void run() {
                    mMarginBetweenTxtAndBottom = getHeight() - mTvContent.getHeight();
                }
            });
            mCollapsedHeight = getMeasuredHeight();
        }
    }

    private static int getRealTextViewHeight(TextView textView) {
        // The top of the line after the last one equals the bottom of the last line; this needs a
        // laid-out text, which the measure before each call provides.
        int textHeight = textView.getLayout().getLineTop(textView.getLineCount());
        int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        return textHeight + padding;
    }

    private void setDrawbleAndText() {
        // Collapsed shows "view more" with the down arrow; expanded shows "show less" with the up
        // arrow.
        mTvExpandCollapse.setText(getResources().getString(mCollapsed ? R.string.word_view_more : R.string.word_show_less));
        mExpandImgArror.setImageDrawable(mCollapsed ? mCollapseDrawable : mExpandDrawable);
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        mListener = listener;
    }

    /**
     * The text is parsed as HTML; null or empty text keeps the old text but hides the whole view.
     */
    private void setText(@Nullable final CharSequence text) {
        mRelayout = true;
        if (!TextUtils.isEmpty(text)) {
            Spanned htmlString = Html.fromHtml(text.toString());
            mTvContent.setText(htmlString);
        }
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setText(@Nullable final CharSequence text, int position) {
        mPosition = position;
        mCollapsed = mCollapsedStatus.get(position, true);
        clearAnimation();
        setDrawbleAndText();
        setText(text);
        // Drops the fixed pixel height left by an earlier animation, so the new item measures from
        // wrap-content.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    public CharSequence getText() {
        if (mTvContent == null) {
            return "";
        }
        return mTvContent.getText();
    }

    /**
     * Called at the end of each toggle animation with the text view and whether it is now
     * expanded.
     */
    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    public void setClickInterface(ClickInterface clickInterface) {
        this.mClickInterface = clickInterface;
    }
}
