/*
 * Phone variant of the bottom navigation view. Its three constructors pass their arguments
 * unchanged to the base view. It overrides createKeyEventDetector so that the detector it supplies
 * is the phone HwKeyEventDetector instead of whatever the base class would create.
 */
package com.hihonor.uikit.phone.hwbottomnavigationview.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.uikit.phone.hwunifiedinteract.widget.HwKeyEventDetector;

/**
 * Phone bottom navigation view that supplies the phone key event detector.
 */
public class HwBottomNavigationView extends com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView {
    public HwBottomNavigationView(Context context) {
        super(context);
    }

    public HwBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected HwKeyEventDetector createKeyEventDetector() {
        // Each call builds a new detector bound to this view's context.
        return new HwKeyEventDetector(getContext());
    }
}
