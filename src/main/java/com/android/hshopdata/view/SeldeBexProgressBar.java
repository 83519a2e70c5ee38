/*
 * ProgressBar that reads an integer size attribute and swaps its indeterminate animation to match.
 * Sizes 18 and 24 use the small loading animation, and 40 and 50 use the larger one. When the
 * attribute is unset (0), the inherited drawable stays as it is.
 */
package com.android.hshopdata.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.android.hshopdata.R;

/**
 * 进度条
 *
 */
public class SeldeBexProgressBar extends ProgressBar {
    private static final int SIZE_18DP = 18;
    private static final int SIZE_24DP = 24;
    private static final int SIZE_40DP = 40;
    private static final int SIZE_50DP = 50;

    public SeldeBexProgressBar(Context context) {
        // Both shorter constructors chain into the three-argument one, so the size attribute is
        // read whichever constructor inflation uses.
        this(context, null);
    }

    public SeldeBexProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeldeBexProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // defStyle is passed as the default style attribute, so a theme or style can supply the
        // size when the XML does not.
        TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.VmallProgressBar, defStyle, 0);
        int value = attributes.getInteger(R.styleable.VmallProgressBar_size, 0);

        // Recycled right after the one read, before any early return, so the TypedArray is
        // released on every path.
        attributes.recycle();

        // 0 is the fallback when the attribute is absent, so the inherited drawable stays in
        // place.
        if (value == 0) {
            return;
        }

        // A running frame animation is stopped, and its callback is cleared after removal so the
        // old drawable no longer points back to this bar.
        Drawable drawableToDetach = this.getIndeterminateDrawable();
        if (null != drawableToDetach) {
            if (drawableToDetach instanceof AnimationDrawable) {
                ((AnimationDrawable) drawableToDetach).stop();
            }
            this.setIndeterminateDrawable(null);
            drawableToDetach.setCallback(null);
        }

        Drawable drawable = null;
        // Each pair of sizes shares one animation resource; for example, size 24 loads the same
        // drawable as 18.
        switch (value) {
            case SIZE_18DP:
            case SIZE_24DP:
                drawable = context.getResources().getDrawable(
                        R.drawable.loading_anim_18dp);
                break;
            case SIZE_40DP:
            case SIZE_50DP:
                drawable = context.getResources().getDrawable(
                        R.drawable.loading_anim_40dp);
                break;
            default:
                break;
        }

        if (null != drawable) {
            this.setIndeterminateDrawable(drawable);
        }
    }
}
