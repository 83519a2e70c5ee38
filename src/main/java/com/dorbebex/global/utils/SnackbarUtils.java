/*
 * Builds and styles a Material Snackbar through a fluent chain. getInstance makes a short-duration
 * Snackbar on the given view, each setter changes it only while it is still reachable, and show or
 * dismiss ends the chain. The Snackbar is held through a static weak reference, so every instance
 * reads the same slot and the most recently created Snackbar replaces any earlier one. Once the
 * Snackbar has been garbage collected, setters do nothing and show or dismiss only log.
 */
package com.dorbebex.global.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.android.hshopdata.utils.UIUtils;
import com.android.logmaker.LogMaker;
import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;

/**
 * SnackBar
 */
public class SnackbarUtils {
    /**
     * Shared by all instances and overwritten by each constructor call, so an older SnackbarUtils
     * chain acts on the newest Snackbar.
     */
    private static WeakReference<Snackbar> snackbarWeakReference = null;

    /**
     * Throws when used, so instances come only from getInstance through the other constructor.
     */
    private SnackbarUtils() {
        throw new RuntimeException("禁止无参创建实例");
    }

    /**
     * Stores the reference in the static field rather than in the instance; a null reference makes
     * every later call a no-op.
     */
    private SnackbarUtils(@Nullable WeakReference<Snackbar> snackbarWeakReference) {
        SnackbarUtils.snackbarWeakReference = snackbarWeakReference;
    }

    public static SnackbarUtils getInstance(View view, String text) {
        // The Snackbar starts with LENGTH_SHORT; setDuration can change it later in the chain.
        return new SnackbarUtils(new WeakReference<>(Snackbar.make(view, text, Snackbar.LENGTH_SHORT)));
    }

    public Snackbar getSnackbar() {
        // Returns null when no Snackbar was made or it has been collected; every caller checks for
        // that.
        if (snackbarWeakReference != null && snackbarWeakReference.get() != null) {
            return snackbarWeakReference.get();
        }
        return null;
    }

    public SnackbarUtils setDuration(int duration) {
        if (getSnackbar() != null) {
            getSnackbar().setDuration(duration);
        }
        return this;
    }

    public SnackbarUtils setBackgroundRadius(int radius) {
        if (getSnackbar() != null) {
            // Only a GradientDrawable or ColorDrawable background can be rounded; any other
            // background leaves the view unchanged.
            GradientDrawable gradientDrawable = getRadiusDrawable(getSnackbar().getView().getBackground());
            if (gradientDrawable != null) {
                // Zero or less falls back to 12 pixels: a radius of -1 gives 12, while 20 stays
                // 20.
                int radiusValue = radius > 0 ? radius : 12;
                gradientDrawable.setCornerRadius(radiusValue);
                // Reassigning matters in the ColorDrawable case, where a new drawable was built;
                // for a GradientDrawable it is the same object.
                getSnackbar().getView().setBackgroundDrawable(gradientDrawable);
            }
        }
        return this;
    }

    /**
     * Drawable 转 GradientDrawable
     *
     * @param drawable drawable
     * @return 返回GradientDrawable对象
     */
    private GradientDrawable getRadiusDrawable(Drawable drawable) {
        // Stays null for a null drawable or any type other than the two handled below.
        GradientDrawable drawableReturn = null;
        // An existing GradientDrawable is returned as is, so changing its radius changes the
        // drawable already on the view.
        if (drawable instanceof GradientDrawable) {
            drawableReturn = (GradientDrawable) drawable;
        } else if (drawable instanceof ColorDrawable) {
            int colorValue = ((ColorDrawable) drawable).getColor();
            // A ColorDrawable keeps only its color, so a new GradientDrawable takes that color to
            // allow rounded corners.
            drawableReturn = new GradientDrawable();
            drawableReturn.setColor(colorValue);
        }
        return drawableReturn;
    }

    public SnackbarUtils addView(View contentView) {
        if (getSnackbar() != null) {
            // The view is inserted at index 0, before the Snackbar's own children, filling the
            // width and centered vertically.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            ((Snackbar.SnackbarLayout) getSnackbar().getView()).addView(contentView, 0, layoutParams);
        }
        return this;
    }

    public SnackbarUtils setPadding(Context context, int left, int top, int right, int bottom) {
        if (getSnackbar() != null) {
            // All four padding values are in dp and are converted to pixels with the application
            // context.
            Context applicationContext = context.getApplicationContext();
            View view = getSnackbar().getView();
            view.setPadding(UIUtils.dpToPx(applicationContext, left), UIUtils.dpToPx(applicationContext, top),
                UIUtils.dpToPx(applicationContext, right), UIUtils.dpToPx(applicationContext, bottom));
        }
        return this;
    }

    public SnackbarUtils margin(Context context, int left, int top, int right, int bottom) {
        if (getSnackbar() != null) {
            ViewGroup.LayoutParams layoutParams = getSnackbar().getView().getLayoutParams();
            Context applicationContext = context.getApplicationContext();
            // Start and end margins are used for left and right, so they follow the layout
            // direction.
            ViewGroup.MarginLayoutParams marginParams = ((ViewGroup.MarginLayoutParams) layoutParams);
            marginParams.setMarginStart(UIUtils.dpToPx(applicationContext, left));
            marginParams.setMarginEnd(UIUtils.dpToPx(applicationContext, right));
            marginParams.topMargin = UIUtils.dpToPx(applicationContext, top);
            marginParams.bottomMargin = UIUtils.dpToPx(applicationContext, bottom);
            // Setting the params again makes the view apply the changed margins.
            getSnackbar().getView().setLayoutParams(layoutParams);
        }
        return this;
    }

    public SnackbarUtils setBackgroudColor(int color) {
        if (getSnackbar() != null) {
            // This replaces a rounded GradientDrawable background with a plain color, so call it
            // before setBackgroundRadius to keep rounded corners.
            getSnackbar().getView().setBackgroundColor(color);
        }
        return this;
    }

    public void show() {
        if (getSnackbar() != null) {
            getSnackbar().show();
        } else {
            // Reached when the Snackbar was collected or never created; the call only logs.
            LogMaker.Companion.i("SnackbarUtils", "已经被回收");
        }
    }

    public void dismiss() {
        if (getSnackbar() != null) {
            getSnackbar().dismiss();
        } else {
            LogMaker.Companion.i("SnackbarUtils", "已经被回收");
        }
    }
}
