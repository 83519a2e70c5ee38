/*
 * Adds transaction id, coupon, shipping and tax strings to CheckoutReporter's Bundle. It has no
 * transaction type or payment method.
 */
package com.android.hshopdata.firebase.reporters;

import android.os.Bundle;

import org.json.JSONObject;

public class RefundCheckoutReporter extends CheckoutReporter {

    @Override
    protected Bundle onProcessData(String event, JSONObject json) {
        Bundle bundle = super.onProcessData(event, json);

        String transactionId = json.optString("transaction_id");
        String coupon = json.optString("coupon");
        String shipping = json.optString("shipping");
        String tax = json.optString("tax");
        // Missing keys are sent as empty strings, because optString returns an empty string for
        // them.
        bundle.putString("transaction_id", transactionId);
        bundle.putString("coupon", coupon);
        bundle.putString("shipping", shipping);
        bundle.putString("tax", tax);
        return bundle;
    }
}
