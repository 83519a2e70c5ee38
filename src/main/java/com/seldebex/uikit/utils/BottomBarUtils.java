/*
 * Turns a BottomBarInfo into bottom navigation tabs and keeps an HwBottomNavigationView in step
 * with it. parseTabInfos runs the tab list through formatTabInfos, which caps it, adds a Mine tab
 * and gives each tab a resource selector. It then loads every tab's default and selected icon,
 * through Glide or by base64 decoding, and checkFinished swaps in a selected/default
 * StateListDrawable once a tab has both bitmaps. refreshNavigationBar copies titles, drawables,
 * red dots and the background onto the view and stores the view in static navView, which
 * showCartNum later reads to place a cart badge. The styling and badge code reads the item views'
 * private fields by reflection, so it depends on their internal field names.
 */
package com.seldebex.uikit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.hshopdata.bean.TabInfoValues;
import com.android.hshopdata.bean.uikit.BottomBarInfo;
import com.android.hshopdata.bean.uikit.TabInfo;
import com.android.hshopdata.constant.Env;
import com.android.hshopdata.manager.CartNumberManager;
import com.android.logmaker.LogMaker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hihonor.uikit.phone.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.ixlavik.framework.utils.BaseUtils;
import com.seldebex.uikit.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.xutils.common.util.DensityUtil;

public class BottomBarUtils {
    private static final String TAG = "BottomBarUtils";
    private static final String sDefault = "default";
    private static final String sSelected = "selected";

    /**
     * A null bottomBarInfo is replaced with a fresh one, so callers always get a callback. The
     * callback gets onFinish exactly once, at the end of this call, with whatever drawables exist
     * at that moment. Icons decoded from base64 are already applied by then. Icons loaded through
     * Glide may land later, through checkFinished, which can call onItemDrawableFinish once per
     * finished load.
     */
    public static void parseTabInfos(BottomBarInfo bottomBarInfo, Context context, final ParseAnimateCallBack callBack) {
        if (bottomBarInfo == null) {
            bottomBarInfo = new BottomBarInfo();
        }
        final ArrayList<TabInfo> tabInfoList = formatTabInfos(context, bottomBarInfo);
        // Stores the normalized list before any icon loads start, because checkFinished reads the
        // tabs back through bottomBarInfo.getTabInfos() and must see the same TabInfo objects that
        // parseBitmap fills.
        bottomBarInfo.setTabInfos(tabInfoList);
        for (int i = 0; i < tabInfoList.size(); i++) {
            final TabInfo tabInfo = tabInfoList.get(i);
            // 把两种状态的图都查询出来
            String defaultIcon = tabInfo.getDefaultIcon();
            // The trailing true sends the result into defaultBitmap. The call below passes false,
            // which sends it into selectedBitmap.
            parseBitmap(context, defaultIcon,tabInfo,bottomBarInfo,callBack,true);

            String selectedIcon = tabInfo.getSelectedIcon();
            parseBitmap(context, selectedIcon,tabInfo,bottomBarInfo,callBack,false);

        }
        mCallback(bottomBarInfo,context,callBack);
    }

    /**
     * Returns a list of at most five tabs. Example, taking mineIndex as 5: ids 1,2,3,4,6,7 are cut
     * to 1,2,3,4,6. None is 5, so the full list drops 6 and a default Mine tab is appended. The
     * last filter then removes any id above 5. A null list returns early with just the default
     * tab, which already carries its drawable.
     */
    private static ArrayList<TabInfo> formatTabInfos(Context context, BottomBarInfo bottomBarInfo) {
        boolean containMine = false;
        ArrayList<TabInfo> tabInfoss = bottomBarInfo.getTabInfos();
        if (null == tabInfoss) {
            ArrayList<TabInfo> tabInfos = new ArrayList<>();
            tabInfos.add(getDefalutTabInfo(context));
            return tabInfos;
        }

        // Keeps only the first five tabs, in their original order.
        if (tabInfoss.size() > 5) {
            tabInfoss = new ArrayList(tabInfoss.subList(0, 5));
        }
        // Tab ids are compared with the Mine enum's ordinal plus one, so a tab counts as Mine only
        // when its id equals that value.
        long mineIndex = TabInfoValues.Mine.ordinal() + 1;
        for (int i = 0; i < tabInfoss.size(); i++) {
            if (tabInfoss.get(i).getTabId() == mineIndex) {
                containMine = true;
                break;
            }
        }
        if (!containMine) {
            // A list that is already full gives up its last tab, so the appended Mine tab keeps
            // the count at five.
            if (tabInfoss.size() == 5) {
                tabInfoss.remove(tabInfoss.size() - 1);
            }
            tabInfoss.add(getDefalutTabInfo(context));
        }
        // Tabs to drop are collected first and removed afterwards, because removing by index while
        // looping forward would skip the element after each removal.
        ArrayList<TabInfo> outOfLength = new ArrayList<>();
        for (int i = 0; i < tabInfoss.size(); i++) {
            TabInfo tabInfo = tabInfoss.get(i);
            if (tabInfo.getTabId() > TabInfoValues.Mine.ordinal() + 1) {
                outOfLength.add(tabInfo);
            }
        }
        if (outOfLength.size() >= 0) {
            for (int i = 0; i < outOfLength.size(); i++) {
                tabInfoss.remove(outOfLength.get(i));
            }
        }
        // Only tabs that arrived without a drawable get a built-in selector, so a drawable already
        // set on a tab is kept.
        for(TabInfo tabInfo : tabInfoss){
            if(tabInfo.getDrawable() == null){

                configDrawable(context,tabInfo);
            }
        }
        return tabInfoss;
    }

    /**
     * Maps tab ids 1 to 5 to the home, category, content, cart and mine selectors. Any other id
     * falls back to the home selector. The _hw variants are used when Env.IS_HUAW is set.
     */
    private static void configDrawable(Context context,TabInfo tabInfo) {
        Drawable drawable;
        if (Env.IS_HUAW) {
            if (tabInfo.getTabId() == 1) {
                drawable = context.getResources().getDrawable(R.drawable.home_tab_selector_card_hw);
            } else if (tabInfo.getTabId() == 2) {

                drawable = context.getResources().getDrawable(R.drawable.category_tab_selector_card_hw);
            } else if (tabInfo.getTabId() == 3) {
                drawable = context.getResources().getDrawable(R.drawable.content_tab_selector_card_hw);

            } else if (tabInfo.getTabId() == 4) {
                drawable = context.getResources().getDrawable(R.drawable.cart_selector_card_hw);

            } else if (tabInfo.getTabId() == 5) {
                drawable = context.getResources().getDrawable(R.drawable.mine_tab_selector_card_hw);

            } else {
                drawable = context.getResources().getDrawable(R.drawable.home_tab_selector_card_hw);

            }
        } else {
            if (tabInfo.getTabId() == 1) {
                drawable = context.getResources().getDrawable(R.drawable.home_tab_selector_card);
            } else if (tabInfo.getTabId() == 2) {

                drawable = context.getResources().getDrawable(R.drawable.category_tab_selector_card);
            } else if (tabInfo.getTabId() == 3) {
                drawable = context.getResources().getDrawable(R.drawable.content_tab_selector_card);

            } else if (tabInfo.getTabId() == 4) {
                drawable = context.getResources().getDrawable(R.drawable.cart_selector_card);

            } else if (tabInfo.getTabId() == 5) {
                drawable = context.getResources().getDrawable(R.drawable.mine_tab_selector_card);

            } else {
                drawable = context.getResources().getDrawable(R.drawable.home_tab_selector_card);

            }
        }
        tabInfo.setDrawable(drawable);

    }

    /**
     * Builds the Mine tab that formatTabInfos inserts: type "personal_center", name "Mine" and the
     * mine selector. It sets no tab id and no icon strings.
     */
    private static TabInfo getDefalutTabInfo(Context context) {
        TabInfo tabInfoa = new TabInfo();
        tabInfoa.setTabType("personal_center");
        int id = Env.IS_HUAW ? R.drawable.mine_tab_selector_card_hw : R.drawable.mine_tab_selector_card;
        tabInfoa.setDrawable(context.getResources().getDrawable(id));
        tabInfoa.setTabName("Mine");
        return tabInfoa;
    }

    /**
     * dataIsUri decides the route. A URI is loaded by Glide, and only onResourceReady is
     * overridden, so a failed load never reaches checkFinished. Any other non-null string is
     * decoded as base64 right here, and a null string does nothing. Only IllegalArgumentException
     * is caught and logged; other exceptions reach the caller.
     */
    private static void parseBitmap(final Context context, String uri , final TabInfo info, final BottomBarInfo bottomBarInfo, final ParseAnimateCallBack callBack, final boolean isDefaultIcon) {
        try {
            if(info.dataIsUri(uri)) {
                Glide.with(context).asBitmap().load(uri).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if(isDefaultIcon) {
                            info.setDefaultBitmap(resource);
                        } else {
                            info.setSelectedBitmap(resource);
                        }
                        checkFinished(bottomBarInfo, context, callBack);
                    }
                });
            } else if (uri != null) {
                Bitmap bitmap = BaseUtils.base64ToBitmap(uri);
                if(isDefaultIcon) {
                    info.setDefaultBitmap(bitmap);
                } else {
                    info.setSelectedBitmap(bitmap);
                }
                checkFinished(bottomBarInfo, context, callBack);
            }
        } catch (IllegalArgumentException exp) {
            LogMaker.Companion.e(TAG, "parseBitmap exception:" +  exp.getMessage());
        }
    }

    private static void mCallback(BottomBarInfo bottomBarInfo, Context context, final ParseAnimateCallBack callBack){
        if (callBack != null) {
            callBack.onFinish(bottomBarInfo);
        }
    }

    /**
     * Does anything only when at least one tab holds both bitmaps. It then rebuilds the drawable
     * of every such tab and fires onItemDrawableFinish. Example: with three tabs where only tab 2
     * is complete, tab 2 gets a StateListDrawable, while tabs 1 and 3 keep their resource
     * selectors. When tab 1 completes later, tabs 1 and 2 are rebuilt and the callback fires
     * again.
     */
    private static void checkFinished(final BottomBarInfo bottomBarInfo, final Context context, final ParseAnimateCallBack callBack) {
        boolean isfinsh = false;
        ArrayList<TabInfo> tabInfoList = bottomBarInfo.getTabInfos();
        int length = tabInfoList.size();
        for (int i = 0; i < length; i++) {
            TabInfo info = tabInfoList.get(i);
            if (info.getDefaultBitmap() != null && info.getSelectedBitmap() != null) {
                isfinsh = true;
                break;
            }
        }
        if (isfinsh) {
            for (int i = 0; i < length; i++) {
                TabInfo tabInfo = tabInfoList.get(i);
                if (tabInfo.getDefaultBitmap() != null && tabInfo.getSelectedBitmap() != null) {
                    Drawable drawable = createSelector(tabInfo.getSelectedBitmap(), tabInfo.getDefaultBitmap(), context);
                    tabInfo.setDrawable(drawable);
                }
            }
            if (callBack != null) {
                callBack.onItemDrawableFinish(bottomBarInfo);
            }
        }
    }

    /**
     * A StateListDrawable uses the first entry that matches, and a spec of {0} matches any state.
     * The selected bitmap therefore has to be added first, and the default bitmap acts as the
     * fallback for every other state.
     */
    private static Drawable createSelector(Bitmap selectedBitmap, Bitmap defaultBitmap, Context context) {
        Drawable selectedDrawable = new BitmapDrawable(context.getResources(), selectedBitmap);
        Drawable defaultDrawable = new BitmapDrawable(context.getResources(), defaultBitmap);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        stateListDrawable.addState(new int[]{0}, defaultDrawable);
        return stateListDrawable;
    }

    /**
     * bottomBarInfo must carry a non-null tab list, as parseTabInfos guarantees. If the view has
     * more items than there are tabs, for example 4 items and 3 tabs, every item is removed and
     * the 3 tabs are added again, with no red dot or replace calls. Otherwise, for example 3 items
     * and 5 tabs, tabs 3 and 4 are appended when they have a drawable, then items 0 to 4 are
     * replaced in place and their red dots set. Equal counts only replace.
     */
    public static void refreshNavigationBar(final Context context, final BottomBarInfo bottomBarInfo, final HwBottomNavigationView navigationBottomView) {
        // Remembers the view so that a later showCartNum can find the tab items.
        BottomBarUtils.navView = navigationBottomView;
        final ArrayList<TabInfo> tabInfos = bottomBarInfo.getTabInfos();
        int navigationBottomItemCount = navigationBottomView.getChildCount();
        int infoChildcount = tabInfos.size();
        LogMaker.Companion.d("BottomBarUtils", navigationBottomItemCount + "=" + infoChildcount);
        if (infoChildcount < navigationBottomItemCount) {
            navigationBottomView.removeMenuItems();
            for (int i = 0; i < infoChildcount; i++) {
                TabInfo tabInfo = tabInfos.get(i);
                addMenu(navigationBottomView, navigationBottomItemCount, tabInfo.getTabNameWithContext(context), tabInfo.getDrawable());
            }
        }
        else {
            for (int i = navigationBottomItemCount; i < infoChildcount; i++) {
                TabInfo tabInfo = tabInfos.get(i);
                Drawable defaultDrawable = tabInfo.getDrawable();
                if (defaultDrawable != null) {
                    addMenu(navigationBottomView, navigationBottomItemCount, tabInfo.getTabNameWithContext(context), defaultDrawable);
                }
            }

            for (int i = 0; i < infoChildcount; i++) {
                TabInfo tabInfo = tabInfos.get(i);
                boolean isDefaultIcon = tabInfo.isDefaultDrawable();
                navigationBottomView.replaceMenuItem(tabInfo.getTabNameWithContext(context), tabInfo.getDrawable(), i, isDefaultIcon);
                navigationBottomView.notifyDotMessage(i, tabInfo.showRedDot());
            }
        }

        String bgColor = bottomBarInfo.getBgColor();
        // A non-empty bgColor string switches to bottomBarInfo.getBackgroundColor(). An empty or
        // null one uses the uikit_navigation_bg resource.
        if (!TextUtils.isEmpty(bgColor)) {
            navigationBottomView.setBackgroundColor(bottomBarInfo.getBackgroundColor());
        } else {
            navigationBottomView.setBackgroundColor(context.getResources().getColor(R.color.uikit_navigation_bg));
        }
        changeTextViewStyle(context,navigationBottomView);
        // Styles the items first, then requests the shop cart number from CartNumberManager.
        CartNumberManager.getInstance().getShopCartNumber(context);
    }

    /**
     * For each item this sets a 49dp minimum height and a transparent background, then reads its
     * private mContent field. If that field holds a TextView, the text gets the regular asset font
     * (unless Env.IS_HUAW is set), a negative top padding that lifts it by 2.2dp, and the
     * uikit_search_bg color. getDeclaredField only searches the item's own class, so a missing
     * field throws and the catch ends styling for the remaining items.
     */
    public static void changeTextViewStyle(Context context, HwBottomNavigationView navigationBottomView) {
        try
        {
            int color;
            if(Env.IS_HUAW)
                color = context.getResources().getColor(R.color.hihonor_active_color);
            else
                color = context.getResources().getColor(R.color.q_and_a_btn);
            navigationBottomView.setActiveColor(color);
            navigationBottomView.setDefaultColor (context.getResources().getColor(R.color.uikit_search_bg));
            for (int i = 0; i < navigationBottomView.getChildCount(); i++)
            {
                // Each child is cast to ViewGroup. A child of another type throws
                // ClassCastException, which the RuntimeException branch logs.
                ViewGroup child = (ViewGroup) navigationBottomView.getChildAt(i);
                child.setMinimumHeight(DensityUtil.dip2px(49));
                child.setBackgroundColor(Color.TRANSPARENT);
                if (child != null) {

                    Field field = child.getClass().getDeclaredField("mContent");
                    field.setAccessible(true);
                    Object mContentView = field.get(child);

                    // Switch to text view
                    if (mContentView instanceof TextView) {
                        TextView textView = (TextView) mContentView;
                        if (Env.IS_HUAW == false) {
                            textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Font_Regular.ttf"));
                        }
                        textView.setPadding(0, -DensityUtil.dip2px(2.2f), 0, 0);
                        textView.setTextColor(context.getResources().getColor(R.color.uikit_search_bg));
                        if (i == 0)
                        {
                            navigationBottomView.setActiveColor(color);
                        }
                    }
                }
            }
        }catch (RuntimeException runexp){
            LogMaker.Companion.e(TAG,"RuntimeException");
        }catch (Exception exception){
            LogMaker.Companion.d(TAG,"changeTextViewStyle_exp="+exception.getMessage());

        }

    }

    /**
     * A negative position, a null view or a null context returns at once. Every item's text is
     * first reset to uikit_search_bg. The item at activePosition then gets the medium asset font
     * with the q_and_a_btn color, or, when Env.IS_HUAW is set, a bold default typeface with
     * hihonor_active_color. A position at or past the item count highlights nothing. Any
     * reflection failure is logged and stops the loop.
     */
    public static void makeSelectItemBold(Context mContext,int activePosition,HwBottomNavigationView navigationBottomView) {
        if (activePosition < 0 || navigationBottomView == null || mContext == null) {
            return;
        }
        try
        {
            for (int i = 0; i < navigationBottomView.getChildCount(); i++)
            {
                View child =  navigationBottomView.getChildAt(i);
                if (child != null) {

                    Class cla = child.getClass();
                    Field field = cla.getDeclaredField ("mContent");
                    if (field != null) {
                        field.setAccessible(true);
                        Object mContentView = field.get(child);
                        // Switch to text view
                        if (mContentView instanceof TextView) {
                            TextView textView = (TextView) mContentView;
                            textView.setTextColor(mContext.getResources().getColor(R.color.uikit_search_bg));
                            if(i == activePosition){
                                if (Env.IS_HUAW == false) {
                                    textView.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"fonts/Font_Medium.ttf"));
                                    textView.setTextColor(mContext.getResources().getColor(R.color.q_and_a_btn));
                                }else{
                                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    textView.setTextColor(mContext.getResources().getColor(R.color.hihonor_active_color));
                                }
                            }else{
                                // Non-active items go back to the regular asset font, and only
                                // when Env.IS_HUAW is not set. When it is set, their typeface is
                                // left as it was.
                                if (Env.IS_HUAW == false) {
                                    textView.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"fonts/Font_Regular.ttf"));
                                }
                            }
                        }
                    }

                }
            }
        }catch (Exception exception){
            LogMaker.Companion.d(TAG,"makeSelectItemBold_exp="+exception.getMessage());

        }

    }

    /**
     * Appends the item through the view's own addMenu and returns its result.
     */
    public static boolean addMenu(HwBottomNavigationView navigationBottomView, int addIndex, CharSequence title, Drawable icon) {
        return navigationBottomView.addMenu(title, icon);
    }

    private static boolean removeMenuItem(HwBottomNavigationView navigationBottomView, int removeIndex) {
        try {
            Field field = navigationBottomView.getClass().getDeclaredField("mMenu");
            if (field != null) {
                field.setAccessible(true);
                Object mMenuBuilder = field.get(navigationBottomView);
                Class cls = Class.forName("com.android.internal.view.menu.MenuBuilder");
                if (mMenuBuilder.getClass() == cls) {
                    Menu menu = (Menu) mMenuBuilder;
                    menu.removeItem(removeIndex + BottomBarUtils.ITEMVIEWOFFSETTAG);
                    return true;
                }
            }
        } catch (Exception e) {
            LogMaker.Companion.d(TAG,e.getMessage());
        }
        return false;
    }

    private static int getMenuItemCount(HwBottomNavigationView menuView) {
        try {
            Field field = menuView.getClass().getDeclaredField("mMenu");
            if (field != null) {
                field.setAccessible(true);
                Object navigationMenuView = field.get(menuView);
                Class cls = Class.forName("com.android.internal.view.menu.MenuBuilder");
                if (navigationMenuView.getClass() == cls) {
                    Menu navigationMenu = (Menu) navigationMenuView;
                    return navigationMenu.size();
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }


    /**
     * Set by refreshNavigationBar. Until then, showCartNum only logs.
     */
    private static HwBottomNavigationView navView;
    private static final int ITEMVIEWOFFSETTAG = 1000;
    /**
     * Counts calls to showCartNum that found the target tab not yet measured. It is reset to zero
     * when it reaches 2.
     */
    private static int mSum = 0;
    /**
     * Every tab first loses the children past its first three, which are taken as the item's own
     * views, so badges appended earlier are cleared. num of 0 or less stops after that cleanup. 1
     * to 9 shows a 15dp round badge with the digit. 10 to 99 shows the number in a badge that is
     * font20 wide and font15 high. Above 99, the badge is font26 wide and shows the search_bar_99
     * string. The badge goes on the tab at index.
     */
    public static void showCartNum(int num, final Context context, int index) {
        if (navView != null) {
            for (int i = 0; i < navView.getChildCount(); ++i) {
                ViewGroup tab = (ViewGroup) navView.getChildAt(i);
                if (tab == null) {
                    continue;
                }
                if (tab.getChildCount() > 3) {
                    for (int j = 3; j < tab.getChildCount(); ++j) {
                        tab.removeViewAt(j);
                    }
                }
            }
            TextView textView = new TextView(context);
            if (num > 0) {
                textView.setVisibility(View.VISIBLE);
                if (num > 9) {
                    textView.setBackgroundResource(com.android.hshopdata.R.drawable.shopcart_num_99_bg_purple_blue);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.height = (int) (context.getResources().getDimension(com.android.hshopdata.R.dimen.font15));
                    if (num > 99) {
                        params.width = (int) (context.getResources().getDimension(com.android.hshopdata.R.dimen.font26));
                        textView.setText(context.getResources().getString(com.android.hshopdata.R.string.search_bar_99));
                    } else {
                        params.width = (int) (context.getResources().getDimension(com.android.hshopdata.R.dimen.font20));
                        textView.setText(String.valueOf(num));
                    }
                    textView.setLayoutParams(params);
                    textView.setIncludeFontPadding(false);
                    textView.setTextSize(10);
                    textView.setTextColor(context.getResources().getColor(R.color.white));
                    textView.setGravity(Gravity.CENTER);
                } else {
                    textView.setBackgroundResource(com.android.hshopdata.R.drawable.round_blue);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.width = DensityUtil.dip2px(15);
                    params.height = DensityUtil.dip2px(15);
                    textView.setLayoutParams(params);
                    textView.setText(String.valueOf(num));
                    textView.setIncludeFontPadding(false);
                    textView.setTextSize(10);
                    textView.setTextColor(context.getResources().getColor(R.color.white));
                    textView.setGravity(Gravity.CENTER);
                }

                ViewGroup tab = (ViewGroup) navView.getChildAt(index);
                if (tab != null) {
                    try {
                        // Reads the item's private mTopImage field and gives that image a 2px top
                        // padding. A failure here is only logged, and the badge is still placed.
                        Field fieldIcon = tab.getClass().getDeclaredField("mTopImage");
                        if (fieldIcon != null) {
                            fieldIcon.setAccessible(true);
                            Object imageView = fieldIcon.get(tab);

                            if (imageView instanceof ImageView) {
                                ImageView image = (ImageView) imageView;
                                image.setPadding(0,2,0,0);
                            }
                        }
                    } catch (Exception e) {
                        LogMaker.Companion.d(TAG, "changeImage_exp="+e.getMessage());
                    }
                }

                if (tab == null) {
                    return;
                }
                // Sums the heights of the tab's children. If they total 0, marginTop equals
                // bannerHeight, which means the tab has not been laid out yet. On every second
                // such call the cart number is requested again, and no badge is added.
                int tabHeight = 0;
                for (int j = 0; j < tab.getChildCount(); ++j) {
                    tabHeight += tab.getChildAt(j).getHeight();
                }
                int bannerHeight = DensityUtil.dip2px(2);
                int marginTop = DensityUtil.dip2px(2) + tabHeight;
                // 子视图尚未测量时,计数两次后重新请求购物车数量
                if (marginTop == bannerHeight) {
                    mSum += 1;
                    if (mSum == 2) {
                        CartNumberManager.getInstance().getShopCartNumber(context);
                        mSum = 0;
                    }
                    return;
                }
                // After addView, the cast below relies on the tab being a LinearLayout, because
                // addView converts the badge's plain ViewGroup.LayoutParams into the parent's own
                // type. A tab width of 0 leaves the badge added but unpositioned.
                tab.addView(textView);
                int tabWidth = tab.getWidth() / 2;
                if (tabWidth == 0) {
                    return;
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                // Example: at 3px per dp with children 72px and 42px high on a 180px-wide tab, the
                // badge starts 90px in and gets a top margin of -(6+114) = -120px. That pulls it
                // up over the icon.
                layoutParams.setMarginStart(tabWidth);
                layoutParams.setMarginEnd(0);
                layoutParams.topMargin = -marginTop;
                layoutParams.bottomMargin = 0;
                textView.setLayoutParams(layoutParams);
            }
        } else {
            LogMaker.Companion.d(TAG, "BottomBar = null");
        }
    }


    /**
     * onItemDrawableFinish follows each checkFinished pass that rebuilt drawables. onFinish comes
     * once per parseTabInfos call.
     */
    public interface ParseAnimateCallBack {
        void onItemDrawableFinish(BottomBarInfo bottomBarInfo);

        void onFinish(BottomBarInfo bottomBarInfo);
    }
}
