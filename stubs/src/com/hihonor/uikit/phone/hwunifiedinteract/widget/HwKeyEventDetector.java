/*
 * Stand-in for the UI kit's HwKeyEventDetector (not served): the keyboard handling that a widget
 * creates for itself. The code only creates it; the stand-in widgets keep the platform's own key
 * handling, so it holds nothing.
 */
package com.hihonor.uikit.phone.hwunifiedinteract.widget;

import android.content.Context;

public class HwKeyEventDetector {
    public HwKeyEventDetector(Context context) {
    }
}
