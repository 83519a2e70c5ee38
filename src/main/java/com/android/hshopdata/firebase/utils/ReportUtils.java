/*
 * Converts shop product entities into Android Bundle lists for analytics event reporting, and
 * supplies a few small reporting helpers. There are two paths. product2Bundle maps a ProductItem
 * to fixed keys with "undefined" fallbacks and picks index or quantity by a cover flag.
 * product2BundleNew maps a ProductItemReport to a key set chosen by event name. convertToProducts
 * turns the "items" array of a JSON parameter into ProductItemReport objects for the second path,
 * and the remaining helpers read the stored language and derive a currency code from the current
 * country.
 */
package com.android.hshopdata.firebase.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.hshopdata.constant.Constants;
import com.android.hshopdata.firebase.entities.ProductItem;
import com.android.hshopdata.firebase.entities.ProductItemReport;
import com.android.hshopdata.utils.CommonUtils;
import com.google.gson.reflect.TypeToken;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportUtils {
    /**
     * Cover flags passed to product2Bundle: INDEX adds "index", QUANTITY adds "quantity", and
     * NO_INDEX or any other value adds neither key.
     */
    public final static int COVER_FLAG_INDEX = 1;
    public final static int COVER_FLAG_QUANTITY = 2;
    public final static int COVER_FLAG_NO_INDEX = 3;
    public static final String COUNTRY_CODE = "countryCode";

    /**
     * Builds one Bundle per product in list order by delegating to the single-item overload with
     * the same flag; an empty list gives an empty result.
     */
    public static ArrayList<Bundle> product2Bundle(ArrayList<ProductItem> products, int coverFlag) {
        ArrayList<Bundle> bundles = new ArrayList<>();
        for (ProductItem product : products) {
            bundles.add(product2Bundle(product, coverFlag));
        }
        return bundles;
    }

    public static Bundle product2Bundle(ProductItem product, int coverFlag) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", product.getItem_id());
        bundle.putString("item_name", product.getItem_name());
        // TextUtils.isEmpty treats both null and "" as empty, so category falls back to
        // "undefined" in either case, while variant, brand and price below fall back only on null
        // and keep "" as it is.
        bundle.putString("item_category", TextUtils.isEmpty(product.getItem_category()) ? "undefined" : product.getItem_category());
        bundle.putString("item_variant", product.getItem_variant() == null ? "undefined" : product.getItem_variant());
        bundle.putString("item_brand", product.getItem_brand() == null ? "undefined" : product.getItem_brand());
        bundle.putString("price", product.getItem_price() == null ? "undefined" : product.getItem_price());
        if (!TextUtils.isEmpty(product.getItem_currency())) {
            bundle.putString("currency", product.getItem_currency());
        } else {
            // With no currency on the item, the code is derived from the current country, the same
            // value getCurrencyCode returns.
            bundle.putString("currency", Constants.Country.getCoinCodeByCountryCode(CommonUtils.getCountry()));
        }
        // The product_owner and coupon keys are left out entirely when empty rather than written
        // as "undefined".
        if (!TextUtils.isEmpty(product.getItem_owner())) {
            bundle.putString("product_owner", product.getItem_owner());
        }
        if (coverFlag == COVER_FLAG_INDEX) {
            bundle.putString("index", product.getItem_index());
        } else if (coverFlag == COVER_FLAG_QUANTITY) {
            bundle.putString("quantity", product.getItem_quantity());
        }
        if (!TextUtils.isEmpty(product.getItem_coupon())){
            bundle.putString("coupon",product.getItem_coupon());
        }
        return bundle;
    }

    /**
     * Same per-item delegation as product2Bundle, but here the event name decides which keys each
     * Bundle gets.
     */
    public static ArrayList<Bundle> product2BundleNew(String eventName,ArrayList<ProductItemReport> products) {
        ArrayList<Bundle> bundles = new ArrayList<>();
        for (ProductItemReport product : products) {
            bundles.add(product2BundleNew(eventName,product));
        }
        return bundles;
    }

    /**
     * 根据事件名称选择要上报的商品字段
     *
     * @param eventName 事件名称
     * @param product 商品
     * @return 商品字段
     */
    public static Bundle product2BundleNew(String eventName,ProductItemReport product) {
        Bundle bundle = new Bundle();
        // Event groups: buy_item_intent and view_item get id, name, brand and category. purchase,
        // refund and cancel add category2/3, price and quantity. view_item_list and select_item
        // add the list name, with price only for select_item. Any other event gets the full set
        // plus discount. Price and discount are stored as doubles and quantity as a long via
        // BaseUtils, unlike the plain strings in product2Bundle.
        if("buy_item_intent".equals(eventName) || "view_item".equals(eventName)){//买点参与
            bundle.putString("item_id", product.getItem_id());
            bundle.putString("item_name", product.getItem_name());
            bundle.putString("item_brand", product.getItem_brand());
            bundle.putString("item_category", product.getItem_category1());
        }else if("purchase".equals(eventName) || "refund".equals(eventName) || "cancel".equals(eventName)){
            bundle.putString("item_id", product.getItem_id());
            bundle.putString("item_name", product.getItem_name());
            bundle.putString("item_brand", product.getItem_brand());
            bundle.putString("item_category", product.getItem_category1());
            bundle.putString("item_category2", product.getItem_category2());
            bundle.putString("item_category3", product.getItem_category3());
            bundle.putDouble("price", BaseUtils.string2Double(product.getPrice()));
            bundle.putLong("quantity", BaseUtils.string2Long(product.getQuantity()));
        }else if("view_item_list".equals(eventName) || "select_item".equals(eventName)){
            bundle.putString("item_brand", product.getItem_brand());
            bundle.putString("item_category", product.getItem_category1());
            bundle.putString("item_id", product.getItem_id());
            bundle.putString("item_name", product.getItem_name());
            bundle.putString("item_list_name", product.getItem_list_name());
            if("select_item".equals(eventName)){
                bundle.putDouble("price", BaseUtils.string2Double(product.getPrice()));
            }
        }else {
            bundle.putString("item_id", product.getItem_id());
            bundle.putString("item_name", product.getItem_name());
            bundle.putString("item_category", product.getItem_category1());
            bundle.putString("item_category2", product.getItem_category2());
            bundle.putString("item_category3", product.getItem_category3());
            bundle.putString("item_brand", product.getItem_brand());
            bundle.putDouble("price", BaseUtils.string2Double(product.getPrice()));
            bundle.putLong("quantity", BaseUtils.string2Long(product.getQuantity()));
            bundle.putDouble("discount", BaseUtils.string2Double(product.getDiscount()));
        }
        return bundle;
    }

    public static ArrayList<ProductItemReport> convertToProducts(JSONObject parameter) {
        // optJSONArray yields null when "items" is missing or is not an array, which leads to the
        // empty list below.
        JSONArray jsonArray = parameter.optJSONArray("items");
        ArrayList<ProductItemReport> products = null;
        if (jsonArray != null) {
            products = new SafeGsonUtils().fromJson(jsonArray.toString(), new TypeToken<ArrayList<ProductItemReport>>() {
            }.getType());
        }

        // Never returns null, so callers can iterate the result directly; a missing array or a
        // null parse result both give an empty list.
        if (products != null) {
            return products;
        } else {
            return new ArrayList<>(0);
        }
    }

    /**
     * Writes the value only when the bundle is non-null and the value is non-empty, and returns
     * the same bundle so calls can be chained; a null bundle comes back as null.
     */
    public static Bundle putBundle(Bundle bundle, String key, String value) {
        if (bundle != null && !TextUtils.isEmpty(value)) {
            bundle.putString(key, value);
        }
        return bundle;
    }

    /**
     * 获取当前语言
     *
     * @return 当前语言
     */
    public static String getCurrentLang() {
        // Reads the "CURRENT_LANG" entry and returns "" when nothing is stored.
        return SharedPerformanceManager.newInstance().getString("CURRENT_LANG", "");
    }

    public static String getCurrencyCode() {
        return Constants.Country.getCoinCodeByCountryCode(CommonUtils.getCountry());
    }

}
