/*
 * Parses the "products" array of a web report into WapReportProduct objects through Gson and
 * always leaves a non-null list.
 */
package com.android.hshopdata.firebase.entities;

import com.google.gson.reflect.TypeToken;
import com.ixlavik.framework.utils.SafeGsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WapReportProducts {

    private List<WapReportProduct> products;

    /**
     * A missing or non-array "products" key, or a null Gson result, ends as an empty list, so
     * callers can iterate without null checks.
     */
    public WapReportProducts(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("products");
        if (jsonArray != null) {
            products = new SafeGsonUtils().fromJson(jsonArray.toString(), new TypeToken<List<WapReportProduct>>() {
            }.getType());
        }
        if (products == null) {
            products = new ArrayList<>(0);
        }
    }

    public List<WapReportProduct> getProducts() {
        return products;
    }
}
