/*
 * Adds the currency code and the raw value string to ActionReporter's items Bundle. It is the
 * shared parent of the add-cart and remove-cart reporters.
 */
package com.android.hshopdata.firebase.reporters;

import android.os.Bundle;

import com.android.hshopdata.firebase.utils.ReportUtils;

import org.json.JSONObject;

public class CartReporter extends ActionReporter{

    public CartReporter(){
        super("add");
    }
    @Override
    protected Bundle onProcessData(String event, JSONObject json) {
        Bundle bundle = super.onProcessData(event,json);
        String currencyCode = ReportUtils.getCurrencyCode();
        String value = json.optString("value");
        bundle.putString("currency",currencyCode);
        // value stays a string here, while CheckoutReporter converts it to a double.
        bundle.putString("value",value);
        return bundle;
    }
}
