/*
 * Adds the cart method to the currency, value and items that CartReporter puts in.
 */
package com.android.hshopdata.firebase.reporters;

import android.os.Bundle;

import org.json.JSONObject;

public class AddCartReporter extends CartReporter {

    @Override
    protected Bundle onProcessData(String event, JSONObject json) {
        Bundle bundle = super.onProcessData(event, json);
        // optString gives an empty string when cartAddMethod is absent, so the key is always set.
        bundle.putString("cart_add_method", json.optString("cartAddMethod"));
        return bundle;
    }
}
