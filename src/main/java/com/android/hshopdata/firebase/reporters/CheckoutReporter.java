/*
 * Adds the currency, a numeric value and the checkout status to the items Bundle. It is the parent
 * of the purchase, refund and exchange checkout reporters.
 */
package com.android.hshopdata.firebase.reporters;

import android.os.Bundle;

import com.android.hshopdata.firebase.utils.ReportUtils;
import com.ixlavik.framework.utils.BaseUtils;

import org.json.JSONObject;

public class CheckoutReporter extends ActionReporter {

    @Override
    protected Bundle onProcessData(String event, JSONObject json) {
        Bundle bundle = super.onProcessData(event, json);

        String currencyCode = ReportUtils.getCurrencyCode();
        String value = json.optString("value");
        String checkoutStatus = json.optString("checkout_status");
        bundle.putString("currency", currencyCode);
        // value is converted to double through BaseUtils.string2Double, unlike CartReporter, which
        // sends the string.
        bundle.putDouble("value", BaseUtils.string2Double(value));
        bundle.putString("checkout_status", checkoutStatus);
        return bundle;
    }
}
