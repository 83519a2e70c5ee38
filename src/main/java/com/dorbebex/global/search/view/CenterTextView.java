/*
 * Draws the view's text centred line by line with a StaticLayout as wide as the view. The layout
 * copies the text size and colour and, unless Env.IS_HUAW is set, a bundled regular font. It is
 * built in onSizeChanged and rebuilt in onDraw when text or colour no longer match. onDraw does
 * not call super, so this layout replaces the normal text drawing.
 */
package com.dorbebex.global.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.android.hshopdata.constant.Env;
import com.android.hshopdata.view.CustomFontTextView;

public class CenterTextView extends CustomFontTextView {

    private Context context;
    private StaticLayout staticLayout;

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initView();
    }

    private void initView() {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getCurrentTextColor());
        if (!Env.IS_HUAW) {
            textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Font_Regular.ttf"));
        }
        staticLayout = new StaticLayout(getText(), textPaint, getWidth(), Layout.Alignment.ALIGN_CENTER, 1, 0,
                false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Relies on staticLayout having been built by onSizeChanged before the first draw.
        if (!TextUtils.equals(staticLayout.getText(), getText())
                || staticLayout.getPaint().getColor() != getCurrentTextColor()) {
            initView();
        }
        staticLayout.draw(canvas);
    }
}
