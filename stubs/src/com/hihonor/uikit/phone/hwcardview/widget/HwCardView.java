/*
 * Stand-in for the UI kit's HwCardView (not served): the kit's card with rounded corners, used as
 * an androidx CardView.
 */
package com.hihonor.uikit.phone.hwcardview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * A CardView of the UI kit.
 */
public class HwCardView extends CardView {
    public HwCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
