/*
 * Styles a button from XML attributes: a size code sets minimum width, height and text size, a
 * level code sets background and text color, and a font style loads a typeface from assets. Levels
 * that go through initTextColor record a color type, which setEnabled reuses to pick the enabled
 * or disabled color. changeButtonLevel applies a level again at runtime.
 */
package com.android.hshopdata.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.android.hshopdata.R;
import com.android.hshopdata.utils.UIUtils;
import com.android.logmaker.LogMaker;

public class SeldeBexButton extends Button {

    private static final String TAG = "VmallButton";
    /**
     * Index of the font style attribute in the Font attribute set.
     */
    public static final int SEARCH_ATTRS_FONT_STYLE = R.styleable.Font_font_style;
    protected String fontStyle;

    /**
     * Last color type applied by initTextColor; at 0 no case matches, so setEnabled changes no
     * color until a level sets a type.
     */
    private int textColorType = 0;
    private int mLevel;
    private int mSize;
    private Context mContext;

    public SeldeBexButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext=context;
        // Level and size are read from one attribute set, resolved with defStyle; the font style
        // is read from a second set without it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VmallButton, defStyle, 0);
        TypedArray typedArray2 = context.obtainStyledAttributes(attrs, R.styleable.Font);
        mLevel = typedArray.getInteger(R.styleable.VmallButton_level, 0);
        mSize = typedArray.getInteger(R.styleable.VmallButton_ovmallButtonSize, 0);
        fontStyle = typedArray2.getString(SEARCH_ATTRS_FONT_STYLE);
        typedArray.recycle();
        typedArray2.recycle();
        init(mLevel, mSize);
        initFontStyle();
    }
    public SeldeBexButton(Context context) {
        this(context, null, 0);
        this.mContext=context;
    }
    public SeldeBexButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext=context;
    }

    /**
     * "FONT_MEDIUM" loads Font_Medium.ttf directly; any other non-empty value goes through the
     * one-argument setTypeface, which loads the same file. A missing or empty value keeps the
     * default typeface.
     */
    private void initFontStyle() {
        if (!TextUtils.isEmpty(fontStyle)) {
            if (fontStyle.equals("FONT_MEDIUM")) {
                setTypeface(mContext,"fonts/Font_Medium.ttf");
            }else {
                setTypeface(mContext);
            }
        }

    }

    public void setTypeface(Context context){
        setTypeface(context,"fonts/Font_Medium.ttf");
    }
    public void setTypeface(Context context,String fontPath){
        // A null context leaves the typeface unchanged.
        if (null!=context){
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            setTypeface(typeface);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The color is applied after super, so it reflects the new enabled state.
        super.setEnabled(enabled);
        initTextColor(enabled, textColorType);
    }

    private void init(int level, int size) {
        LogMaker.Companion.i(TAG, "level = " + level);
        setGravity(Gravity.CENTER);
        initSizeStyle(size);
        initLevelStyle(level);
    }

    private void initSizeStyle(int size) {
        // 0 gives a 70dp minimum width and 14dp text; 1 gives a 60dp minimum width, a fixed 20dp
        // height and 11dp text; 2 and 3 change only the text size, to 15dp and 14dp; other codes
        // change nothing.
        switch (size) {
            case 1:
                setMinWidth(UIUtils.dpToPx(getContext(), 60));
                setHeight(UIUtils.dpToPx(getContext(), 20));
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                break;
            case 2:
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                break;
            case 3:
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                break;
            case 0:
                setMinWidth(UIUtils.dpToPx(getContext(), 70));
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                break;
            default:
                break;
        }
    }

    public void initLevelStyle(int level) {
        // Resets opacity because level 6 sets 0.3, so a later changeButtonLevel to another level
        // returns the button to full opacity.
        setAlpha(1);

        // Levels 2, 7, 9 and 100 use color type 3 and levels 3, 8 and 11 use type 2, so their text
        // color follows setEnabled; the other levels set fixed colors or color state lists, and
        // unknown levels change nothing.
        switch (level) {
            case 0:
                setBackgroundResource(R.drawable.dialog_btn_selector);
                setTextColor(getResources().getColor(R.color.white));
                break;

            case 1:
                setBackgroundResource(R.drawable.big_btn_orange);
                setTextColor(getResources().getColor(R.color.white));
                break;

            case 100:
                setBackgroundColor(getResources().getColor(R.color.transparent));
                initTextColor(this.isEnabled(), 3);
                break;

            case 2:
                setBackgroundResource(R.drawable.dialog_btn_normal);
                initTextColor(this.isEnabled(), 3);
                break;

            case 3:
                setBackgroundResource(R.drawable.big_btn_white);
                initTextColor(this.isEnabled(), 2);
                break;

            case 4:
                setBackgroundResource(R.drawable.seldebex_btn_level4_bgcolor);
                // A color state list chooses the text color by view state.
                setTextColor(getResources().getColorStateList(R.drawable.prd_detail_buy_text_selector));
                break;

            case 5:
                setBackgroundResource(R.drawable.prd_detail_add2cart_bg_selector);
                setTextColor(getResources().getColorStateList(R.drawable.prd_detail_add2cart_text_selector));
                break;

            case 6:
                setBackgroundResource(R.color.home_goods_price_color);
                setAlpha(0.3f);
                setTextColor(getResources().getColor(R.color.white));
                break;

            case 10:
                setBackgroundResource(R.color.without_product);
                setTextColor(getResources().getColor(R.color.font_color_9));
                break;

            case 11:
                setBackgroundResource(R.drawable.dialog_btn_single);
                initTextColor(this.isEnabled(), 2);
                break;

            case 7:
                setBackgroundResource(R.drawable.dialog_btn_positive);
                initTextColor(this.isEnabled(), 3);
                break;

            case 8:
                setBackgroundResource(R.drawable.dialog_btn_negative);
                initTextColor(this.isEnabled(), 2);
                break;

            case 9:
                setBackgroundResource(R.drawable.dialog_btn_normal);
                initTextColor(this.isEnabled(), 3);
                break;

            default:
                break;
        }
    }

    public void changeButtonLevel(int level) {
        initLevelStyle(level);
    }

    private void initTextColor(boolean enabled, int colorType) {
        // The type is recorded before the switch, so even a type with no case here is kept for
        // setEnabled.
        textColorType = colorType;
        switch (colorType) {
            // Type 2 uses time_title when enabled and font_color_9 when disabled; type 3 uses the
            // same red resource in both states; type 4 always uses font_color_9.
            case 2:
                if (enabled) {
                    this.setTextColor(getResources().getColor(R.color.time_title));
                } else {
                    this.setTextColor(getResources().getColor(R.color.font_color_9));
                }
                break;
            case 3:
                if (enabled) {
                    this.setTextColor(getResources().getColor(R.color.vmall_default_red));
                } else {
                    this.setTextColor(getResources().getColor(R.color.vmall_default_red));
                }
                break;
            case 4:
                this.setTextColor(getResources().getColor(R.color.font_color_9));
        }
    }
}
