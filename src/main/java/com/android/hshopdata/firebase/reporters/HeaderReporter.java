/*
 * Copies five header values (event, page, category, action and label), read from the content by
 * WapReportHeader, into a new Bundle. No product list is sent.
 */
package com.android.hshopdata.firebase.reporters;

import android.os.Bundle;

import com.android.hshopdata.firebase.entities.WapReportHeader;
import com.android.hshopdata.firebase.utils.ReportUtils;
import com.android.logmaker.LogMaker;

import org.json.JSONObject;

public class HeaderReporter extends  SimpleReporter{
    private static final String TAG = "HeaderReporter";


    @Override
    protected Bundle onProcessData(String eventId, JSONObject content) {
        LogMaker.Companion.report(TAG,"eventID =" + eventId + " content = " + content);
        WapReportHeader header = new WapReportHeader(content);
        Bundle bundle = new Bundle();
        // These keys are camelCase, unlike the snake_case keys used by most other reporters. Each
        // value goes through ReportUtils.putBundle.
        ReportUtils.putBundle(bundle,"event",header.getEvent());
        ReportUtils.putBundle(bundle,"page",header.getPage());
        ReportUtils.putBundle(bundle,"eventCategory",header.getEventCategory());
        ReportUtils.putBundle(bundle,"eventAction",header.getEventAction());
        ReportUtils.putBundle(bundle,"eventLabel",header.getEventLabel());
        return bundle;
    }
}
