/*
 * Radio button whose font comes from the font_style XML attribute. The two-argument constructor
 * reads the attribute and initFontStyle turns it into a typeface: bundled asset fonts normally, or
 * only the system bold style when Env.IS_HUAW is set. The public setTypeface overloads apply the
 * same rule to a given asset path.
 */
package com.android.kit.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.android.hshopdata.constant.Env;
import com.dorbebex.commonkit.R;
import com.ixlavik.framework.CommonApplication;

/**
 * Custom Font RadioButton
 */
public class CustomFontRadioButton extends AppCompatRadioButton {
    /**
     * Index of font_style within the Font styleable, used to read the attribute.
     */
    public static final int SEARCH_ATTRS_FONT_STYLE = R.styleable.Font_font_style;
    protected String mFontStyle;

    /**
     * Only the two-argument constructor, used for XML inflation, reads the font attribute; this
     * one and the context-only one keep the default typeface.
     */
    public CustomFontRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public CustomFontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.Font);

        mFontStyle = a.getString(SEARCH_ATTRS_FONT_STYLE);
        // Recycled right after reading because only the string is kept.
        a.recycle();

        initFontStyle();
    }


    public CustomFontRadioButton(Context context) {
        super(context);

    }

    /**
     * A missing or empty attribute leaves the typeface unchanged. Without IS_HUAW, any value other
     * than FONT_REGULAR or FONT_MEDIUM falls back to the medium font file through
     * setTypeface(Context).
     */
    private void initFontStyle() {
        if (!TextUtils.isEmpty(mFontStyle)) {
            // Under IS_HUAW no asset font is loaded; FONT_MEDIUM maps to the system bold style and
            // other values change nothing.
            if (Env.IS_HUAW) {
                if (TextUtils.equals(mFontStyle, "FONT_MEDIUM")) {
                    setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            } else {
                if (TextUtils.equals(mFontStyle, "FONT_REGULAR")) {
                    setTypeface(CommonApplication.getApplication().getApplicationContext(), "fonts/Font_Regular.ttf");
                } else if (TextUtils.equals(mFontStyle, "FONT_MEDIUM")) {
                    setTypeface(CommonApplication.getApplication().getApplicationContext(), "fonts/Font_Medium.ttf");
                } else {
                    setTypeface(CommonApplication.getApplication().getApplicationContext());
                }
            }
        }

    }

    public void setTypeface(Context context) {
        if (!Env.IS_HUAW) {
            setTypeface(context, "fonts/Font_Medium.ttf");
        }
    }

    /**
     * Does nothing for a null context. Without IS_HUAW the path is loaded from the app's assets on
     * each call; under IS_HUAW only the medium path has an effect, as bold.
     */
    public void setTypeface(Context context, String typeface) {
        if (context != null) {
            if (Env.IS_HUAW) {
                if (TextUtils.equals(typeface, "fonts/Font_Medium.ttf")) {
                    setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            } else {
                setTypeface(Typeface.createFromAsset(context.getAssets(), typeface));
            }
        }
    }
}
