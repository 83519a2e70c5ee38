/*
 * Builds an AlertDialog whose content is a custom layout picked by a numeric style. The
 * constructor inflates that layout and keeps whichever views it holds. The setters store the
 * title, message, HTML and button values; the visibility and image setters act on views at once,
 * so they only work for styles whose layout holds those views. create() applies the stored values,
 * shows the dialog, swaps in the custom panel and sets the width. The setters must therefore run
 * before create().
 */
package com.android.hshopdata.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.hshopdata.R;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.hshopdata.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixlavik.framework.base.BaseSafeWebView;
import com.ixlavik.framework.base.WebViewUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.ixlavik.framework.utils.StringSplitUtils;

/**
 * Dialog构建器
 *
 */
public class SeldeBexDialogBuilder {
    /**
     * Selects the layout in initView; a value outside the handled cases leaves parentPanel and all
     * view references null.
     */
    private int mStyle;
    private CharSequence mTitleTxt;
    /**
     * This and the other view fields are set only when the chosen layout provides them, so each
     * may be null for a given style.
     */
    private TextView mTitleView;
    private CharSequence mMessageTxt;
    /**
     * Shown through the TextView as parsed HTML when no plain message is given, or in the WebView
     * for style 25.
     */
    private String mHtmlMessageTxt;
    private TextView mMessageView;
    private BaseSafeWebView mMessageWebView;
    private ImageView mMessageImg;
    private View mSpaceView;
    private CharSequence oneBtnText;
    ImageView closeIv;
    private View.OnClickListener mOneBtnClickListener;
    private CharSequence twoBtnText;
    private View.OnClickListener mTwoBtnClickListener;
    private View.OnClickListener mCloseClickListener;
    private Context mContext;
    private Button mOneBtn;
    private Button mTwoBtn;
    private View parentPanel;
    /**
     * Created and shown by create(); setWindowAttribute reads its window.
     */
    private AlertDialog dialog;

    SeldeBexDialogBuilder(Context context, int style) {
        mContext = context;
        mStyle = style;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 按样式加载对应布局
        switch (mStyle) {
            case 11:
                // Inflated without a parent, so the root's XML layout params are not used; the
                // width is set later in setWindowAttribute.
                parentPanel = inflater.inflate(R.layout.seldebex_no_title_button_dialog, null);
                mMessageView = (TextView) parentPanel.findViewById(R.id.dialog_message);
                mOneBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_one);
                mTwoBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_two);
                break;
            case 25:
                parentPanel = inflater.inflate(R.layout.seldebex_target_message_dialog, null);
                closeIv = (ImageView) parentPanel.findViewById(R.id.dialog_close_iv);
                mSpaceView = parentPanel.findViewById(R.id.space_view);
                mTitleView = (TextView) parentPanel.findViewById(R.id.dialog_title);
                mMessageImg = (ImageView) parentPanel.findViewById(R.id.dialog_message_img);
                // Style 25 places a WebView under the message id, so mMessageView stays null and
                // create() takes the web branch.
                mMessageWebView = (BaseSafeWebView) parentPanel.findViewById(R.id.dialog_message);
                //初始化WebView设置
                WebViewUtils viewUtils = new WebViewUtils(mContext, mMessageWebView);
                viewUtils.initWebSettings();
                mMessageWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                mMessageWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        JumpActivityUtils.startActivityByUrl(mContext, url);
                        return true;
                    }
                });
                mOneBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_one);
                mTwoBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_two);
                break;
            case 26:
                parentPanel = inflater.inflate(R.layout.dialog_lite_log, null);
                mMessageView = (TextView) parentPanel.findViewById(R.id.dialog_message);
                mOneBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_one);
                break;
            case 27:
                parentPanel = inflater.inflate(R.layout.notification_success_dialog, null);
                closeIv = (ImageView) parentPanel.findViewById(R.id.dialog_close_iv);
                mTitleView = (TextView) parentPanel.findViewById(R.id.dialog_title);
                mMessageView = (TextView) parentPanel.findViewById(R.id.dialog_message);
                mOneBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_one);
                break;
            case 18:
                parentPanel = inflater.inflate(R.layout.dialog_guest_buy, null);
                mMessageView = (TextView) parentPanel.findViewById(R.id.dialog_message);
                mOneBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_one);
                mTwoBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_two);
                break;
            case 24:
                parentPanel = inflater.inflate(R.layout.dialog_update, null);
                closeIv = (ImageView) parentPanel.findViewById(R.id.dialog_close_iv);
                // For this style the title text is written into the version-name view.
                mTitleView = (TextView) parentPanel.findViewById(R.id.dialog_versionName);
                mMessageView = (TextView) parentPanel.findViewById(R.id.dialog_message);
                mOneBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_one);
                break;
            case 13:
                parentPanel = inflater.inflate(R.layout.seldebex_title_button_dialog, null);
                mTitleView = (TextView) parentPanel.findViewById(R.id.dialog_title);
                mMessageView = (TextView) parentPanel.findViewById(R.id.dialog_message);
                mOneBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_one);
                mTwoBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_two);
                break;
            case 12:
                parentPanel = inflater.inflate(R.layout.seldebex_title_dialog, null);
                mTitleView = (TextView) parentPanel.findViewById(R.id.dialog_title);
                mMessageView = (TextView) parentPanel.findViewById(R.id.dialog_message);
                mOneBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_one);
                mTwoBtn = (Button) parentPanel.findViewById(R.id.dialog_btn_two);
                break;
            default:
                break;
        }

    }


    /**
     * initialize title value
     *
     * @param title
     */
    SeldeBexDialogBuilder initTitle(CharSequence title) {
        mTitleTxt = title;
        return this;
    }

    /**
     * 是否显示关闭按钮
     *
     * @param isShowClose
     */
    public void isShowCloseLayout(boolean isShowClose) {
        if (isShowClose) {
            closeIv.setVisibility(View.VISIBLE);
        } else {
            closeIv.setVisibility(View.GONE);
        }
    }


    /**
     * initialize Message value
     *
     * @param message
     */
    SeldeBexDialogBuilder initMessage(CharSequence message) {
        mMessageTxt = message;
        return this;
    }

    /**
     * 初始化HTML Message
     *
     * @param message
     * @return
     */
    SeldeBexDialogBuilder initHtmlMsg(String message) {
        this.mHtmlMessageTxt = message;
        return this;
    }

    /**
     * 是否显示NegativeButton
     *
     * @param isShow
     * @return
     */
    SeldeBexDialogBuilder isShowNegativeButton(boolean isShow) {
        if (!isShow) {
            mTwoBtn.setVisibility(View.GONE);
            mSpaceView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 是否显示PositiveButton
     *
     * @param isShow
     * @return
     */
    SeldeBexDialogBuilder isShowPositiveButton(boolean isShow) {
        // Like the negative variant, false hides both the first button and the spacer, and true
        // changes nothing.
        if (!isShow) {
            mOneBtn.setVisibility(View.GONE);
            mSpaceView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置图片
     *
     * @param url
     * @return
     */
    SeldeBexDialogBuilder initImg(String url) {
        if (TextUtils.isEmpty(url)) {
            mMessageImg.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mMessageImg);
        }

        return this;
    }

    /**
     * set OneButton text and listener
     *
     * @param text     OneButton text
     * @param listener listener
     */
    SeldeBexDialogBuilder setOneButton(CharSequence text,
                                    View.OnClickListener listener) {
        oneBtnText = text;
        mOneBtnClickListener = listener;
        return this;
    }


    /**
     * set TwoButton text and listener
     *
     * @param text     TwoButton text
     * @param listener listener
     */
    SeldeBexDialogBuilder setTwoButton(CharSequence text,
                                    View.OnClickListener listener) {
        twoBtnText = text;
        mTwoBtnClickListener = listener;
        return this;
    }


    /**
     * set CloseButton listener
     *
     * @param listener listener
     */
    SeldeBexDialogBuilder setCloseBtnClickListener(
            View.OnClickListener listener) {
        mCloseClickListener = listener;
        return this;
    }

    /**
     * Create Dialog with Button
     *
     * @return Dialog
     */
    public AlertDialog create() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // A null title leaves the layout's own visibility; a whitespace-only title hides the view.
        // For example, "  " trims to empty and results in GONE.
        if (mTitleTxt != null && mTitleView != null) {
            if (!TextUtils.isEmpty(mTitleTxt.toString().trim())) {
                mTitleView.setVisibility(View.VISIBLE);
                initTextValue(mTitleView, mTitleTxt);
            } else {
                mTitleView.setVisibility(View.GONE);
            }
        }

        if (mMessageView != null) {
            // Plain text takes priority over HTML. The HTML branch leaves visibility as the layout
            // set it, and with neither present the view is hidden.
            if (mMessageTxt != null
                    && !TextUtils.isEmpty(mMessageTxt.toString().trim())) {
                mMessageView.setVisibility(View.VISIBLE);
                initTextValue(mMessageView, mMessageTxt);
            } else if (!TextUtils.isEmpty(mHtmlMessageTxt)) {
                mMessageView.setText(Html.fromHtml(mHtmlMessageTxt));
            } else {
                mMessageView.setVisibility(View.GONE);
            }
        } else if (mMessageWebView != null && !TextUtils.isEmpty(mHtmlMessageTxt)) {
            // CURRENT_LANG is split on underscore into language and country. For example, "ar_SA"
            // gives "ar" and "SA", the only pair that selects right-to-left text.
            String currentLang = SharedPerformanceManager.newInstance().getString("CURRENT_LANG", "");
            String language = StringSplitUtils.safeSplit(currentLang.split("[_]"), 0);
            String country = StringSplitUtils.safeSplit(currentLang.split("[_]"), 1);
            String tmpStr = "";
            if ("ar".equals(language) && "SA".equals(country)) {
                // The fragment is wrapped in a body with a fixed 48px font, and dir="rtl" is added
                // only for the Arabic, Saudi Arabia pair.
                tmpStr = "<body dir=\"rtl\"  style=\"font-size:48px\">" + mHtmlMessageTxt + "</body>";
            } else {
                tmpStr = "<body style=\"font-size:48px\">" + mHtmlMessageTxt + "</body>";
            }
            WebViewUtils.loadUrlByJudgingVersion(mMessageWebView, tmpStr);
        }

        initButton();
        dialog = builder.create();
        dialog.show();
        // setContentView runs after show() so the custom panel replaces the content that
        // AlertDialog installs when it is first shown.
        dialog.setContentView(parentPanel);
        dialog.setCanceledOnTouchOutside(false);

        // Runs after show(), when the dialog's window and its attributes are in place.
        setWindowAttribute();

        return dialog;
    }

    private <T extends TextView> void initTextValue(T view, CharSequence text) {
        // A null text leaves whatever text the layout XML already holds.
        if (text != null && view != null) {
            view.setText(text);
        }
    }

    private <T extends View> void initViewListener(T view,
                                                   View.OnClickListener listener) {
        if (listener != null && view != null) {
            view.setOnClickListener(listener);
        }
    }

    private void initButton() {
        initTextValue(mOneBtn, oneBtnText);
        initViewListener(mOneBtn, mOneBtnClickListener);
        initTextValue(mTwoBtn, twoBtnText);
        initViewListener(mTwoBtn, mTwoBtnClickListener);
        initViewListener(closeIv, mCloseClickListener);
        // Only the two-button styles 13 and 11 may be switched to a vertical button layout. This
        // happens when getLineMaxNumber reports 7 or more for the first button's text, or when the
        // buttons cannot sit side by side.
        if (13 == mStyle || 11 == mStyle) {
            //获取当前字符宽度
            if (UIUtils.getLineMaxNumber(mOneBtn.getText().toString(), mOneBtn.getPaint(), mOneBtn.getMaxWidth()) >= 7) {
                UIUtils.setAgreementVerticalLayout(mContext, mOneBtn, mTwoBtn, 36, 16, 0);
                mOneBtn.setGravity(Gravity.CENTER);
            } else if (UIUtils.screenWidth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.dialog_padding) * 4
                    - mContext.getResources().getDimensionPixelSize(R.dimen.dialog_btn_offset)
                    - mContext.getResources().getDimensionPixelSize(R.dimen.dialog_btn_width) < mContext.getResources().getDimensionPixelSize(R.dimen.dialog_btn_width)) {
                UIUtils.setAgreementVerticalLayout(mContext, mOneBtn, mTwoBtn, 36, 16, 0);
                mOneBtn.setGravity(Gravity.CENTER);
            }
        }
    }

    private void setWindowAttribute() {
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Leaves a 20 dp margin on each side. For example, if 20 dp is 60 px, a 1080 px screen
        // gives a 960 px dialog.
        layoutParams.width = UIUtils.screenWidth(mContext) - UIUtils.dpToPx(mContext, 20) * 2;
        dialog.getWindow().setAttributes(layoutParams);
    }
}
