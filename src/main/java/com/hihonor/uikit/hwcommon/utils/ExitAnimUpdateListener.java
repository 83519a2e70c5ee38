package com.hihonor.uikit.hwcommon.utils;

import android.animation.ValueAnimator;

/**
 * Frame listener of the hover exit animation: reports the shrinking scale to the animator
 * listener (the exit animation itself moves the view back).
 */
public class ExitAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final HnZoomAnimOnHoverListener hoverListener;

    public ExitAnimUpdateListener(HnZoomAnimOnHoverListener hoverListener) {
        this.hoverListener = hoverListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (hoverListener.animatorListener != null) {
            hoverListener.animatorListener.onAnimationExitUpdate((float) animation.getAnimatedValue());
        }
    }
}
