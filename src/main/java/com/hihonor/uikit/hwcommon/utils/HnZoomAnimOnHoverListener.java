package com.hihonor.uikit.hwcommon.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.hihonor.uikit.hwcommon.anim.HwCubicBezierInterpolator;

/**
 * Hover enter/exit animation such as scale from/to 110% with given configurations.
 */
public class HnZoomAnimOnHoverListener implements android.view.View.OnHoverListener {
    /**
     * Log Cat prefix.
     */
    private static final String TAG = "HnZoomAnimOnHoverListener";

    /**
     * The default x1 value of the cubic bezier curve.
     */
    private static final float BEZIER_X1 = 0.2f;

    /**
     * The default y1 value of the cubic bezier curve.
     */
    private static final float BEZIER_Y1 = 0.0f;

    /**
     * The default x2 value of the cubic bezier curve.
     */
    private static final float BEZIER_X2 = 0.4f;

    /**
     * The default y2 value of the cubic bezier curve.
     */
    private static final float BEZIER_Y2 = 1f;

    /**
     * The maximum hover offset, in dp.
     */
    private static final int MAX_OFFSET_DP = 4;

    /**
     * The default animation duration.
     */
    private static final int DEFAULT_DURATION = 250;

    /**
     * For ensure judge cursor animation whether to turn on.
     */
    private static final String CURSOR_ANIMATION_KEY = "cursor_animation";

    /**
     * Rebuilt on every enter that starts; kept so a later enter or exit can check whether it is
     * still running or cancel it.
     */
    private AnimatorSet enterAnimSet;

    private AnimatorSet exitAnimSet;

    private Context context;

    View view;

    private int duration = DEFAULT_DURATION;

    OnAnimatorListener animatorListener;

    float hoverOffsetX = 0;

    float hoverOffsetY = 0;

    private TimeInterpolator interpolator = new HwCubicBezierInterpolator(BEZIER_X1, BEZIER_Y1, BEZIER_X2, BEZIER_Y2);

    /**
     * Refreshed only on HOVER_ENTER, so moves and the exit of the same hover use the setting read
     * at enter.
     */
    private boolean cursorAnimOn = true;

    /**
     * Constructor function.
     *
     * @param view The view would apply the listener to.
     */
    public HnZoomAnimOnHoverListener(View view) {
        if (view == null) {
            Log.e(TAG, "view is null");
        }
        this.view = view;
        // The context always comes from the view given here.
        context = view.getContext();
    }

    /**
     * Get hover animation duration.
     *
     * @return Hover animation duration.
     */
    public int getDuration() {
        return duration;
    }

    /**
     * Listener for hover event.
     *
     * @param view The view that used for hover animation.
     * @param motionEvent The motion event that capture.
     * @return Always false, the event is not consumed.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public boolean onHover(View view, MotionEvent motionEvent) {
        boolean result = false;
        if (view == null || context == null) {
            return result;
        }
        if (motionEvent == null) {
            return result;
        }
        // Disabled or non-clickable views get no animation at all.
        if (!view.isEnabled() || !view.isClickable()) {
            return result;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            cursorAnimOn = isCursorAnimOn();
        }
        float maxOffset = dpToPx(MAX_OFFSET_DP);
        // Maps the pointer to an offset in [-maxOffset, maxOffset]: left edge gives -max, centre
        // 0, right edge +max. E.g. width 200, x 150, maxOffset 12 gives (1.5 - 1) * 12 = 6.
        float hoverX = (2 * motionEvent.getX() / this.view.getWidth() - 1) * maxOffset;
        float hoverY = (2 * motionEvent.getY() / this.view.getHeight() - 1) * maxOffset;
        hoverOffsetX = cursorAnimOn ? hoverX : 0;
        hoverOffsetY = cursorAnimOn ? hoverY : 0;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER:
                startHoverEnterAnim();
                break;
            case MotionEvent.ACTION_HOVER_MOVE:
                applyHoverOffset();
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                startHoverExitAnim();
                break;
            default:
                break;
        }
        // Never consumes the event, so other hover handling on the view still runs.
        return false;
    }

    /**
     * Set hover animation duration.
     *
     * @param duration Hover animation duration.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Set the animator listener.
     *
     * @param listener The animator, the listener would be added to.
     */
    public void setOnAnimatorListener(OnAnimatorListener listener) {
        animatorListener = listener;
    }

    /**
     * Gets the hover enter animation.
     */
    public void startHoverEnterAnim() {
        if (view == null || context == null) {
            return;
        }
        // A second enter while one is running is ignored, so the scale does not restart from 1.0.
        if (enterAnimSet != null && enterAnimSet.isRunning()) {
            return;
        }
        if (exitAnimSet != null && exitAnimSet.isRunning()) {
            exitAnimSet.cancel();
        }
        float targetScale = 1.1f;
        // Enter always starts from 1.0, not the current scale, so an interrupted exit snaps back
        // to 1.0 before growing to 1.1.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, targetScale);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, targetScale);
        // Only the X animator carries the update listener, giving one callback per frame for the
        // whole set.
        scaleXAnim.addUpdateListener(new EnterAnimUpdateListener(this));
        enterAnimSet = new AnimatorSet();
        enterAnimSet.playTogether(scaleXAnim, scaleYAnim);
        enterAnimSet.setDuration(duration);
        enterAnimSet.setInterpolator(interpolator);
        enterAnimSet.start();
    }

    /**
     * Gets the hover exit animation.
     */
    public void startHoverExitAnim() {
        if (view == null || context == null) {
            return;
        }
        if (exitAnimSet != null && exitAnimSet.isRunning()) {
            return;
        }
        if (enterAnimSet != null && enterAnimSet.isRunning()) {
            enterAnimSet.cancel();
        }
        float minScale = 1.0f;
        // Exit starts from the current scale and translation, so a cancelled enter or an applied
        // offset shrinks back smoothly to scale 1.0 and offset 0.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), minScale);
        ObjectAnimator scaleyAnim = ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), minScale);
        ObjectAnimator xOffsetAnim = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), 0);
        ObjectAnimator yOffsetAnim = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), 0);
        scaleXAnim.addUpdateListener(new ExitAnimUpdateListener(this));
        exitAnimSet = new AnimatorSet();
        exitAnimSet.playTogether(scaleXAnim, scaleyAnim, xOffsetAnim, yOffsetAnim);
        exitAnimSet.setDuration(duration);
        exitAnimSet.setInterpolator(interpolator);
        exitAnimSet.start();
    }

    private int dpToPx(float dp) {
        if (context == null) {
            return 0;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero, e.g. 4 dp at density 3.0 gives 12.5, truncated to 12 px.
        return (int) (dp >= 0.0F ? (dp * density + 0.5F) : (dp * density - 0.5F));
    }

    private void applyHoverOffset() {
        if (view == null || context == null) {
            return;
        }
        // Offsets are not applied while the enter scale is running; the first move after it ends
        // applies them.
        if (enterAnimSet != null && enterAnimSet.isRunning()) {
            return;
        }
        // A move during exit cancels it and leaves the view where it stopped; that move applies no
        // offset, the next one does.
        if (exitAnimSet != null && exitAnimSet.isRunning()) {
            exitAnimSet.cancel();
            return;
        }
        view.setTranslationX(hoverOffsetX);
        view.setTranslationY(hoverOffsetY);
        view.invalidate();
    }

    private boolean isCursorAnimOn() {
        // An absent setting defaults to 1 and counts as on.
        return Settings.Global.getInt(context.getContentResolver(), CURSOR_ANIMATION_KEY, 1) == 1;
    }

    /**
     * OnAnimatorListener.
     */
    public interface OnAnimatorListener {
        /**
         * Animation Updates Callback.
         *
         * @param animValue The value the animation will be update to.
         */
        void onAnimationEnterUpdate(float animValue);

        /**
         * Animation Exit Updates Callback.
         *
         * @param animValue The value the animation will be update to.
         */
        void onAnimationExitUpdate(float animValue);
    }
}
