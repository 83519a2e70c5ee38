/*
 * Runs the cookie consent screen with three switches (function, analytical, marketing), each
 * stored as a boolean in the cookie config store. A launch with non-empty "form", "country_code"
 * and "country_lang" extras stores the country code and language. It then presets the switches
 * from the "cookie.set.switch" config value; without those extras the switches are restored from
 * their stored values. Both the back key and the back icon go through onClickBackIconEvent. It
 * either saves an accept flag (MY with WAP_COUNTRY) or writes consent cookies for the country's
 * domain into the WebView CookieManager. For a launch with extras it also posts a TermsEntity to
 * EventBus before finishing. The three description texts get their link ranges restyled by
 * initLinkKey.
 */
package com.dorbebex.global.personalCenter.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.android.hshopdata.base.activity.BaseActivity;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.manager.GlobalBEConfigSPManager;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.utils.Utils;
import com.android.hshopdata.view.CustomFontTextView;
import com.android.kit.common.manager.SeldeBexCookieManager;
import com.android.kit.common.view.SearchBar;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.dorbebex.global.R;
import com.dorbebex.global.splash.entities.TermsEntity;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 类描述：设置cookie
 */
@ContentView(R.layout.activity_setting_cookie)
public class SettingCookieActivity extends BaseActivity implements SearchBar.ClickBackIconListener {

    /**
     * Compared case-insensitively against countryCode; it picks the other path in onAllCookieClick
     * and onClickBackIconEvent.
     */
    private static final String COUNTRY_BECODE_MY = "MY";
    private Context mContext;
    @ViewInject(R.id.setting_cookie_btn_function)
    private Switch cookie_function_switch;
    @ViewInject(R.id.setting_cookie_btn_analytical)
    private Switch cookie_analytical_switch;
    @ViewInject(R.id.setting_cookie_btn_marketing)
    private Switch cookie_market_switch;
    @ViewInject(R.id.marketing_text)
    private CustomFontTextView marketing_text;
    @ViewInject(R.id.function_text)
    private CustomFontTextView function_text;
    @ViewInject(R.id.analytical_text)
    private CustomFontTextView analytical_text;
    @ViewInject(R.id.search_bar)
    private SearchBar searchBar;

    private static final String TAG = "SettingCookieActivity";
    /**
     * Code placed in the TermsEntity posted on exit.
     */
    private int myResultCode = 1000;
    private SharedPerformanceManager sharedPerformanceManager = null;
    /**
     * When empty, setCookie looks up the country itself and no TermsEntity is posted.
     */
    private String form;
    private String countryCode;
    private String countryLang;
    private CountryInfo countryInfo;
    /**
     * Set only on the extras path; otherwise it stays null, so setCookie writes no choice cookie.
     */
    private String showCookie;
    /**
     * Set true only by the accept-all button for MY; saved as "honor_cookie_accept" on exit.
     */
    private boolean isAcceptAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Utils.setImmersionWhite(this);
        x.view().inject(this);
        SafeIntent intent = new SafeIntentEx(getIntent());
        form = intent.getStringExtra("form");
        countryCode = intent.getStringExtra("country_code");
        countryLang = intent.getStringExtra("country_lang");
        countryInfo = (CountryInfo) intent.getParcelableExtra("countryinfo");

        isAcceptAll = false;
        if (!TextUtils.isEmpty(form) && !TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(countryLang)){
            // The code is uppercased with an English locale, so "my" is stored as "MY". Hyphens in
            // the language become underscores, so "en-GB" is stored as "en_GB".
            SharedPerformanceManager.newInstance().saveString("cookie_country_code",countryCode.toUpperCase(Locale.ENGLISH));
            SharedPerformanceManager.newInstance().saveString("cookie_country_lang",countryLang.replace("-","_"));
            showCookie = GlobalBEConfigSPManager.newCookieInstance().getString("cookie.set.switch","");
            // "0" turns all three switches off, and "2" turns on only analytical. Any other value
            // leaves the layout defaults. No listeners are attached yet, so these presets are not
            // written to the store.
            if ("0".equals(showCookie)){
                cookie_analytical_switch.setChecked(false);
                cookie_function_switch.setChecked(false);
                cookie_market_switch.setChecked(false);
            }else {
                if ("2".equals(showCookie)){
                    cookie_analytical_switch.setChecked(true);
                    cookie_function_switch.setChecked(false);
                    cookie_market_switch.setChecked(false);
                }
            }
        }else {
            // Each stored value defaults to false when it was never saved.
            cookie_analytical_switch.setChecked(GlobalBEConfigSPManager.newCookieInstance().getBoolean("cookieanalyticalSwitch", false));
            cookie_function_switch.setChecked(GlobalBEConfigSPManager.newCookieInstance().getBoolean("cookieFunctionSwitch", false));
            cookie_market_switch.setChecked(GlobalBEConfigSPManager.newCookieInstance().getBoolean("cookieMarketSwitch", false));
        }

        // Listeners are attached only after the initial states are set, so restoring or presetting
        // does not trigger saves.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FireBaseManager.getInstance().eventScreenView("Account", "Settings",
                "cookie settings");
    }

    private void initView() {
        initLinkKey(function_text);
        initLinkKey(analytical_text);
        initLinkKey(marketing_text);

        searchBar.setOnClickBackIconListener(this);
        cookie_analytical_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                // Each change is saved right away under the same key onCreate reads back.
                cookie_analytical_switch.setChecked(check);
                GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieanalyticalSwitch", check);
            }
        });
        cookie_function_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                cookie_function_switch.setChecked(check);
                GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieFunctionSwitch", check);
            }
        });
        cookie_market_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                cookie_market_switch.setChecked(check);
                GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieMarketSwitch", check);
            }
        });
    }

    /**
     * A tap on the whole row flips its switch and saves the flipped value. setChecked also fires
     * the listener, which saves that same value again.
     */
    @Event({R.id.rl_notifications_receive_analytical, R.id.rl_notifications_receive_marketing, R.id.rl_notifications_function})
    private void onReceiveClick(View view) {
        switch (view.getId()) {
            case R.id.rl_notifications_receive_analytical:
                boolean analyticalSwitchChecked = cookie_analytical_switch.isChecked();
                cookie_analytical_switch.setChecked(!analyticalSwitchChecked);
                GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieanalyticalSwitch", !analyticalSwitchChecked);
                break;
            case R.id.rl_notifications_receive_marketing:
                boolean marketSwitchChecked = cookie_market_switch.isChecked();
                cookie_market_switch.setChecked(!marketSwitchChecked);
                GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieMarketSwitch", !marketSwitchChecked);
                break;
            case R.id.rl_notifications_function:
                boolean functionSwitchChecked = cookie_function_switch.isChecked();
                cookie_function_switch.setChecked(!functionSwitchChecked);
                GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieFunctionSwitch", !functionSwitchChecked);
                break;
        }
    }

    /**
     * Turns on cookie acceptance, then resolves the country from the current country code when no
     * "form" extra was given. The choice cookie is written only for a "0" or "2" config. The flag
     * cookie is always written when country info exists; with no country info nothing is written.
     */
    public void setCookie(){
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (TextUtils.isEmpty(form)){
            countryInfo = com.ixlavik.framework.utils.CommonUtils.getCountryInfoByBeCode(CommonUtils.getCountry());
        }
        if (countryInfo != null){
            if ("0".equals(showCookie) || "2".equals(showCookie)){
                // The value joins getData with the ruShop suffix. With function on, analytical off
                // and marketing on, it begins "_accept_cookie_choose_new=1|0|1".
                SeldeBexCookieManager.save2Cookie(cookieManager,countryInfo.getDomain_url(),"_accept_cookie_choose_new="+getData()+SeldeBexCookieManager.ruShop());
            }
            SeldeBexCookieManager.save2Cookie(cookieManager,countryInfo.getDomain_url(),"_accept_cookie_flag_new=yes"+SeldeBexCookieManager.ruShop());
        }
    }

    public String getData(){
        // The order is function, analytical, marketing, each "1" when checked and "0" otherwise.
        String a = cookie_function_switch.isChecked() ? "1" : "0";
        String b = cookie_analytical_switch.isChecked() ? "1" : "0";
        String c = cookie_market_switch.isChecked() ? "1" : "0";
        StringBuffer accept_cookie = new StringBuffer().append(a).append("|")
                .append(b).append("|").append(c);
        return accept_cookie.toString();
    }

    @Event({R.id.setting_cookie_btn_receive_policy})
    private void onSettingCookieClick(View view){
        Intent intent = new Intent(this, SettingCookiePolicyActivity.class);
        startActivity(intent);
    }

    @Event({R.id.account_all_cookie_tv})
    private void onAllCookieClick(View view){
        // For MY, accept-all leaves the screen at once without changing any switch. For other
        // countries it turns on and saves all three switches and stays on the screen.
        if (COUNTRY_BECODE_MY.equalsIgnoreCase(countryCode)) {
            isAcceptAll = true;
            onClickBackIconEvent();
        } else {
            cookie_function_switch.setChecked(true);
            GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieFunctionSwitch", true);
            cookie_analytical_switch.setChecked(true);
            GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieanalyticalSwitch", true);
            cookie_market_switch.setChecked(true);
            GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieMarketSwitch", true);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onClickBackIconEvent();
    }

    /**
     * 左上角按钮 返回
     */
    @Override
    public void onClickBackIconEvent() {
        // The MY path with WAP_COUNTRY saves only the accept flag and writes no cookies.
        if (COUNTRY_BECODE_MY.equalsIgnoreCase(countryCode) && SharedPerformanceManager.newInstance().getBoolean("WAP_COUNTRY", false)) {
            GlobalBEConfigSPManager.newCookieInstance().saveBoolean("honor_cookie_accept", isAcceptAll);
        } else {
            setCookie();
        }
        // Uses the same check as onCreate's preset path, minus the condition on form alone, so the
        // screen that launched it gets the result code only in that flow.
        if (!TextUtils.isEmpty(form) && !TextUtils.isEmpty(countryCode)
                && !TextUtils.isEmpty(countryLang)){
            TermsEntity termsEntity = new TermsEntity();
            termsEntity.setCode(myResultCode);
            EventBus.getDefault().post(termsEntity);
        }
        finish();
    }

    /**
     * Makes the text's links clickable through the movement method. It then rebuilds the text as a
     * copy with all spans cleared, adding a colour span over each range that held a URLSpan. Text
     * that is not Spannable is left as it is.
     */
    private void initLinkKey(TextView myTextView) {
        //重新设置textview样式
        myTextView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = myTextView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();// should clear old spans

            for (URLSpan url : urls) {
                ForegroundColorSpan mBoldSpan = createForegroundColorSpan(mContext);
                style.setSpan(mBoldSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url), 33);
            }

            myTextView.setText(style);
        }
    }

    private ForegroundColorSpan createForegroundColorSpan(final Context context) {
        // Each time the span draws, it removes the underline and applies the black_ninty colour
        // from resources. It also sets a 12dp text size and a medium font loaded from assets.
        return new ForegroundColorSpan(R.color.black_ninty) {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(R.color.black_ninty));
                float size = UIUtils.dpToPx(context, 12.0F);
                ds.setTextSize(size);
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Font_Medium.ttf");
                ds.setTypeface(typeface);
            }
        };
    }
}
