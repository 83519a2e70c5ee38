/*
 * Gives an edit text the same font_style-driven typeface choice as the custom button and also
 * fixes its text direction to the locale. The two-argument constructor reads font_style into
 * fontStyle and passes it through initFontStyle to setTypeface(Context, String), where Env.IS_HUAW
 * swaps asset loading for the default bold typeface on the medium style. Each of the three
 * constructors ends with initTextDirection, so the direction rule holds however the view is
 * created.
 */
package com.android.hshopdata.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.android.hshopdata.R;
import com.android.hshopdata.constant.Env;

public class CustomFontEditText extends AppCompatEditText {
    private final Context mContext;
    protected String fontStyle;
    public static final int SEARCH_ATTRS_FONT_STYLE = R.styleable.Font_font_style;

    public CustomFontEditText(Context context) {
        super(context);
        mContext = context;
        initTextDirection();
    }

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        // The TypedArray is recycled right after the read; fontStyle stays null when the attribute
        // is absent, and then initFontStyle changes nothing.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Font);
        fontStyle = a.getString(SEARCH_ATTRS_FONT_STYLE);
        a.recycle();
        initFontStyle();
        initTextDirection();
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initTextDirection();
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
                } else {
                    // Any non-empty name other than the two known styles falls back to the medium
                    // asset font.
                    setTypeface(mContext);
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
     * A null context returns unchanged. Under IS_HUAW only the medium path applies, as default
     * bold; other paths are ignored.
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

    /**
     * TEXT_DIRECTION_LOCALE takes direction from the system locale instead of from the typed
     * characters, so in a right-to-left locale even Latin input is laid out from the right.
     */
    private void initTextDirection(){
        setTextDirection(TEXT_DIRECTION_LOCALE);
    }
}
