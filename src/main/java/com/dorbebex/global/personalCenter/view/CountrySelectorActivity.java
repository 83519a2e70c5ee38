/*
 * Screen for choosing a country or region site, with most logic delegated to SelectCountryEvent.
 * onCreate builds that helper over the root layout, passes it the "isFrom" extra and the site
 * data, and saves a flag in shared preferences. It then registers for EventBus. Results from the
 * terms screen and SystemConfig events are handed to the helper, which switches to the native or
 * web home page or recreates the home page. onDestroy clears the recreate callback and EventBus
 * registration.
 */
package com.dorbebex.global.personalCenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.base.activity.BaseFragmentActivity;
import com.android.hshopdata.bean.SystemConfig;
import com.android.hshopdata.constant.Constants;
import com.android.hshopdata.constant.RequestResultCode;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.Utils;
import com.android.kit.common.utils.LocationUtils;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.dorbebex.global.R;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/page/" + "countrySelector")
public class CountrySelectorActivity extends BaseFragmentActivity {
    private static final String TAG = "CountrySelectorActivity";
    private LinearLayout rootLayout;
    private SharedPerformanceManager sharedPerformanceManager;
    private SelectCountryEvent selectCountryEvent;
    /**
     * SystemConfig events whose getIsFrom equals this value are ignored by onEvent.
     */
    private String fromTerm = "TermsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_selector);
        Utils.setImmersionWhite(this);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        rootLayout = findViewById(R.id.root_layout);
        selectCountryEvent = new SelectCountryEvent(this, rootLayout, null, false);
        Intent intent = getIntent();
        String isFrom = new SafeIntentEx(intent).getStringExtra("isFrom");
        selectCountryEvent.showSearchBar(isFrom);
        selectCountryEvent.setData(CommonUtils.getQuerySiteEntity());
        selectCountryEvent.showAllSitesList();
        // When SelectCountryEvent triggers a recreate, this callback shows a loading dialog;
        // onDestroy dismisses it if it is still showing.
        selectCountryEvent.registerReCreateCallBack(() -> ProgressDialogUtil.showProgress(this, R.string.loading));
        sharedPerformanceManager = SharedPerformanceManager.newInstance();
        setStatus();
        // Registration comes last, after selectCountryEvent exists, because onEvent calls into it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FireBaseManager.getInstance().eventScreenView("Account", "Settings", "Country/Region");
    }


    private void setStatus() {
        // Stores "isSelectorCountry" = true each time this screen is created.
        sharedPerformanceManager.saveBoolean("isSelectorCountry", true);
    }

    @Override
    protected void onDestroy() {
        if (ProgressDialogUtil.isProgressShow()) {
            ProgressDialogUtil.dismissProgress();
        }
        // Clearing the callback drops the lambda that holds this activity.
        selectCountryEvent.registerReCreateCallBack(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SafeIntent safeIntent = new SafeIntentEx(data);
        // Only terms-screen results other than CANCEL act here: AGREE switches to the native site,
        // AGREE_WAP opens the web home page, and any other code does nothing.
        if (requestCode == Constants.TERMS_WELCOME && resultCode != RequestResultCode.ResultCode.CANCEL) {
            if (resultCode == RequestResultCode.ResultCode.AGREE) {
                selectCountryEvent.convertToNativeSite();
            } else if (resultCode == RequestResultCode.ResultCode.AGREE_WAP) {
                CountryInfo countryInfo = (CountryInfo) safeIntent.getParcelableExtra("countryinfo");
                // The chosen country's language code is converted by LocationUtils before being
                // passed to the web home page.
                String localLan = LocationUtils.modifyCountryLangStr(countryInfo.getLang_code());
                String autoLocationResult = safeIntent.getStringExtra("countryCode");
                selectCountryEvent.goToWapHomePage(countryInfo, autoLocationResult, localLan);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SystemConfig systemConfig) {
        // Any SystemConfig event from another source recreates the home page.
        if (TextUtils.equals(systemConfig.getIsFrom(), fromTerm)) {
            return;
        }
        selectCountryEvent.reCreateHomePage();
    }

}
