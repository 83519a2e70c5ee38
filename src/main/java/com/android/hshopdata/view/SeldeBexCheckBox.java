/*
 * Combines an inner CheckBox with a text label inflated from a layout, taking the box size,
 * background and label text from XML attributes. Clicks on the surrounding layout or the label
 * toggle the box, and setChecked and isChecked read and write the inner CheckBox directly.
 */
package com.android.hshopdata.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.android.hshopdata.R;

public class SeldeBexCheckBox extends LinearLayout implements View.OnClickListener {

    public static final int CB_WIDTH_ATTR = 1;
    public static final int CB_HEIGHT_ATTR = 1;
    private LinearLayout checkboxLayout;
    private CheckBox checkBox;
    private CustomFontTextView textView;

    public SeldeBexCheckBox(Context context) {
        super(context);
        init(context, null);
    }

    public SeldeBexCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SeldeBexCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // With this as the root, inflate returns this view, so each lookup searches its own new
        // children.
        View view = inflate(context, R.layout.widget_checkbox, this);
        checkboxLayout = (LinearLayout) view.findViewById(R.id.checkbox_layout);
        checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        textView = (CustomFontTextView) view.findViewById(R.id.textview);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckBox);
        // Dimensions come back in pixels as floats and are cast to int; a missing attribute falls
        // back to WRAP_CONTENT.
        int width = (int) typedArray.getDimension(R.styleable.CheckBox_cb_width, LayoutParams.WRAP_CONTENT);
        int height = (int) typedArray.getDimension(R.styleable.CheckBox_cb_height, LayoutParams.WRAP_CONTENT);
        // If the attribute is absent this is null, and setting it removes the box's background.
        Drawable background = typedArray.getDrawable(R.styleable.CheckBox_cb_background);
        LayoutParams layoutParams = new LayoutParams(width, height);
        checkBox.setLayoutParams(layoutParams);
        checkBox.setBackgroundDrawable(background);
        String text = typedArray.getString(R.styleable.CheckBox_cb_text);
        typedArray.recycle();
        textView.setText(text);
        // Only the layout and the label use this listener; the CheckBox handles its own taps.
        checkboxLayout.setOnClickListener(this);
        textView.setOnClickListener(this);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    /**
     * Changes only the background drawable; the checked state stays as it was.
     */
    public void fistAddCheckbox() {
        checkBox.setBackgroundResource(R.drawable.checkbox_checked);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both views share this listener, so the id decides whether to toggle.
        if (R.id.checkbox_layout == id || R.id.textview == id) {
            checkBox.toggle();
        }
    }
}
