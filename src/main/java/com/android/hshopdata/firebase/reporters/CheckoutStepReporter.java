/*
 * Reads the checkout step, and the option when present, from ecommerce.checkout.actionField and
 * adds them to the items Bundle.
 */
package com.android.hshopdata.firebase.reporters;

import android.os.Bundle;

import org.json.JSONObject;

public class CheckoutStepReporter extends ActionReporter {
    private static final String TAG = "ActionReporter";

    public CheckoutStepReporter(){
        super("checkout");
    }

    @Override
    protected Bundle onProcessData(String event, JSONObject json) {
        Bundle bundle = super.onProcessData(event, json);

        JSONObject ecommerce = json.optJSONObject("ecommerce");
        // When the ecommerce object, the action object or actionField is missing, the method
        // returns the Bundle holding only the base fields.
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
        // optLong gives 0 when step is absent. option is added only when its key exists, so
        // {"step":2} yields checkout_step 2 and no checkout_option key.
        bundle.putLong("checkout_step", actionField.optLong("step"));
        if(actionField.has("option")){
            bundle.putLong("checkout_option",actionField.optLong("option"));
        }
        return bundle;
    }
}
