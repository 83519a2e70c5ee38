/*
 * A subscription card that collects an email address, checks it and any consent boxes the bound
 * cell asks for, and sends a subscribe request. postBindView reads cell parameters that decide
 * whether the privacy and marketing rows exist, and the focus listener then shows or hides those
 * rows. The Done key and the submit button both run doEditTextEnter. A valid submission goes
 * through NewEmailSubscribeManager, and the result comes back as an InsertNewSubscribeResp on
 * EventBus, which onEvent accepts only while awaitingSubscribeResp is set. The view registers with
 * EventBus when built and on attach, and unregisters on detach.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.hshopdata.bean.report.ReportMoudleBean;
import com.android.hshopdata.bean.uikit.AnswerInfo;
import com.android.hshopdata.constant.Env;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.hshopdata.utils.ToastUtils;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.view.CustomFontEditText;
import com.android.hshopdata.view.CustomFontTextView;
import com.android.kit.common.manager.DapReportManager;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.RegexUtil;
import com.seldebex.uikit.R;
import com.seldebex.uikit.manager.InsertNewSubscribeResp;
import com.seldebex.uikit.manager.NewEmailSubscribeManager;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Used as a Tangram cell view: cellInited clears state for reuse before postBindView applies the
 * new cell's parameters, and onClick handles the clickable children registered in init.
 */
public class SubscribeView extends LinearLayout implements ITangramViewLifeCycle, View.OnClickListener {
    private static final String KEY_ID = "subscribeId";

    private static final String KEY_ACTIVITY_NO = "activityNo";

    private static final String KEY_PRIVACY_STATEMENT = "privacyStatement";

    private static final String KEY_MARKETING_MESSAGE = "marketingMessage";

    private static final String KEY_RELATED_PAGE_ID = "relatedPageId";

    private static final String KEY_RELATED_PAGE_TYPE = "relatedPageType";

    private static final String KEY_CARDID = "cardId";

    private static final String KEY_CARD_LOCATION = "cardLocation";

    private CustomFontEditText mail;

    /**
     * Reporting attributes copied from the cell in postBindView and sent unchanged by
     * dapReportClick; they stay null until a cell is bound.
     */
    private String relatedPageId;

    private String relatedPageType;

    private String cardId;

    private String cardLocation;

    private LinearLayout subscribeSuccessLayout;

    private LinearLayout subscriptionLayout;

    private LinearLayout agreementLayout;

    private LinearLayout newsLayout;

    /**
     * Trimmed email captured only after validation passes, so addNewSubscribe sends the text that
     * was checked.
     */
    private String emailMsg;

    private CustomFontTextView agreement;

    private HwImageView mailIcon;

    private HwImageView protocolAgree;

    private HwImageView newsAgree;

    private HwTextView titleOne;

    private View divider;

    private CustomFontTextView errorMsg;

    private CustomFontTextView marketingNews;

    private HwTextView mailSubmit;

    private HwTextView mailResubscribe;

    /**
     * Tick states of the privacy and marketing rows, flipped by doAgreementSelect and doNewsSelect
     * and cleared by cellInited and setDefaultState.
     */
    private boolean selectAgreement = false;

    private boolean selectNews = false;

    private NewEmailSubscribeManager newEmailSubscribeManager;

    private EmailEnterFocusListener emailEnterFocusListener;

    private SoftWareActionListener softWareActionListener;

    /**
     * Whether the bound cell supplied a non-empty privacy or marketing text; these decide which
     * rows the focus listener shows and which ticks doEditTextEnter requires.
     */
    private boolean hasAgreement = false;

    private boolean hasMarketingNews = false;

    /**
     * Set just before a request is sent and cleared by the first response; EventBus delivers every
     * InsertNewSubscribeResp to each registered instance, so this keeps views that sent nothing
     * from reacting.
     */
    private boolean awaitingSubscribeResp = false;

    /**
     * Only overwritten by a non-empty activityNo, so a cell without one keeps the code from an
     * earlier bind, and it stays null if none was ever given.
     */
    private String activityCode;

    private LinearLayout tickArea;

    private LinearLayout newsArea;

    private LinearLayout bottomLayout;

    /**
     * The agreement text as first inflated from the layout, read once in init; initLinkKey always
     * starts from this copy, so repeated binds don't stack prefixes onto text already shown.
     */
    private CharSequence agreeContent;

    /**
     * Passed with each request; this class creates it empty and adds nothing to it.
     */
    private List<AnswerInfo> answerInfoList;

    /**
     * Spacer shown when neither consent row is visible.
     */
    private View blankLayout;

    public SubscribeView(Context context) {
        super(context);
        init();
    }

    public SubscribeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubscribeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        emailEnterFocusListener = new EmailEnterFocusListener();
        softWareActionListener = new SoftWareActionListener();
        answerInfoList = new ArrayList<AnswerInfo>();
        // Registering at construction means events are received even before the view is attached;
        // onAttachedToWindow checks isRegistered so it does not register twice.
        EventBus.getDefault().register(this);
        inflate(getContext(), R.layout.subscribe_view_layout, this);
        mail = findViewById(R.id.subscribe_mail_et);
        mailIcon = findViewById(R.id.mail_icon);
        titleOne = findViewById(R.id.subscribe_mail_text_one);
        mailSubmit = findViewById(R.id.submit_subscription);
        mailResubscribe = findViewById(R.id.re_subscription);
        protocolAgree = findViewById(R.id.mail_agree_iv);
        newsAgree = findViewById(R.id.news_agree_iv);
        tickArea = findViewById(R.id.mail_agree_ll);
        newsArea = findViewById(R.id.news_agree_ll);
        subscriptionLayout = findViewById(R.id.subscription_layout);
        subscribeSuccessLayout = findViewById(R.id.subscription_success_layout);
        agreementLayout = findViewById(R.id.subscribe_agreement_ll);
        newsLayout = findViewById(R.id.subscribe_news_ll);
        errorMsg = findViewById(R.id.new_subscription_error_msg);
        agreement = findViewById(R.id.mail_agree_tv);
        marketingNews = findViewById(R.id.news_agree_tv);
        blankLayout = findViewById(R.id.blank_layout);
        divider = findViewById(R.id.new_subscription_divider);
        bottomLayout = findViewById(R.id.subscribe_bottom_ll);
        mail.setOnFocusChangeListener(emailEnterFocusListener);
        mail.setOnEditorActionListener(softWareActionListener);
        mailSubmit.setOnClickListener(this);
        mailResubscribe.setOnClickListener(this);
        tickArea.setOnClickListener(this);
        newsArea.setOnClickListener(this);
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Captured before any bind changes the text, giving initLinkKey the original URL spans.
        agreeContent = agreement.getText();
        // Start with the thin unfocused underline.
        setDividerStatus(divider, true);
        // In dark mode the mail icon and submit button are drawn at 90% opacity.
        if (UIUtils.isDarkMode(getResources().getConfiguration())) {
            mailIcon.setAlpha(0.90f);
            mailSubmit.setAlpha(0.90f);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the four listeners set in init by view id.
        int id = v.getId();
        if (id == R.id.submit_subscription) {
            // The click is reported before validation, so attempts that fail validation are
            // reported too.
            dapReportClick();
            doEditTextEnter();
        } else if (id == R.id.mail_agree_ll) {
            doAgreementSelect();
            // Hides the error text only when both flags are true; with fewer ticked it stays until
            // the next submit rewrites or hides it.
            cancleAgreementOrNewsErrorMsg();
        } else if (id == R.id.news_agree_ll) {
            doNewsSelect();
            cancleAgreementOrNewsErrorMsg();
        } else if (id == R.id.re_subscription) {
            // Swaps from the success panel back to the form and clears it; setDefaultState also
            // focuses the field and opens the keyboard.
            subscriptionLayout.setVisibility(VISIBLE);
            subscribeSuccessLayout.setVisibility(GONE);
            setDefaultState();
        }
    }

    @Override
    public void cellInited(BaseCell baseCell) {
        // Returns the view to an unfocused, empty form with both ticks cleared, since a recycled
        // view may still carry the previous cell's input and icons.
        agreementLayout.setVisibility(GONE);
        newsLayout.setVisibility(GONE);
        blankLayout.setVisibility(VISIBLE);
        errorMsg.setVisibility(GONE);
        mail.setText("");
        showNormalLine();
        selectAgreement = false;
        selectNews = false;
        protocolAgree.setImageResource(R.drawable.agreement_normal);
        newsAgree.setImageResource(R.drawable.agreement_normal);
        setDividerStatus(divider, true);
    }

    @Override
    public void postBindView(BaseCell baseCell) {
        // Reads the cell parameters; an empty privacyStatement or marketingMessage marks that row
        // as absent for this bind, and its text view is left unchanged.
        String activityNo = baseCell.optStringParam(KEY_ACTIVITY_NO);
        String privacyStatement = baseCell.optStringParam(KEY_PRIVACY_STATEMENT);
        String marketingMessage = baseCell.optStringParam(KEY_MARKETING_MESSAGE);
        //上报相关属性
        relatedPageId = baseCell.optStringParam(KEY_RELATED_PAGE_ID);
        relatedPageType = baseCell.optStringParam(KEY_RELATED_PAGE_TYPE);
        cardId = baseCell.optStringParam(KEY_CARDID);
        cardLocation = baseCell.optStringParam(KEY_CARD_LOCATION);
        if (!TextUtils.isEmpty(activityNo)) {
            activityCode = activityNo;
        }
        hasAgreement = !TextUtils.isEmpty(privacyStatement);
        if (hasAgreement) {
            // Prefixes the cell's statement to the layout's link text and makes its links
            // clickable.
            initLinkKey(privacyStatement, agreement);
        }
        hasMarketingNews = !TextUtils.isEmpty(marketingMessage);
        if (hasMarketingNews) {
            marketingNews.setText(marketingMessage);
        }
    }

    @Override
    public void postUnBindView(BaseCell baseCell) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before the superclass detaches, so a detached view gets no more subscribe
        // responses; onAttachedToWindow registers it again if it returns.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Rebuilds agreeContent with its URLSpans turned into ClickableSpans at the same offsets, then
     * appends that after privacyStatement; appending shifts the spans, so a link at 0..5 in
     * agreeContent sits at 16..21 behind a 16-character statement. If agreeContent is not
     * Spannable, the text view is left as it was.
     */
    private void initLinkKey(String privacyStatement, CustomFontTextView agreement) {
        // 设置产品服务协议和隐私政策
        CharSequence text = this.agreeContent;
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // clearSpans drops every span copied from the original, so only the ClickableSpans set
            // next carry styling and clicks.
            style.clearSpans();
            // replace each URLSpan with a clickable span
            for (URLSpan url : urls) {
                ClickableSpan clickable = createClickableSpan(getContext(), url.getURL());
                style.setSpan(clickable, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            SpannableStringBuilder shopPrivacyBuilder = new SpannableStringBuilder(privacyStatement);
            shopPrivacyBuilder.append(style);
            agreement.setText(shopPrivacyBuilder);
        }
    }

    /**
     * 创建协议子项
     */
    private ClickableSpan createClickableSpan(Context context, String termType) {
        // termType is the URL of the span being replaced and is passed to the policy screen as the
        // term to open.
        return new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                // Links are underlined in the brand colour; the bold system typeface is used when
                // Env.IS_HUAW is set, and otherwise a font is loaded from assets on each draw.
                ds.setColor(context.getResources().getColor(R.color.brand_color));
                if (Env.IS_HUAW) {
                    ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    ds.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Font_Medium.ttf"));
                }
            }

            @Override
            public void onClick(View widget) {
                // Returns without opening the policy screen when UIUtils.isFastClick(800L) reports
                // a repeat click.
                if (UIUtils.isFastClick(800L)) {
                    return;
                }
                // 服务协议和隐私权政策，拼接国家码和语言
                JumpActivityUtils.jump2Policy(context, termType, CommonUtils.getCountry(), CommonUtils.getLanguageAndCountry());
            }
        };
    }

    /**
     * 回车键
     */
    private void doEditTextEnter() {
        // 收起键盘
        com.ixlavik.framework.utils.CommonUtils.hiddenSoft(getContext());
        //判断是否为空
        if (!TextUtils.isEmpty(mail.getText().toString().trim()) && RegexUtil.isEmailAddress(mail.getText().toString().trim())) {
            // 两个都有情况
           if (hasAgreement && hasMarketingNews) {
                // Both rows exist, so both ticks are required; each missing one gets the error
                // icon while the shared error text is shown, and the underline stays normal
                // because the email itself passed.
                if (selectAgreement && selectNews) {
                    emailMsg = mail.getText().toString().trim();
                    showNormalLine();
                    errorMsg.setVisibility(GONE);
                    addNewSubscribe();
                } else {
                    errorMsg.setVisibility(VISIBLE);
                    errorMsg.setText(getContext().getResources().getString(R.string.agreement_terms_sale_privacy_policy));
                    showNormalLine();
                    if (!selectAgreement) {
                        protocolAgree.setImageResource(R.drawable.agreement_error);
                    }
                    if (!selectNews) {
                        newsAgree.setImageResource(R.drawable.agreement_error);
                    }
                }
            }  else if (hasAgreement && !hasMarketingNews) {
                // Only the privacy row exists, so only its tick is checked and selectNews is
                // ignored.
                if (selectAgreement) {
                    emailMsg = mail.getText().toString().trim();
                    showNormalLine();
                    errorMsg.setVisibility(GONE);
                    addNewSubscribe();
                } else {
                    errorMsg.setVisibility(VISIBLE);
                    errorMsg.setText(getContext().getResources().getString(R.string.agreement_terms_sale_privacy_policy));
                    protocolAgree.setImageResource(R.drawable.agreement_error);
                    showNormalLine();
                }
            }  else if (!hasAgreement && hasMarketingNews) {
                // Only the marketing row exists, so only its tick is required.
                if (selectNews) {
                    emailMsg = mail.getText().toString().trim();
                    showNormalLine();
                    errorMsg.setVisibility(GONE);
                    addNewSubscribe();
                } else {
                    errorMsg.setVisibility(VISIBLE);
                    errorMsg.setText(getContext().getResources().getString(R.string.agreement_terms_sale_privacy_policy));
                    newsAgree.setImageResource(R.drawable.agreement_error);
                    showNormalLine();
                }
            } else {
                // No consent rows were bound, so a valid email is enough to send the request.
                emailMsg = mail.getText().toString().trim();
                showNormalLine();
                errorMsg.setVisibility(GONE);
                addNewSubscribe();
            }
        } else {
            // Empty or malformed email: shows the email error with a red underline, and resets any
            // unticked box from the error icon back to normal so only the email is flagged.
            errorMsg.setVisibility(VISIBLE);
            errorMsg.setText(getContext().getResources().getString(R.string.email_enter08));
            if (!selectAgreement) {
                protocolAgree.setImageResource(R.drawable.agreement_normal);
            }
            if (!selectNews) {
                newsAgree.setImageResource(R.drawable.agreement_normal);
            }
            showErrorline();
        }
    }

    private void cancleAgreementOrNewsErrorMsg() {
        // Hides the error text only when both ticks are set, whichever rows this cell shows.
        if (selectAgreement && selectNews) {
            errorMsg.setVisibility(GONE);
        }
    }

    /**
     * 协议选择
     */
    private void doAgreementSelect() {
        // Flips the tick and swaps the icon, which also replaces any error icon set by
        // doEditTextEnter.
        if (!selectAgreement) {
            selectAgreement = true;
            protocolAgree.setImageResource(R.drawable.agreement_selected);
        }  else {
            selectAgreement = false;
            protocolAgree.setImageResource(R.drawable.agreement_normal);
        }
    }

    /**
     * 新闻选择
     */
    private void doNewsSelect() {
        if (!selectNews) {
            selectNews = true;
            newsAgree.setImageResource(R.drawable.agreement_selected);
        } else {
            selectNews = false;
            newsAgree.setImageResource(R.drawable.agreement_normal);
        }
    }

    /**
     * 新增邮件订阅数据
     */
    private void addNewSubscribe() {
        // When offline, shows a toast and returns without setting awaitingSubscribeResp, so no
        // response is expected and the form stays as it is.
        if (!BaseUtils.isConnectionAvailable(getContext())) {
            ToastUtils.getInstance().showImageToast(getContext(), getContext().getResources().getString(R.string.net_error_toast), null, Toast.LENGTH_SHORT);
            return;
        } else {
            // Set before the call so the response handler accepts the reply even if it is posted
            // right away.
            awaitingSubscribeResp = true;
            getNewEmailSubscribeManager().addEmaiSubscribe(activityCode, emailMsg, answerInfoList);
        }
    }

    private NewEmailSubscribeManager getNewEmailSubscribeManager() {
        // Creates the manager on first use and reuses it for later requests from this view.
        if (newEmailSubscribeManager == null) {
            newEmailSubscribeManager = new NewEmailSubscribeManager(getContext());
        }
        return newEmailSubscribeManager;
    }

    /**
     * 显示错误状态下输入框底部线
     */
    private void showErrorline() {
        // Only the colour changes; the height set by setDividerStatus is kept.
        divider.setBackgroundColor(getResources().getColor(R.color.subscription_error_color));
    }

    /**
     * 显示常规状态下输入框底部线
     */
    private void showNormalLine() {
        divider.setBackgroundColor(getResources().getColor(R.color.uikit_black));
    }

    /**
     * 设置默认的初始状态
     */
    private void setDefaultState() {
        // Restores the form after a success; requesting focus fires EmailEnterFocusListener, which
        // shows the consent rows this cell has and sets the thick underline, and the later
        // setDividerStatus call makes it thin again.
        titleOne.setText(getContext().getResources().getString(R.string.word_subscribe_to_our_weekly_newsletter));
        mail.setText("");
        mail.setFocusable(true);
        mail.setFocusableInTouchMode(true);
        mail.requestFocus();
        showNormalLine();
        errorMsg.setVisibility(GONE);
        selectAgreement = false;
        selectNews = false;
        protocolAgree.setImageResource(R.drawable.agreement_normal);
        newsAgree.setImageResource(R.drawable.agreement_normal);
        setDividerStatus(divider, true);
        com.ixlavik.framework.utils.CommonUtils.showSoft(mail);
    }

    /**
     * 设置底部线的属性
     * @param divider 底部线
     * @param isOverlap true 为未聚焦样式（细线），false 为聚焦样式（粗线）
     */
    private void setDividerStatus(View divider, boolean isOverlap) {
        // Heights are layout params in raw pixels: 1 for the unfocused line and 2 for the focused
        // one, each with its own colour.
        if (isOverlap) {
            ViewGroup.LayoutParams layoutParams = divider.getLayoutParams();
            layoutParams.height = 1;
            divider.setLayoutParams(layoutParams);
            divider.setBackgroundColor(getResources().getColor(R.color.uikit_black_eighty));
        } else {
            ViewGroup.LayoutParams layoutParams = divider.getLayoutParams();
            layoutParams.height = 2;
            divider.setLayoutParams(layoutParams);
            divider.setBackgroundColor(getResources().getColor(R.color.uikit_black));
        }
    }

    /**
     * Delivered on the main thread, so views can be changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InsertNewSubscribeResp resp) {
        if (!awaitingSubscribeResp) {
            return;
        }
        awaitingSubscribeResp = false;
        // On success the form is replaced by the success panel and the title text changes.
        if (resp.isSuccess()) {
            subscriptionLayout.setVisibility(GONE);
            subscribeSuccessLayout.setVisibility(VISIBLE);
            titleOne.setText(getContext().getResources().getString(R.string.subscribe_description));
        } else {
            // Specific response codes pick a local message; for 20053 the error area and red line
            // are shown without setting new text, so the previous text stays, and any other code
            // shows the message from the response.
            if (TextUtils.equals(resp.getNewCode(), "23201")) {
                errorMsg.setVisibility(VISIBLE);
                showErrorline();
                errorMsg.setText(getContext().getResources().getString(R.string.email_subscribe));
            } else if (TextUtils.equals(resp.getNewCode(), "23200")) {
                errorMsg.setVisibility(VISIBLE);
                showErrorline();
                errorMsg.setText(getContext().getResources().getString(R.string.subscribe_error));
            } else if (TextUtils.equals(resp.getNewCode(), "20053")) {
                errorMsg.setVisibility(VISIBLE);
                showErrorline();
            } else {
                errorMsg.setVisibility(VISIBLE);
                showErrorline();
                errorMsg.setText(resp.getMsg());
            }
        }
    }

    /**
     * Shows the consent rows this cell has and the thick underline while the email field has
     * focus, and hides the rows and restores the thin underline when it loses focus; the spacer is
     * shown only when no row is visible.
     */
    private class EmailEnterFocusListener implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // 出现协议和新闻
                if (hasAgreement) {
                    agreementLayout.setVisibility(VISIBLE);
                } else {
                    agreementLayout.setVisibility(GONE);
                }
                if (hasMarketingNews) {
                    newsLayout.setVisibility(VISIBLE);
                } else {
                    newsLayout.setVisibility(GONE);
                }
                if (!hasAgreement && !hasMarketingNews) {
                    blankLayout.setVisibility(VISIBLE);
                } else {
                    blankLayout.setVisibility(GONE);
                }
                setDividerStatus(divider, false);
                mail.setBackgroundResource(R.drawable.bg);
                bottomLayout.setBackgroundResource(R.drawable.bg_ll_top);
            } else {
                agreementLayout.setVisibility(GONE);
                newsLayout.setVisibility(GONE);
                blankLayout.setVisibility(VISIBLE);
                setDividerStatus(divider, true);
                mail.setBackgroundResource(R.drawable.bg_edit);
                bottomLayout.setBackgroundResource(R.drawable.bg_ll);
            }
        }
    }

    public class SoftWareActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // Only IME_ACTION_DONE is consumed and runs the same path as the submit button; other
            // actions return false so the default handling applies.
            switch (actionId) {
                // 键入回车键
                case EditorInfo.IME_ACTION_DONE:
                    doEditTextEnter();
                    return true;
                default:
                    break;
            }
            return false;
        }
    }

    private void dapReportClick() {
        // Builds the click report from the values bound in postBindView; the component name comes
        // from the runtime class, so a subclass reports its own name.
        ReportMoudleBean reportMoudleBean = new ReportMoudleBean();
        reportMoudleBean.setPageId(relatedPageId);
        reportMoudleBean.setPageType(relatedPageType);
        reportMoudleBean.setComName(this.getClass().getSimpleName());
        reportMoudleBean.setComId(cardId);
        reportMoudleBean.setLocation(cardLocation);
        DapReportManager.getInstance().dapReportMoudleProductClick(getContext(),"110001001", reportMoudleBean);
    }
}
