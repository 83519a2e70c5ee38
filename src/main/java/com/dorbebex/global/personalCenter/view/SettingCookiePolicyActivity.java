/*
 * Shows a cookie policy page inside a SafeWebView. onCreate injects the views, hides the search
 * bar's bottom gradient and sets up the web view. If checkAndShowNetWork() passes, it reads the
 * country, language and origin extras from the intent and calls loadCookiePolicyNew. That method
 * fills any missing country or language from CommonUtils and asks getCookieUrl for a URL. It
 * whitelists the URL's base host and then loads it. When no URL comes back, it falls back to
 * loadDefaultUrl, but only for callers from "TermsActivity". Page progress comes back through
 * onProgressChange, which drives the progress bar and the gradient's alpha, and onDestroy releases
 * the web view.
 */
package com.dorbebex.global.personalCenter.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.base.activity.BaseActivity;
import com.android.hshopdata.manager.GlobalBEConfigSPManager;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.Utils;
import com.android.hshopdata.view.MyLinearGradientView;
import com.android.kit.common.view.SearchBar;
import com.android.kit.common.webviewClients.BaseWorkWebChromeClient;
import com.hihonor.secure.android.common.webview.SafeWebView;
import com.dorbebex.global.R;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.base.WebViewUtils;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.ixlavik.framework.utils.UrlUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Cookie 政策界面
 */
@Route(path = "/page/settingcookiepolicy")
@ContentView(R.layout.activity_setting_cookie_policy)
public class SettingCookiePolicyActivity extends BaseActivity implements BaseWorkWebChromeClient.StateListener {
    private static final String TAG = SettingCookiePolicyActivity.class.getSimpleName();

    private static final String COOKIES_PARAMS_STR = "?code=%s&language=%s&branchid=%s";
    /**
     * Progress value that onProgressChange treats as fully loaded; WebChromeClient progress runs
     * from 0 to 100.
     */
    private static final int PROGRESS_FINISH = 100;

    @ViewInject(R.id.search_bar)
    private SearchBar searchBar;

    @ViewInject(R.id.singleWbView)
    private SafeWebView wbView;

    @ViewInject(R.id.progress_bar)
    private ProgressBar progressBar;

    // 搜索栏渐变view
    private MyLinearGradientView gradientView;
    private String hostUrl;
    private String isFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.setImmersionWhite(this);
        // Fills the @ViewInject fields, so it must run before searchBar, wbView or progressBar is
        // touched below.
        x.view().inject(this);

        gradientView = (MyLinearGradientView)searchBar.findViewById(R.id.gradient_view_bottom);
        if (null != gradientView) {
            gradientView.setVisibility(View.GONE);
        }
        // 设置webview配置
        initWebSettings();

        // When the network check fails, no policy is loaded and the web view stays empty.
        if(checkAndShowNetWork()){
            SafeIntentEx intentEx=new SafeIntentEx(getIntent());
            String countryCode=intentEx.getStringExtra("country_code");
            String country_lang=intentEx.getStringExtra("country_lang");
            // isFrom must be set before loadCookiePolicyNew, whose fallback branch reads it.
            isFrom =  intentEx.getStringExtra("isFrom");
            loadCookiePolicyNew(countryCode,country_lang);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Setting the field to null after release makes loadWebUrl's null check skip any late load
        // request.
        WebViewUtils.releaseWebView(wbView);
        wbView=null;
    }

    /**
     * 进度条更新
     */
    @Override
    public void onProgressChange(int progress) {
        if (canUpdateView() && (null != progressBar)) {
            // At 100 the bar becomes INVISIBLE, which keeps its layout space, and the gradient is
            // fully opaque. For any other value, such as 45, the gradient dims to 0.2 and the bar
            // shows 45.
            if (progress == PROGRESS_FINISH) {
                gradientView.setAlpha(1.0f);
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                gradientView.setAlpha(0.2f);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
            }
        }
    }

    /**
     * Titles are ignored; the screen does not show the page title.
     */
    @Override
    public void onReceivedTitle(String title, String url) {

    }

    private void initWebSettings() {
        // The chrome client gets this activity as both context and StateListener, which is how
        // progress reaches onProgressChange.
        WebViewUtils wbUtils = new WebViewUtils(this, wbView);
        wbUtils.setWebChromeClient(new BaseWorkWebChromeClient(this, this));
        wbUtils.initWebSettings();
    }

    /**
     * 加载cookie政策的网页内容
     */
    private void loadWebContent(String wapCookiePolicyCnt) {
        // Renders the HTML string itself with a null base URL, then makes the web view visible.
        wbView.loadDataWithBaseURL(null, wapCookiePolicyCnt, "text/html", "utf-8", null);
        wbView.setVisibility(View.VISIBLE);
    }
    /**
     * 使用加载网页接口加载cookie政策
     *
     * @param url 要加载的url
     */
    private void loadWebUrl(String url) {
        if (wbView != null) {
            // Timers are resumed before the load, so the web view's JavaScript timers run if they
            // were paused earlier.
            wbView.resumeTimers();
            wbView.loadUrl(url);
        }
    }

    /**
     * 加载Cookie政策
     *
     * @param countryCode 国家/地区
     * @param langCode    语言
     */
    @Deprecated
    private void loadCookiePolicyOld(String countryCode, String langCode) {
        // 获取展示内容
        String showContent;
        // Only when both values are present are they saved and the content read from the
        // cookie-specific config store; otherwise the general config store is used. Empty content
        // ends the method with nothing shown.
        if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(langCode)) {
            SharedPerformanceManager.newInstance().saveString("cookie_country_code", countryCode);
            SharedPerformanceManager.newInstance().saveString("cookie_country_lang", langCode);
            showContent = GlobalBEConfigSPManager.newCookieInstance().getString("wap_cookie_policy_new", "");
        } else {
            showContent = GlobalBEConfigSPManager.newInstance().getString("wap_cookie_policy_new", "");
        }
        // 没有cookie政策，直接返回
        if (TextUtils.isEmpty(showContent)) {
            return;
        }
        // 展示WebView，加载Cookie政策内容
        showErrorLayout(0);
        loadWebContent(showContent);
    }

    /**
     * 加载Cookie政策
     *
     * @param countryCode 国家/地区
     * @param langCode    语言
     */
    private void loadCookiePolicyNew(String countryCode, String langCode) {
        // Values are saved only as a pair. For example, country "DE" with an empty language saves
        // nothing, although the language is still filled in below for this load.
        if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(langCode)) {
            SharedPerformanceManager.newInstance().saveString("cookie_country_code", countryCode);
            SharedPerformanceManager.newInstance().saveString("cookie_country_lang", langCode);
        }
        // 国家为空时使用当前国家
        if(BaseUtils.isEmpty(countryCode)){
            countryCode = CommonUtils.getCountry();
        }

        if(BaseUtils.isEmpty(langCode)){
            langCode = CommonUtils.getLanguageAndCountry();
        }

        // The page's base host goes onto the SafeWebView whitelist before loadWebUrl, so the
        // whitelist already includes the host of the page being loaded.
        String cookieUrl = CommonUtils.getCookieUrl(countryCode, langCode );
        if(!BaseUtils.isEmpty(cookieUrl)){
            hostUrl = UrlUtils.getBaseHomeUrl(cookieUrl);
            wbView.setWhitelistWithPath(new String[]{hostUrl});
            loadWebUrl(cookieUrl);
        }else {
            //取字典值
            if(!TextUtils.isEmpty(isFrom)&&isFrom.equals("TermsActivity")){
                loadDefaultUrl(countryCode);
            }

        }
    }

    /**
     * 加载Cookie政策
     *
     * @param countryCode 国家/地区
     */
    private void loadDefaultUrl(String countryCode){
        // An empty country is replaced by CommonUtils.getCountry() before the lookup by BE code.
        String country = TextUtils.isEmpty(countryCode) ? CommonUtils.getCountry() : countryCode;
        // Takes the cookie URL from the country info for that code, then applies the same
        // whitelist-then-load steps as loadCookiePolicyNew.
        String cookieUrl = com.ixlavik.framework.utils.CommonUtils.getCountryInfoByBeCode(country).getCookieUrl();
        if(!BaseUtils.isEmpty(cookieUrl)){
            hostUrl = UrlUtils.getBaseHomeUrl(cookieUrl);
            wbView.setWhitelistWithPath(new String[]{hostUrl});
            loadWebUrl(cookieUrl);
        }
    }
}
