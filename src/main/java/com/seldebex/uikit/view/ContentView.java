/*
 * Provides a content view whose layout comes from content_view_layout and which shortens long text
 * before showing it in content_source.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class ContentView extends BaseContent {
    public ContentView(Context context) {
        super(context);
    }

    public ContentView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ContentView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void initLayout() {
        inflate(getContext(), com.seldebex.uikit.R.layout.content_view_layout, this);
    }

    @Override
    protected void handleCharLength(String content) {
        // Content of 12 characters or fewer, or empty content, leaves content_source untouched
        // here. A 20-character string shows as its first 12 characters plus "...", 15 in all.
        if (!TextUtils.isEmpty(content) && content.length() > 12) {
            //超过12个字符时截断并追加省略号
            String contents =  content.substring(0, 12) + "...";
            content_source.setText(contents);
        }
    }
}
