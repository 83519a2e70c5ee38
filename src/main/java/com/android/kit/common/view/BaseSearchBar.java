package com.android.kit.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.hshopdata.constant.Env;
import com.android.hshopdata.manager.CartNumberManager;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.utils.image.ImageUtils;
import com.android.hshopdata.view.MyLinearGradientView;
import com.dorbebex.commonkit.R;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

public class BaseSearchBar extends BaseTitleView {

    protected RelativeLayout searchBarLayout;
    protected RelativeLayout searchIconLayout;
    protected RelativeLayout settingIconLayout;
    protected RelativeLayout messageIconLayout;
    protected ImageView iv_message_bell;
    protected ImageView messageRedPoint;
    protected RelativeLayout cartIconLayout;
    protected RelativeLayout backLayout;
    protected TextView topTextTv;
    protected LinearLayout topTextLayout;
    protected ImageView honorIv;
    protected RelativeLayout cancelLayout;
    protected RelativeLayout accountLayout;
    protected RelativeLayout hiGuestLayout;
    public RelativeLayout closelayout;
    public RelativeLayout updatelayout;
    protected ImageView backIconIv;
    protected TextView cartNumTv;
    protected ImageView rightIconIv;
    protected MyLinearGradientView myLinearGradientViewBottom;
    /**
     * Null when the XML omits titleBarStyle, because TypedArray.getString returns null for an
     * attribute that is not set.
     */
    protected String titleStyle;
    protected boolean isAllCaps;
    protected ImageView iv_search;
    protected ImageView search_bar_stroke;

    //关于more btn的布局
    protected RelativeLayout moreLayout;
    protected ImageView moreBtn;

    /**
     * Assigned in initViews; setHonorView reads the CLIENT_LOGO entry through it.
     */
    protected SharedPerformanceManager spManager;

    /**
     * These are indexes into R.styleable.SearchBar, so they are only valid on a TypedArray
     * obtained with that styleable, as the init* methods' argument must be.
     */
    public final static int SEARCH_ATTRS_TITLE_TEXT = R.styleable.SearchBar_titleText;
    public final static int SEARCH_ATTRS_TITLE_BAR_STYLE = R.styleable.SearchBar_titleBarStyle;
    public final static int SEARCH_ATTRS_TITLE_TEXT_ALL_CAPS = R.styleable.SearchBar_titleTextAllCaps;
    /**
     * Style name strings, compared as plain text, so any spelling change must also be made
     * wherever the attribute value is set.
     */
    public final static String NO_RIGHT_ICONS_WHITE_TITLE_BAR = "no_right_icons_white_title_bar";
    public final static String NO_RIGHT_ICONS_BLACK_TITLE_BAR = "no_right_icons_black_title_bar";
    public final static String CART_TITLE_BAR = "cart_title_bar";
    public final static String ADD_CANCEL_TITLE_BAR = "add_cancel_title_bar";
    public final static String RETURN_TITLE_CANCEL_STYTLE = "return_title_cancel_stytle";
    public final static String ONLY_HONOR_LOGO_TITLE_BAR = "only_logo_title_bar";
    public final static String NO_RIGHT_ICONS_BLACK_TITLE_BAR_SEARCH = "no_right_icons_black_title_bar_search";
    public final static String CART_MORE_BAR = "cart_more_bar";
    public final static String WAP_MESSAGE_TITLE_BAR = "wap_message_title_bar";
    public final static String TITLE_BAR_FOR_COUPONS_AVALIABLE_PAGE = "title_bar_for_coupons_avaliable_page";

    //设置界面的cookie策略界面
    public static final String Setting_Cookie_Policy = "setting_cookie_policy";

    /**
     * Both constructors only delegate, because all view setup runs when the superclass constructor
     * calls initViews.
     */
    public BaseSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews(Context context, AttributeSet attrs) {
        // The layout is attached as this view's children, so it must be inflated before any of the
        // findViewById lookups below can succeed.
        inflate(context, R.layout.search_bar, this);
        // BaseTitleView never assigns mContext, so this line is what lets the init* and set*
        // methods reach resources through it.
        this.mContext = context;
        spManager = SharedPerformanceManager.newInstance();
        searchBarLayout = findViewById(R.id.layout_search_bar);
        searchIconLayout = findViewById(R.id.layout_iv_search);
        settingIconLayout = findViewById(R.id.layout_iv_setting);
        messageIconLayout = findViewById(R.id.layout_iv_message_bell);
        closelayout = findViewById(R.id.layout_iv_close);
        //新增關于more btn的内容
        moreLayout = findViewById(R.id.layout_iv_more);
        moreBtn = findViewById(R.id.btn_more);
        updatelayout = findViewById(R.id.layout_iv_update);
        iv_message_bell = findViewById(R.id.iv_message_bell);
        messageRedPoint = findViewById(R.id.v_message_red);
        cartIconLayout = findViewById(R.id.layout_iv_cart);
        backLayout = findViewById(R.id.back_layout);
        topTextTv = findViewById(R.id.top_text);
        honorIv = findViewById(R.id.tv_honor);
        cancelLayout = findViewById(R.id.cancel_layout);
        accountLayout = findViewById(R.id.account_layout);
        hiGuestLayout = findViewById(R.id.hi_guest_layout);
        backIconIv = findViewById(R.id.back_icon_iv);
        topTextLayout = findViewById(R.id.top_text_layout);
        cartNumTv = findViewById(R.id.tv_cart_num);
        rightIconIv = findViewById(R.id.right_icon_iv);
        myLinearGradientViewBottom = findViewById(R.id.gradient_view_bottom);
        iv_search = findViewById(R.id.iv_search);
        search_bar_stroke = findViewById(R.id.search_bar_stroke);
        // The array is recycled a few lines down, so the init* methods cannot reuse it and must be
        // handed a freshly obtained one.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchBar);
        titleStyle = a.getString(SEARCH_ATTRS_TITLE_BAR_STYLE);
        isAllCaps = a.getBoolean(SEARCH_ATTRS_TITLE_TEXT_ALL_CAPS, false);
        a.recycle();
        topTextTv.setAllCaps(isAllCaps);
        // This syncs the badge and red dot only once, at creation; later count changes appear only
        // if showCartNum is called again.
        showCartNum(CartNumberManager.getInstance().getCartNum());
        messageRedPoint.setVisibility(CartNumberManager.getInstance().hasMsg() ? VISIBLE : GONE);
    }

    /**
     * Loads the logo URL stored under CLIENT_LOGO into honorIv. An empty or missing value leaves
     * the view as it is, and nothing is loaded.
     */
    public void setHonorView() {
        String loginStatus = spManager.getString("CLIENT_LOGO", "");
        if (!TextUtils.isEmpty(loginStatus)) {
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                    .build();
            ImageUtils.bindImage(honorIv, loginStatus, imageOptions, new Callback.CommonCallback<Drawable>() {

                @Override
                public void onSuccess(Drawable result) {
                    // The logo is scaled to 18dp high while keeping the drawable's aspect ratio,
                    // plus 2px. For example, 200x50 bounds at density 3 give 18dp = 54px, a width
                    // of 200/50*54+2 = 218px and a height of 54px.
                    MarginLayoutParams params = (MarginLayoutParams) honorIv.getLayoutParams();
                    int dp = DensityUtil.dip2px(18);
                    params.width = (int) (1f * result.getBounds().width() / result.getBounds().height() * dp + 2);
                    params.height = DensityUtil.dip2px(18);
                    honorIv.setLayoutParams(params);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Variant with a back button and a black title on a transparent background; the right-side
     * icons are left as the layout set them.
     */
    protected void initNoRightIconsWhiteTitleBar(TypedArray a) {
        backLayout.setVisibility(VISIBLE);
        topTextTv.setVisibility(VISIBLE);
        topTextTv.setText(formatTitleText(a.getString(SEARCH_ATTRS_TITLE_TEXT)));
        topTextTv.setTextColor(mContext.getResources().getColor(R.color.black));
        searchBarLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        if (Env.IS_HUAW) {
            search_bar_stroke.setVisibility(VISIBLE);
        } else {
            myLinearGradientViewBottom.setVisibility(VISIBLE);
        }
    }

    /**
     * Same as the white variant, but the title colour is not changed, and the white background is
     * only applied when Env.IS_HUAW is set.
     */
    protected void initNoRightIconsBlackTitleBar(TypedArray a) {
        backLayout.setVisibility(VISIBLE);
        topTextTv.setVisibility(VISIBLE);
        topTextTv.setText(formatTitleText(a.getString(SEARCH_ATTRS_TITLE_TEXT)));
        if (Env.IS_HUAW) {
            searchBarLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            search_bar_stroke.setVisibility(VISIBLE);
        } else {
            myLinearGradientViewBottom.setVisibility(VISIBLE);
        }
    }

    /**
     * Differs from the black variant only in truncating long titles through
     * formatTitleTextForSearch and in leaving the background untouched.
     */
    protected void initNoRightIconsBlackTitleBarForSearch(TypedArray a) {
        backLayout.setVisibility(VISIBLE);
        topTextTv.setVisibility(VISIBLE);
        topTextTv.setText(formatTitleTextForSearch(a.getString(SEARCH_ATTRS_TITLE_TEXT)));
        if (Env.IS_HUAW) {
            search_bar_stroke.setVisibility(VISIBLE);
        } else {
            myLinearGradientViewBottom.setVisibility(VISIBLE);
        }
    }


    /**
     * Replaces the logo with the back button and title, without changing the title text.
     */
    public void setNohonorView() {
        backLayout.setVisibility(VISIBLE);
        topTextTv.setVisibility(VISIBLE);
        honorIv.setVisibility(GONE);

    }

    public void setBackIcon() {
        backIconIv.setImageResource(R.drawable.topbar_back);
    }

    public void setCartTabView() {
        backIconIv.setVisibility(GONE);
    }

    public void setCartTabNoView() {
        backIconIv.setVisibility(VISIBLE);
    }

    /**
     * Reconfigures an existing bar for a web page: hides the logo and gradient, shows the update
     * and close buttons, and swaps the back icon. Outside Env.IS_HUAW it also switches to a black
     * bar with white text. It adjusts the title's existing LinearLayout params, so topTextTv must
     * stay inside a LinearLayout or the cast fails.
     */
    public void setUpdateForWebview() {
        // client logo gone
        honorIv.setVisibility(GONE);
        backLayout.setVisibility(VISIBLE);
        topTextTv.setVisibility(VISIBLE);
        // bottom gradient gone
        myLinearGradientViewBottom.setVisibility(GONE);
        topTextTv.setTextSize(14);
        updatelayout.setVisibility(VISIBLE);
        closelayout.setVisibility(VISIBLE);
        if (!Env.IS_HUAW) {
            searchBarLayout.setBackgroundColor(mContext.getResources().getColor(R.color.black));
            topTextTv.setTextColor(Color.WHITE);
        }
        backIconIv.setImageResource(R.drawable.webback);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topTextTv.getLayoutParams();
        layoutParams.setMarginStart(UIUtils.dpToPx(mContext, 10));
        layoutParams.setMarginEnd(UIUtils.dpToPx(mContext, 100));
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = UIUtils.dpToPx(mContext, 100);
        topTextTv.setLayoutParams(layoutParams);
    }

    /**
     * Only replaces the title; an empty or null title keeps the current text, and none of the
     * visibility changes of the no-argument overload happen here.
     */
    public void setUpdateForWebview(String title) {
        if (!TextUtils.isEmpty(title)) {
            topTextTv.setText(formatTitleText(title));
        }
    }

    /**
     * The cart layout's existing RelativeLayout params are edited in place, so the
     * ALIGN_PARENT_END rule stays on them for any later layout, including the one showCartNum
     * makes.
     */
    protected void initCartTitleBar(TypedArray a) {
        backLayout.setVisibility(VISIBLE);
        topTextTv.setVisibility(VISIBLE);
        topTextTv.setText(formatTitleText(a.getString(SEARCH_ATTRS_TITLE_TEXT)));
        LayoutParams layoutParams = (LayoutParams) cartIconLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        cartIconLayout.setLayoutParams(layoutParams);
        cartIconLayout.setVisibility(VISIBLE);
        messageIconLayout.setVisibility(GONE);
        moreBtn.setVisibility(GONE);
        moreLayout.setVisibility(GONE);
        if (Env.IS_HUAW) {
            search_bar_stroke.setVisibility(VISIBLE);
        } else {
            myLinearGradientViewBottom.setVisibility(VISIBLE);
        }
    }

    /**
     * Like the cart variant, but it also shows the more button and its layout, and it does not
     * re-anchor the cart icon.
     */
    protected void initCartMoreTitleBar(TypedArray a) {
        backLayout.setVisibility(VISIBLE);
        topTextTv.setVisibility(VISIBLE);
        topTextTv.setText(formatTitleText(a.getString(SEARCH_ATTRS_TITLE_TEXT)));
        cartIconLayout.setVisibility(VISIBLE);
        messageIconLayout.setVisibility(GONE);
        moreBtn.setVisibility(VISIBLE);
        moreLayout.setVisibility(VISIBLE);
        if (Env.IS_HUAW) {
            search_bar_stroke.setVisibility(VISIBLE);
        } else {
            myLinearGradientViewBottom.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides the back button, so the title gets fixed 20dp/40dp start/end margins and zero vertical
     * margins in its place, with the cancel button shown.
     */
    protected void initAddCancelTitleBar(TypedArray a) {
        backLayout.setVisibility(GONE);
        topTextTv.setVisibility(VISIBLE);
        topTextTv.setText(formatTitleText(a.getString(SEARCH_ATTRS_TITLE_TEXT)));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topTextTv.getLayoutParams();
        layoutParams.setMarginStart(UIUtils.dpToPx(mContext, 20));
        layoutParams.setMarginEnd(UIUtils.dpToPx(mContext, 40));
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = 0;
        topTextTv.setLayoutParams(layoutParams);
        cancelLayout.setVisibility(VISIBLE);
        if (Env.IS_HUAW) {
            search_bar_stroke.setVisibility(VISIBLE);
        } else {
            myLinearGradientViewBottom.setVisibility(VISIBLE);
        }
    }


    /**
     * Keeps the back button and adds the cancel button, leaving the title margins as the layout
     * defines them.
     */
    protected void initReturnTitleCancelBar(TypedArray a) {
        backLayout.setVisibility(VISIBLE);
        topTextTv.setVisibility(VISIBLE);
        topTextTv.setText(formatTitleText(a.getString(SEARCH_ATTRS_TITLE_TEXT)));
        cancelLayout.setVisibility(VISIBLE);
        if (Env.IS_HUAW) {
            search_bar_stroke.setVisibility(VISIBLE);
        } else {
            myLinearGradientViewBottom.setVisibility(VISIBLE);
        }
    }


    /**
     * Home-style bar with logo, cart, search and message icons. Only the non-Env.IS_HUAW branch
     * swaps in a black background and the home icon set. This does not load the logo image;
     * initOnlyHonorTitleBar does that through setHonorView.
     */
    protected void initNormalTitleBar() {
        honorIv.setVisibility(VISIBLE);
        cartIconLayout.setVisibility(VISIBLE);
        searchIconLayout.setVisibility(VISIBLE);
        messageIconLayout.setVisibility(VISIBLE);
        if (Env.IS_HUAW) {
            searchBarLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            search_bar_stroke.setVisibility(VISIBLE);
        } else {
            myLinearGradientViewBottom.setVisibility(VISIBLE);
            searchBarLayout.setBackgroundColor(mContext.getResources().getColor(R.color.black));
            iv_search.setImageResource(R.drawable.home_search_icon);
            iv_message_bell.setImageResource(R.drawable.home_message_bell_icon);
            rightIconIv.setImageResource(R.drawable.home_cart_icon);
        }
    }


    /**
     * The stroke is hidden first, so it ends up visible only in the Env.IS_HUAW branch that
     * follows, and the gradient shows otherwise.
     */
    protected void initCouponsAvaliableTitleBar(TypedArray a) {
        backLayout.setVisibility(VISIBLE);
        backIconIv.setImageResource(R.drawable.back_arror);
        backIconIv.setVisibility(VISIBLE);
        topTextTv.setVisibility(VISIBLE);
        topTextTv.setText(formatTitleText(a.getString(SEARCH_ATTRS_TITLE_TEXT)));
        topTextTv.setTextColor(mContext.getResources().getColor(R.color.black));
        searchBarLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        search_bar_stroke.setVisibility(GONE);
        if (Env.IS_HUAW) {
            search_bar_stroke.setVisibility(VISIBLE);
        } else {
            myLinearGradientViewBottom.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows the logo and starts its asynchronous load. The cart and search icons are hidden, while
     * the message icon keeps its current visibility.
     */
    protected void initOnlyHonorTitleBar() {
        honorIv.setVisibility(VISIBLE);
        setHonorView();
        cartIconLayout.setVisibility(GONE);
        searchIconLayout.setVisibility(GONE);
        if (Env.IS_HUAW) {
            searchBarLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            search_bar_stroke.setVisibility(VISIBLE);
        } else {
            myLinearGradientViewBottom.setVisibility(VISIBLE);
            searchBarLayout.setBackgroundColor(mContext.getResources().getColor(R.color.black));
        }
    }

    /**
     * Caps the title width in ems; the argument is a count, not text.
     */
    public void setTitleTextEms(int str) {
        topTextTv.setMaxEms(str);
    }

    /**
     * An empty or null title is ignored, which leaves the logo and the back-button state
     * unchanged.
     */
    public void showNormalTitleBar(String title) {
        if (!TextUtils.isEmpty(title)) {
            honorIv.setVisibility(GONE);
            backLayout.setVisibility(VISIBLE);
            topTextTv.setVisibility(VISIBLE);
            topTextTv.setText(formatTitleText(title));
        }
    }

    /**
     * Finds the title view by id inside topTextLayout rather than through the cached field; empty
     * text is ignored.
     */
    public void setTitleText(String text) {
        if (!TextUtils.isEmpty(text)) {
            TextView topTextTv = topTextLayout.findViewById(R.id.top_text);
            topTextTv.setText(formatTitleText(text));
        }
    }

    /**
     * Long titles are cut by formatTitleTextForWebview and the colour is forced to black, whatever
     * colour setUpdateForWebview applied earlier.
     */
    public void setTitleTextForWebview(String text) {
        if (!TextUtils.isEmpty(text)) {
            honorIv.setVisibility(GONE);
            backLayout.setVisibility(VISIBLE);
            topTextTv.setVisibility(VISIBLE);
            topTextTv.setText(formatTitleTextForWebview(text));
            topTextTv.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }

    /**
     * Same visibility switch as showNormalTitleBar, with search-style truncation of the text.
     */
    public void setTitleTextForSearch(String text) {
        if (!TextUtils.isEmpty(text)) {
            honorIv.setVisibility(GONE);
            backLayout.setVisibility(VISIBLE);
            topTextTv.setVisibility(VISIBLE);
            topTextTv.setText(formatTitleTextForSearch(text));
        }
    }

    /**
     * Identity pass-through, so every caller that goes through it shows the title exactly as
     * given.
     */
    private String formatTitleText(String title) {
        return title;
    }

    /**
     * Titles longer than 24 characters keep their first 22 characters plus the suffix. For
     * example, a 30-character title becomes 22 characters followed by the suffix; a 24-character
     * title is returned whole.
     */
    private String formatTitleTextForSearch(String title) {
        if (!TextUtils.isEmpty(title) && title.length() > 24) {
            return title.substring(0, 22) + "... '";
        }
        return title;
    }

    /**
     * Titles longer than 20 characters keep their first 18 characters plus "...". For example, 25
     * characters become 18 + 3 = 21 characters, while null or empty input is returned as is.
     */
    private String formatTitleTextForWebview(String title) {
        if (!TextUtils.isEmpty(title) && title.length() > 20) {
            return title.substring(0, 18) + "...";
        }
        return title;
    }

    /**
     * Re-anchors the cart layout to the end with a font20 end margin on every call, then sizes the
     * badge by digit count. At zero or below the badge is hidden, and the margin change still
     * applies.
     */
    public void showCartNum(int num) {
        LayoutParams layoutParams = (LayoutParams) cartIconLayout.getLayoutParams();
        // The margin edit is made on the existing params, so the rules already set on them, such
        // as ALIGN_PARENT_END, are kept.
        layoutParams.setMarginEnd((int) mContext.getResources().getDimension(R.dimen.font20)); //转换后的int型数值单位是px。
        cartIconLayout.setLayoutParams(layoutParams);
        cartIconLayout.setHorizontalGravity(Gravity.END);
        if (num > 0) {
            cartNumTv.setVisibility(VISIBLE);
            // Two or more digits need the wider pill background; a new params object replaces any
            // earlier sizing each time.
            if (num > 9) {
                cartNumTv.setBackgroundResource(R.drawable.shopcart_num_99_bg_purple_blue);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.width = (int) mContext.getResources().getDimension(R.dimen.font22);
                layoutParams1.height = (int) mContext.getResources().getDimension(R.dimen.font16);
                layoutParams1.topMargin = (int) mContext.getResources().getDimension(R.dimen.font6);
                layoutParams1.setMarginStart((int) mContext.getResources().getDimension(R.dimen.font12));
                cartNumTv.setLayoutParams(layoutParams1);
                // Counts of 100 and above show the string resource instead of the number. For
                // example, 150 gives the wide badge with that resource's text, and 42 shows "42".
                if (num > 99) {
                    cartNumTv.setText(mContext.getResources().getString(R.string.search_bar_99));
                } else {
                    cartNumTv.setText(String.valueOf(num));
                }

            } else {
                // A single digit, 1 to 9, uses a 16x16 round badge with the same top and start
                // offsets as the wide one.
                cartNumTv.setBackgroundResource(R.drawable.round_blue);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams2.width = (int) mContext.getResources().getDimension(R.dimen.font16);
                layoutParams2.height = (int) mContext.getResources().getDimension(R.dimen.font16);
                layoutParams2.topMargin = (int) mContext.getResources().getDimension(R.dimen.font6);
                layoutParams2.setMarginStart((int) mContext.getResources().getDimension(R.dimen.font12));
                cartNumTv.setLayoutParams(layoutParams2);
                cartNumTv.setText(String.valueOf(num));
            }
        } else {
            cartNumTv.setVisibility(GONE);
        }
    }

    /**
     * Hides the cart, search and message icons but leaves the more, close and update buttons as
     * they are.
     */
    public void setRightIconsGone() {
        cartIconLayout.setVisibility(GONE);
        searchIconLayout.setVisibility(GONE);
        messageIconLayout.setVisibility(GONE);
    }

    /**
     * Reuses setRightIconsGone, then swaps the account area for the guest greeting.
     */
    public void showGuestTitleBar() {
        setRightIconsGone();
        accountLayout.setVisibility(GONE);
        hiGuestLayout.setVisibility(VISIBLE);
    }

}
