/*
 * Stand-in for the UI kit's phone HwImageView (not served): the phone variant of the kit's image
 * view, used as a plain ImageView like its base.
 */
package com.hihonor.uikit.phone.hwimageview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The phone variant of the UI kit's ImageView.
 */
public class HwImageView extends com.hihonor.uikit.hwimageview.widget.HwImageView {
    public HwImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
