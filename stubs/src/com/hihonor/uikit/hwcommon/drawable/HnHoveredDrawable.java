/*
 * Stand-in for the UI kit's HnHoveredDrawable (not served): the hover mask, a rounded rectangle
 * of the hover colour over the bounds, or over the given rectangle when one is set.
 */
package com.hihonor.uikit.hwcommon.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class HnHoveredDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float radius;

    private Rect rect;

    public HnHoveredDrawable(Context context, float radius, int hoverColor) {
        this.radius = radius;
        paint.setColor(hoverColor);
    }

    public void setRect(Rect rect) {
        this.rect = rect;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect area = rect != null ? rect : getBounds();
        canvas.drawRoundRect(new RectF(area), radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
