/*
 * Stand-in for the UI kit's HwSearchView (not served): the kit's search box, used as an androidx
 * SearchView (query text, hint and their listeners).
 */
package com.hihonor.uikit.phone.hwsearchview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SearchView;

/**
 * A SearchView of the UI kit.
 */
public class HwSearchView extends SearchView {
    public HwSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
