/*
 * A TextView that handles touches only when it is expanded or its text is flagged as not exceeding
 * two lines, so touches on collapsed long text pass on unhandled. Before each handled touch it
 * makes sure a selection exists, and it resets the text after a previous selection so the text can
 * be selected again. When enabled through setEnable, it toggles its enabled state off and on when
 * it is attached.
 */
package com.seldebex.message.view;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.android.logmaker.LogMaker;

public class SelectableTextView extends TextView {
    private static final String TAG = "SelectableTextView";
    /**
     * Set through setEnable and read only when the view is attached.
     */
    private boolean mEnable;
    private boolean mIsExpand;

    private boolean isOver2Lines;

    public SelectableTextView(Context context) {
        super(context);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 如果是展开状态或者文本不超过默认行数时，全部可点可选中
        if (mIsExpand || !isOver2Lines) {
            // With no selection, the cursor is placed at the end of the text so the selection
            // indexes are valid before the touch is dispatched.
            int start = getSelectionStart();
            int end = getSelectionEnd();
            if (start < 0 || end < 0) {
                Spannable text = (Spannable) getText();
                Selection.setSelection(text, getText().length());
            } else {
                if (start != end && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    //选择过一次文本以后，再次点击textView，需要重新设置文本，否则无法再次选择
                    CharSequence chars = getText();
                    setText(null);
                    setText(chars);
                }
            }
            // An exception from the default handling is logged and the touch is reported as not
            // handled.
            try {
                return super.dispatchTouchEvent(event);
            } catch (Exception e) {
                LogMaker.Companion.e(TAG, "com.vmall.client.messageCenter.view.SelectableTextView#dispatchTouchEvent");
            }
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // Turning enabled off and back on reapplies the enabled state once the view is
            // attached.
            if (mEnable) {
                super.setEnabled(false);
                super.setEnabled(mEnable);
            }
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "com.vmall.client.messageCenter.view.SelectableTextView.onAttachedToWindow");
        }
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    /**
     * setExpand
     *
     * @param expand boolean
     */
    public void setExpand(boolean expand) {
        mIsExpand = expand;
    }

    public void setOver2Lines(boolean over2Lines) {
        isOver2Lines = over2Lines;
    }
}
