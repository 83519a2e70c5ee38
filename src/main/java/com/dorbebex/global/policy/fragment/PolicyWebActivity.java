/*
 * Shows a privacy or terms web page chosen by the int "flag" extra of the launching intent, for
 * the country code and language passed with it. initComponents reads the extras, switches the
 * language, sets up the title bar and web view, then initData loads the page; tapping the
 * network-error view repeats that load. The URL comes from country helpers first, and only when
 * launched with isFrom "TermsActivity" falls back to the matching country info; its host becomes
 * the web view's whitelist before loading. finalUrl is shared by loading, the page-finished
 * callback and back handling, which together keep the loaded policy page as the first history
 * entry.
 */
package com.dorbebex.global.policy.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.base.activity.BaseActivity;
import com.android.hshopdata.constant.Constants;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.utils.Utils;
import com.android.kit.common.view.SearchBar;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.dorbebex.global.R;
import com.ixlavik.framework.base.BaseSafeWebView;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.base.WebViewUtils;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.UrlUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Route(path = "/page/policy")
@ContentView(R.layout.activity_policy_web)
public class PolicyWebActivity extends BaseActivity {
    private final String TAG = "PolicyWebActivity";
    private SearchBar title_bar;
    /**
     * Flag from the intent; loadNetPrivacyUrl maps 0 to the privacy URL and 2 to the terms URL,
     * and it also indexes titleResIds.
     */
    private int mType = 0;

    @ViewInject(R.id.webview)
    private BaseSafeWebView mWebView;
    private String USER_AGREEMENT_BASE_URL = "";
    private String POLICY_AGREEMENT_BASE_URL = "";
    private String countryCode = "";
    private String countryLang = "";
    /**
     * URL chosen for the current page; the page-finished callback and onBackPressed compare
     * browser URLs against it by exact string match.
     */
    private String finalUrl;
    private String branchId;
    private String isFrom;
    private static final String WAP_POLICY_OFFSET_PARAMS = "key=wap_cms_privacy_policy&portal=app";
    private static final String WAP_TERMS_PARAMS = "key=wap_cms_terms&portal=app";
    private static final String WAP_OFFSET_URL = "/cmsContent?";

    /**
     * Indexed by mType, so entry order must match the flag values; flags 0 to 3 get a title from
     * here.
     */
    private static final int[] titleResIds = new int[]{R.string.policy_title, R.string.protocol_title,
            R.string.user_agreement_title, R.string.return_policy_title};

    @ViewInject(R.id.honor_channel_network_error)
    protected RelativeLayout mNetworkErrorAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setImmersionWhite(PolicyWebActivity.this);
        initComponents();
        FireBaseManager.getInstance().uploadScreenView("PrivacyPolicyPage");

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is nulled after release, so a later initData call skips loading instead of
        // touching a released view.
        WebViewUtils.releaseWebView(mWebView);
        mWebView = null;
    }

    private void initComponents() {
        x.view().inject(this);
        USER_AGREEMENT_BASE_URL = getString(R.string.privacy_base_url) + "terms.htm?";
        POLICY_AGREEMENT_BASE_URL = getString(R.string.privacy_base_url) + "privacy-statement.htm?";

        SafeIntent mIntent = new SafeIntentEx(getIntent());
        mType = mIntent.getIntExtra("flag", 0);
        countryCode = mIntent.getStringExtra("country_code_selected");
        countryLang = mIntent.getStringExtra("country_lang_selected");
        isFrom = mIntent.getStringExtra("isFrom");
        branchId = Constants.Country.getBranchidByBeCode(countryCode);
        CommonUtils.switchLanguage(this, countryLang);

        title_bar = findViewById(R.id.title_bar);
        title_bar.setNohonorView();
        title_bar.setBackIcon();
        title_bar.setOnClickBackIconListener(this::onBackPressed);
        String title_text;
        // Negative flags and flags above 5 fall back to 0 and the first title, so flag -1 or 7
        // becomes 0; flags 4 and 5 keep their value with an empty title.
        if (mType < 0) {
            mType = 0;
            title_text = getResources().getString(titleResIds[mType]);
        } else if (mType >= titleResIds.length) {
            if (mType == 4 || mType == 5) {
                title_text = "";
            } else {
                mType = 0;
                title_text = getResources().getString(titleResIds[mType]);
            }
        } else {
            title_text = getResources().getString(titleResIds[mType]);
        }
        if (mWebView != null) {
            WebViewUtils mWebViewUtils = new WebViewUtils(PolicyWebActivity.this, mWebView);
            mWebViewUtils.initWebSettings();
            // LOAD_CACHE_ELSE_NETWORK serves a cached copy when one exists, even a stale one, and
            // uses the network only otherwise.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        initActionBar(title_text);
        initData(mType);
        // The retry reuses the possibly clamped mType, so it reaches the same URL choice as the
        // first load.
        mNetworkErrorAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData(mType);
            }
        });
    }

    private void initData(int mType) {
        if (mWebView != null)
            loadNetPrivacyUrl(mType);
    }

    private void loadNetPrivacyUrl(int mType) {
        // When offline, the error view replaces the web view and the method returns before
        // choosing a URL, so tapping the error view is the way to try again.
        if (!BaseUtils.isConnectionAvailable(this)) {
            mNetworkErrorAlert.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            return;
        } else {
            mNetworkErrorAlert.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        }
        // Only flags 2 and 0 choose a URL here; for any other flag finalUrl keeps its earlier
        // value, which is null on the first load, so nothing is loaded.
        if (mType == 2) {
            finalUrl = com.android.hshopdata.utils.CommonUtils.getTermsUrl(countryCode, countryLang);
        } else if (mType == 0) {
            finalUrl = com.android.hshopdata.utils.CommonUtils.getPrivacyUrl(countryCode, countryLang);
        }
        if (!BaseUtils.isEmpty(finalUrl)) {
            String mHost = UrlUtils.getBaseHomeUrl(finalUrl);
            // Restricts the web view to the host of the chosen page before loading it.
            mWebView.setWhitelist(new String[]{mHost});
            loadWebUrl(finalUrl);
        } else {
        	// The country-info fallback applies only when launched from TermsActivity; from
        	// anywhere else an empty helper URL leaves the page blank.
        	if(!TextUtils.isEmpty(isFrom) && isFrom.equals("TermsActivity")) {
        		loadDefaultUrl(mType);
        	}
        }
    }

    private void loadDefaultUrl(int mType) {
    	CountryInfo countryInfo;
    	// An exact lookup needs both code and language; otherwise the country from the shared
    	// helper is looked up by its code alone.
    	if(!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(countryLang)) {
    		countryInfo = CommonUtils.getCountryByBeCodeAndLang(countryCode,countryLang);
    	} else {
    		 countryInfo = CommonUtils.getCountryInfoByBeCode(com.android.hshopdata.utils.CommonUtils.getCountry());
    	}
    	 // A null country info yields an empty URL, which the check below skips, so nothing is
    	 // loaded.
    	 if (mType == 2) {
             finalUrl = countryInfo != null ? countryInfo.getTermsUrl() : "";
         } else if (mType == 0) {
             finalUrl = countryInfo != null ? countryInfo.getPrivacyUrl() : "";
         }
         if (!BaseUtils.isEmpty(finalUrl)) {
             String mHost = UrlUtils.getBaseHomeUrl(finalUrl);
             mWebView.setWhitelist(new String[]{mHost});
             loadWebUrl(finalUrl);
         } 
	}

	/**
	 * Timers are resumed before loading, and the client is replaced on every call, so each load
	 * installs a fresh page-finished check against the current finalUrl.
	 */
	private void loadWebUrl(String finalUrl) {
        if (mWebView != null) {
            mWebView.resumeTimers();
            mWebView.loadUrl(finalUrl);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(final WebView view, final String url) {
                    super.onPageFinished(view, url);
                    // Clearing history only when the finished URL equals finalUrl makes the policy
                    // page the sole history entry; a redirect to a different URL leaves the
                    // history as it was.
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(PolicyWebActivity.this.finalUrl) && url.equals(PolicyWebActivity.this.finalUrl)) {
                        view.clearHistory();//当前页面加载完成,设置History为当前页面(finish WebHistory)
                    }
                }
            });
        }
    }

    private void initActionBar(final String title_text) {
        title_bar.setTitleText("");
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            WebBackForwardList history = mWebView.copyBackForwardList();
            // For example, with finalUrl A and a link followed to B, B sits at index 1 and index 0
            // holds A; because A equals finalUrl it is reloaded through loadWebUrl rather than
            // gone back to, so its history is cleared again and the next back press closes the
            // activity.
            int currentIndex = history.getCurrentIndex();
            //  已加载其他页面时>0，否则等于0，结束页面
            if (currentIndex > 0) {
                //取上一个历史记录
                WebHistoryItem item = history.getItemAtIndex(currentIndex - 1);
                // A missing history item closes the activity rather than risking a navigation the
                // web view cannot make.
                if (item == null) {
                    super.onBackPressed();
                } else {
                    String url = item.getUrl();
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(finalUrl) && url.equals(finalUrl)) {
                        loadWebUrl(url);
                    } else {
                        //返回上一个页面
                        mWebView.goBack();
                    }
                }
            } else {
                //直接退出当前页面
                super.onBackPressed();
            }
        } else {
            // Without web history the back press closes the activity directly.
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Every close reports RESULT_OK to the caller, whether the page loaded or not.
        setResult(RESULT_OK);
        super.finish();
    }
}
