/*
 * Builds a bar from an inflated layout holding a title, a progress view stub, one left button and
 * three right buttons. init collects the buttons that are found into buttonList in the order left,
 * right1, right2, right3, and the array setters use that list's indexes, so element i of an array
 * applies to the i-th button found. Each button click is mapped by view id to a ClickType and sent
 * to the single registered listener.
 */
package com.android.hshopdata.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.android.hshopdata.R;

import java.util.ArrayList;
import java.util.List;

public class SeldeBexActionBar extends LinearLayout implements View.OnClickListener {
    private OnSeldeBexActionBarItemClickListener mListener;

    private List<ImageButton> buttonList;
    private CustomFontTextView contentTitle;
    protected ViewStub viewStub;

    public SeldeBexActionBar(Context context) {
        this(context, null);
    }

    public SeldeBexActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeldeBexActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.seldebex_actionbar_layout, this);

        ImageButton ibtnLeft = findViewById(R.id.left_btn);
        ImageButton ibtnRight1 = findViewById(R.id.right_btn1);
        ImageButton ibtnRight2 = findViewById(R.id.right_btn2);
        ImageButton ibtnRight3 = findViewById(R.id.right_btn3);

        viewStub = findViewById(R.id.web_load_progress);
        contentTitle = findViewById(R.id.title);

        if (null == buttonList) {
            buttonList = new ArrayList<>();
        }
        // addlist skips null views, so a button missing from the layout shifts every later index
        // down by one.
        addlist(buttonList, ibtnLeft);
        addlist(buttonList, ibtnRight1);
        addlist(buttonList, ibtnRight2);
        addlist(buttonList, ibtnRight3);

        int count = (null == buttonList) ? 0 : buttonList.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                buttonList.get(i).setOnClickListener(this);
            }
        }
    }

    public void setOnSeldeBexActionBarItemClickListener(OnSeldeBexActionBarItemClickListener listener) {
        mListener = listener;
    }

    private void addlist(List list, View view) {
        if (list != null && view != null) {
            list.add(view);
        }
    }

    /**
     * In each entry, -1 leaves that button unchanged; any value other than VISIBLE, GONE or
     * INVISIBLE is written back into the caller's array as GONE and then applied. If the array is
     * shorter than the list, the out-of-range read is caught and the remaining buttons are hidden.
     * For example, {VISIBLE, -1} shows the left button, leaves right1 as it is, and hides right2
     * and right3.
     */
    public void setButtonVisibility(int[] visibilityArray) {
        if (visibilityArray == null) {
            return;
        }

        for (int index = 0; index < buttonList.size(); index++) {
            try {
                if (visibilityArray[index] == -1) {
                    continue;
                }

                if (visibilityArray[index] != View.VISIBLE
                        && visibilityArray[index] != View.GONE
                        && visibilityArray[index] != View.INVISIBLE) {
                    visibilityArray[index] = View.GONE;
                }

                if (buttonList.get(index) != null) {
                    buttonList.get(index).setVisibility(visibilityArray[index]);
                }
            } catch (Throwable e) {
                if (buttonList.get(index) != null) {
                    buttonList.get(index).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Same indexing as setButtonVisibility: -1 skips a button, and a short array hides the buttons
     * past its end, since ArrayIndexOutOfBoundsException is an IndexOutOfBoundsException. For
     * example, a one-element array sets the left icon and hides all three right buttons.
     */
    public void setImageResource(int[] resIdArray) {
        if (resIdArray == null) {
            return;
        }

        for (int i = 0; i < buttonList.size(); i++) {
            try {
                if (resIdArray[i] == -1) {
                    continue;
                }

                if (buttonList.get(i) != null) {
                    buttonList.get(i).setImageResource(resIdArray[i]);
                }
            } catch (IndexOutOfBoundsException e) {
                if (buttonList.get(i) != null) {
                    buttonList.get(i).setVisibility(View.GONE);
                }
            }
        }
    }

    public void setTitle(CharSequence title) {
        contentTitle.setText(title);
    }

    public void setTitle(int titleResId) {
        contentTitle.setText(titleResId);
    }
    public void setProgress(int progress) {
    }
    public boolean isProgressVisible() {
        boolean result = true;
        return result;
    }
    @Override
    public void onClick(View v) {
        // An id that matches none of the four buttons is reported as DEFAULT.
        ClickType clickType = ClickType.DEFAULT;
        int id = v.getId();
        if (R.id.left_btn == id) {
            clickType = ClickType.LEFT_BTN;
        } else if (R.id.right_btn1 == id) {
            clickType = ClickType.RIGHT_BTN1;
        } else if (R.id.right_btn2 == id) {
            clickType = ClickType.RIGHT_BTN2;
        } else if (R.id.right_btn3 == id) {
            clickType = ClickType.RIGHT_BTN3;
        }

        if (null != mListener) {
            mListener.onClick(clickType);
        }
    }

    public enum ClickType {
        DEFAULT, LEFT_BTN, RIGHT_BTN1, RIGHT_BTN2, RIGHT_BTN3
    }

    public interface OnSeldeBexActionBarItemClickListener {
        void onClick(ClickType clickType);
    }
}
