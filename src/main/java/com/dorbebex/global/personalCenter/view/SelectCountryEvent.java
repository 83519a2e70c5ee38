package com.dorbebex.global.personalCenter.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.hshopdata.constant.Constants;
import com.android.hshopdata.manager.AgreementStatePreserverWrapper;
import com.android.hshopdata.runnable.SystemConfigRunnable;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.kit.common.utils.LocationUtils;
import com.android.kit.common.view.SeldeBexDialogs;
import com.android.logmaker.LogMaker;
import com.dorbebex.global.R;
import com.dorbebex.global.personalCenter.entities.SiteSelectEntity;
import com.dorbebex.global.splash.fragment.TermsActivity;
import com.dorbebex.global.utils.common.LiveActivityManager;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.entities.RegionsInfo;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CookieShareManager;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.seldebex.uikit.manager.UIKitDataManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The country/site picker drawn inside a screen's layout (the splash screen and the country
 * selector): it lists the countries of the site list and takes a chosen country through its terms
 * (the terms screen for Europe, a dialog elsewhere, nothing when already signed) into its native
 * or WAP home page.
 */
public class SelectCountryEvent {
    private static final String TAG = "SelectCountryEvent";

    /**
     * What the splash screen does at the turns of the choice: the terms refused or agreed, and a
     * web site entered.
     */
    public interface ClickCountryCallback {
        void cancelTermsEvent();

        void agreeTermsEvent();

        void goToMainPageEvent();
    }

    /**
     * Called when the home page is about to be rebuilt for a new country.
     */
    public interface ReCreateCallBack {
        void onReCreate();
    }

    private final Activity activity;
    private final LinearLayout parentLayout;
    private final ClickCountryCallback clickCountryCallback;
    private final boolean isFromSplashActivity;
    private final SharedPerformanceManager spManager = SharedPerformanceManager.newInstance();
    private QuerySiteEntity querySiteEntity;
    private View countryMainLayout;
    private View titleBar;
    private CountryListsAdapter adapter;
    private CountryInfo chosenCountry;
    private Dialog termsDialog;
    private ReCreateCallBack reCreateCallBack;

    public SelectCountryEvent(Activity activity, LinearLayout parentLayout, ClickCountryCallback clickCountryCallback,
                              boolean isFromSplashActivity) {
        this.activity = activity;
        this.parentLayout = parentLayout;
        this.clickCountryCallback = clickCountryCallback;
        this.isFromSplashActivity = isFromSplashActivity;
    }

    public void setData(QuerySiteEntity querySiteEntity) {
        this.querySiteEntity = querySiteEntity;
    }

    public void registerReCreateCallBack(ReCreateCallBack reCreateCallBack) {
        this.reCreateCallBack = reCreateCallBack;
    }

    /**
     * Shows every country of every region; tapping one goes into it.
     */
    public void showAllSitesList() {
        initCountryMainLayout();
        List<CountryInfo> countries = new ArrayList<>();
        if (querySiteEntity != null && !BaseUtils.isListEmpty(querySiteEntity.getRegions())) {
            for (RegionsInfo regionsInfo : querySiteEntity.getRegions()) {
                if (regionsInfo != null && regionsInfo.getCountries() != null) {
                    countries.addAll(regionsInfo.getCountries());
                }
            }
        }
        adapter.setData(countries);
        countryMainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the title bar with its back button above the list, for the selector opened from the
     * settings (isFrom given).
     */
    public void showSearchBar(String isFrom) {
        initCountryMainLayout();
        titleBar.setVisibility(TextUtils.isEmpty(isFrom) ? View.GONE : View.VISIBLE);
    }

    public boolean isCountryListShow() {
        return countryMainLayout != null && countryMainLayout.getVisibility() == View.VISIBLE;
    }

    public void hideCountryMainLayout() {
        if (countryMainLayout != null) {
            countryMainLayout.setVisibility(View.GONE);
        }
    }

    private void initCountryMainLayout() {
        if (countryMainLayout != null) {
            return;
        }
        countryMainLayout = LayoutInflater.from(activity).inflate(R.layout.global_select_country, parentLayout, false);
        parentLayout.addView(countryMainLayout);
        titleBar = countryMainLayout.findViewById(R.id.global_country_title_bar);
        countryMainLayout.findViewById(R.id.global_country_back).setOnClickListener(v -> activity.finish());
        ListView listView = countryMainLayout.findViewById(R.id.global_country_list);
        adapter = new CountryListsAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CountryInfo info = (CountryInfo) adapter.getItem(position);
                if (info != null) {
                    goInCountry(info, true);
                }
            }
        });
    }

    public void goInCountry(CountryInfo countryInfo, boolean isFromList) {
        goInCountry(countryInfo, isFromList, false);
    }

    /**
     * Goes into the country: straight to its home page when its terms are signed, otherwise through
     * the terms. isFromList and isPull say how the country was reached (the list, or a pulled link).
     */
    public void goInCountry(CountryInfo countryInfo, boolean isFromList, boolean isPull) {
        chosenCountry = countryInfo;
        String beCode = countryInfo.getCountry_code().toUpperCase(Locale.ENGLISH);
        String countryLang = LocationUtils.modifyCountryLangStr(countryInfo.getLang_code());
        LogMaker.Companion.i(TAG, "goInCountry " + beCode + " fromList=" + isFromList + " pull=" + isPull);
        boolean isWap = !Constants.isNativeCountryCode(beCode);
        if (AgreementStatePreserverWrapper.getInstance()
                .isAgreementSigned(Constants.Country.getCountryCodeByBeCode(beCode))) {
            enterCountry(isWap, beCode, countryLang);
        } else if (CommonUtils.isEuropeCountryDouble(beCode)) {
            // The result comes back to the screen as request code 117.
            Intent intent = new Intent(activity, TermsActivity.class);
            intent.putExtra("countryiswap", isWap);
            intent.putExtra("countryCode", beCode);
            intent.putExtra("countryLang", countryLang);
            intent.putExtra("countryinfo", countryInfo);
            intent.putExtra("isFromSplashActivity", isFromSplashActivity);
            activity.startActivityForResult(intent, Constants.TERMS_WELCOME);
        } else {
            showTermsDialog(isWap, beCode, countryLang);
        }
    }

    private void showTermsDialog(final boolean isWap, final String beCode, final String countryLang) {
        termsDialog = SeldeBexDialogs.showTwoButtonAndContentWithTitleDialog(activity,
                Constants.Country.getCountryCodeByBeCode(beCode), countryLang, 20,
                activity.getString(R.string.global_terms_title), activity.getText(R.string.global_terms_content),
                activity.getString(R.string.agree), v -> {
                    termsDialog.dismiss();
                    if (clickCountryCallback != null) {
                        clickCountryCallback.agreeTermsEvent();
                    } else {
                        initSiteInfo();
                        AgreementStatePreserverWrapper.getInstance().saveSignAndUploadState(
                                Constants.Country.getCountryCodeByBeCode(beCode), true, false);
                    }
                    enterCountry(isWap, beCode, countryLang);
                }, activity.getString(R.string.order_detail_cancel_btn), v -> {
                    termsDialog.dismiss();
                    if (clickCountryCallback != null) {
                        clickCountryCallback.cancelTermsEvent();
                    }
                });
    }

    private void enterCountry(boolean isWap, String beCode, String countryLang) {
        if (isWap) {
            goToWapHomePage(chosenCountry, beCode, countryLang);
        } else {
            convertToNativeSite(beCode, countryLang);
        }
    }

    /**
     * Saves the chosen country as the current site (country, language, WAP or native site and
     * their addresses), with an agreement state to record its signing in.
     */
    public void initSiteInfo() {
        if (chosenCountry == null) {
            return;
        }
        String beCode = chosenCountry.getCountry_code().toUpperCase(Locale.ENGLISH);
        LocationUtils.unSubscribeFCMTopic(spManager);
        AgreementStatePreserverWrapper.getInstance().putBecodeToAgreementStateMap(beCode);
        spManager.saveString("CURRENT_COUNTRY_CODE", beCode);
        spManager.saveString("CURRENT_LANG", LocationUtils.modifyCountryLangStr(chosenCountry.getLang_code()));
        spManager.saveString("dap_url", chosenCountry.getDap_url());
        if (Constants.isNativeCountryCode(beCode)) {
            if (querySiteEntity != null) {
                LocationUtils.findNativeSite(beCode, querySiteEntity.getAll_Sites());
            }
            LocationUtils.clearDomainInfo();
        } else {
            saveWapSite(chosenCountry);
        }
    }

    private void saveWapSite(CountryInfo countryInfo) {
        spManager.saveBoolean("WAP_COUNTRY", true);
        spManager.saveString("CURRENT_WAP_COUNTRY_URL", countryInfo.getCountry_url());
        CookieShareManager.newInstance(activity).saveString("key_url",
                countryInfo.getCountry_url() + "&appversioncode=" + CommonUtils.getAppVersionCode(activity));
    }

    public void convertToNativeSite() {
        if (chosenCountry == null) {
            return;
        }
        convertToNativeSite(chosenCountry.getCountry_code().toUpperCase(Locale.ENGLISH),
                LocationUtils.modifyCountryLangStr(chosenCountry.getLang_code()));
    }

    /**
     * Makes the country the current native site and fetches its system configuration; when it
     * arrives the splash screen goes on to the home screen (through the open-screen ad) and the
     * country selector rebuilds the home page.
     */
    public void convertToNativeSite(String countryCode, String countryLang) {
        LocationUtils.unSubscribeFCMTopic(spManager);
        spManager.saveBoolean("WAP_COUNTRY", false);
        spManager.saveString("CURRENT_COUNTRY_CODE", countryCode);
        spManager.saveString("CURRENT_LANG", countryLang);
        if (querySiteEntity != null) {
            LocationUtils.findNativeSite(countryCode, querySiteEntity.getAll_Sites());
        }
        LocationUtils.clearDomainInfo();
        // The content pages come from the new site from now on.
        UIKitDataManager.getInstance().clearBottomBar();
        UIKitDataManager.getInstance().resetAPI();
        hideCountryMainLayout();
        // The screen goes on when the site's configuration, tagged with the screen's name, arrives.
        BaseHttpManager.startThread(new SystemConfigRunnable(activity.getApplicationContext(),
                activity.getClass().getSimpleName()));
    }

    /**
     * Makes the country the current WAP site and opens its web home page.
     */
    public void goToWapHomePage(CountryInfo countryInfo, String countryCode, String countryLang) {
        LocationUtils.unSubscribeFCMTopic(spManager);
        spManager.saveString("CURRENT_COUNTRY_CODE", countryCode);
        spManager.saveString("CURRENT_LANG", countryLang);
        spManager.saveString("dap_url", countryInfo.getDap_url());
        saveWapSite(countryInfo);
        hideCountryMainLayout();
        if (clickCountryCallback != null) {
            clickCountryCallback.goToMainPageEvent();
        } else {
            postSiteSelect(false, countryInfo);
        }
    }

    /**
     * Rebuilds the home page for the current native country.
     */
    public void reCreateHomePage() {
        if (reCreateCallBack != null) {
            reCreateCallBack.onReCreate();
        }
        UIKitDataManager.getInstance().clearBottomBar();
        UIKitDataManager.getInstance().resetAPI();
        LiveActivityManager.getInstance().finishHomeActivity();
        postSiteSelect(true, CommonUtils.getCountryInfoByBeCode(CommonUtils.getCountry()));
    }

    private void postSiteSelect(boolean isNative, CountryInfo countryInfo) {
        SiteSelectEntity entity = new SiteSelectEntity();
        entity.setSuccess(true);
        entity.setNative(isNative);
        entity.setCountryInfo(countryInfo);
        EventBus.getDefault().post(entity);
        JumpActivityUtils.jump2HomeFragment(activity, true, true);
    }
}
