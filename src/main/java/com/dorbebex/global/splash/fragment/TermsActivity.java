/*
 * Shows the terms and privacy agreement for a chosen country, records the user's agreement, and
 * returns the outcome to the caller as an activity result. onCreate reads the country extras and
 * picks one of three layouts: a single combined page, a two-step European flow (privacy page, then
 * user-terms page), or a non-European page. Each layout's agree button leads to agreeClick, which
 * persists country, cookie and agreement state. agreeClick then either finishes at once or opens a
 * one-time cookie dialog. The dialog's buttons, or a TermsEntity event posted on the EventBus
 * after the cookie settings screen, end the flow through toNextActivity.
 */
package com.dorbebex.global.splash.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.hshopdata.base.activity.BaseActivity;
import com.android.hshopdata.constant.Constants;
import com.android.hshopdata.constant.Env;
import com.android.hshopdata.constant.RequestResultCode;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.manager.AgreementStatePreserverWrapper;
import com.android.hshopdata.manager.GlobalBEConfigSPManager;
import com.android.hshopdata.runnable.SystemConfigRunnable;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.utils.Utils;
import com.android.kit.common.manager.SeldeBexCookieManager;
import com.android.kit.common.manager.SysGlobalBEPrivacyConfigRunnable;
import com.android.kit.common.view.SeldeBexDialogs;
import com.android.logmaker.LogMaker;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.dorbebex.global.SeldeBexApplication;
import com.dorbebex.global.R;
import com.dorbebex.global.common.entities.Controller;
import com.dorbebex.global.common.manager.SysGlobalBEConfigForCookieRunnable;
import com.dorbebex.global.common.manager.TemplateCookieRunable;
import com.dorbebex.global.personalCenter.view.SettingCookieActivity;
import com.dorbebex.global.policy.fragment.PolicyWebActivity;
import com.dorbebex.global.splash.entities.TermsEntity;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.CookieShareManager;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;

public class TermsActivity extends BaseActivity {


    public static final String TAG = "TermsActivity";


    /**
     * URL value that marks a link span in the terms text as styled-only; initLinkKey turns such
     * spans into non-clickable colour spans instead of clickable links.
     */
    private static final String BOLD = "blod";

    /**
     * URL values carried by link spans in the terms text; createClickableSpan maps privacy_terms
     * to flag 0 and user_terms to flag 2 when opening PolicyWebActivity.
     */
    private static final String PRIVACY_TERMS = "privacy_terms";

    private static final String USER_TERMS = "user_terms";

    private static final String COUNTRY_BECODE_MY = "MY";
    private static final String COUNTRY_BECODE_MXHW = "MXHW";
    private static final String COUNTRY_BECODE_MYHW = "MYHW";

    /**
     * Kept as a field so the dialog's own button listeners can dismiss it after recording the
     * cookie choice.
     */
    private Dialog cookieDialog;

    private int requestCode;
    /**
     * Replaced by the countryLang extra in onCreate and reused by onResume, agreeClick and the
     * cookie dialog.
     */
    private String countryLang = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for onEvent to receive the TermsEntity that ends the flow after
        // the cookie settings screen.
        EventBus.getDefault().register(this);
        BaseUtils.setDisplaySideMode(this);
        Utils.setImmersionWhite(this);
        SafeIntent safeIntent = new SafeIntentEx(getIntent());
        countryInfo = safeIntent.getParcelableExtra("countryinfo");
        countryIsWap = safeIntent.getBooleanExtra("countryiswap", false);
        countryCode = safeIntent.getStringExtra("countryCode");
        countryLang = safeIntent.getStringExtra("countryLang");
        // Applied here before setContentView and again in onResume, both times with the same
        // countryLang extra.
        CommonUtils.switchLanguage(this, countryLang);
        setContentView(R.layout.activity_terms);
        termsLayout = (LinearLayout) findViewById(R.id.terms_layout);
        europeanPrivacyTermsLayout = findViewById(R.id.european_privacy_terms_layout);
        europeanUserTermsLayout = findViewById(R.id.european_user_terms_layout);
        noEuropeantTermsLayout = findViewById(R.id.agreement_provide_service_layout);

        // isNative stays false when no countryCode extra was passed, which skips the two
        // native-only config threads below.
        if (countryCode != null) {
            isNative = Constants.isNativeCountryCode(countryCode);
        }
        // Falls back to a lookup by the country code when the caller passed no CountryInfo; the
        // result may still be null, and then the config threads below are skipped.
        if (countryInfo == null) {
            countryInfo = com.android.hshopdata.utils.CommonUtils.getCountryInfoByBeCode(countryCode);
        }
        isFromSplashActivity = safeIntent.getBooleanExtra("isFromSplashActivity", false);
        // Checked in this order, so a country accepted by useNewTermCountry gets the single
        // combined page even if isEuropeCountryDouble would also accept it.
        if (com.android.hshopdata.utils.CommonUtils.useNewTermCountry(countryCode)) {
            initTermsLayout();
        } else if (com.android.hshopdata.utils.CommonUtils.isEuropeCountryDouble(countryCode)) {
            // Both European pages are wired up here; the privacy page is shown first and the
            // user-terms page only becomes visible after Next.
            initEuropenPrivacyTermsLayout();
            initEuropenUserTermsLayout();
        } else {
            initNoEuropeanTermsLayout();
        }

        // 协议展示时，初始化国家cookie配置
        if (countryInfo != null) {
            // This local shadows the countryCode field and holds the code from countryInfo, which
            // is what the config runnables receive.
            String countryCode = countryInfo.getCountry_code();
            String langCode = countryInfo.getLang_code();
            if (isNative) {
                // Started only for native countries; the privacy config thread below runs for
                // every country that has a CountryInfo.
                BaseHttpManager.startThread(new TemplateCookieRunable(SeldeBexApplication.getApplication(), countryInfo.getOpenAPIUrl(), countryCode, langCode));
                BaseHttpManager.startThread(new SysGlobalBEConfigForCookieRunnable(SeldeBexApplication.getApplication(), countryInfo.getOpenAPIUrl(), countryCode, langCode, TAG));
            }
            BaseHttpManager.startThread(new SysGlobalBEPrivacyConfigRunnable(SeldeBexApplication.getApplication(), countryInfo.getOpenAPIUrl(), countryCode, langCode));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.switchLanguage(this, countryLang);
    }

    /**
     * Adds 5dp of horizontal padding on each side and clears the vertical padding.
     */
    private void setLayoutMargin(ViewGroup layout) {
        layout.setPadding(DensityUtil.dip2px(5), 0, DensityUtil.dip2px(5), 0);
    }

    /**
     * Builds the single combined page: shows it, hides the other three layouts, turns both link
     * texts into clickable spans, and wires disagree to a CANCEL result and agree to agreeClick.
     */
    private void initTermsLayout() {
        termsLayout.setVisibility(View.VISIBLE);
        europeanPrivacyTermsLayout.setVisibility(View.GONE);
        europeanUserTermsLayout.setVisibility(View.GONE);
        noEuropeantTermsLayout.setVisibility(View.GONE);

        TextView privacyAgreement = termsLayout.findViewById(R.id.tv_link_one);
        TextView userAgreement = termsLayout.findViewById(R.id.tv_link_three);
        initLinkKey(privacyAgreement);
        initLinkKey(userAgreement);

        TextView disagreeTv = termsLayout.findViewById(R.id.disagree_tv);
        disagreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FireBaseManager.getInstance().eventPrivacyClick("Common", "Common-PrivacyStatement", "Common-PrivacyStatement/choose", "CANCEL");
                setResult(RequestResultCode.ResultCode.CANCEL);
                finish();
            }
        });
        TextView agreeTv = termsLayout.findViewById(R.id.agree_tv);
        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FireBaseManager.getInstance().eventPrivacyClick("Common", "Common-PrivacyStatement", "Common-PrivacyStatement/choose", "AGREE");
                agreeClick();
            }
        });


        // Each button label is measured with Utils.getLineMaxNumber at the view's max width; if
        // either value exceeds 11 (for example disagree 12 and agree 8), the two buttons are
        // rearranged by UIUtils.setAgreementVerticalLayout.
        int numTemp = Utils.getLineMaxNumber(disagreeTv.getText().toString(), disagreeTv.getPaint(), disagreeTv.getMaxWidth());
        int numTemp2 = Utils.getLineMaxNumber(agreeTv.getText().toString(), agreeTv.getPaint(), agreeTv.getMaxWidth());
        if (numTemp > 11 || numTemp2 > 11) {
            UIUtils.setAgreementVerticalLayout(TermsActivity.this, disagreeTv, agreeTv, 36, 10, 0);
        }
    }

    /**
     * Shows the European privacy page and fills the data-controller paragraph; when Controller has
     * no entry for the country, the TextView keeps the text from the layout.
     */
    private void initEuropenPrivacyTermsLayout() {
        showEuropenPrivacyTermsLayout();
        TextView dataControllerTv = europeanPrivacyTermsLayout.findViewById(R.id.tv_data_controller);
        Controller.CONTROLLER controller = Controller.CONTROLLER.getController(countryCode);
        if (controller != null) {
            // The controller text is stored in the content field and formatted into the
            // privacy_dialog_seventh_paragraph_new string.
            content = controller.getController();
            dataControllerTv.setText(String.format(Locale.getDefault(), getResources().getString(R.string.privacy_dialog_seventh_paragraph_new), content));
        }
        TextView privacyAgreement = europeanPrivacyTermsLayout.findViewById(R.id.tv_link);
        initLinkKey(privacyAgreement);
        TextView next = europeanPrivacyTermsLayout.findViewById(R.id.agree_tv);
        // Next only switches to the user-terms page; no result is set and agreeClick is not called
        // from this page.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FireBaseManager.getInstance().eventPrivacyClick("Common", "Common-PrivacyStatement", "Common-PrivacyStatement/choose", "NEXT");
                showEuropenUserTermsLayout();
            }
        });

    }

    /**
     * Each show method makes exactly one of the four layouts visible; onKeyUp reads the user-terms
     * page's visibility to decide where back goes.
     */
    private void showEuropenUserTermsLayout() {
        termsLayout.setVisibility(View.GONE);
        europeanPrivacyTermsLayout.setVisibility(View.GONE);
        europeanUserTermsLayout.setVisibility(View.VISIBLE);
        noEuropeantTermsLayout.setVisibility(View.GONE);
    }

    private void showEuropenPrivacyTermsLayout() {
        termsLayout.setVisibility(View.GONE);
        europeanPrivacyTermsLayout.setVisibility(View.VISIBLE);
        europeanUserTermsLayout.setVisibility(View.GONE);
        noEuropeantTermsLayout.setVisibility(View.GONE);
    }

    /**
     * Wires the European user-terms page without changing visibility; the page stays hidden until
     * Next on the privacy page shows it.
     */
    private void initEuropenUserTermsLayout() {
        TextView terms = europeanUserTermsLayout.findViewById(R.id.tv_link);
        initLinkKey(terms);
        TextView disagreeTv = europeanUserTermsLayout.findViewById(R.id.disagree_tv);
        // Disagree here returns to the privacy page instead of cancelling, matching the back-key
        // handling in onKeyUp.
        disagreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FireBaseManager.getInstance().eventPrivacyClick("Common", "Common-TermOfUse", "Common-TermOfUse/choose", "CANCEL");
                showEuropenPrivacyTermsLayout();
            }
        });
        TextView agreeTv = europeanUserTermsLayout.findViewById(R.id.agree_tv);
        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FireBaseManager.getInstance().eventPrivacyClick("Common", "Common-TermOfUse", "Common-TermOfUse/choose", "AGREE");
                agreeClick();
            }
        });

        int disagreeTempNum = Utils.getLineMaxNumber(disagreeTv.getText().toString(), disagreeTv.getPaint(), disagreeTv.getMaxWidth());
        int agreeeTempNum = Utils.getLineMaxNumber(agreeTv.getText().toString(), agreeTv.getPaint(), agreeTv.getMaxWidth());
        if (disagreeTempNum > 11 || agreeeTempNum > 11) {
            UIUtils.setAgreementVerticalLayout(TermsActivity.this, disagreeTv, agreeTv, 36, 10, 0);
        }
    }

    /**
     * Builds the non-European page: shows it, hides the others, and wires disagree to a CANCEL
     * result and agree to agreeClick.
     */
    private void initNoEuropeanTermsLayout() {
        termsLayout.setVisibility(View.GONE);
        noEuropeantTermsLayout.setVisibility(View.VISIBLE);
        europeanPrivacyTermsLayout.setVisibility(View.GONE);
        europeanUserTermsLayout.setVisibility(View.GONE);
        TextView terms = noEuropeantTermsLayout.findViewById(R.id.tv_link);
        initLinkKey(terms);
        TextView disagreeTv = noEuropeantTermsLayout.findViewById(R.id.disagree_tv);
        disagreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FireBaseManager.getInstance().eventPrivacyClick("Common", "Common-PrivacyStatement", "Common-PrivacyStatement/choose", "CANCEL");
                setResult(RequestResultCode.ResultCode.CANCEL);
                finish();
            }
        });
        TextView agreeTv = noEuropeantTermsLayout.findViewById(R.id.agree_tv);
        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FireBaseManager.getInstance().eventPrivacyClick("Common", "Common-PrivacyStatement", "Common-PrivacyStatement/choose", "AGREE");
                agreeClick();
            }
        });

        int disagreeTempNum = Utils.getLineMaxNumber(disagreeTv.getText().toString(), disagreeTv.getPaint(), disagreeTv.getMaxWidth());
        int agreeTempNum = Utils.getLineMaxNumber(agreeTv.getText().toString(), agreeTv.getPaint(), agreeTv.getMaxWidth());
        if (disagreeTempNum > 11 || agreeTempNum > 11) {
            UIUtils.setAgreementVerticalLayout(TermsActivity.this, disagreeTv, agreeTv, 36, 10, 0);
        }

        // termLayout is found only on this page, and extra side padding is applied only when
        // Utils.getScreenType() returns 2.
        termLayout = noEuropeantTermsLayout.findViewById(R.id.ll_terms);
        if (2 == Utils.getScreenType()) {
            setLayoutMargin(termLayout);
        }
    }

    /**
     * Rebuilds the text's spans so that each URLSpan becomes either a styled span (URL equal to
     * BOLD) or a clickable span that keeps the URL as its terms type. LinkMovementMethod is set so
     * the clickable spans receive taps.
     */
    private void initLinkKey(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textView.getText();
        // Plain, non-spannable text is left unchanged apart from the movement method.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable spannable = (Spannable) textView.getText();
            URLSpan[] spans = spannable.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            // clearSpans drops every span copied from the original text, including non-URL ones.
            // Span offsets are therefore read from the original spannable, not from the builder.
            ssb.clearSpans();
            for (URLSpan span : spans) {
                // Example: a URLSpan with URL privacy_terms over a link phrase becomes a
                // ClickableSpan over the same range, and tapping it opens PolicyWebActivity with
                // flag 0.
                ssb.setSpan(getTermSpanStyle(TextUtils.equals(span.getURL(), BOLD), this, span.getURL()),
                        spannable.getSpanStart(span),
                        spannable.getSpanEnd(span),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(ssb);
        }
    }


    /**
     * True selects a non-clickable colour span; false selects a clickable span that opens the
     * policy page for termsType.
     */
    private CharacterStyle getTermSpanStyle(boolean isForegroundColorSpan, Context context, String termsType) {
        return isForegroundColorSpan ? createForegroundColorSpan(context) : createClickableSpan(context, termsType);
    }

    /**
     * The overridden updateDrawState sets colour, size and font directly on the paint, with no
     * underline, and draws the phrase at 14dp in the black_ninty colour and the medium asset font.
     */
    private ForegroundColorSpan createForegroundColorSpan(Context context) {
        return new ForegroundColorSpan(R.color.black_ninty) {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(R.color.black_ninty));
                ds.setTextSize(UIUtils.dpToPx(context, 14));
                ds.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Font_Medium.ttf"));
            }
        };
    }

    /**
     * The link is drawn in the prd_tab_selected colour with no underline. When Env.IS_HUAW is set
     * it uses the bold default typeface; otherwise it uses the medium asset font.
     */
    private ClickableSpan createClickableSpan(Context context, String termsType) {
        return new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(R.color.prd_tab_selected));
                if (Env.IS_HUAW) {
                    ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    ds.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Font_Medium.ttf"));
                }
            }

            @Override
            public void onClick(View widget) {
                // Taps for which UIUtils.isFastClick(800L) returns true are ignored, so a quick
                // double tap does not open the policy page twice.
                if (UIUtils.isFastClick(800L)) {
                    return;
                }
                if (context != null) {
                    Intent _Intent = new Intent();
                    _Intent.setClass(context, PolicyWebActivity.class);
                    // A terms type other than the two known values starts PolicyWebActivity
                    // without a flag extra.
                    if (TextUtils.equals(termsType, PRIVACY_TERMS)) {
                        _Intent.putExtra("flag", 0);
                    } else if (TextUtils.equals(termsType, USER_TERMS)) {
                        _Intent.putExtra("flag", 2);
                    }
                    _Intent.putExtra("isFrom", "TermsActivity");
                    // The selected country and language are passed so the policy page can load the
                    // matching country's text.
                    _Intent.putExtra("country_code_selected", countryCode);
                    _Intent.putExtra("country_lang_selected", countryLang);
                    startActivity(_Intent);
                }
            }
        };
    }


    /**
     * Handles agreement from any layout: it saves cookie and country preferences, records the
     * agreement for the country code, and then takes the wap or non-wap branch to return a result
     * or show the cookie dialog.
     */
    private void agreeClick() {
        // The country code is upper-cased and the language's hyphens become underscores, so en-GB
        // is stored as en_GB.
        SharedPerformanceManager.newInstance().saveString("cookie_country_code", countryCode.toUpperCase(Locale.ENGLISH));
        SharedPerformanceManager.newInstance().saveString("cookie_country_lang", countryLang.replace("-","_"));
        String cookieSwitch = GlobalBEConfigSPManager.newCookieInstance().getString("cookie.set.switch", "");
        // When the cookie switch is 2, the analytical cookie preference is pre-set to true before
        // any dialog choice.
        if ("2".equals(cookieSwitch)) {
            GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieanalyticalSwitch", true);
        }
        // The first-open flag is cleared only when this screen was launched from the splash flow,
        // and only while the flag is still true (it defaults to true).
        if (isFromSplashActivity && spManager.getBoolean("is_first_open_app", true)) {
            LogMaker.Companion.i( TAG, "第一次打开app,根据用户选择需要设置营销消息");
            spManager.saveBoolean("is_first_open_app", false);
        }
        AgreementStatePreserverWrapper.getInstance().putBecodeToAgreementStateMap(countryCode);
        // Both branches save the sign state, current country and dap_url. The wap branch also
        // stores the country URL with the app version code and starts SystemConfigRunnable, and it
        // returns the AGREE_WAP result built from a copy of the incoming intent.
        if (countryIsWap) {
            AgreementStatePreserverWrapper.getInstance().saveSignAndUploadState(Constants.Country.getCountryCodeByBeCode(countryCode), true, false);
            spManager.saveString("CURRENT_COUNTRY_CODE", countryCode);
            spManager.saveString("dap_url", countryInfo.getDap_url());

            CookieShareManager.newInstance(TermsActivity.this).saveString("key_url", countryInfo.getCountry_url() + "&appversioncode=" + com.android.hshopdata.utils.CommonUtils.getAppVersionCode(TermsActivity.this));
            SharedPerformanceManager.newInstance().saveString("cookie_country_code", countryCode.toUpperCase(Locale.ENGLISH));
            SharedPerformanceManager.newInstance().saveString("cookie_country_lang", countryLang.replace("-","_"));
            BaseHttpManager.startThread(new SystemConfigRunnable(SeldeBexApplication.getApplication(), TAG));
            // Countries switching to lite finish immediately through toNextActivity, with no
            // cookie dialog.
            if (countryInfo.isChangeToLite()) {
                toNextActivity();
                return;
            }
            // The dialog is shown only for switch values 0, 1 or 2, and only while the
            // cookieDialog preference is false. showCookieUpdateDialog sets that preference to
            // true, so later agreements skip the dialog.
            if (isShow(cookieSwitch) && !GlobalBEConfigSPManager.newCookieInstance().getBoolean("cookieDialog", false)) {
                showCookieUpdateDialog(cookieSwitch);
            } else {
                SafeIntent _Intent = new SafeIntentEx(getIntent());
                _Intent.putExtra("countryCode", countryCode);
                _Intent.putExtra("countryiswap", countryIsWap);
                _Intent.putExtra("countryinfo", countryInfo);
                setResult(RequestResultCode.ResultCode.AGREE_WAP, _Intent);
                finish();
            }
        } else {
            // The non-wap branch stores the cookie country and language from countryInfo rather
            // than from the extras, saves CURRENT_LANG, and returns the AGREE result with just the
            // country code.
            AgreementStatePreserverWrapper.getInstance().saveSignAndUploadState(Constants.Country.getCountryCodeByBeCode(countryCode), true, false);
            spManager.saveString("CURRENT_COUNTRY_CODE", countryCode);
            spManager.saveString("dap_url", countryInfo.getDap_url());
            SharedPerformanceManager.newInstance().saveString("cookie_country_code", countryInfo.getCountry_code().toUpperCase(Locale.ENGLISH));
            SharedPerformanceManager.newInstance().saveString("cookie_country_lang", countryInfo.getLang_code().replace("-","_"));
            SharedPerformanceManager.newInstance().saveString("CURRENT_LANG", countryLang);
            if (isShow(cookieSwitch) && !GlobalBEConfigSPManager.newCookieInstance().getBoolean("cookieDialog", false)) {
                showCookieUpdateDialog(cookieSwitch);
            } else {
                Intent _Intent = new Intent();
                _Intent.putExtra("countryCode", countryCode);
                setResult(RequestResultCode.ResultCode.AGREE, _Intent);
                finish();
            }
        }
    }

    /**
     * Chooses between the AGREE_WAP and AGREE result paths in agreeClick and toNextActivity.
     */
    private boolean countryIsWap;
    String countryCode = "";
    private CountryInfo countryInfo;
    private String content;


    /**
     * Final step for every agree path that does not finish directly in agreeClick. It is called by
     * the lite path, by the cookie dialog buttons, and by onEvent after the settings screen. The
     * result it sets matches the one agreeClick would have set for the same wap flag.
     */
    public void toNextActivity() {
        if (countryIsWap) {
            SafeIntent _Intent = new SafeIntentEx(getIntent());
            _Intent.putExtra("countryCode", countryCode);
            _Intent.putExtra("countryiswap", countryIsWap);
            _Intent.putExtra("countryinfo", countryInfo);
            setResult(RequestResultCode.ResultCode.AGREE_WAP, _Intent);
        } else {
            LogMaker.Companion.d("-------bjk------TermsActivity","TermsActivity准备销毁");
            Intent _Intent = new Intent();
            _Intent.putExtra("countryCode", countryCode);
            setResult(RequestResultCode.ResultCode.AGREE, _Intent);
        }
        finish();
    }


    /**
     * cookies更新提示
     *
     * @param cookieSwitch
     */
    private void showCookieUpdateDialog(String cookieSwitch) {

        // Marking cookieDialog true before the dialog is built means it counts as shown even if
        // the user leaves without pressing a button.
        SharedPerformanceManager.newInstance().saveString("cookie_country_code", countryCode.toUpperCase(Locale.ENGLISH));
        SharedPerformanceManager.newInstance().saveString("cookie_country_lang", countryLang.replace("-","_"));
        GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieDialog", true);
        // Switch 0 or 2 shows the three-button dialog. The first listener applies the
        // switch-specific defaults via setNoDefaultCookie, the second enables all cookie
        // categories via setNoCookie, and the listener with the setting_cookie label opens the
        // settings screen.
        if ("0".equals(cookieSwitch) || "2".equals(cookieSwitch)) {
            String title = getResources().getString(R.string.cookie_policy_dialog_title);
            CharSequence message = getText(R.string.cookie_policy_dialog_message);
            cookieDialog = SeldeBexDialogs.showTwoButtonAndContentWithCookieDialog(TermsActivity.this, TAG, countryCode, countryLang, 22, title, message, getString(R.string.word_accept_cookies),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UIUtils.isFastClick(800L)) {
                                return;
                            }
                            setNoDefaultCookie(cookieSwitch);
                            cookieDialog.dismiss();
                            toNextActivity();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UIUtils.isFastClick(800L)) {
                                return;
                            }
                            setNoCookie();
                            cookieDialog.dismiss();
                            toNextActivity();
                        }
                    }, getString(R.string.setting_cookie), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UIUtils.isFastClick(800L)) {
                                return;
                            }
                            // The settings button does not dismiss the dialog or finish; the flow
                            // resumes when onEvent receives a TermsEntity with code 1000.
                            if (cookieDialog != null) {
                                toSettingActivity();
                            }
                        }
                    });
            // Consuming the back key-up keeps the dialog open, so the user must pick a button.
            cookieDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                    return false;
                }
            });
        } else if ("1".equals(cookieSwitch)) {
            GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookie_isuk", true);
            // 欧盟国家
            String headTitle = getResources().getString(R.string.cookie_policy_dialog_title);
            CharSequence content = getText(R.string.cookie_policy_dialog_message);
            cookieDialog = SeldeBexDialogs.showTwoButtonAndContentWithCookieDialogEU(TermsActivity.this, TAG, countryCode, countryLang, 23, headTitle, content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtils.isFastClick(800L)) {
                        return;
                    }
                    GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieanalyticalSwitch", true);
                    setCookie();
                    cookieDialog.dismiss();
                    toNextActivity();
                }
            }, getString(R.string.word_i_accept), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtils.isFastClick(800L)) {
                        return;
                    }
                    GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieanalyticalSwitch", true);
                    setCookie();
                    cookieDialog.dismiss();
                    toNextActivity();
                }
            });

            cookieDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 返回键：在欧盟用户协议页时回到隐私声明页，否则取消同意并关闭
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // Returning true in both cases stops the default back handling, so the activity
            // finishes only through the explicit CANCEL path.
            if (europeanUserTermsLayout.getVisibility() == View.VISIBLE) {
                showEuropenPrivacyTermsLayout();
            } else {
                setResult(RequestResultCode.ResultCode.CANCEL);
                finish();
            }
            return true;
        }
        return false;
    }

    /**
     * Enables cookies in the WebView CookieManager and writes only the accept-flag cookie, with
     * the ruShop suffix, for the country's domain URL.
     */
    public void setCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String cookie1 = "_accept_cookie_flag_new=yes" + SeldeBexCookieManager.ruShop();
        SeldeBexCookieManager.save2Cookie(cookieManager, countryInfo.getDomain_url(), cookie1);
    }

    /**
     * Switch 0 writes choice 0|0|0 and turns all three cookie preferences off. Switch 2 writes
     * 0|1|0 and turns on only the analytical preference. Any other value writes no choice cookie,
     * and every value ends by writing the accept-flag cookie.
     */
    public void setNoDefaultCookie(String cookieSwitch) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        SharedPerformanceManager.newInstance().saveString("cookie_country_code", countryInfo.getCountry_code().toUpperCase(Locale.ENGLISH));
        SharedPerformanceManager.newInstance().saveString("cookie_country_lang", countryInfo.getLang_code().replace("-","_"));
        if ("0".equals(cookieSwitch)) {
            String cookie1 = "_accept_cookie_choose_new=0|0|0" + SeldeBexCookieManager.ruShop();
            SeldeBexCookieManager.save2Cookie(cookieManager, countryInfo.getDomain_url(), cookie1);
            GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieFunctionSwitch", false);
            GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieanalyticalSwitch", false);
            GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieMarketSwitch", false);
        } else if ("2".equals(cookieSwitch)) {
            String cookie1 = "_accept_cookie_choose_new=0|1|0" + SeldeBexCookieManager.ruShop();
            SeldeBexCookieManager.save2Cookie(cookieManager, countryInfo.getDomain_url(), cookie1);
            GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieFunctionSwitch", false);
            GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieanalyticalSwitch", true);
            GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieMarketSwitch", false);
        }
        String cookie2 = "_accept_cookie_flag_new=yes" + SeldeBexCookieManager.ruShop();
        SeldeBexCookieManager.save2Cookie(cookieManager, countryInfo.getDomain_url(), cookie2);
    }

    /**
     * Writes choice 1|1|1, turns all three cookie preferences on, then writes the accept-flag
     * cookie, all for the country's domain URL.
     */
    public void setNoCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        SharedPerformanceManager.newInstance().saveString("cookie_country_code", countryInfo.getCountry_code().toUpperCase(Locale.ENGLISH));
        SharedPerformanceManager.newInstance().saveString("cookie_country_lang", countryInfo.getLang_code().replace("-","_"));
        String cookie1 = "_accept_cookie_choose_new=1|1|1" + SeldeBexCookieManager.ruShop();
        SeldeBexCookieManager.save2Cookie(cookieManager, countryInfo.getDomain_url(), cookie1);
        GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieFunctionSwitch", true);
        GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieanalyticalSwitch", true);
        GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieMarketSwitch", true);
        String cookie2 = "_accept_cookie_flag_new=yes" + SeldeBexCookieManager.ruShop();
        SeldeBexCookieManager.save2Cookie(cookieManager, countryInfo.getDomain_url(), cookie2);
    }


    /**
     * Opens the cookie settings screen on top of this activity without finishing it. It uses
     * country_code and country_lang extra keys, not the _selected keys that PolicyWebActivity
     * receives.
     */
    public void toSettingActivity() {
        Intent intent = new Intent();
        intent.setClass(TermsActivity.this, SettingCookieActivity.class);
        intent.putExtra("country_code", countryCode);
        intent.putExtra("country_lang", countryLang);
        intent.putExtra("countryinfo", countryInfo);
        intent.putExtra("form", "Terms");
        startActivity(intent);
    }


    /**
     * Delivered on the main thread because toNextActivity sets the result and finishes the
     * activity. Events with any code other than 1000 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TermsEntity term) {
        if (term != null && term.getCode() == 1000) {
            toNextActivity();
        }
    }

    /**
     * Set from the countryCode extra in onCreate; when true, the template cookie and cookie-config
     * threads are also started.
     */
    private boolean isNative = false;
    /**
     * Read from the isFromSplashActivity extra; gates the first-open flag update in agreeClick.
     */
    private boolean isFromSplashActivity = false;
    private ViewGroup termLayout;
    LinearLayout termsLayout;
    LinearLayout europeanPrivacyTermsLayout;
    LinearLayout europeanUserTermsLayout;
    LinearLayout noEuropeantTermsLayout;

    /**
     * Only the three switch values 0, 1 and 2 allow the cookie dialog. An empty or missing switch,
     * which defaults to the empty string, skips it and finishes with the result directly.
     */
    public boolean isShow(String cookieSwitch) {
        return "0".equals(cookieSwitch) || "1".equals(cookieSwitch) || "2".equals(cookieSwitch);
    }
}
