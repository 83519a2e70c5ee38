/*
 * Checks a URL and opens the mine screen when it is a payment-success page or the current order
 * list page, and keeps one process-wide string behind a static getter and setter.
 */
package com.android.kit.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.hshopdata.manager.NewSiteLinkPathManager;
import com.android.hshopdata.utils.JumpActivityUtils;

/**
 * url intercept
 *
 */

public class UrlInterceptUtils {

    /**
     * Static, so one value is shared by every caller until the next setMixIntent overwrites it.
     */
    private static String mixIntent;

    private static final String PAYMENT_SUCCESS = "payment/ips/callback";

    private static final String PAYMENT_SUCCESS_NEW = "/v3/payment/success";


    public static void backIntercept(String url, Context context) {
        if (!TextUtils.isEmpty(url)) {
            String[] split = url.split("&");
            // Only the part before the first "?" is matched for the new success path, so
            // ".../v3/payment/success?id=1" still matches.
            String[] splits = url.split("\\?");
            // Any one of three matches is enough: new success path, old callback path anywhere in
            // the URL, or a URL ending in the order list path.
            if ((splits.length > 0 && splits[0].endsWith(PAYMENT_SUCCESS_NEW))
                    || (split.length > 0 && url.contains(PAYMENT_SUCCESS))
                    || url.endsWith(NewSiteLinkPathManager.getInstance().getCurOrderListPath("/member/order"))) {
                // An empty or null URL never reaches here, so no jump happens.
                JumpActivityUtils.jump2MineFragment(context);
            }
        }
    }


    public static String getMixIntent() {
        return mixIntent;
    }

    public static void setMixIntent(String mixIntent) {
        UrlInterceptUtils.mixIntent = mixIntent;
    }
}
