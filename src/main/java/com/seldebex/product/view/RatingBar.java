/*
 * Draws a horizontal row of star ImageViews and shows a rating by swapping each star's drawable.
 * The constructor reads sizes, drawables, counts and flags from XML attributes. It then adds
 * starNum stars painted filled with no click handling, followed by starCount tappable stars. A tap
 * works out a rating from the tapped child's index, passes it to setStar to repaint, and reports
 * it to the listener; setStar can also be called directly. Child indexes run across both groups,
 * so setStar and the listener count the starNum prefix too.
 */
package com.seldebex.product.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldebex.product.R;

import java.math.BigDecimal;

public class RatingBar extends LinearLayout{
    //图片宽高、边距
    private float starImageWidth,starImageHeight,starImageSpacing;
    //图片
    private Drawable  starFillDrawable,starEmptyDrawable,starHalfDrawable,strokeStarDrawable;
    //初始填充的星星数
    private int starNum;
    //是否半星
    private boolean halfstart,mClickable;
    /**
     * Never changed in this class, so outside review mode the tappable stars always start with the
     * empty drawable.
     */
    private boolean isEmpty=true;
    //默认星星数
    private int starCount,clickCount=1;
    /**
     * Null until setOnRatingChangeListener is called; taps still repaint the stars without it.
     */
    private OnRatingChangeListener onRatingChangeListener;
    private boolean isForReview=false;

    public void setStarHalfDrawable(Drawable starHalf) {
        this.starHalfDrawable = starHalf;
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        strokeStarDrawable=context.getResources().getDrawable(R.drawable.star_normal);
        starHalfDrawable=typedArray.getDrawable(R.styleable.RatingBar_starHalf);
        starEmptyDrawable=typedArray.getDrawable(R.styleable.RatingBar_starEmpty);
        starFillDrawable=typedArray.getDrawable(R.styleable.RatingBar_starFill);
        // getDimension returns pixels, so the defaults here are 60 by 120 px with 15 px between
        // stars; each value is rounded when a star is built.
        starImageWidth=typedArray.getDimension(R.styleable.RatingBar_starImageWidth,60);
        starImageHeight=typedArray.getDimension(R.styleable.RatingBar_starImageHeight,120);
        starImageSpacing=typedArray.getDimension(R.styleable.RatingBar_starImagespacing,15);
        starCount=typedArray.getInteger(R.styleable.RatingBar_starCount,5);
        starNum=typedArray.getInteger(R.styleable.RatingBar_starNum,0);
        mClickable=typedArray.getBoolean(R.styleable.RatingBar_clickable,false);
        halfstart=typedArray.getBoolean(R.styleable.RatingBar_halfstart,false);
        isForReview=typedArray.getBoolean(R.styleable.RatingBar_isForReview,false);
        typedArray.recycle();
        // Prefix stars are added first, so they take child indexes 0 to starNum-1 and are painted
        // filled at first; setStar repaints them like any other star.
        for (int i = 0; i < starNum; i++) {
            addView(getStarImageView(context, i, false));
        }
        for (int i = 0; i < starCount; i++) {
            ImageView imageView = null;
            if (isForReview){
                imageView=getStarImageViewForReview(context,i);
            }else {
                imageView=getStarImageView(context,i,isEmpty);
            }
            // clickCount starts at 1 and sets the parity used in half-star mode. With starNum 0,
            // the first tap on the third star (index 2) finds 1, which is odd, and sets 2.5; the
            // next tap on that star finds 2 and sets 3. The parity is shared by all stars, not
            // kept per star.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickable) {
                        if (halfstart) {
                            if (clickCount % 2 == 0) {
                                setStar(indexOfChild(v) + 1);
                            } else {
                                setStar(indexOfChild(v) + 0.5f);
                            }
                            // clickCount advances on every tap, with or without a listener.
                            if (onRatingChangeListener != null) {
                                if (clickCount % 2 == 0) {
                                    onRatingChangeListener.onRatingChange(indexOfChild(v) + 1);
                                    clickCount++;
                                } else {
                                    onRatingChangeListener.onRatingChange(indexOfChild(v) + 0.5f);
                                    clickCount++;
                                }
                            } else {
                                clickCount++;
                            }
                        } else {
                            // Full steps only: tapping index 2 sets and reports 3.
                            setStar(indexOfChild(v) + 1);
                            if (onRatingChangeListener != null) onRatingChangeListener.onRatingChange(indexOfChild(v) + 1);
                        }
                    }
                }
            });
            addView(imageView);
        }
    }
    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }
    /**
     * mClickable is read when a tap happens, so toggling it works on stars that are already built.
     */
    public void setmClickable(boolean mClickable) {
        this.mClickable = mClickable;
    }
    /**
     * Also read at tap time; clickCount keeps its current parity when the mode changes.
     */
    public void halfStar(boolean halfstart) {
        this.halfstart = halfstart;
    }

    /**
     * Drawable setters take effect at the next setStar repaint; stars already showing keep their
     * image until then.
     */
    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
    }
    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.starEmptyDrawable = starEmptyDrawable;
    }
    /**
     * Width, height and count setters change fields the constructor has already used, so existing
     * stars keep their size; setStarCount only changes the index range setStar walks.
     */
    public void setStarImageWidth(float starImageWidth) {
        this.starImageWidth = starImageWidth;
    }
    public void setStarImageHeight(float starImageHeight) {
        this.starImageHeight = starImageHeight;
    }
    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    /**
     * 动态创建ImageView
     * @param context
     * @param index
     * @param isEmpty
     * @return
     */
    private ImageView getStarImageView(Context context, int index, boolean isEmpty) {
        ImageView imageView=new ImageView(context);
        LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(Math.round(starImageWidth), Math.round(starImageHeight));
        // The first star has no margins, and each later one gets only a start margin, so a spacing
        // of 15.4 puts 15 px between neighbours and none before the first.
        if (index == 0) {
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.setMarginStart(Math.round(starImageSpacing));
            layoutParams.setMarginEnd(0);
            layoutParams.topMargin=0;
            layoutParams.bottomMargin=0;
        }
        imageView.setLayoutParams(layoutParams);
        if (isEmpty) {
            imageView.setImageDrawable(starEmptyDrawable);
        } else {
            imageView.setImageDrawable(starFillDrawable);
        }
        return imageView;
    }

    /**
     * Same layout as getStarImageView, but it shows strokeStarDrawable whatever the empty or
     * filled state would be.
     */
    private ImageView getStarImageViewForReview(Context context,int index){
        ImageView imageView=new ImageView(context);
        LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(Math.round(starImageWidth), Math.round(starImageHeight));
        if (index == 0) {
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.setMarginStart(Math.round(starImageSpacing));
            layoutParams.setMarginEnd(0);
            layoutParams.topMargin=0;
            layoutParams.bottomMargin=0;
        }
        imageView.setLayoutParams(layoutParams);
        imageView.setImageDrawable(strokeStarDrawable);
        return imageView;
    }

    /**
     * 设置星星数目
     * @param startnum
     */
    public void setStar(float  startnum){
        // The cast truncates toward zero. Subtracting through BigDecimal over the decimal strings
        // gives an exact fraction: 3.7 yields 0.7, not a float remainder close to it. Any fraction
        // above zero shows one half star when a star is left for it, so 3.2 shows three full stars and one half.
        int fullStartNum= (int) startnum;
        float halfStartNum=new BigDecimal(Float.toString(startnum)).subtract(new BigDecimal(Integer.toString(fullStartNum))).floatValue();
        int shownFullNum = fullStartNum;
        // Full stars are clamped to 0..starNum + starCount. A negative rating shows every star empty.
        if (shownFullNum > starNum + starCount) {
            shownFullNum = starNum + starCount;
        }
        if (shownFullNum < 0) {
            shownFullNum = 0;
        }
        for (int i = 0; i < shownFullNum; i++) {
            ((ImageView)getChildAt(i)).setImageDrawable(starFillDrawable);
        }
        if (halfStartNum > 0 && fullStartNum < starNum + starCount) {
            int cindex = fullStartNum;
            ((ImageView)getChildAt(cindex)).setImageDrawable(starHalfDrawable);
            // Emptying stops above the half star so it is not overwritten: with 5 stars and 3.5,
            // indexes 0 to 2 fill, 3 is half, and only 4 is emptied.
            for (int i = starNum + starCount - 1; i >= shownFullNum + 1; --i) {
                ((ImageView)getChildAt(i)).setImageDrawable(starEmptyDrawable);
            }
        } else {
            // Here a fraction with no star left for it is dropped: 5.5 on five stars fills all
            // five, and this loop runs zero times.
            for (int i = starNum + starCount - 1; i >= shownFullNum; --i) {
                ((ImageView)getChildAt(i)).setImageDrawable(starEmptyDrawable);
            }
        }
    }

    /**
     * Receives the same value a tap passes to setStar, in steps of 0.5 or 1, counting the prefix
     * stars.
     */
    public interface OnRatingChangeListener{
        /**
         * 更改为新的星星数目
         * @param ratingCount
         */
        public void onRatingChange(float ratingCount);
    }
}
