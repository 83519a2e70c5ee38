package com.android.hshopdata.utils.Immersion;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.android.hshopdata.utils.UIUtils;

/**
 * Vertical container whose top padding is the status bar height, so that on an immersive screen
 * its children start below the status bar; with no children it is a status-bar-high spacer.
 */
public class ImmersionHeightView extends LinearLayout {

    public ImmersionHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setPadding(getPaddingLeft(), getPaddingTop() + UIUtils.getStatusBarHeight(context),
                getPaddingRight(), getPaddingBottom());
    }
}
