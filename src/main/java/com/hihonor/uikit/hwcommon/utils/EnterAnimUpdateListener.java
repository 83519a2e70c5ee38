package com.hihonor.uikit.hwcommon.utils;

import android.animation.ValueAnimator;

/**
 * Frame listener of the hover enter animation: moves the view toward the hover offset as the
 * scale grows, and reports the scale to the animator listener.
 */
public class EnterAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final HnZoomAnimOnHoverListener hoverListener;

    public EnterAnimUpdateListener(HnZoomAnimOnHoverListener hoverListener) {
        this.hoverListener = hoverListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        if (hoverListener.view != null) {
            hoverListener.view.setTranslationX(hoverListener.hoverOffsetX * fraction);
            hoverListener.view.setTranslationY(hoverListener.hoverOffsetY * fraction);
        }
        if (hoverListener.animatorListener != null) {
            hoverListener.animatorListener.onAnimationEnterUpdate((float) animation.getAnimatedValue());
        }
    }
}
