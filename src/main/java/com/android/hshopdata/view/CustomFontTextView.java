/*
 * Sets a text view's typeface from the font_style attribute and aligns start-gravity text to the
 * view's start. Only the two-argument constructor reads font_style, into fontStyle, for
 * initFontStyle; the other two apply the medium asset font directly through the private
 * setTypeface(Context). Asset fonts are loaded by setTypeface(Context, String), which under
 * Env.IS_HUAW loads nothing and maps only the medium path to default bold. All constructors then
 * run initTextAlignment, which reads the gravity already set by the superclass.
 */
package com.android.hshopdata.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.android.hshopdata.R;
import com.android.hshopdata.constant.Env;

public class CustomFontTextView extends AppCompatTextView {
    private final Context mContext;
    private static final int SEARCH_ATTRS_FONT_STYLE = R.styleable.Font_font_style;
    protected String fontStyle;

    public CustomFontTextView(Context context) {
        super(context);
        mContext = context;
        // With no attributes there is no style to read, so the medium font is applied
        // unconditionally off IS_HUAW.
        setTypeface(mContext);
        initTextAlignment();
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Font);
        fontStyle = a.getString(SEARCH_ATTRS_FONT_STYLE);
        a.recycle();
        initFontStyle();
        initTextAlignment();
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        setTypeface(mContext);
        initTextAlignment();
    }

    private void initTextAlignment(){
        // The mask test passes only if every bit of Gravity.START is set, including its
        // relative-direction bit, so a gravity of plain LEFT does not pass and keeps its
        // alignment.
        int isStart = getGravity() & Gravity.START;
        if(isStart == Gravity.START) {
            setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }
    }

    private void initFontStyle(){
        if(!TextUtils.isEmpty(fontStyle)){
            if (Env.IS_HUAW) {
                if(TextUtils.equals(fontStyle, "FONT_MEDIUM")){
                    setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            } else {
                if(TextUtils.equals(fontStyle, "FONT_REGULAR")){
                    setTypeface(mContext, "fonts/Font_Regular.ttf");
                } else if (TextUtils.equals(fontStyle, "FONT_MEDIUM")){
                    setTypeface(mContext, "fonts/Font_Medium.ttf");
                } else if (TextUtils.equals(fontStyle, "FONT_MEDIUM_BOLD")) {
                    setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    // Any other non-empty name falls back to the medium asset font.
                    setTypeface(mContext);
                }
            }
        }
    }

    private void setTypeface(Context context) {
        if (!Env.IS_HUAW) {
            setTypeface(context, "fonts/Font_Medium.ttf");
        }
    }

    /**
     * A null context returns unchanged; under IS_HUAW any path other than the medium one is
     * ignored.
     */
    public void setTypeface(Context context, String fontPath) {
        if (context == null) {
            return;
        }
        if (Env.IS_HUAW) {
            if(TextUtils.equals(fontPath, "fonts/Font_Medium.ttf")){
                setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        } else {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            setTypeface(typeface);
        }
    }
}
