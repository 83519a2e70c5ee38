package com.android.hshopdata.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery for rotating ad banners whose swiping can be switched off, e.g. while the list around
 * it refreshes. Moving by key (as the rotation task does) always works.
 */
public class AdsGallery extends Gallery {

    private boolean isMoveEnabled = true;

    public AdsGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsMoveEnabled(boolean isMoveEnabled) {
        this.isMoveEnabled = isMoveEnabled;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return isMoveEnabled && super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return isMoveEnabled && super.onFling(e1, e2, velocityX, velocityY);
    }
}
