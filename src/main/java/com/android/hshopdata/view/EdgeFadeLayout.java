/*
 * Fades the chosen edges of each child to transparent inside a linear layout. init sets up a
 * DST_OUT paint and reads fade_direction and fade_length from XML; onSizeChanged builds the
 * gradient shader and caches the size; drawChild then draws each child into its own layer and
 * erases gradient bands along the selected edges. The top-edge band is drawn once in place and
 * reused for the other edges by rotating the canvas about the view's centre.
 */
package com.android.hshopdata.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.android.hshopdata.R;

public class EdgeFadeLayout extends LinearLayout {

    private static final int HOR_DEGREES_1 = 90;
    private static final int HOR_DEGREES_2 = 270;
    private static final int BOTTOM_DEGREES = 180;
    private static final int BIT_3 = 3;
    private static final float HALF = 0.5f;

    /**
     * Edge flags are bits to combine, for example TOP | START = 5; a direction of 0 fades all four
     * edges.
     */
    public static final int TOP = 1;
    public static final int BOTTOM = 1 << 1;
    public static final int START = 1 << 2;
    public static final int END = 1 << 3;

    /**
     * Only alpha matters under DST_OUT: opaque white erases fully and transparent erases nothing.
     */
    private static final int[] mGradientColors = new int[]{Color.WHITE,Color.TRANSPARENT};

    private Paint mPaint;

    private int mDirection;

    private float mFadeLength;

    private int mWidth;
    private int mHeight;

    public EdgeFadeLayout(Context context) {
        this(context, null);
    }

    public EdgeFadeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EdgeFadeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        TypedArray tyArray = context.obtainStyledAttributes(attrs, R.styleable.EdgeFadeLayout);
        mDirection = tyArray.getInt(R.styleable.EdgeFadeLayout_fade_direction, 0);
        // The fade length is in pixels, defaulting to the pixel size of the font12 dimension.
        mFadeLength = tyArray.getDimension(R.styleable.EdgeFadeLayout_fade_length,getDimensionPixelSize(context,R.dimen.font12));
        tyArray.recycle();
    }

    private int getDimensionPixelSize(Context context, int dimensId) {
        return context.getApplicationContext().getResources().getDimensionPixelSize(dimensId);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The gradient runs in the drawing's local coordinates from opaque at y=0 to transparent
        // at y=mFadeLength, and CLAMP keeps it transparent past that. Every rotated band reuses
        // it, and it does not depend on the new size.
        mPaint.setShader(new LinearGradient(0, 0, 0, mFadeLength, mGradientColors, null, Shader.TileMode.CLAMP));

        mWidth = w;
        mHeight = h;
    }

    public void setDirection(int direction) {
        // Only a real change triggers a redraw.
        if (direction != mDirection) {
            mDirection = direction;
            invalidate();

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {

        // A separate full-size layer per child makes DST_OUT erase only that child's pixels; the
        // layer is blended back at restoreToCount.
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        boolean moreDraw = super.drawChild(canvas, child, drawingTime);

        if (mDirection == 0 || (mDirection & TOP) != 0) {
            canvas.drawRect(0, 0, mWidth, mFadeLength, mPaint);

        }

        if (mDirection == 0 || (mDirection & BOTTOM) != 0) {
            int save = canvas.save();
            // A half-turn about the centre moves the top band to the bottom edge, with its opaque
            // end at the bottom.
            canvas.rotate(BOTTOM_DEGREES, mWidth * HALF, mHeight * HALF);

            canvas.drawRect(0, 0, mWidth, mFadeLength, mPaint);

            canvas.restoreToCount(save);
        }

        // Half the height minus width, for example w=200, h=100 gives -50, so a band laid out
        // along the width can be shifted to span the height once turned a quarter.
        int diffHW = (mHeight - mWidth) >> 1;

        if (mDirection == 0 || (mDirection & START) != 0) {
            int save = canvas.save();
            // Tracing w=200, h=100 in LTR: a 270-degree turn plus translate(0, -51) makes the rect
            // x 50..150 cover screen y 0..100 and its y 0..L cover screen x -1..L-1, so the band
            // sits on the left edge, opaque at the edge.
            int rotate = getLayoutDirection() == View.LAYOUT_DIRECTION_LTR ? HOR_DEGREES_2 : HOR_DEGREES_1;

            canvas.rotate(rotate, mWidth * HALF, mHeight * HALF);

            //move to the center
            canvas.translate(0, diffHW - 1);
            canvas.drawRect(0 - diffHW, 0, mWidth + diffHW, mFadeLength, mPaint);
            canvas.restoreToCount(save);

        }

        if (mDirection == 0 || (mDirection & END) != 0) {
            int save = canvas.save();
            // This uses the opposite quarter-turn to START, so in LTR the band lands on the right
            // edge and in RTL on the left.
            int rotate = getLayoutDirection() == View.LAYOUT_DIRECTION_LTR ? HOR_DEGREES_1 : HOR_DEGREES_2;
            canvas.rotate(rotate, mWidth * HALF, mHeight * HALF);

            //move to the center
            canvas.translate(0, diffHW - 1);
            canvas.drawRect(0 - diffHW, 0, mWidth + diffHW, mFadeLength, mPaint);

            canvas.restoreToCount(save);


        }

        canvas.restoreToCount(saved);
        return moreDraw;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }


}
