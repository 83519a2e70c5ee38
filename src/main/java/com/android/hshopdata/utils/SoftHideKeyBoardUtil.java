package com.android.hshopdata.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps input fields above the soft keyboard on screens drawn under the status bar, where
 * adjustResize has no effect: the content root is shrunk to the part of the window the keyboard
 * leaves visible.
 */
public class SoftHideKeyBoardUtil {

    private final View contentRoot;
    private final ViewGroup.LayoutParams rootLayoutParams;
    private int usableHeightPrevious;

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentRoot = content.getChildAt(0);
        rootLayoutParams = contentRoot.getLayoutParams();
        contentRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeToVisibleArea();
            }
        });
    }

    /**
     * Must be called after setContentView; does nothing when the activity has no content yet.
     */
    public static void assistActivity(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            new SoftHideKeyBoardUtil(activity);
        }
    }

    private void resizeToVisibleArea() {
        Rect visible = new Rect();
        contentRoot.getWindowVisibleDisplayFrame(visible);
        // The content is drawn from the top of the screen, so the usable height runs to the
        // bottom of the visible frame.
        int usableHeightNow = visible.bottom;
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        int fullHeight = contentRoot.getRootView().getHeight();
        int keyboardHeight = fullHeight - usableHeightNow;
        // More than a quarter of the screen hidden means the keyboard is up; otherwise the
        // difference is only the navigation bar.
        if (keyboardHeight > fullHeight / 4) {
            rootLayoutParams.height = usableHeightNow;
        } else {
            rootLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        contentRoot.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }
}
