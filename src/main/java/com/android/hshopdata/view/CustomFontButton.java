/*
 * Fades this button's text into one of the bundled asset fonts, picked by the font_style XML
 * attribute. The two-argument constructor reads that attribute into fontStyle and then
 * initFontStyle maps the style name to an asset path for setTypeface(Context, String). When
 * Env.IS_HUAW is set, no asset is loaded and the medium style becomes the system default bold
 * typeface instead. The other constructors only store the context.
 */
package com.android.hshopdata.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.android.hshopdata.R;
import com.android.hshopdata.constant.Env;

public class CustomFontButton extends AppCompatButton {
    private final Context mContext;
    protected String fontStyle;

    public static final int SEARCH_ATTRS_FONT_STYLE = R.styleable.Font_font_style;

    public CustomFontButton(Context context) {
        super(context);
        mContext = context;
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        // The TypedArray is recycled right after the read; fontStyle stays null when the attribute
        // is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Font);
        fontStyle = a.getString(SEARCH_ATTRS_FONT_STYLE);
        a.recycle();

        initFontStyle();
    }

    public CustomFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    private void initFontStyle(){
        // A null or empty style keeps the inherited typeface, while an unrecognised name such as
        // "FONT_LIGHT" falls through to the medium font.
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
     * A null context returns with no change. Under IS_HUAW only the medium path has any effect, as
     * default bold, and every other path is ignored.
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
