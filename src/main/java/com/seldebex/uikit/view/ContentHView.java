/*
 * Content card view that supplies its own layout and trims a long source label to 12 characters.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class ContentHView extends BaseContent {

    public ContentHView(Context context) {
        super(context);
    }

    public ContentHView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentHView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initLayout() {
        inflate(getContext(), com.seldebex.uikit.R.layout.content_h_view_layout, this);
    }

    @Override
    protected void handleCharLength(String source) {
        // A source longer than 12 characters is cut to its first 12 followed by "...", so a
        // 15-character source shows 12 characters plus the dots. Shorter, empty or null sources
        // leave content_source as it is here.
        if (!TextUtils.isEmpty(source)) {
            if (source.length() > 12) {
                String subString = source.substring(0, 12);
                String newString = subString + "...";
                content_source.setText(newString);
            }
        }
    }
}
