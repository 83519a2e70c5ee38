/*
 * Reports only the env and page strings from the JSON. It does not call ActionReporter's
 * onProcessData, so no items list is sent.
 */
package com.android.hshopdata.firebase.reporters;

import android.os.Bundle;

import com.android.logmaker.LogMaker;

import org.json.JSONObject;

public class HonorServiceClickReporter extends ActionReporter {
    private static final String TAG = "ScreenViewReporter";

    @Override
    protected Bundle onProcessData(String event, JSONObject json) {
        // Log lines carry the ScreenViewReporter tag.
        LogMaker.Companion.report(TAG,"eventID =" + event + " content = " + json);
        Bundle bundle = new Bundle();
        String env = json.optString("env");
        String page = json.optString("page");
        bundle.putString("env", env);
        bundle.putString("page", page);
        return bundle;
    }
}
