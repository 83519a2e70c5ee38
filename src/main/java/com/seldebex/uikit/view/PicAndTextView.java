/*
 * Variant of BasePicAndTextView whose one override, initLayout, inflates the vertical
 * picture-and-text layout into this view; the constructors only pass through to the base class.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldebex.uikit.R;

public class PicAndTextView extends BasePicAndTextView {

    public PicAndTextView(@NonNull Context context) {
        super(context);
    }

    public PicAndTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PicAndTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initLayout() {
        inflate(getContext(), R.layout.item_pic_and_text_vertical_view, this);
    }
}
