/*
 * Stand-in for the UI kit's HwBottomNavigationView (not served): a row of tab items, each an icon
 * over a title with a red dot beside it. A tap or setItemChecked checks one item and tells the
 * listener which item was left and which chosen; a tap on the checked item reports a reselect.
 * Checked items are drawn in the active colour, the others in the default colour.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.hihonor.uikit.phone.hwunifiedinteract.widget.HwKeyEventDetector;

public class HwBottomNavigationView extends LinearLayout {
    private static final int ICON_SIZE_DP = 24;

    private static final int DOT_SIZE_DP = 6;

    private final Menu mMenu;

    private final HwKeyEventDetector keyEventDetector;

    private BottomNavListener bottomNavListener;

    private int checkedIndex = -1;

    private int activeColor = Color.BLUE;

    private int defaultColor = Color.GRAY;

    public HwBottomNavigationView(Context context) {
        this(context, null);
    }

    public HwBottomNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        mMenu = new PopupMenu(context, this).getMenu();
        keyEventDetector = createKeyEventDetector();
    }

    protected HwKeyEventDetector createKeyEventDetector() {
        return new HwKeyEventDetector(getContext());
    }

    /**
     * Appends an item; always succeeds.
     */
    public boolean addMenu(CharSequence title, Drawable icon) {
        final int index = mMenu.size();
        MenuItem menuItem = mMenu.add(Menu.NONE, index, index, title);
        menuItem.setIcon(icon);
        ItemView itemView = new ItemView(getContext(), title, icon);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(indexOfChild(view));
            }
        });
        addView(itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        refreshColors();
        return true;
    }

    public void removeMenuItems() {
        mMenu.clear();
        removeAllViews();
        checkedIndex = -1;
    }

    /**
     * A default icon is tinted with the item colours; another icon keeps its own colours.
     */
    public void replaceMenuItem(CharSequence title, Drawable icon, int index, boolean isDefaultIcon) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        MenuItem menuItem = mMenu.getItem(index);
        menuItem.setTitle(title);
        menuItem.setIcon(icon);
        ItemView itemView = (ItemView) getChildAt(index);
        itemView.mContent.setText(title);
        itemView.mTopImage.setImageDrawable(icon);
        itemView.tintIcon = isDefaultIcon;
        refreshColors();
    }

    public void notifyDotMessage(int index, boolean show) {
        if (index >= 0 && index < getChildCount()) {
            ((ItemView) getChildAt(index)).mDot.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setActiveColor(int color) {
        activeColor = color;
        refreshColors();
    }

    public void setDefaultColor(int color) {
        defaultColor = color;
        refreshColors();
    }

    /**
     * Checks the item at index; nothing happens when it is already checked or out of range.
     */
    public void setItemChecked(int index) {
        if (index < 0 || index >= getChildCount() || index == checkedIndex) {
            return;
        }
        int previous = checkedIndex;
        checkedIndex = index;
        refreshColors();
        if (bottomNavListener == null) {
            return;
        }
        if (previous >= 0 && previous < mMenu.size()) {
            bottomNavListener.onBottomNavItemUnselected(mMenu.getItem(previous), previous);
        }
        bottomNavListener.onBottomNavItemSelected(mMenu.getItem(index), index);
    }

    public void setBottomNavListener(BottomNavListener listener) {
        bottomNavListener = listener;
    }

    private void onItemClick(int index) {
        if (index == checkedIndex) {
            if (bottomNavListener != null) {
                bottomNavListener.onBottomNavItemReselected(mMenu.getItem(index), index);
            }
        } else {
            setItemChecked(index);
        }
    }

    private void refreshColors() {
        for (int i = 0; i < getChildCount(); i++) {
            ItemView itemView = (ItemView) getChildAt(i);
            int color = i == checkedIndex ? activeColor : defaultColor;
            itemView.mContent.setTextColor(color);
            itemView.mTopImage.setImageTintList(itemView.tintIcon ? ColorStateList.valueOf(color) : null);
        }
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Listener of the item choices.
     */
    public interface BottomNavListener {
        void onBottomNavItemSelected(MenuItem menuItem, int position);

        void onBottomNavItemReselected(MenuItem menuItem, int position);

        void onBottomNavItemUnselected(MenuItem menuItem, int position);
    }

    /**
     * One item: the icon (mTopImage), the title (mContent) and the red dot (mDot), in this order.
     */
    private static final class ItemView extends LinearLayout {
        private final ImageView mTopImage;

        private final TextView mContent;

        private final View mDot;

        private boolean tintIcon = true;

        ItemView(Context context, CharSequence title, Drawable icon) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            mTopImage = new ImageView(context);
            mTopImage.setImageDrawable(icon);
            addView(mTopImage, new LayoutParams(dp(context, ICON_SIZE_DP), dp(context, ICON_SIZE_DP)));
            mContent = new TextView(context);
            mContent.setText(title);
            mContent.setGravity(Gravity.CENTER);
            mContent.setSingleLine(true);
            addView(mContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            mDot = new View(context);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            mDot.setBackground(dot);
            mDot.setVisibility(GONE);
            addView(mDot, new LayoutParams(dp(context, DOT_SIZE_DP), dp(context, DOT_SIZE_DP)));
        }
    }
}
