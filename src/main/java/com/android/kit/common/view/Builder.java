/*
 * Assembles a custom alert dialog. Chained init and set calls store text, listeners and country
 * data in fields, then create() pushes them into the views held by BaseBuilder, hides the parts
 * left unset, shows the dialog and sizes its window. The style given to the constructor picks
 * extra behaviour in create(). Style 21 with an HTML message loads it into a WebView that is
 * resized after the page loads. Styles 20, 22 and 23 turn URL spans in the message into in-app
 * terms links, and 22 and 23 get a wider window. Setters must run before create(), which reads
 * each field once.
 */
package com.android.kit.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.hshopdata.constant.Constants;
import com.android.hshopdata.utils.UIUtils;
import com.android.kit.common.webviewClients.BaseWorkWebViewClient;
import com.android.logmaker.LogMaker;
import com.dorbebex.commonkit.R;
import com.ixlavik.framework.CommonApplication;
import com.ixlavik.framework.base.WebViewUtils;
import com.ixlavik.framework.router.VMRouter;
import com.ixlavik.framework.router.model.VMPostcard;

public class Builder extends BaseBuilder implements View.OnClickListener {
    /**
     * Compared with a message link's URL in createClickableSpan; this value opens the policy page
     * with flag 0.
     */
    private static final String PRIVACY_TERMS = "privacy_terms";//隐私
    /**
     * Same comparison; this value opens the policy page with flag 2.
     */
    private static final String USER_TERMS = "user_terms";//使用条款
    /**
     * A link whose URL equals this opens the cookie policy page instead of the policy page.
     */
    private static final String COOKIE_TERMS = "privacy_cookie";
    private CharSequence mTitleTxt;
    private CharSequence mMessageTxt;
    /**
     * create() uses this in two ways: with hasHtmlMessage it is handed to the WebView loader,
     * otherwise it is parsed with Html.fromHtml and replaces the plain message text.
     */
    private String mHtmlMessageTxt;
    private View.OnClickListener mCloseClickListener;
    private View.OnClickListener mCartRemoveClickListener;
    private CharSequence mButtonPositiveTxt;//okbutton
    private CharSequence mButtonNegativeTxt;//取消
    /**
     * When either text is null, create() hides the matching button.
     */
    private CharSequence mButtonLastTxt;
    private CharSequence mButtonMiddleTxt;
    /**
     * Texts for the three extra buttons; unlike the positive and negative pair, their listeners
     * are View listeners set directly, and the buttons are never hidden when a text is null.
     */
    private CharSequence oneBtnText;
    private CharSequence twoBtnText;
    private CharSequence threeBtnText;
    private DialogInterface.OnClickListener lastButtonListener;
    private DialogInterface.OnClickListener middleButtonListener;
    private DialogInterface.OnClickListener mPositiveButtonListener;
    private DialogInterface.OnClickListener mNegativeButtonListener;
    private View.OnClickListener mOneBtnClickListener;
    private View.OnClickListener mTwoBtnClickListener;
    private View.OnClickListener mThreeBtnClickListener;
    private CharSequence mCheckBoxTxt;
    private CharSequence[] mItems;
    private DialogInterface.OnClickListener mItemClickListener;
    /**
     * Position pre-checked in a single-choice list; -1 means nothing is pre-checked.
     */
    private int mIndex = -1;
    /**
     * Country and language sent with both link routes; they are read when a link is tapped, not
     * when the span is built.
     */
    private String countryCode;
    private String countryLang;
    /**
     * Sent as isFrom only on the cookie-policy route; defaults to an empty string rather than
     * null.
     */
    private String formActivity = "";
    /**
     * Assigned in create(); onClick passes it to the listeners and the list item listener
     * dismisses it, so both need create() to have run first.
     */
    private AlertDialog dialog;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * create() and updateWebViewLayout branch on the values 20 to 23 of this field.
     */
    private int style;


    /**
     * Style 0 matches none of the special cases in create(), so the default window width and plain
     * message handling apply.
     */
    public Builder(Context context) {
        this(context, 0);

    }

    public Builder(Context context, int style) {
        super(context, style);
        this.style = style;

    }


    Builder initTitle(CharSequence title) {
        mTitleTxt = title;
        return this;
    }

    Builder initCountry(String countryCode, String countryLang) {
        this.countryCode = countryCode;
        this.countryLang = countryLang;
        return this;
    }

    Builder initFromActivity(String activity) {
        formActivity = activity;
        return this;
    }

    Builder initMessage(CharSequence message) {

        mMessageTxt = message;

        return this;
    }

    /**
     * In create(false) this text is applied after the plain message, so it wins when both are set.
     */
    Builder initHtmlMsg(String htmlMsgResId) {
        mHtmlMessageTxt = htmlMsgResId;

        return this;
    }

    /**
     * Acts on the view immediately instead of storing a value for create(); a null checkbox layout
     * is ignored.
     */
    void setCheckVisibilityGone() {
        makeViewGone(mCheckBoxLayout);
    }

    /**
     * Also immediate; has no effect when the positive button view is absent.
     */
    void changePositiveButtonStyle(int level) {
        if (mButtonPositive != null) {
            mButtonPositive.changeButtonLevel(level);
        }
    }

    void changeNegativeButtonStyle(int level) {
        if (mButtonNegative != null) {
            mButtonNegative.changeButtonLevel(level);
        }
    }

    /**
     * Applied in initSecondButton, where a null text keeps the view's own text and a null listener
     * leaves the view unchanged.
     */
    Builder setOneButton(CharSequence text, View.OnClickListener listener) {
        oneBtnText = text;
        mOneBtnClickListener = listener;
        return this;
    }

    Builder setTwoButton(CharSequence text, View.OnClickListener listener) {
        twoBtnText = text;
        mTwoBtnClickListener = listener;
        return this;
    }

    Builder setThreeButton(CharSequence text, View.OnClickListener listener) {
        threeBtnText = text;
        mThreeBtnClickListener = listener;
        return this;
    }

    /**
     * The listener is reached through onClick, which passes the dialog and BUTTON_POSITIVE; a null
     * text hides this button in create().
     */
    Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {

        mButtonPositiveTxt = text;
        mPositiveButtonListener = listener;

        return this;
    }

    /**
     * Same as the positive button, with BUTTON_NEGATIVE; a null text hides it, and with no
     * positive text either the whole button row is hidden.
     */
    Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {

        mButtonNegativeTxt = text;
        mNegativeButtonListener = listener;

        return this;
    }

    Builder setCloseBtnClickListener(View.OnClickListener listener) {
        mCloseClickListener = listener;
        return this;
    }

    Builder setCartRemoveClickListener(View.OnClickListener listener) {
        mCartRemoveClickListener = listener;
        return this;
    }

    /**
     * A null text keeps whatever text the view already shows instead of clearing it; a null view
     * is ignored.
     */
    private <T extends TextView> void initTextValue(T view, CharSequence text) {
        if (text == null || view == null) {
            return;
        }
        view.setText(text);
    }

    /**
     * A null listener leaves any existing listener in place rather than removing it.
     */
    private <T extends View> void initViewListener(T view, View.OnClickListener listener) {
        if (listener == null || view == null) {
            return;
        }
        view.setOnClickListener(listener);
    }

    private <T extends View> void makeViewGone(T view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.GONE);
    }

    /**
     * Plain-text variant: the message goes into the TextView, not the WebView.
     */
    public AlertDialog create() {


        return create(false);
    }

    /**
     * Builds and shows the dialog in one call, so the returned dialog is already visible.
     */
    public AlertDialog create(boolean hasHtmlMessage) {
        // The framework builder only supplies the themed dialog; all content comes from
        // parentPanel, installed after show().
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.Dialog);
        // A title that is blank after trimming, such as "  ", hides the title view; a null title
        // leaves the view as the layout has it.
        if (mTitleTxt != null && mTitleView != null) {

            if (!TextUtils.isEmpty(mTitleTxt.toString().trim())) {
                mTitleView.setVisibility(View.VISIBLE);
                initTextValue(mTitleView, mTitleTxt);
            } else {
                mTitleView.setVisibility(View.GONE);
            }


        }

        operateButtonLayout();
        initButtonMiddle();
        initButtonLast();
        if (hasHtmlMessage) {
            // The shared settings are applied first, then text size is forced to NORMAL before the
            // string is loaded.
            WebViewUtils helper = new WebViewUtils(mContext, webView);
            helper.initWebSettings();
            webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            WebViewUtils.loadUrlByJudgingVersion(webView, mHtmlMessageTxt);
            // Only style 21 gets the client whose onPageFinished runs updateWebViewLayout to fit
            // the loaded page on screen.
            if (21 == style && webView.getContext() != null) {
                webView.setWebViewClient(new PrdTermsWebViewClient(webView.getContext()));
            }
        } else {
            initTextValue(mMessageView, mMessageTxt);
            // Replaces the plain message set just above when both are present.
            if (mHtmlMessageTxt != null) {
                mMessageView.setText(Html.fromHtml(mHtmlMessageTxt));
            }
            // Link conversion runs after the text is set because it reads the spans back from the
            // TextView.
            if (style == 20) {
                initLinkKey(mContext, mMessageView);
            }
            if (style == 22) {
                initCookieLinkKey(mContext, mMessageView);
            }
            // Style 23 gets the same link handling as 22.
            if (style == 23) {
                initCookieLinkKey(mContext, mMessageView);
            }
        }
        initList();
        initTextValue(mCheckBoxTxtView, mCheckBoxTxt);
        // The checkbox text view reports to this class; onClick toggles the box only for the view
        // id customPanel.
        initViewListener(mCheckBoxTxtView, this);
        initViewListener(closeIv, mCloseClickListener);
        initViewListener(btn_remove, mCartRemoveClickListener);
        if (gridView != null && onItemClickListener != null) {

            gridView.setOnItemClickListener(onItemClickListener);
        }
        initSecondButton();
        // Content is set after show() because AlertDialog installs its own layout when first
        // shown, which would replace a panel set earlier.
        dialog = builder.create();
        dialog.show();

        dialog.setContentView(parentPanel);
        // Taps outside the window do not dismiss the dialog; the back key is not restricted here.
        dialog.setCanceledOnTouchOutside(false);
        // On dismissal the WebView is released, messages queued on its handler (such as a pending
        // updateWebViewLayout run) are removed, and the field is nulled so updateWebViewLayout
        // returns early afterwards.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (webView != null) {
                    WebViewUtils.releaseWebView(webView);
                    Handler handler = webView.getHandler();
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    webView = null;
                }
            }
        });
        // Styles 22 and 23 subtract one 20dp amount from the screen width instead of two.
        if (22 == style || 23 == style) {
            setCookieWindowAttribute();
        } else {
            setWindowAttribute();

        }

        return dialog;
    }

    /**
     * The middle button's clicks go through onClick; with no stored text it is hidden.
     */
    private void initButtonMiddle() {


        initTextValue(mButtonMiddle, mButtonMiddleTxt);
        initViewListener(mButtonMiddle, this);
        if (mButtonMiddleTxt == null) {
            makeViewGone(mButtonMiddle);
        }

    }

    /**
     * When shown, the last button is made clickable explicitly and routed through onClick; with
     * null text it is hidden.
     */
    private void initButtonLast() {

        if (mButtonLastTxt != null) {
            mButtonLast.setText(mButtonLastTxt);
            initViewListener(mButtonLast, this);
            if (mButtonLast != null) {
                mButtonLast.setClickable(true);
            }
        } else {
            makeViewGone(mButtonLast);

        }
    }

    /**
     * Does nothing unless items were stored; the item layout depends on the list view's choice
     * mode.
     */
    private void initList() {
        if (mItems == null) {
            return;
        }

        // choice mode 1: single choice
        if (1 == mListView.getChoiceMode()) {
            mListView.setAdapter(new ArrayAdapter(mContext, R.layout.dialog_list_check_items, android.R.id.text1,
                    mItems));
            // -1 is the no-preselection marker.
            if (-1 != mIndex) {
                mListView.setItemChecked(mIndex, true);
            }
        } else {
            mListView.setAdapter(new ArrayAdapter(mContext, R.layout.dialog_list_items, android.R.id.text1, mItems));
        }

        // Each tap passes the position to the item listener with null as the DialogInterface, then
        // dismisses the dialog.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                mItemClickListener.onClick(null, position);
                dialog.dismiss();

            }
        });
    }

    private void initSecondButton() {
        initTextValue(mOneBtn, oneBtnText);
        initViewListener(mOneBtn, mOneBtnClickListener);
        initTextValue(mTwoBtn, twoBtnText);
        initViewListener(mTwoBtn, mTwoBtnClickListener);
        initTextValue(mThreeBtn, threeBtnText);
        initViewListener(mThreeBtn, mThreeBtnClickListener);

    }

    /**
     * The whole button row is hidden only when both texts are null; otherwise just the button
     * without text is hidden. For example, positive "OK" with a null negative text leaves the row
     * showing only the positive button.
     */
    private void operateButtonLayout() {
        initTextValue(mButtonPositive, mButtonPositiveTxt);
        initViewListener(mButtonPositive, this);
        initTextValue(mButtonNegative, mButtonNegativeTxt);
        initViewListener(mButtonNegative, this);
        if (mButtonPositiveTxt == null) {
            makeViewGone(mButtonPositive);
            if (mButtonNegativeTxt == null) {
                makeViewGone(mButtonLayout);
            }
        }
        if (mButtonNegativeTxt == null) {
            makeViewGone(mButtonNegative);
        }
    }


    /**
     * Dispatches by view id. The middle and last buttons both report BUTTON_POSITIVE as which, so
     * a listener shared by them cannot tell them apart by that argument.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_positive) {
            if (mPositiveButtonListener != null) {
                mPositiveButtonListener.onClick(dialog, AlertDialog.BUTTON_POSITIVE);
            }
        } else if (id == R.id.button_negative) {
            if (mNegativeButtonListener != null) {
                mNegativeButtonListener.onClick(dialog, AlertDialog.BUTTON_NEGATIVE);
            }
        } else if (id == R.id.customPanel) {
            // Flips the current state, so each tap on the text reverses the box.
            mCheckBox.setChecked(!mCheckBox.isChecked());
        } else if (id == R.id.button_middle) {
            middleButtonListener.onClick(dialog, AlertDialog.BUTTON_POSITIVE);
        } else if (id == R.id.button_last) {
            lastButtonListener.onClick(dialog, AlertDialog.BUTTON_POSITIVE);
        }
    }

    /**
     * Leaves a 20dp gap on each side: width = screen width − 2 × dpToPx(20). If dpToPx(20) gives
     * 60px on a 1080px-wide screen, the width is 1080 − 120 = 960px.
     */
    private void setWindowAttribute() {
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = UIUtils.screenWidth(mContext) - UIUtils.dpToPx(mContext, 20.0F) * 2;
            dialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * Subtracts the 20dp amount once, so the window is wider than the default: with dpToPx(20) =
     * 60 on a 1080px screen, 1080 − 60 = 1020px.
     */
    private void setCookieWindowAttribute() {
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = UIUtils.screenWidth(mContext) - UIUtils.dpToPx(mContext, 20.0F);
            dialog.getWindow().setAttributes(lp);
        }
    }

    TextView getmMessageView() {
        return mMessageView;
    }


    /**
     * Replaces every URLSpan in the message with a clickable span over the same range; clearSpans
     * removes every other span of the copy too, so styling such as bold from the HTML is dropped.
     */
    private void initLinkKey(final Context context, TextView tv) {
        // Setting the movement method first also makes TextView hold its text as a Spannable,
        // which the check below relies on.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            // Spans and their ranges are read from the original, since the copy's spans are
            // cleared next; both share the same characters, so the indices still match.
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (int i = 0; i < urlSpans.length; i++) {
                URLSpan item = urlSpans[i];
                style.setSpan(createClickableSpan(context, item.getURL()), sp.getSpanStart(item), sp.getSpanEnd(item), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(style);
        }

    }

    /**
     * Same conversion as initLinkKey, used for styles 22 and 23.
     */
    private void initCookieLinkKey(final Context context, TextView tv) {
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (int i = 0; i < urlSpans.length; i++) {
                URLSpan item = urlSpans[i];
                style.setSpan(createClickableSpan(context, item.getURL()), sp.getSpanStart(item), sp.getSpanEnd(item), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(style);
        }

    }

    /**
     * The link's URL is used as a key, not opened: it selects between the cookie-policy route and
     * the policy route.
     */
    private ClickableSpan createClickableSpan(final Context context, final String termsType) {
        return new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Links are drawn without underline in the coupon_corlor3 color.
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(R.color.coupon_corlor3));

            }

            @Override
            public void onClick(View widget) {
                // The tap is skipped when isFastClick(800) returns true.
                if (UIUtils.isFastClick(800)) {
                    return;
                }
                if (context != null) {


                    if (TextUtils.equals(termsType, COOKIE_TERMS)) {
                        VMPostcard postcard = new VMPostcard("/page/settingcookiepolicy");
                        postcard.mBundle.putString("country_code", countryCode);
                        postcard.mBundle.putString("country_lang", countryLang);
                        postcard.mBundle.putString("isFrom", formActivity);
                        VMRouter.navigation(context, postcard);
                    } else {
                        // Any key other than the cookie key opens the policy page; only the two
                        // terms keys set a flag, so other keys arrive with none.
                        VMPostcard postcard = new VMPostcard("/page/policy");
                        if (TextUtils.equals(termsType, PRIVACY_TERMS)) {
                            postcard.mBundle.putInt("flag", 0);

                        } else if (TextUtils.equals(termsType, USER_TERMS)) {
                            postcard.mBundle.putInt("flag", 2);
                        }
                        // This route uses the _selected key names and sends no isFrom, unlike the
                        // cookie route.
                        postcard.mBundle.putString("country_code_selected", countryCode);
                        postcard.mBundle.putString("country_lang_selected", countryLang);
                        VMRouter.navigation(context, postcard);
                    }
                }
            }
        };
    }

    /**
     * When title, page and button row together exceed the usable screen height, the WebView is
     * shrunk so the buttons stay on screen; otherwise the content is centred vertically. The work
     * is posted to the view's handler so it runs after the pending layout, when measured sizes are
     * current.
     */
    protected void updateWebViewLayout() {
        //延迟处理 ，于layout刷新
        if (21 != style || webView == null || parentPanel == null) {
            return;
        }
        // No handler means the WebView is not attached to a window, so there is nothing to
        // measure.
        Handler handler = webView.getHandler();
        if (handler == null)
            return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Usable height is the screen height minus the status bar, then minus the
                    // content panel's margins and padding below.
                    int windowHeight = Constants.getScreenHeight() - UIUtils.getStatusBarHeight(CommonApplication.getApplication());
                    //防止确定按钮被顶起  头部title高度+webview高度+底部高度 大于windows高度，截取 webview的高度
                    LinearLayout llContent = (LinearLayout) parentPanel.findViewById(R.id.ll_content);
                    LinearLayout.LayoutParams contentLp = (LinearLayout.LayoutParams) llContent.getLayoutParams();
                    windowHeight -= contentLp.topMargin + contentLp.bottomMargin + llContent.getPaddingTop() + llContent.getPaddingBottom();
                    LinearLayout bottomPanel = (LinearLayout) parentPanel.findViewById(R.id.ll_bottom);
                    LinearLayout.LayoutParams webViewLp = (LinearLayout.LayoutParams) webView.getLayoutParams();
                    int webViewHeight = webView.getMeasuredHeight() + webViewLp.topMargin + webViewLp.bottomMargin;
                    LinearLayout.LayoutParams btLp = (LinearLayout.LayoutParams) bottomPanel.getLayoutParams();
                    int btHeight = bottomPanel.getMeasuredHeight() + btLp.topMargin + btLp.bottomMargin;
                    LinearLayout.LayoutParams titleLp = (LinearLayout.LayoutParams) mTitleView.getLayoutParams();
                    int titleHeight = mTitleView.getMeasuredHeight() + titleLp.topMargin + titleLp.bottomMargin;
                    // Overflow in pixels, margins included. For example, usable height 2000, title
                    // 150, web view 1900, buttons 200: 150 + 1900 + 200 − 2000 = 250, so the web
                    // view height becomes its measured height minus 250.
                    int padding = titleHeight + webViewHeight + btHeight - windowHeight;
                    if (padding > 0) {
                        webViewLp.height = webView.getMeasuredHeight() - padding;
                        webView.setLayoutParams(webViewLp);
                        // NO_GRAVITY when trimmed, CENTER_VERTICAL when everything fits.
                        contentLp.gravity = Gravity.NO_GRAVITY;
                        llContent.setLayoutParams(contentLp);
                    } else {
                        contentLp.gravity = Gravity.CENTER_VERTICAL;
                        llContent.setLayoutParams(contentLp);
                    }
                } catch (RuntimeException e) {
                    // Failures are only logged and the layout stays as it was.
                    LogMaker.Companion.e("updateWebViewLayout", "RuntimeException");
                } catch (Exception e) {
                    LogMaker.Companion.d("updateWebViewLayout", "updateWebViewLayout");
                }
            }
        });
    }


    /**
     * Attached only for style 21; keeps BaseWorkWebViewClient's handling and adds the resize pass
     * once a page finishes.
     */
    private class PrdTermsWebViewClient extends BaseWorkWebViewClient {
        public PrdTermsWebViewClient(Context context) {
            super(context);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // 网页加载完更新下webview布局，防止底部显示异常
            updateWebViewLayout();
        }
    }
}
