package com.android.hshopdata.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Screen size, density, grid, dark mode, click throttling and small layout helpers for views.
 */
public class UIUtils {

    /**
     * Window used by isFastClick() when the caller gives none.
     */
    private static final long DEFAULT_FAST_CLICK_TIME = 800L;

    /**
     * Screen widths in dp at which the column grid widens from 4 to 8 and from 8 to 12 columns.
     */
    private static final int GRID_8_MIN_WIDTH_DP = 600;
    private static final int GRID_12_MIN_WIDTH_DP = 840;

    /**
     * Time of the last click that passed isFastClick; shared by every caller.
     */
    private static long lastClickTime;

    private UIUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int pxToDp(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /**
     * True when the previous accepted click lies less than DEFAULT_FAST_CLICK_TIME ms back.
     */
    public static boolean isFastClick() {
        return isFastClick(DEFAULT_FAST_CLICK_TIME);
    }

    /**
     * True when the previous accepted click lies less than intervalMs back; otherwise this click
     * is recorded as the new reference time and false is returned.
     */
    public static synchronized boolean isFastClick(long intervalMs) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isDarkMode(Configuration configuration) {
        return (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int screenWidthDp(Context context) {
        return pxToDp(context, screenWidth(context));
    }

    /**
     * Height of the system status bar in px, or 0 when the platform does not define it.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Number of columns of the layout grid for the current screen width: 4 below 600dp, 8 below
     * 840dp and 12 from there on.
     */
    public static int gridType(Context context) {
        int widthDp = screenWidthDp(context);
        if (widthDp >= GRID_12_MIN_WIDTH_DP) {
            return 12;
        }
        if (widthDp >= GRID_8_MIN_WIDTH_DP) {
            return 8;
        }
        return 4;
    }

    /**
     * True when the long side of the real display is at least twice the short side (18:9 or
     * taller screens).
     */
    public static boolean isScreen189(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        return shortSide > 0 && (float) longSide / shortSide >= 18f / 9f;
    }

    /**
     * True when the view is shown and some part of it lies on screen.
     */
    public static boolean checkIsVisible(View view) {
        return view != null && view.isShown() && view.getLocalVisibleRect(new Rect());
    }

    public static int getLineMaxNumber(String line, TextPaint paint, int showWidth) {
        return Utils.getLineMaxNumber(line, paint, showWidth);
    }

    /**
     * Stacks two side-by-side buttons of a LinearLayout: both take the full width and heightDp,
     * the second one sits spaceDp below the first, and both keep sideMarginDp at start and end.
     * Nothing changes when the two views do not share a LinearLayout parent.
     */
    public static void setAgreementVerticalLayout(Context context, TextView first, TextView second,
                                                  int heightDp, int spaceDp, int sideMarginDp) {
        ViewParent parent = first.getParent();
        if (!(parent instanceof LinearLayout) || parent != second.getParent()) {
            return;
        }
        ((LinearLayout) parent).setOrientation(LinearLayout.VERTICAL);
        int side = dpToPx(context, sideMarginDp);
        LinearLayout.LayoutParams firstLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, heightDp));
        firstLp.setMarginStart(side);
        firstLp.setMarginEnd(side);
        first.setLayoutParams(firstLp);
        LinearLayout.LayoutParams secondLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, heightDp));
        secondLp.setMarginStart(side);
        secondLp.setMarginEnd(side);
        secondLp.topMargin = dpToPx(context, spaceDp);
        second.setLayoutParams(secondLp);
    }

    /**
     * Shows the text, or hides the view when the text is empty.
     */
    public static void setContentAndVisibility(TextView textView, String content) {
        if (TextUtils.isEmpty(content)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(content);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the promotion price and the original price side by side in their LinearLayout.
     */
    public static void setHorizontalLayout(Context context, TextView promPrice, TextView price) {
        setPriceOrientation(promPrice, price, LinearLayout.HORIZONTAL);
    }

    /**
     * Stacks the promotion price above the original price in their LinearLayout.
     */
    public static void setVerticalLayout(Context context, TextView promPrice, TextView price) {
        setPriceOrientation(promPrice, price, LinearLayout.VERTICAL);
    }

    private static void setPriceOrientation(TextView promPrice, TextView price, int orientation) {
        ViewParent parent = promPrice.getParent();
        if (parent instanceof LinearLayout && parent == price.getParent()) {
            ((LinearLayout) parent).setOrientation(orientation);
        }
    }

    /**
     * True when either price text is longer than maxLength characters.
     */
    public static boolean priceLengthIsTooLong(String price, String otherPrice, int maxLength) {
        int length = price == null ? 0 : price.length();
        int otherLength = otherPrice == null ? 0 : otherPrice.length();
        return length > maxLength || otherLength > maxLength;
    }
}
