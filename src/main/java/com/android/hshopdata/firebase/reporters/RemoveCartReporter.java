/*
 * Adds cartRemoveMethod to CartReporter's Bundle.
 */
package com.android.hshopdata.firebase.reporters;

import android.os.Bundle;

import org.json.JSONObject;

public class RemoveCartReporter extends CartReporter {

    @Override
    protected Bundle onProcessData(String event, JSONObject json) {
        Bundle bundle = super.onProcessData(event, json);
        // Unlike AddCartReporter's cart_add_method, this Bundle key is camelCase and matches the
        // JSON key.
        bundle.putString("cartRemoveMethod", json.optString("cartRemoveMethod"));
        return bundle;
    }
}
