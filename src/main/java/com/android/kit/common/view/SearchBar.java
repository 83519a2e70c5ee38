/*
 * Title bar view built on BaseSearchBar. At construction it points the click listener of every
 * icon layout at itself, reads a title style string from the SearchBar styleable attributes, and
 * runs the init routine that style names to arrange the bar. Clicks arrive in onClick, which
 * routes them by view id to whichever single-purpose listener the host registered through the
 * setters. A click that no registered listener handles goes to a default listener fetched from a
 * shared manager singleton. The constructor keeps the AttributeSet so that setSearchBarCartStyle
 * can read the same styleable attributes again later.
 */
package com.android.kit.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.android.hshopdata.SeldeBexCommonManager;
import com.android.hshopdata.R;

public class SearchBar extends BaseSearchBar {
    private ClickBackIconListener clickBackIconListener;
    private boolean isClickBack;
    private ClickCloseListener clickCloseListener;
    private ClickUpdateListener clickUpdateListener;
    private ClickCancelListener clickCancelListener;
    private ClickAccountListener clickAccountListener;
    private ClickSearchIconListener clickSearchIconListener;
    private ClickMoreListener clickMoreListener;
    /**
     * Kept from the constructor so that setSearchBarCartStyle can obtain the styleable attributes
     * again after construction.
     */
    private AttributeSet attrs;

    public interface ClickBackIconListener {
        void onClickBackIconEvent();
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        // Assigned only after init returns, because init uses its own parameter. The field matters
        // only to later calls such as setSearchBarCartStyle.
        this.attrs = attrs;
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
        this.attrs = attrs;
    }

    /**
     * Every clickable layout in the bar reports to this view's onClick. The title style then picks
     * which routine sets up visibility and text. Style strings must match exactly, and a non-empty
     * style that matches no branch leaves the layout as BaseSearchBar built it.
     */
    private void init(final Context context, final AttributeSet attrs) {
        backLayout.setOnClickListener(this);
        searchIconLayout.setOnClickListener(this);
        settingIconLayout.setOnClickListener(this);
        messageIconLayout.setOnClickListener(this);
        cartIconLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        honorIv.setOnClickListener(this);
        updatelayout.setOnClickListener(this);
        closelayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        final TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.SearchBar);
        // titleStyle is inherited from the base class, so the chosen style stays readable after
        // init returns.
        titleStyle = ta.getString(SEARCH_ATTRS_TITLE_BAR_STYLE);

        if (!TextUtils.isEmpty(titleStyle)) {
            // 只有返回和cancel按钮的bar
            if (titleStyle.equals("add_cancel_title_bar")) {
                initAddCancelTitleBar(ta);
            }
            // 只有返回和关闭按钮的bar
            else if (titleStyle.equals("return_title_cancel_stytle")) {
                initReturnTitleCancelBar(ta);
            } else if (titleStyle.equals("no_right_icons_white_title_bar")) {
                initNoRightIconsWhiteTitleBar(ta);
            } else if (titleStyle.equals("no_right_icons_black_title_bar")) {
                initNoRightIconsBlackTitleBar(ta);
            } else if (titleStyle.equals("no_right_icons_black_title_bar_search")) {
                initNoRightIconsBlackTitleBarForSearch(ta);
            } else if (titleStyle.equals("cart_title_bar")) {
                initCartTitleBar(ta);
            } else if (titleStyle.equals("only_logo_title_bar")) {
                initOnlyHonorTitleBar();
            } else if (titleStyle.equals("wap_message_title_bar")) {
                // The wap message style reuses the cart layout, then swaps the cart icon for the
                // setting icon.
                initCartTitleBar(ta);
                cartIconLayout.setVisibility(GONE);
                settingIconLayout.setVisibility(VISIBLE);
            } else if (titleStyle.equals("title_bar_for_coupons_avaliable_page")) {
                initCouponsAvaliableTitleBar(ta);
            } else if (titleStyle.equals("setting_cookie_policy")) {
                // The cookie policy style shares the plain black bar with no right icons.
                initNoRightIconsBlackTitleBar(ta);
            } else if (titleStyle.equals("cart_more_bar")) {
                initCartMoreTitleBar(ta);
            }
        } else {
            // With no style set, the normal bar is set up only when the title text attribute is
            // also empty. If title text is given, the base layout is left unchanged.
            if (TextUtils.isEmpty(ta.getString(SEARCH_ATTRS_TITLE_TEXT))) {
                initNormalTitleBar();
            }
        }
        // The TypedArray must not be read after recycle, so every style branch above has to finish
        // using it first.
        ta.recycle();
    }

    /**
     * 设置购物车bar
     */
    public void setSearchBarCartStyle(String style, Context context) {

        final TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.SearchBar);
        // Any style other than cart_more_bar leaves the bar unchanged, but the attributes are
        // still obtained and recycled.
        if (TextUtils.equals(style, "cart_more_bar")) {
            initCartMoreTitleBar(ta);
        }
        ta.recycle();

    }

    /**
     * 设置返回键的位置
     */
    public void setRtlBackPlace(boolean rtl) {
        // 180 degrees mirrors the back arrow for right-to-left layouts. 360 is a full turn, which
        // draws the same as no rotation and so undoes an earlier 180.
        if (rtl)
            backIconIv.setRotation(180);
        else
            backIconIv.setRotation(360);
    }

    /**
     * Dispatches the click to the matching listener, or to the default listener when none handles it.
     */
    @Override
    public void onClick(View view) {
        // Only the first branch whose id matches runs, and its listener is called only if one is
        // registered. A view whose id matches none of these branches also reaches the default
        // listener.
        boolean handle = false;
        int id = view.getId();
        if (id == R.id.layout_iv_search) {
            if (clickSearchIconListener != null) {
                handle = true;
                clickSearchIconListener.onClickSearchIconEvent();
            }
        } else if (id == R.id.back_layout) {
            if (clickBackIconListener != null) {
                handle = true;
                clickBackIconListener.onClickBackIconEvent();
            }
        } else if (id == R.id.layout_iv_close) {
            if (clickCloseListener != null) {
                handle = true;
                clickCloseListener.onClickCloseEvent();
            }
        } else if (id == R.id.layout_iv_update) {
            if (clickUpdateListener != null) {
                handle = true;
                clickUpdateListener.onClickUpdateWebEvent();
            }
        } else if (id == R.id.cancel_layout) {
            if (clickCancelListener != null) {
                handle = true;
                clickCancelListener.onClickCancelEvent();
            }
        } else if (id == R.id.account_layout) {
            if (clickAccountListener != null) {
                handle = true;
                clickAccountListener.onClickAccountEvent();
            }
        } else if (id == R.id.layout_iv_more) {
            if (clickMoreListener != null) {
                handle = true;
                clickMoreListener.onClickMoreEvent();
            }
        }

        if (!handle) {
            // If the shared default listener is also null, the click has no effect.
            View.OnClickListener defaultClickListener = SeldeBexCommonManager.getInstance().getSearchBarDefaultClickListener();
            if (defaultClickListener != null) {
                defaultClickListener.onClick(view);
            }
        }
    }

    public boolean isClickBack() {
        return isClickBack;
    }

    public void setOnClickBackIconListener(
            ClickBackIconListener clickBackIconListener) {
        // Passing null removes the handler, and back clicks then fall through to the default
        // listener.
        this.clickBackIconListener = clickBackIconListener;
    }

    public interface ClickUpdateListener {
        void onClickUpdateWebEvent();
    }

    public void setOnClickUpdateListener(
            ClickUpdateListener clickUpdateListener) {
        this.clickUpdateListener = clickUpdateListener;
    }

    public interface ClickCloseListener {
        void onClickCloseEvent();
    }

    public void setOnClickCloseListener(ClickCloseListener clickCloseListener) {
        this.clickCloseListener = clickCloseListener;
    }

    public interface ClickCancelListener {
        void onClickCancelEvent();
    }

    public void setOnClickCancelListener(
            ClickCancelListener clickCancelListener) {
        this.clickCancelListener = clickCancelListener;
    }

    public interface ClickSearchIconListener {
        void onClickSearchIconEvent();
    }

    public void setOnClickSearchListener(
            ClickSearchIconListener clickSearchIconListener) {
        this.clickSearchIconListener = clickSearchIconListener;
    }

    public interface ClickAccountListener {
        void onClickAccountEvent();
    }

    public interface ClickMoreListener {
        void onClickMoreEvent();
    }

    public void setOnClickMoreListener(
            ClickMoreListener clickMoreListener) {
        this.clickMoreListener = clickMoreListener;
    }
}
