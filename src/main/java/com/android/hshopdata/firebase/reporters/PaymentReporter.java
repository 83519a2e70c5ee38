/*
 * Builds a purchase Bundle in this order: base items, payment and delivery options, then
 * transaction id, tax, shipping and revenue from ecommerce.purchase.actionField. A missing nested
 * object ends the method early with only the earlier keys set.
 */
package com.android.hshopdata.firebase.reporters;

import android.os.Bundle;

import com.android.hshopdata.firebase.utils.ReportUtils;

import org.json.JSONObject;

public class PaymentReporter extends ActionReporter{

    public PaymentReporter(){

        super("purchase");
    }

    @Override
    protected Bundle onProcessData(String event, JSONObject json) {
        // paymentOption and deliveryOption are set before the nested lookup, so they are kept on
        // an early return.
        Bundle bundle = super.onProcessData(event,json);
        String paymentOption = json.optString("paymentOption");
        String deliveryOption = json.optString("deliveryOption");
        bundle.putString("paymentOption",paymentOption);
        bundle.putString("deliveryOption",deliveryOption);

        JSONObject ecommerce = json.optJSONObject("ecommerce");
        if (ecommerce == null) {
            return bundle;
        }
        JSONObject action = ecommerce.optJSONObject(getAction());
        if (action == null) {
            return bundle;
        }
        JSONObject actionField = action.optJSONObject("actionField");
        if (actionField == null) {
            return bundle;
        }
        ReportUtils.putBundle(bundle,"transaction_id",actionField.optString("id"));
        ReportUtils.putBundle(bundle,"tax",actionField.optString("tax"));
        ReportUtils.putBundle(bundle,"shipping",actionField.optString("shipping"));
        // revenue is sent under the value key. All four of these values go through
        // ReportUtils.putBundle.
        ReportUtils.putBundle(bundle,"value",actionField.optString("revenue"));
        return bundle;
    }
}
