/*
 * Maps product-page state and button labels to report values: a package code paired with the buy
 * number, a fixed Chinese report name per button, and a button ID. Labels are matched against
 * localized resource strings, and any label that matches none of them falls back to the buy-now
 * values.
 */
package com.android.kit.common.manager;

import android.content.Context;
import android.text.TextUtils;

import com.dorbebex.commonkit.R;

public class ProductUtils {

    static String getPackageCode(ProductBasicInfoLogic logic) {
        // Returns an empty string, not null, when there is no logic or no package code; package
        // "P1" with buy number 3 gives "P1,3".
        if (logic != null && !TextUtils.isEmpty(logic.getPackageCode())) {
            return logic.getPackageCode() + "," + logic.obtainBuyNum();
        }else{
            return "";
        }

    }

    static Object getButtonReportName(Context context, String buttonName) {
        // The add-to-cart label, the two buy labels and the deposit-pay label each map to a fixed
        // name, and anything else is reported as buy now.
        if (TextUtils.equals(buttonName, context.getResources().getString(R.string.product_add_cart))) {
            return "加入购物车";
        } else if (TextUtils.equals(buttonName, context.getResources().getString(R.string.product_buy)) ||
                TextUtils.equals(buttonName, context.getResources().getString(R.string.buy_now))) {
            return "立即购买";

        }else if (TextUtils.equals(buttonName, context.getResources().getString(R.string.deposit_prd_detail_button_pay))) {
            return "支付订金";
        }
        return "立即购买";
    }

    /**
     * Same mapping as ProductReportUtils.getButtonID: "5" only for deposit-pay, "1" otherwise.
     */
    static String getButtonID(Context context, String buttonName) {
       /* 加入购物车：1；
        立即购买：1；
        支付意向金：5；*/
        if (TextUtils.equals(buttonName, context.getResources().getString(com.dorbebex.commonkit.R.string.product_add_cart))) {
            return "1";
        } else if (TextUtils.equals(buttonName, context.getResources().getString(com.dorbebex.commonkit.R.string.product_buy)) ||
                TextUtils.equals(buttonName, context.getResources().getString(com.dorbebex.commonkit.R.string.buy_now))) {
            return "1";

        }else if (TextUtils.equals(buttonName, context.getResources().getString(com.dorbebex.commonkit.R.string.deposit_prd_detail_button_pay))) {
            return "5";
        }
        return "1";
    }
}
