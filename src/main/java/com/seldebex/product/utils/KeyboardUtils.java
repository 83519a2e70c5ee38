/*
 * Detects whether the soft keyboard is showing by watching the given view's global visible bottom
 * edge on each global layout pass. The first pass only records that bottom as the baseline. Each
 * later pass compares the current bottom with the baseline and calls onKeyboardShowing when it is
 * higher, or onKeyboardHiding otherwise. The listener is registered in the constructor and stays
 * until removeGlobalLayoutListener is called with the same view.
 */
package com.seldebex.product.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Title: KeyboardUtils
 * Description:判断键盘是否展开/隐藏
 * <p>
 */

public class KeyboardUtils {

    private static final String TAG = KeyboardUtils.class.getSimpleName();

    /**
     * Integer.MIN_VALUE marks that no baseline has been recorded yet; once set, the baseline is
     * never updated.
     */
    private int rootBottom = Integer.MIN_VALUE;
    private KeyboardChangeCallback keyboardChangeCallback;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    /**
     * 构造方法
     *
     * @param view                   当前界面的根布局，必须是当前所聚焦的EditText所在布局的一级父布局
     * @param keyboardChangeCallback 键盘弹出/隐藏回调接口
     */
    public KeyboardUtils(View view, KeyboardChangeCallback keyboardChangeCallback) {
        setGlobalLayoutListener(view);
        this.keyboardChangeCallback = keyboardChangeCallback;
    }

    private void setGlobalLayoutListener(final View view) {
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                if (rootBottom == Integer.MIN_VALUE) {
                    rootBottom = rect.bottom;
                    // The first pass returns without a callback, so it never reports either state.
                    return;
                }

                if (keyboardChangeCallback == null) {
                    return;
                }
                // For example, a baseline of 1920 and a current bottom of 1200 reports showing,
                // while any bottom at or below the baseline reports hiding. Either call repeats on
                // every layout pass, not only when the state changes.
                if (rect.bottom < rootBottom) {
                    keyboardChangeCallback.onKeyboardShowing();
                } else {
                    keyboardChangeCallback.onKeyboardHiding();
                }
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * 移除
     *
     * @param view
     */
    public void removeGlobalLayoutListener(View view) {
        if (onGlobalLayoutListener != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    /**
     * 键盘弹出/隐藏回调接口
     */
    public interface KeyboardChangeCallback {

        void onKeyboardShowing();

        void onKeyboardHiding();
    }
}
