/*
 * Adds transaction, coupon, transaction type, shipping, tax and payment method strings to
 * CheckoutReporter's Bundle of items, currency, value and status.
 */
package com.android.hshopdata.firebase.reporters;

import android.os.Bundle;

import org.json.JSONObject;

public class PurchaseCheckoutReporter extends CheckoutReporter {

    @Override
    protected Bundle onProcessData(String event, JSONObject json) {
        Bundle bundle = super.onProcessData(event, json);

        String transactionId = json.optString("transaction_id");
        String coupon = json.optString("coupon");
        // transactionType is read and written in camelCase while the other keys use snake_case, so
        // the JSON key must match exactly.
        String transactionType = json.optString("transactionType");
        String shipping = json.optString("shipping");
        String tax = json.optString("tax");
        String paymentMethod = json.optString("payment_method");
        bundle.putString("transaction_id", transactionId);
        bundle.putString("coupon", coupon);
        bundle.putString("transactionType", transactionType);
        bundle.putString("shipping", shipping);
        bundle.putString("tax", tax);
        bundle.putString("payment_method", paymentMethod);
        return bundle;
    }
}
