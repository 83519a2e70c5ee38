/*
 * Inflates one of several dialog layouts chosen by an integer id and keeps references to its views
 * in package-private fields for a dialog class in the same package to fill in. The constructor's
 * switch covers the titled layouts; initNoTitle then inflates the untitled ones, whose ids never
 * appear in the switch, so at most one layout is built. Last, the button layout and the positive
 * and negative buttons are looked up in whichever panel was built. Fields a layout does not set
 * stay null, and an id neither branch knows leaves parentPanel null, so those final lookups throw
 * a NullPointerException.
 */
package com.android.kit.common.view;

import android.content.Context;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.hshopdata.view.SeldeBexButton;
import com.dorbebex.commonkit.R;
import com.ixlavik.framework.base.BaseSafeWebView;

/**
 * HAlertDialog's Builder
 */

public class BaseBuilder {
    /**
     * context
     */
    Context mContext;

    /**
     * rootView
     */
    View parentPanel;

    /**
     * title textView
     */
    TextView mTitleView;

    /**
     * content textView
     */
    TextView mMessageView;

    /**
     * bottom button1
     */
    Button mOneBtn;

    /**
     * bottom button2
     */
    Button mTwoBtn;

    /**
     * 其他的
     */
    TextView mCheckBoxTxtView;
    /**
     * Set only for ids 0 and 6, from checkbox_tips.
     */
    CheckBox mCheckBox;
    /**
     * Set only for ids 0 and 6; id 6 hides it at once.
     */
    FrameLayout mCheckBoxLayout;
    /**
     * Looked up for every id after the layout is chosen; null in layouts without a button_layout
     * view.
     */
    LinearLayout mButtonLayout;
    /**
     * Positive and negative buttons are looked up for every id, so they are null wherever the
     * layout lacks button_positive or button_negative.
     */
    SeldeBexButton mButtonPositive;
    SeldeBexButton mButtonNegative;
    /**
     * Middle and last buttons are set only for id 4.
     */
    SeldeBexButton mButtonMiddle;
    SeldeBexButton mButtonLast;
    Button mThreeBtn;

    /**
     * Set for ids 17 and 21, each layout using a different view id for its web view.
     */
    BaseSafeWebView webView;

    /**
     * Set for ids 8, 9, 10, 11, 12, 14, 15, 16, 17, 22 and 23, from dialog_close_iv or iv_close
     * depending on the layout.
     */
    ImageView closeIv;

    /**
     * Set only for ids 9 and 14.
     */
    TextView btn_remove;

    GridView gridView;

    ListView mListView;

    /**
     * layoutId picks both the layout resource and which fields get bound; an id must be handled
     * here or in initNoTitle.
     */
    public BaseBuilder(Context context, int layoutId) {
        this.mContext = context;
        // The inflater comes from the context's system service, so it carries that context's
        // theme.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Ids handled here are 0, 6, 8, 10, 12, 14, 15, 16, 17, 20, 21, 22, 23 and 28.
        switch (layoutId) {
            // Same layout as id 0, but the checkbox panel and the button row are hidden and the
            // two dialog buttons are bound instead.
            case 6:
                // Inflated with no parent, so the root view comes back unattached until the dialog
                // adds it.
                parentPanel = inflater.inflate(R.layout.dialog_have_title, null);
                mTitleView = (TextView) parentPanel.findViewById(R.id.dialog_title);
                mMessageView = (TextView) parentPanel.findViewById(R.id.dialog_message);
                mCheckBox = (CheckBox) parentPanel.findViewById(R.id.checkbox_tips);
                mCheckBoxTxtView = (TextView) parentPanel.findViewById(R.id.checkbox_txt);
                mCheckBoxLayout = (FrameLayout) parentPanel.findViewById(R.id.customPanel);
                mCheckBoxLayout.setVisibility(View.GONE);
                // This hidden row is the same view later stored in mButtonLayout, so that field is
                // non-null but gone for id 6.
                parentPanel.findViewById(R.id.button_layout).setVisibility(View.GONE);
                mOneBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_one);
                mTwoBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_two);
                break;

            // Keeps the checkbox panel visible and binds no one/two buttons, so mOneBtn and
            // mTwoBtn stay null.
            case 0:
                parentPanel = inflater.inflate(R.layout.dialog_have_title, null);
                mTitleView = (TextView) parentPanel.findViewById(R.id.dialog_title);
                mMessageView = (TextView) parentPanel.findViewById(R.id.dialog_message);
                mCheckBox = (CheckBox) parentPanel.findViewById(R.id.checkbox_tips);
                mCheckBoxTxtView = (TextView) parentPanel.findViewById(R.id.checkbox_txt);
                mCheckBoxLayout = (FrameLayout) parentPanel.findViewById(R.id.customPanel);
                break;
            // Title, message, close icon and two buttons with the layout's own styling.
            case 12:
                parentPanel = inflater.inflate(R.layout.seldebex_title_dialog, null);
                mTitleView = (TextView) parentPanel.findViewById(R.id.dialog_title);
                mMessageView = (TextView) parentPanel.findViewById(R.id.dialog_message);
                closeIv = (ImageView) parentPanel.findViewById(R.id.dialog_close_iv);
                mOneBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_one);
                mTwoBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_two);
                break;
            // Same layout as id 12, restyled: message full width, centred and black, a different
            // background on the second button, and both buttons bold.
            case 15:
                parentPanel = inflater.inflate(R.layout.seldebex_title_dialog, null);
                mTitleView = (TextView) parentPanel.findViewById(R.id.dialog_title);
                mMessageView = (TextView) parentPanel.findViewById(R.id.dialog_message);
                // The params are edited in place and then set back so the view lays out again at
                // full width.
                ViewGroup.LayoutParams layoutParams = mMessageView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mMessageView.setLayoutParams(layoutParams);
                mMessageView.setGravity(Gravity.CENTER);
                mMessageView.setTextColor(mContext.getResources().getColor(R.color.black));
                closeIv = (ImageView) parentPanel.findViewById(R.id.dialog_close_iv);
                mOneBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_one);
                mTwoBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_two);
                mTwoBtn.setBackground(mContext.getResources()
                        .getDrawable(R.drawable.order_detail_replace_btn_bg_selector));
                TextPaint twoBtnPaint = mTwoBtn.getPaint();
                TextPaint oneBtnPaint = mOneBtn.getPaint();
                // Fake bold thickens the stroke without needing a bold typeface.
                twoBtnPaint.setFakeBoldText(true);
                oneBtnPaint.setFakeBoldText(true);
                break;
            // One-button layout: the single action is btn_remove, so mOneBtn and mTwoBtn stay
            // null.
            case 14:
                parentPanel = inflater.inflate(R.layout.dialog_one_btn_close_icon_layout, null);
                mTitleView = (TextView) parentPanel.findViewById(R.id.dialog_title);
                mMessageView = (TextView) parentPanel.findViewById(R.id.dialog_message);
                closeIv = (ImageView) parentPanel.findViewById(R.id.iv_close);
                btn_remove = (TextView) parentPanel.findViewById(R.id.btn_remove);
                break;
            // Title, message, close icon and two buttons from the two-button title layout.
            case 10:
                parentPanel = inflater.inflate(R.layout.dialog_title_two_btn, null);
                mTitleView = (TextView) parentPanel.findViewById(R.id.dialog_title);
                mMessageView = (TextView) parentPanel.findViewById(R.id.dialog_message);
                closeIv = (ImageView) parentPanel.findViewById(R.id.dialog_close_iv);
                mOneBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_one);
                mTwoBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_two);
                break;
            // No action buttons are bound; only title, message and close icon.
            case 8:
                parentPanel = inflater.inflate(R.layout.dialog_no_button, null);
                mTitleView = (TextView) parentPanel.findViewById(R.id.dialog_title);
                mMessageView = (TextView) parentPanel.findViewById(R.id.dialog_message);
                closeIv = (ImageView) parentPanel.findViewById(R.id.dialog_close_iv);
                break;
            // Same view set as id 10, from the unsubscribe layout.
            case 16:
                parentPanel = inflater.inflate(R.layout.seldebex_unsubscribe_dialog, null);
                mTitleView = (TextView) parentPanel.findViewById(R.id.dialog_title);
                mMessageView = (TextView) parentPanel.findViewById(R.id.dialog_message);
                closeIv = (ImageView) parentPanel.findViewById(R.id.dialog_close_iv);
                mOneBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_one);
                mTwoBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_two);
                break;
            // Shows a web view in place of a message, so mMessageView stays null.
            case 17:
                parentPanel = inflater.inflate(R.layout.dialog_point_rule, null);
                mTitleView = (TextView) parentPanel.findViewById(R.id.dialog_title);
                webView = (BaseSafeWebView) parentPanel.findViewById(R.id.dialog_webview);
                closeIv = (ImageView) parentPanel.findViewById(R.id.dialog_close_iv);
                break;
            // Web view with two buttons and no close icon.
            case 21:
                parentPanel = inflater.inflate(R.layout.seldebex_prdterms_dialog, null);
                mTitleView = (TextView) parentPanel.findViewById(R.id.dialog_title);
                webView = (BaseSafeWebView) parentPanel.findViewById(R.id.dialog_contain_webivew);
                mOneBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_one);
                mTwoBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_two);
                break;
            // The message view here has the id content, not dialog_message.
            case 20:
                parentPanel = inflater.inflate(R.layout.dialog_terms_update, null);
                mMessageView = (TextView) parentPanel.findViewById(R.id.content);
                mTitleView = (TextView) parentPanel.findViewById(R.id.dialog_title);
                mOneBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_one);
                mTwoBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_two);
                break;
            // Two buttons plus a close icon; message again comes from content.
            case 22:
                parentPanel = inflater.inflate(R.layout.dialog_cookie, null);
                mMessageView = (TextView) parentPanel.findViewById(R.id.content);
                mTitleView = (TextView) parentPanel.findViewById(R.id.dialog_title);
                mOneBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_one);
                mTwoBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_two);
                closeIv = (ImageView) parentPanel.findViewById(R.id.iv_close);
                break;
            // Only one button, so mTwoBtn stays null.
            case 23:
                parentPanel = inflater.inflate(R.layout.dialog_cookie_eu, null);
                mMessageView = (TextView) parentPanel.findViewById(R.id.content);
                mTitleView = (TextView) parentPanel.findViewById(R.id.dialog_title);
                mOneBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_one);
                closeIv = (ImageView) parentPanel.findViewById(R.id.iv_close);
                break;
            // Two buttons with no close icon.
            case 28:
                parentPanel = inflater.inflate(R.layout.dialog_permisson_deny, null);
                mMessageView = (TextView) parentPanel.findViewById(R.id.content);
                mTitleView = (TextView) parentPanel.findViewById(R.id.dialog_title);
                mOneBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_one);
                mTwoBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_two);
                break;

            // Ids handled by initNoTitle arrive here with parentPanel still null.
            default:
                break;
        }

        // 无标题的布局
        initNoTitle(layoutId, inflater);

        // 按钮
        mButtonLayout = (LinearLayout) parentPanel.findViewById(R.id.button_layout);
        // These lookups run on whichever panel was inflated last and give null where the layout
        // lacks the ids; an unknown id leaves parentPanel null, so the lookup above already
        // throws.
        mButtonPositive = (SeldeBexButton) parentPanel.findViewById(R.id.button_positive);
        mButtonNegative = (SeldeBexButton) parentPanel.findViewById(R.id.button_negative);
    }

    /**
     * Handles ids 1, 4, 5, 7, 9, 11 and 19, none of which the constructor's switch handles, so it
     * never overwrites a panel built there.
     */
    private void initNoTitle(int layoutId, LayoutInflater inflater) {
        // Ids 1, 5 and 7 share a layout that binds only the message view; title and buttons stay
        // null.
        if (layoutId == 1 || layoutId == 5 || layoutId == 7) {

            parentPanel = inflater.inflate(R.layout.dialog_no_title, null);
            mMessageView = (TextView) parentPanel.findViewById(R.id.dialog_message);

        } else if (layoutId == 9) {
            // Remove layout: close icon and remove action only, no message view.
            parentPanel = inflater.inflate(R.layout.dialog_remove_layout, null);
            closeIv = (ImageView) parentPanel.findViewById(R.id.iv_close);
            btn_remove = (TextView) parentPanel.findViewById(R.id.btn_remove);
        } else if (layoutId == 11) {
            // Two buttons bound from btn_one and btn_two, not the dialog_btn ids the titled
            // layouts use.
            parentPanel = inflater.inflate(R.layout.dialog_without_title_two_buttons, null);
            mMessageView = (TextView) parentPanel.findViewById(R.id.content);
            closeIv = (ImageView) parentPanel.findViewById(R.id.iv_close);
            mOneBtn = (Button) parentPanel.findViewById(R.id.btn_one);
            mTwoBtn = (Button) parentPanel.findViewById(R.id.btn_two);
        } else if (layoutId == 19) {
            // Like id 11 but without a close icon.
            parentPanel = inflater.inflate(R.layout.dialog_delete_order, null);
            mMessageView = (TextView) parentPanel.findViewById(R.id.content);
            mOneBtn = (Button) parentPanel.findViewById(R.id.btn_one);
            mTwoBtn = (Button) parentPanel.findViewById(R.id.btn_two);
        } else if (layoutId == 4) {
            // The middle and last buttons come from here; positive and negative are looked up
            // afterwards in the constructor.
            parentPanel = inflater.inflate(R.layout.dialog_no_title_three_button, null);
            mMessageView = (TextView) parentPanel.findViewById(R.id.dialog_message);
            mButtonMiddle = (SeldeBexButton) parentPanel.findViewById(R.id.button_middle);
            mButtonLast = (SeldeBexButton) parentPanel.findViewById(R.id.button_last);
        }
    }


}
