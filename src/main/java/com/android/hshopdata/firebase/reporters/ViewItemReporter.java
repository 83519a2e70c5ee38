/*
 * Adds the currency code to ActionReporter's items Bundle.
 */
package com.android.hshopdata.firebase.reporters;

import android.os.Bundle;

import com.android.hshopdata.firebase.utils.ReportUtils;

import org.json.JSONObject;

public class ViewItemReporter extends ActionReporter {

    public ViewItemReporter() {
        super("add");
    }

    @Override
    protected Bundle onProcessData(String event, JSONObject json) {
        // Unlike CartReporter, this adds no value field, only the currency.
        Bundle bundle = super.onProcessData(event, json);
        String currencyCode = ReportUtils.getCurrencyCode();
        bundle.putString("currency", currencyCode);
        return bundle;
    }
}
