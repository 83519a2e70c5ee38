/*
 * Inserts a non-breaking space between each pair of adjacent characters of the text set on the
 * view, and shrinks each inserted space horizontally by a factor of (spacing+1)/10. The view's
 * letter spacing is therefore controlled through the spacing field. setText keeps the raw text,
 * and getText returns it, so callers read back the text without spaces while the view shows the
 * spaced version. setSpacing applies the layout again to the stored text.
 */
package com.dorbebex.global.common.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.hshopdata.view.CustomFontTextView;

public class LengthFilterText extends CustomFontTextView {
    /**
     * Spacing constants defining the scaling to scale letter pairs.
     */
    public static class Spacing {
        /**
         * NORMAL gives a space scale of (2+1)/10 = 0.3, and LINE gives (0+1)/10 = 0.1 of a normal
         * space width.
         */
        public static final float NORMAL = 2.0f;
        public static final float LINE = 0.0f;
    }

    /**
     * Text we are scaling spacing for.
     */
    protected CharSequence originalText;
    /**
     * The spacing scale we will use.
     */
    protected float spacing = Spacing.NORMAL;

    public LengthFilterText(Context context) {
        super(context);
    }
    public LengthFilterText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public LengthFilterText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public float getSpacing() {
        return spacing;
    }
    public void setSpacing(float spacing) {
        this.spacing = spacing;

        applySpacing();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        originalText = text;
        // The caller's buffer type is not passed on, because applySpacing() always uses
        // BufferType.NORMAL.
        applySpacing();
    }

    @Override
    public CharSequence getText() {
        return originalText;
    }

    protected void applySpacing() {
        applySpacing(BufferType.NORMAL);
    }

    protected void applySpacing(BufferType bufferType) {
        // A null text clears the view and skips the spacing work.
        if (originalText == null) { super.setText(null, bufferType); return; }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < originalText.length(); i++) {
            builder.append(originalText.charAt(i));
            if(i+1 < originalText.length()){
                builder.append("\u00A0");
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        if (builder.toString().length() > 1) {
            // The inserted spaces sit at the odd indices. For "abc" the spans cover indices 1 and
            // 3, and a text of zero or one character gets no span.
            for (int i = 1; i < builder.toString().length(); i += 2) {
                finalText.setSpan(new ScaleXSpan((spacing+1)/10), i, i + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(finalText, bufferType);
    }
}
