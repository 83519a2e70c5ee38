/*
 * Builds a flat item Bundle straight from top-level JSON keys and does not call ActionReporter's
 * product-list step. Only the buy_item event gets the extra category, list, gift, price and
 * quantity fields.
 */
package com.android.hshopdata.firebase.reporters;

import android.os.Bundle;

import com.ixlavik.framework.utils.BaseUtils;

import org.json.JSONObject;

public class BuyItemIntentReporter extends ActionReporter {

    public BuyItemIntentReporter(){
        super("add");
    }

    @Override
    protected Bundle onProcessData(String event, JSONObject json) {
        Bundle bundle = new Bundle();
        String itemId = json.optString("item_id");
        String itemName = json.optString("item_name");
        String itemCategory1 = json.optString("item_category1");
        bundle.putString("item_id", itemId);
        bundle.putString("item_name", itemName);
        bundle.putString("item_category1", itemCategory1);
        // The brand is a constant, not read from the JSON.
        bundle.putString("item_brand","honor");
        if ("buy_item".equals(event)) {
            String itemCategory2 = json.optString("item_category2");
            String itemCategory3 = json.optString("item_category3");
            String itemListName = json.optString("item_list_name");
            String gift = json.optString("gift");
            String price = json.optString("price");
            String quantity = json.optString("quantity");
            bundle.putString("item_category2", itemCategory2);
            bundle.putString("item_category3", itemCategory3);
            bundle.putString("item_list_name", itemListName);
            bundle.putString("gift", gift);
            // price and quantity arrive as strings and are stored as double and long through
            // BaseUtils. The other fields stay strings, which are empty when the key is absent.
            bundle.putDouble("price", BaseUtils.string2Double(price));
            bundle.putLong("quantity", BaseUtils.string2Long(quantity));
        }
        return bundle;
    }
}
