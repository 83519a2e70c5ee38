package com.android.kit.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.hshopdata.SeldeBexCommonManager;
import com.android.hshopdata.bean.uikit.CommonTitleViewData;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.hshopdata.utils.UIUtils;
import com.dorbebex.commonkit.R;

/**
 * Title bar of the UIKit pages, filled from CommonTitleViewData: back arrow (hidden on a main tab
 * page), title, and the right-hand icons in the slot order the data gives (LIVECHAT, MESSAGE,
 * CART, HOME, MINE, SEARCH). Layout type "5" (category and search result lists) shows a
 * grid/list switch instead of the icons.
 */
public class CommonTitleView extends BaseTitleView {

    /**
     * Layout type of the product list pages, whose only right-hand icon is the grid/list switch.
     */
    private static final String LAYOUT_TYPE_SWITCH_COLUMN = "5";

    private static final String ICON_LIVECHAT = "LIVECHAT";
    private static final String ICON_MESSAGE = "MESSAGE";
    private static final String ICON_CART = "CART";
    private static final String ICON_HOME = "HOME";
    private static final String ICON_MINE = "MINE";
    private static final String ICON_SEARCH = "SEARCH";

    private static final int TITLE_HEIGHT_DP = 56;
    private static final int ICON_SIZE_DP = 48;
    private static final int ICON_PADDING_DP = 12;
    private static final int TITLE_TEXT_SIZE_SP = 18;

    // No initializers: initViews runs from the super constructor, before field initializers.
    private ImageView backIv;
    private TextView titleTv;
    private LinearLayout rightIconLayout;
    private ImageView switchColumnIv;
    private boolean isGridColumn;
    private String customerServiceUrl;
    private OnSwitchCategoryIcon onSwitchCategoryIcon;

    /**
     * Told the new column mode each time the grid/list switch is tapped.
     */
    public interface OnSwitchCategoryIcon {
        void getCategoryIconState(boolean isGridColumn);
    }

    public CommonTitleView(Context context) {
        super(context);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews(Context context, AttributeSet attrs) {
        this.mContext = context;
        setMinimumHeight(UIUtils.dpToPx(context, TITLE_HEIGHT_DP));

        backIv = createIcon(R.id.back_layout, R.drawable.topbar_back);
        LayoutParams backLp = new LayoutParams(UIUtils.dpToPx(context, ICON_SIZE_DP),
                UIUtils.dpToPx(context, ICON_SIZE_DP));
        backLp.addRule(ALIGN_PARENT_START);
        backLp.addRule(CENTER_VERTICAL);
        addView(backIv, backLp);

        rightIconLayout = new LinearLayout(context);
        rightIconLayout.setId(View.generateViewId());
        rightIconLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightIconLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightLp.addRule(ALIGN_PARENT_END);
        rightLp.addRule(CENTER_VERTICAL);
        addView(rightIconLayout, rightLp);

        titleTv = new TextView(context);
        titleTv.setSingleLine(true);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE_SP);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setTextColor(context.getResources().getColor(R.color.black));
        titleTv.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        LayoutParams titleLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleLp.addRule(END_OF, R.id.back_layout);
        titleLp.addRule(START_OF, rightIconLayout.getId());
        titleLp.addRule(CENTER_VERTICAL);
        titleLp.setMarginStart(UIUtils.dpToPx(context, ICON_PADDING_DP));
        addView(titleTv, titleLp);
    }

    /**
     * Shows the title, the back arrow and the icons of data; a null data leaves the bar as it is.
     */
    public void initData(CommonTitleViewData data) {
        if (data == null) {
            return;
        }
        titleTv.setText(data.getKey_text_title());
        // A main tab page has nothing to go back to.
        backIv.setVisibility(data.isFirstPage() ? GONE : VISIBLE);
        // The arrow points the other way in a right-to-left language.
        backIv.setRotation(getResources().getConfiguration().getLayoutDirection() == LAYOUT_DIRECTION_RTL ? 180 : 0);
        customerServiceUrl = data.getCustomerServiceUrl();

        rightIconLayout.removeAllViews();
        switchColumnIv = null;
        if (LAYOUT_TYPE_SWITCH_COLUMN.equals(data.getKey_layout_type())) {
            // The icon shows the mode a tap switches to: the grid icon while the list is shown.
            switchColumnIv = createIcon(View.NO_ID, isGridColumn ? R.drawable.list_icon : R.drawable.app_icon);
            addRightIcon(switchColumnIv);
            return;
        }
        String[] slots = new String[]{
                data.getKey_imageView_right_first(), data.getKey_imageView_right_second(),
                data.getKey_imageView_right_third(), data.getKey_imageView_right_forth(),
                data.getKey_imageView_right_fifth(), data.getKey_imageView_right_sixth()
        };
        for (String slot : slots) {
            ImageView icon = createRightIcon(slot);
            if (icon != null) {
                addRightIcon(icon);
            }
        }
    }

    public void onSetSwitchCategoryIconListener(OnSwitchCategoryIcon listener) {
        this.onSwitchCategoryIcon = listener;
    }

    @Override
    public void onClick(View view) {
        if (view == switchColumnIv) {
            isGridColumn = !isGridColumn;
            switchColumnIv.setImageResource(isGridColumn ? R.drawable.list_icon : R.drawable.app_icon);
            if (onSwitchCategoryIcon != null) {
                onSwitchCategoryIcon.getCategoryIconState(isGridColumn);
            }
        } else if (view.getId() == R.id.back_layout) {
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        } else if (ICON_LIVECHAT.equals(view.getTag())) {
            // The page's own customer service link, or the app's live chat without one.
            if (!TextUtils.isEmpty(customerServiceUrl)) {
                JumpActivityUtils.startNativeActivityByUrl(mContext, customerServiceUrl);
            } else {
                JumpActivityUtils.jump2CustomerLiveChatActivity(mContext);
            }
        } else {
            // Message, cart, home, mine and search carry the search bar's ids, so the app's shared
            // search bar handler opens the same pages as the search bar does.
            View.OnClickListener defaultClickListener =
                    SeldeBexCommonManager.getInstance().getSearchBarDefaultClickListener();
            if (defaultClickListener != null) {
                defaultClickListener.onClick(view);
            }
        }
    }

    /**
     * The icon for one slot value; null for an empty or unknown value, which leaves the slot out.
     */
    private ImageView createRightIcon(String slot) {
        if (ICON_LIVECHAT.equals(slot)) {
            ImageView icon = createIcon(View.NO_ID, R.drawable.title_livechat_icon);
            icon.setTag(ICON_LIVECHAT);
            return icon;
        } else if (ICON_MESSAGE.equals(slot)) {
            return createIcon(R.id.layout_iv_message_bell, R.drawable.home_message_bell_icon);
        } else if (ICON_CART.equals(slot)) {
            return createIcon(R.id.layout_iv_cart, R.drawable.home_cart_icon);
        } else if (ICON_HOME.equals(slot)) {
            return createIcon(R.id.tv_honor, R.drawable.home_tab_selector_card);
        } else if (ICON_MINE.equals(slot)) {
            return createIcon(R.id.account_layout, R.drawable.mine_tab_selector_card);
        } else if (ICON_SEARCH.equals(slot)) {
            return createIcon(R.id.layout_iv_search, R.drawable.home_search_icon);
        }
        return null;
    }

    private ImageView createIcon(int id, int drawableRes) {
        ImageView icon = new ImageView(mContext);
        icon.setId(id);
        icon.setImageResource(drawableRes);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding = UIUtils.dpToPx(mContext, ICON_PADDING_DP);
        icon.setPadding(padding, padding, padding, padding);
        icon.setOnClickListener(this);
        return icon;
    }

    private void addRightIcon(ImageView icon) {
        int size = UIUtils.dpToPx(mContext, ICON_SIZE_DP);
        rightIconLayout.addView(icon, new LinearLayout.LayoutParams(size, size));
    }
}
