/*
 * Reports six strings: the id, first category and name of both the original item and the exchanged
 * item.
 */
package com.android.hshopdata.firebase.reporters;

import android.os.Bundle;

import org.json.JSONObject;

public class ProductExchangeCheckoutReporter extends CheckoutReporter {

    @Override
    protected Bundle onProcessData(String event, JSONObject json) {
        // A fresh Bundle is used instead of super's, so none of CheckoutReporter's currency,
        // value, status or items keys are sent. Absent JSON keys become empty strings.
        Bundle bundle = new Bundle();
        String itemId = json.optString("item_id");
        String itemCategory1 = json.optString("item_category1");
        String itemName = json.optString("item_name");

        String exchangeItemId = json.optString("exchange_item_id");
        String exchangeItemCategory1 = json.optString("exchange_item_category1");
        String exchangeItemName = json.optString("exchange_item_name");

        bundle.putString("item_id", itemId);
        bundle.putString("item_category1", itemCategory1);
        bundle.putString("item_name", itemName);

        bundle.putString("exchange_item_id", exchangeItemId);
        bundle.putString("exchange_item_category1", exchangeItemCategory1);
        bundle.putString("exchange_item_name", exchangeItemName);

        return bundle;
    }
}
