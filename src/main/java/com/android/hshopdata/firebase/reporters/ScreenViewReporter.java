/*
 * Builds a screen-view Bundle from the screen name and two page categories in the JSON, plus the
 * app's country and current language. No items list is sent.
 */
package com.android.hshopdata.firebase.reporters;

import android.os.Bundle;

import com.android.hshopdata.firebase.utils.ReportUtils;
import com.android.hshopdata.utils.CommonUtils;
import com.android.logmaker.LogMaker;

import org.json.JSONObject;

public class ScreenViewReporter extends ActionReporter {

    public ScreenViewReporter() {
        // The action string keeps its leading space.
        super(" screen_view");
    }

    private static final String TAG = "ScreenViewReporter";

    @Override
    protected Bundle onProcessData(String event, JSONObject json) {
        LogMaker.Companion.report(TAG,"eventID =" + event + " content = " + json);
        Bundle bundle = new Bundle();
        String screen_name = json.optString("screen_name");
        String page_category_1 = json.optString("page_category_1");
        String page_category_2 = json.optString("page_category_2");
        // Country and language come from the app, not the JSON, so they reflect its state at the
        // time of reporting.
        String countryCode = CommonUtils.getCountry();
        String language = ReportUtils.getCurrentLang();
        bundle.putString("screen_name", screen_name);
        bundle.putString("language", language);
        bundle.putString("country", countryCode);
        bundle.putString("page_category_1", page_category_1);
        bundle.putString("page_category_2", page_category_2);
        // user_env is the constant app_webview for every screen view.
        bundle.putString("user_env", "app_webview");
        return bundle;
    }
}
