/*
 * Draws its drawable at a fixed size and then writes the spanned text over it in its own color and
 * size, shifted right by imageMarginLeft and drawn 1px above the line's baseline.
 */
package com.seldebex.uikit.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CouponImageSpan extends ImageSpan {

    private int color;
    private int textSize;
    private int imageMarginLeft;
    private int imageWidth;
    private int imageheight;

    public CouponImageSpan(Drawable drawable, int color, int textSize,int imageMarginLeft,int  imageWidth ,int imageheight) {
        super(drawable);


        this.color = color;
        this.textSize = textSize;
        this.imageMarginLeft = imageMarginLeft;

        this.imageWidth = imageWidth;
        this.imageheight = imageheight;
    }


    /**
     * A null paint returns before anything is drawn. The drawable's bounds are reset to imageWidth
     * by imageheight on every call, before the canvas and text check, so the image is drawn at
     * that size from the span's origin. The typeface and size are set again after super.draw,
     * which uses the same paint. The text goes at x + imageMarginLeft on baseline y - 1, in the
     * span's color.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if(paint == null){
            return;
        }
        paint.setTypeface(Typeface.create("normal", Typeface.NORMAL));
        paint.setTextSize(textSize);
        Drawable drawable = getDrawable();
        drawable.setBounds(0, 0, imageWidth, imageheight);

        if(canvas == null || text == null) {
            return;
        }
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        paint.setColor(color);
        paint.setTypeface(Typeface.create("normal", Typeface.NORMAL));
        paint.setTextSize(textSize);
        canvas.drawText(text.subSequence(start, end).toString(), x + imageMarginLeft, y-1, paint);
    }
}
