/*
 * Turns a web page's event JSON into an analytics Bundle holding the event's product list. It also
 * stores an action key that subclasses use to reach nested ecommerce data through getAction. Most
 * subclasses call this onProcessData first and then add their own fields.
 */
package com.android.hshopdata.firebase.reporters;

import android.os.Bundle;

import com.android.hshopdata.firebase.entities.ProductItemReport;
import com.android.hshopdata.firebase.utils.ReportUtils;
import com.android.logmaker.LogMaker;

import java.util.ArrayList;

import org.json.JSONObject;

public class ActionReporter extends SimpleReporter {
    private static final String TAG = "ActionReporter";

    /**
     * This is the key looked up under the JSON's ecommerce object. It stays null when the
     * no-argument constructor is used.
     */
    private String mAction;

    public ActionReporter(String action) {
        mAction = action;
    }

    public ActionReporter() {
    }

    protected String getAction() {
        return mAction;
    }

    @Override
    protected Bundle onProcessData(String event, JSONObject json) {
        LogMaker.Companion.report(TAG, "eventID =" + event + " content = " + json);
        Bundle bundle = new Bundle();
        ArrayList<ProductItemReport> products = ReportUtils.convertToProducts(json);
        // 地址和取消事件不上报商品列表
        if (!"add_address_begin".equals(event) && !"add_address_success".equals(event) && !"cancel".equals(event)) {
            // For the three skipped events the Bundle comes back empty, so subclasses start adding
            // their fields to an empty Bundle.
            bundle.putParcelableArrayList("items", ReportUtils.product2BundleNew(event, products));
        }
        return bundle;
    }
}
