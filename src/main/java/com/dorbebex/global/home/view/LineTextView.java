/*
 * Text view that draws a full-width underline in the current text colour on top of the normally
 * drawn text. The line is 1 dp thick. It sits lineMarginBottom dp above the canvas bottom, a value
 * read from the LineTextView styleable with a default of 10. Spacing is set to 0 at construction
 * and applied with a spannable buffer.
 */
package com.dorbebex.global.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.hshopdata.utils.UIUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.common.view.LengthFilterText;

/**
 * desc 下划线文字
 */
public class LineTextView extends LengthFilterText {

    private static final int UNDER_LINE_SIZE = 1; // 下划线粗细，单位dp
    private static final int UNDER_LINE_DRAW_FROM = 10;

    private TextPaint textPaint;
    private int lineMarginBottom;

    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
        setSpacing(0);
    }

    private void initView(Context context, AttributeSet attrs) {
        textPaint = new TextPaint();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineTextView);
        // Index 0 is the first attribute of the LineTextView styleable; onDraw treats the value as
        // dp.
        lineMarginBottom = typedArray.getInteger(0, UNDER_LINE_DRAW_FROM);
        typedArray.recycle();

    }

    @Override
    protected void applySpacing() {
        // Passes the SPANNABLE buffer type to the parent's spacing routine instead of its default.
        applySpacing(TextView.BufferType.SPANNABLE);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setColor(getCurrentTextColor());
        textPaint.setStrokeWidth(UIUtils.dpToPx(getContext(), UNDER_LINE_SIZE));
        // Both ends use the same y, the canvas height minus the converted margin, so the line runs
        // horizontally from x=0 to the full canvas width.
        canvas.drawLine(0, canvas.getHeight() - UIUtils.dpToPx(getContext(), lineMarginBottom),
                canvas.getWidth(), canvas.getHeight() - UIUtils.dpToPx(getContext(), lineMarginBottom), textPaint);
    }
}
