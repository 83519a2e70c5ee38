package com.android.hshopdata.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows plain toasts and toasts with an optional icon above the text.
 */
public class ToastUtils {

    private static final ToastUtils INSTANCE = new ToastUtils();

    /**
     * Translucent black behind the white toast text.
     */
    private static final int TOAST_BACKGROUND = 0xCC000000;

    /**
     * The toast last shown by showImageToastSingle; it is cancelled before the next one shows.
     */
    private Toast singleToast;

    private ToastUtils() {
    }

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void showShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    public void showImageToast(Context context, String text) {
        showImageToast(context, text, null, Toast.LENGTH_SHORT);
    }

    /**
     * Shows text with the drawable imageResId above it; a null imageResId shows the text alone.
     * duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public void showImageToast(Context context, String text, Integer imageResId, int duration) {
        makeImageToast(context, text, imageResId, duration).show();
    }

    /**
     * Like showImageToast, but a toast still on screen from an earlier call of this method is
     * cancelled first, so repeated calls never queue up.
     */
    public void showImageToastSingle(Context context, String text, Integer imageResId, int duration) {
        if (singleToast != null) {
            singleToast.cancel();
        }
        singleToast = makeImageToast(context, text, imageResId, duration);
        singleToast.show();
    }

    private Toast makeImageToast(Context context, String text, Integer imageResId, int duration) {
        Context appContext = context.getApplicationContext();
        LinearLayout layout = new LinearLayout(appContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(TOAST_BACKGROUND);
        int padding = UIUtils.dpToPx(appContext, 12);
        layout.setPadding(padding, padding, padding, padding);
        if (imageResId != null) {
            ImageView imageView = new ImageView(appContext);
            imageView.setImageResource(imageResId);
            layout.addView(imageView);
        }
        TextView textView = new TextView(appContext);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        layout.addView(textView);
        Toast toast = new Toast(appContext);
        toast.setView(layout);
        toast.setDuration(duration);
        return toast;
    }
}
