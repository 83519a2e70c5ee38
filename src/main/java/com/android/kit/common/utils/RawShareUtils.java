/*
 * Shares plain-text URLs through the system chooser. The overloads narrow step by step: a share
 * bean or a SKU and title are turned into a URL, which the string overload validates and sends.
 * Failures show an error toast.
 */
package com.android.kit.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.hshopdata.constant.ShareConstant;
import com.android.hshopdata.manager.GlobalDomainManager;
import com.android.hshopdata.utils.ToastUtils;
import com.android.logmaker.LogMaker;
import com.dorbebex.commonkit.R;
import com.ixlavik.framework.entities.WebShareEntity;

public class RawShareUtils {

    public static final String PRODUCT = "product/";
    /**
     * Overwritten on every patchProductUrl call; it holds the most recent product base URL.
     */
    private static String productURL;
    private final static String TAG = "RawShareUtils";

    public static String patchProductUrl() {
        // Ensures exactly one slash before "product/": "m.shop" and "m.shop/" both give
        // "m.shop/product/".
        String wapUrl = GlobalDomainManager.getInstance().getWapUrl();
        if (wapUrl.endsWith("/")) {
            productURL = wapUrl + PRODUCT;
        } else {
            productURL = wapUrl + "/" + PRODUCT;
        }
        return productURL;
    }

    public static void rawShare(Activity context, WebShareEntity mShareBean) {
        if (mShareBean == null) {
            ToastUtils.getInstance().showImageToast(context, context.getResources().getString(R.string.add_subscribe_system_error), null, 0);
            return;
        }
        String shareUrl = mShareBean.getUrl();
        rawShare(context, shareUrl);
    }

    public static void rawShare(Activity context, String shareUrl) {
        if (TextUtils.isEmpty(shareUrl)) {
            ToastUtils.getInstance().showImageToast(context, context.getResources().getString(R.string.add_subscribe_system_error), null, 0);
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, shareUrl);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A finishing Activity returns quietly here, with no toast and no chooser.
        if (context.isFinishing()) {
            return;
        }
        // Any exception from building or starting the chooser is logged and the share is dropped
        // without telling the user.
        try {
            share = Intent.createChooser(share, context.getResources().getString(R.string.share_dialog_title));
            if (share != null) {
                context.startActivity(share);
            }
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "exception");
        }
    }

    public static void rawShare(Activity activity, String skuID, String title) {
        // The guard checks ShareConstant.productURL, but the link itself is built from
        // patchProductUrl. For SKU "123" and title "Phone" the URL is base + "123.html#Phone",
        // with the title appended as it is.
        if (TextUtils.isEmpty(ShareConstant.productURL) || TextUtils.isEmpty(skuID) || TextUtils.isEmpty(title)) {
            ToastUtils.getInstance().showImageToast(activity, activity.getResources().getString(R.string.add_subscribe_system_error), null, 0);
            return;
        }
        String url = patchProductUrl();
        String url1 = url + skuID + ".html" + "#" + title;
        rawShare(activity, url1);
    }

}
